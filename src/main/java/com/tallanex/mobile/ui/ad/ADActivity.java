/*
 * Shows a swipeable pager of ad pages built from a list of ADModel objects passed in the launching
 * Intent under "admodels". A ViewPager gets an ADPagerAdapter over that list, and the image view's
 * clicks are handled by AdFinishClickListener.
 */
package com.tallanex.mobile.ui.ad;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.ad.ADPagerAdapter;
import com.tallanex.mobile.model.ad.ADModel;

import java.util.List;

public class ADActivity extends BaseActivity {

    List<ADModel> adModels;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_frist_enter);

        // The extra is read as a Serializable and cast unchecked to a list. If the Intent has no
        // "admodels" extra, this is null, and that null is what the adapter receives.
        adModels = (List<ADModel>) getIntent().getSerializableExtra("admodels");

        ImageView knowIv = (ImageView) findViewById(R.id.first_enter_know_iv);

        ViewPager viewPager = (ViewPager) findViewById(R.id.ad_viewpager);
        viewPager.setId(R.id.ad_viewpager);
        viewPager.setAdapter(new ADPagerAdapter(getSupportFragmentManager(), adModels));

        knowIv.setOnClickListener(new AdFinishClickListener(this));
    }


}
