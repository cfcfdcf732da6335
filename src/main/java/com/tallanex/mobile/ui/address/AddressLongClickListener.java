/*
 * Handles a long press on a saved-address row. For entries other than the home and school slots,
 * it asks for confirmation and then posts a JSON delete request through the activity's
 * deletePresenter. The request carries the task's base parameters and the row's addrId. The reply
 * goes to ComAddressActivity's DeleteAddressHandler, which reloads the list.
 */
package com.tallanex.mobile.ui.address;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.model.location.AddressModel;
import com.tallanex.mobile.request.BaseTask;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

class AddressLongClickListener implements AdapterView.OnItemLongClickListener {
    final ComAddressActivity activity;

    AddressLongClickListener(ComAddressActivity comAddressActivity) {
        this.activity = comAddressActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The row view must carry its AddressModel as a tag keyed by the item layout id, which the
        // adapter that builds the rows is expected to set.
        AddressModel addressModel = (AddressModel) view.getTag(R.layout.layout_com_address_item);
        // The home (1) and school (2) entries cannot be deleted
        if (!(addressModel.addrType == 1 || addressModel.addrType == 2)) {
            new TwoButtonDialog(this.activity, "", "", "确认删除该常用地址吗？", false, new TwoButtonDialog.TwoButtonDialogListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void onConfirm() {
                    BaseTask task = AddressLongClickListener.this.activity.deletePresenter;
                    String addrId = addressModel.addrId;
                    ByteArrayEntity entity = null;
                    try {
                        JSONObject object = new JSONObject();
                        // The body is one JSON object with two keys, baseParam from the task and
                        // addrId, encoded as UTF-8 bytes and labelled application/json.
                        object.put("baseParam", task.buildBaseParam());
                        object.put("addrId", addrId);
                        entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
                        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    task.post(ApiUrls2.DELETE_ADDRESS, entity);
                }
            }).show();
        }
        // Returning true marks the long press as consumed, even for the protected home and school
        // rows, so no item click follows it.
        return true;
    }
}
