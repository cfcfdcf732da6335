/*
 * Builds a full-screen pager dialog with one image page per ad model, and each page opens
 * StoryActivity with its own ad when tapped. When there are two or more ads, a row of 8dp dot
 * indicators is added with the first dot marked, and PagerTabListener moves the mark as pages
 * change. The close image hides the dialog. Callers must call show, and show and hide both check
 * isShowing, so repeated calls are harmless.
 */
package com.tallanex.mobile.dialog;

import app.view.common.base.StringBuilderUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;


import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.GuideDialogAdapter;
import com.tallanex.mobile.model.ad.ADModel;
import com.tallanex.mobile.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class FirstEnterDialog {
    private Dialog dialog;
    /**
     * Package-visible because StoryClickListener starts activities from this context.
     */
    Context context;
    private List<ADModel> ads;

    /**
     * The context must be an Activity for the display cast, and adModels must not be null; an
     * empty list gives a pager with no pages and no dots.
     */
    public FirstEnterDialog(Context context, List<ADModel> adModels) {
        super();
        this.context = context;
        this.ads = adModels;
        if (dialog == null) {
            dialog = new Dialog(context, R.style.FirstEnterDialog);
        }
        View view = StringBuilderUtils.inflate(R.layout.layout_frist_enter, null);
        ImageView iv_dismiss = (ImageView) view.findViewById(R.id.first_enter_know_iv);
        ViewPager adPager = (ViewPager) view.findViewById(R.id.ad_viewpager);
        LinearLayout tabLayout = (LinearLayout) view.findViewById(R.id.pager_tab);
        ArrayList<View> pagers = new ArrayList<>();
        for(int index = 0; index < ads.size(); index ++) {
            ADModel model = ads.get(index);
            ImageView imageView = new ImageView(this.context);
            DeviceUtils.displayImage(model.pageImage,imageView);
            imageView.setOnClickListener(new StoryClickListener(this, model));
            pagers.add(imageView);
            // A single ad gets no dots, so the tab layout stays empty and the loop in
            // PagerTabListener finds no children to update.
            if(ads.size() > 1) {
                ImageView tabImage = new ImageView(this.context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(8), DeviceUtils.dpToPx(8));
                // These margins are raw pixels, unlike the 8dp size, which is converted by dpToPx.
                params.setMargins(5, 5, 5, 5);
                tabImage.setLayoutParams(params);
                // Each dot is added in page order, so child index equals page index, and
                // PagerTabListener compares the two.
                tabImage.setBackgroundResource(index == 0?R.drawable.pager_tab_pressed_bg:R.drawable.pager_tab_normal_bg);
                tabLayout.addView(tabImage);
            }
        }
        adPager.addOnPageChangeListener(new PagerTabListener(this,tabLayout));
        adPager.setAdapter(new GuideDialogAdapter(pagers));
       
        iv_dismiss.setOnClickListener(new FirstEnterCloseListener(this));
        WindowManager wm = ((Activity) this.context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = window.getAttributes();
        // The window takes the full display width and height.
        p.width = display.getWidth();
        p.height = display.getHeight();
        window.setAttributes(p);
    }

    public void hide() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
