/*
 * Serializable record of a title, creation time, link string and an int image value, all set
 * together by its single constructor.
 */
package com.tallanex.mobile.model.ad;

import java.io.Serializable;

public class NewPeoModel implements Serializable {
    public String title;
    public String createTime;
    public String h5Url;
    public int newPeoImg;

    /**
     * Copies each argument into the matching public field without checks, so null strings stay
     * null.
     */
    public NewPeoModel(String title, String createTime, String h5Url, int newPeoImg) {

        this.title = title;
        this.createTime = createTime;
        this.h5Url = h5Url;
        this.newPeoImg = newPeoImg;
    }
}
