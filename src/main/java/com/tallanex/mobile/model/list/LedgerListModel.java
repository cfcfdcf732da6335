/*
 * Serializable response shape with code, two message strings, a LedgerModel list as data, and the
 * state int declared last.
 */
package com.tallanex.mobile.model.list;

import com.tallanex.mobile.model.pay.LedgerModel;

import java.io.Serializable;
import java.util.List;

public class LedgerListModel implements Serializable {
    public int code;
    public String messageCn;
    public String messageEn;
    public List<LedgerModel> data;
    public int state;
}
