/*
 * One notice message with its id, type, creator, title, content, state string and creation time.
 */
package com.tallanex.mobile.model.push;

import java.io.Serializable;

/**
 * @description: 获取的推送消息model类
 */

public class PushModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String noticeId;
    public String noticeType;
    public String createId;
    public String title;
    public String content;
    public String state;
    public String createTime;
}
