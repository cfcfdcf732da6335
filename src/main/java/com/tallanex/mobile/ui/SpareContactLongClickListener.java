/*
 * On a long press in the spare contact list, asks for confirmation to delete the child held in the
 * row's view tag. Confirming builds a JSON body with the base parameters and childId, then posts
 * it to the delete-child endpoint through the activity's childDeleter. Cancelling sends nothing.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.model.ChildModel;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.request.BaseTask;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

class SpareContactLongClickListener implements AdapterView.OnItemLongClickListener {
    final SpareContactActivity activity;

    SpareContactLongClickListener(SpareContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Declared final so the dialog's anonymous listener can read it when the user confirms.
        final ChildModel childModel = (ChildModel) view.getTag(R.layout.layout_child_info_item);
        new TwoButtonDialog(this.activity, "", "", "确认删除孩子吗？", false, new TwoButtonDialog.TwoButtonDialogListener() {
            @Override
            public void onConfirm() {
                // childDeleter is read at confirm time, not at the long press. If it is null,
                // throw null raises a NullPointerException and nothing is posted.
                BaseTask task = activity.childDeleter;
                String id = childModel.childId;
                if (task == null) {
                    throw null;
                }
                ByteArrayEntity entity = null;
                try {
                    JSONObject json = new JSONObject();
                    json.put("baseParam", task.buildBaseParam());
                    json.put("childId", id);
                    entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
                    // If building the JSON or encoding it as UTF-8 throws, the exception is only
                    // printed, and post still runs with a null entity.
                    entity.setContentType(new BasicHeader("Content-Type", "application/json"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                task.post(ApiUrls2.deleteChildUrl, entity);
            }

            @Override
            public void cancel() {
            }
        }).show();
        // Returning true consumes the long press, so the list's ordinary item click does not also
        // fire.
        return true;
    }
}
