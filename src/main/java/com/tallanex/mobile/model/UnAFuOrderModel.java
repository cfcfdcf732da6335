/*
 * Serializable pair of orders, futureOrder and runOrder, either of which may be null.
 */
package com.tallanex.mobile.model;

import com.tallanex.mobile.model.pay.OrderModel;

import java.io.Serializable;

public class UnAFuOrderModel implements Serializable {

    public OrderModel futureOrder;
    public OrderModel runOrder;
}
