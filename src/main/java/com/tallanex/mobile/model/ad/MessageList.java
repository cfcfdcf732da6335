/*
 * Serializable wrapper that carries one public list of NoticeModel entries named messageList.
 */
package com.tallanex.mobile.model.ad;

import com.tallanex.mobile.model.NoticeModel;

import java.io.Serializable;
import java.util.List;

public class MessageList implements Serializable {
    public List<NoticeModel> messageList;
}
