/*
 * Handles a row tap: it hides the owning contact dialog, posts a StatusEvent built with 1 on the
 * event bus, and then passes the chosen contact's mobile number to DeviceUtils.callPhone.
 */
package com.tallanex.mobile.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.adapter.ContactAdapter;
import com.tallanex.mobile.event.StatusEvent;
import com.tallanex.mobile.model.ContactModel;
import com.tallanex.mobile.util.DeviceUtils;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final BackContactDialog holder;
    final ContactAdapter adapter;
    ContactItemClickListener(BackContactDialog dialog, ContactAdapter adapter) {
        holder = dialog;
        this.adapter = adapter;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        holder.hide();
        // position indexes the same adapter that backs the list, so it selects the tapped contact.
        ContactModel model = (ContactModel) adapter.getItem(position);
        com.tallanex.mobile.event.EventBusHelper.getInstance().post(new StatusEvent(1));
        DeviceUtils.callPhone(model.mobile);
    }
}
