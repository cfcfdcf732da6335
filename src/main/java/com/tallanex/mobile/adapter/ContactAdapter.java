/*
 * Shows ContactModel entries as rows with a name and a mobile number, recycling rows through a
 * holder in the view tag. When an owner name is given, each contact name is prefixed with it and
 * the possessive "的". For example, owner "Li" and contact "Dad" display as "Li的Dad".
 */
package com.tallanex.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.ContactModel;

import app.util.AppUtils;

import java.util.List;

public class ContactAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ContactModel> contacts;
    private String ownerName;

    public ContactAdapter(Context context, List<ContactModel> contacts, String ownerName){
        this.inflater = LayoutInflater.from(context);
        this.contacts = contacts;
        this.ownerName = ownerName;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts == null ? null : contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return contacts.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BackContactHolder holder ;
        final ContactModel contact = this.contacts.get(position);

        if(convertView == null){
            holder = new BackContactHolder();
            convertView = this.inflater.inflate(R.layout.layout_backcontact_item, null);
            holder.phoneText = (TextView) convertView.findViewById(R.id.contact_item_phone_tv);
            holder.nameText = (TextView) convertView.findViewById(R.id.contact_item_name_tv);
            convertView.setTag(holder);
        }else{
            holder = (BackContactHolder) convertView.getTag();
        }

        // A null or empty owner name shows the contact name alone.
        holder.nameText.setText(AppUtils.isEmpty(this.ownerName)?contact.bcName:this.ownerName+"的"+contact.bcName);
        holder.phoneText.setText(contact.mobile);

        // The model is stored under the layout_chat_item id as tag key, so code reading it back
        // from a row must use that same key.
        convertView.setTag(R.layout.layout_chat_item, contact);

        return convertView;
    }

    static class BackContactHolder{
        TextView nameText;
        TextView phoneText;
    }
}
