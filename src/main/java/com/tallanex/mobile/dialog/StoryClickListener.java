/*
 * Starts StoryActivity from the first-entry dialog's context, with "from" set to 12 and the tapped
 * page's ad model passed as "admodel". Each pager page has its own instance, bound to one ad.
 */
package com.tallanex.mobile.dialog;

import android.content.Intent;
import android.view.View;

import com.tallanex.mobile.model.ad.ADModel;
import com.tallanex.mobile.ui.StoryActivity;

class StoryClickListener implements View.OnClickListener {
    final FirstEnterDialog holder;
    final ADModel model;
    StoryClickListener(FirstEnterDialog dialog, ADModel adModel) {
        holder = dialog;
        model = adModel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                holder.context, StoryActivity.class);
        intent.putExtra("from", 12);
        intent.putExtra("admodel", model);
        holder.context.startActivity(intent);
    }
}
