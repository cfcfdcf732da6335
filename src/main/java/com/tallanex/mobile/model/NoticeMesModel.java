/*
 * Serializable notice body with content, an imgUrl, a path and a needLogin flag.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;

/**
 *通知文本类
 *
 *
 */

public class NoticeMesModel implements Serializable {
    public String content;
    public String imgUrl;
    public boolean needLogin;
    public String path;
}
