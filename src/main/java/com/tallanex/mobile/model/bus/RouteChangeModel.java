/*
 * Serializable holder of a single reason string and nothing else.
 */
package com.tallanex.mobile.model.bus;

import java.io.Serializable;

/**
 * 路线变更实体
 */
public class RouteChangeModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String reason;
}
