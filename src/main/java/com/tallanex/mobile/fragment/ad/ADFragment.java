/*
 * newInstance stores the ADModel in the arguments bundle, and onCreateView reads it back, loads
 * its pageImage into the page and attaches the tap listener.
 */
package com.tallanex.mobile.fragment.ad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tallanex.mobile.BaseFragment;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.ad.ADModel;
import com.tallanex.mobile.util.DeviceUtils;

/**
 * One page of the ad pager: the ad image; a tap opens the ad in StoryActivity.
 */
public class ADFragment extends BaseFragment {

    ADModel adModel;

    public static ADFragment newInstance(ADModel model) {
        ADFragment fragment = new ADFragment();
        Bundle args = new Bundle();
        // Passing the model through the arguments rather than a field lets the system rebuild the
        // fragment with the same model after recreation.
        args.putSerializable("admodel", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adModel = (ADModel) getArguments().getSerializable("admodel");
        View view = inflater.inflate(R.layout.fragment_ad, container, false);
        ImageView adImage = (ImageView) view.findViewById(R.id.ad_image_iv);
        // Without a model, the image view keeps whatever its layout sets.
        if (adModel != null) {
            DeviceUtils.displayImage(adModel.pageImage, adImage);
        }
        adImage.setOnClickListener(new AdStoryClickListener(this));
        return view;
    }
}
