/*
 * Serializable holder of two address strings, school and home, with no behaviour.
 */
package com.tallanex.mobile.model.bus;

import java.io.Serializable;

/**
 * 上下学地址实体
 */
public class LocationModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String school;// 到校地址
    public String home;// 离校地址
}
