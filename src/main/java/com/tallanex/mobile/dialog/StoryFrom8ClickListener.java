/*
 * Starts StoryActivity from the holder ProtocolDialog's context with only the "from" extra, set to
 * 8; no ad model is passed, unlike StoryClickListener.
 */
package com.tallanex.mobile.dialog;

import android.content.Intent;
import android.view.View;

import com.tallanex.mobile.ui.StoryActivity;

class StoryFrom8ClickListener implements View.OnClickListener {
    final ProtocolDialog holder;
    StoryFrom8ClickListener(ProtocolDialog dialog) {
        holder = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context, StoryActivity.class);
        intent.putExtra("from", 8);
        holder.context.startActivity(intent);
    }
}
