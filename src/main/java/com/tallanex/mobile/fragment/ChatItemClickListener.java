package com.tallanex.mobile.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.ui.ad.ActivityActivity;
import com.tallanex.mobile.ui.ad.InformActivity;

/**
 * Opens the list behind a tapped category row of ChatFragment. Rows follow the order built there:
 * 0 trip assistant (notice type 3), 1 assistant messages (type 2), 2 system messages (type 4),
 * 3 activities.
 */
class ChatItemClickListener implements AdapterView.OnItemClickListener {
    final ChatFragment fragment;

    ChatItemClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions must match the row order ChatFragment builds. The notice types (3, 2, 4) do
        // not follow row order. Any other position does nothing.
        switch (position) {
            case 0:
                InformActivity.startWithType(fragment.getActivity(), 3);
                break;
            case 1:
                InformActivity.startWithType(fragment.getActivity(), 2);
                break;
            case 2:
                InformActivity.startWithType(fragment.getActivity(), 4);
                break;
            case 3:
                ActivityActivity.start(fragment.getActivity());
                break;
        }
    }
}
