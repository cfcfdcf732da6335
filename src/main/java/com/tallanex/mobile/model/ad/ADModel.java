/*
 * Plain serializable record of page and share strings, a creation time and two int values; it has
 * no behaviour, so callers set and read the public fields directly.
 */
package com.tallanex.mobile.model.ad;

import java.io.Serializable;

public class ADModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String pageImage;
    public String pageLink;
    public String pageTitle;
    public String shareTitle;
    public String shareLink;
    public String sharePreview;
    public String createTime;
    public int state;
    public int click;
}
