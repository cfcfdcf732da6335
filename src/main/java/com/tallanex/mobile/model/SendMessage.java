/*
 * Custom Rong IM message whose whole payload is one content string. That string is encoded as
 * UTF-8 bytes for sending and written as a single string to a Parcel. The byte-array and Parcel
 * constructors rebuild it from those forms.
 */
package com.tallanex.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "RC:ScheduleMsg", flag = 3)
public class SendMessage extends MessageContent implements Parcelable {
    /**
     * Parcelable requires this creator to rebuild messages through the Parcel constructor.
     */
    public static final Parcelable.Creator<SendMessage> CREATOR = new Parcelable.Creator<SendMessage>() {

        @Override
        public SendMessage createFromParcel(Parcel source) {
            return new SendMessage(source);
        }

        @Override
        public SendMessage[] newArray(int size) {
            return new SendMessage[size];
        }
    };

    /**
     * Java guarantees UTF-8 support, so decoding with it does not throw and content receives the
     * decoded text.
     */
    public SendMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        content = jsonStr;
    }
    public String id;
    public String content;

    /**
     * Reads only content, so id is not carried through a Parcel.
     */
    public SendMessage(Parcel in) {
        content = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    /**
     * Expects content to be set before it is called, since it calls getBytes on content directly.
     */
    @Override
    public byte[] encode() {
        byte[] data = null;
        try {
            data = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return data;
    }
}
