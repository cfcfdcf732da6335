/*
 * Serializable pair of TimeAddressDetailModel values, onDetail and offDetail; each stays null
 * until a caller sets it.
 */
package com.tallanex.mobile.model.bus;

import java.io.Serializable;

/**
 * 上车、下车的时间与地点
 */
public class AllTADetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public TimeAddressDetailModel onDetail;
    public TimeAddressDetailModel offDetail;
}
