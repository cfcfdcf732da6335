// Missing from the first commit; written from its callers (ActivityV4MapWay, MapWayDialogCallback): picks the children who ride a trip's line.
package com.tallanex.mobile.v4.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.re.v4.JourSelectChildV4Adapter;
import com.tallanex.mobile.model.ChildModel;

import java.util.List;

/**
 * A bottom dialog listing the user's children; each row's toggle goes to the hosting
 * ActivityV4MapWay (the context must be that screen). Dismissing it, in any way, calls the callback.
 */
public class JourSelectChildDialog {
    final Dialog dialog;
    final JourSelectChildV4Adapter adapter;

    /**
     * Builds the dialog without showing it. The callback must be non-null, since every dismissal
     * calls it.
     */
    public JourSelectChildDialog(Context context, List<ChildModel> children, String lineId,
                                 final JourSelectDismissCallback callback) {
        dialog = new Dialog(context, R.style.CustomDialog);
        // Inflated with no parent, so the root's layout attributes are dropped; the window size
        // set below decides the layout instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_jour_select_child, null);
        RecyclerView recyclerView = view.findViewById(R.id.jour_select_child_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new JourSelectChildV4Adapter(context, children, lineId);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.jour_select_child_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Fires on every dismissal, whether from the close text, the back key or dismiss() below.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                callback.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // Anchored to the bottom edge, full width, and only as tall as its rows need.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        // A second show() while the dialog is visible does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Redraws the rows after a child's line changed. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface JourSelectDismissCallback {
        void dismiss();
    }
}
