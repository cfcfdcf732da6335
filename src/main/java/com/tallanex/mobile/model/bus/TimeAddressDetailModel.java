/*
 * Serializable pairing of a location string with a list of TimeDetailModel entries and a nullable
 * Integer detailCount.
 */
package com.tallanex.mobile.model.bus;

import java.io.Serializable;
import java.util.List;

public class TimeAddressDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String location;
    public List<TimeDetailModel> timeDetailModels;
    public Integer detailCount;
}
