/*
 * Wraps the push type number carried in a push message's custom content.
 */
package com.tallanex.mobile.model.push;

import java.io.Serializable;

/**
 * @description: 推送消息中的自定义内容
 */

public class CustomContentModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int push_type;
}
