/*
 * Holds a saved address: coordinates as strings, a stop name, detail text and an integer type,
 * plus ids and timestamps.
 */
package com.tallanex.mobile.model.location;

import java.io.Serializable;

/**
 * @description: 保存地址信息的mode类
 */

public class AddressModel implements Serializable{
    public String addrId;
    public String userId;
    public String addrX;
    public String addrY;
    public String stopName;
    public String detailAddr;
    public int addrType;
    public String createTime;
    public String updateTime;

    /**
     * Sets only the coordinates, stop name and type, so the ids, detail text and timestamps stay
     * null until assigned.
     */
    public AddressModel(String addrX, String addrY, String stopName, int addrType) {
        this.addrX = addrX;
        this.addrY = addrY;
        this.stopName = stopName;
        this.addrType = addrType;
    }
}
