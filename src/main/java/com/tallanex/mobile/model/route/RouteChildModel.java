/*
 * A display row with a nickname, image URL, optional user id, integer type and click value, built
 * by constructors that fill different subsets.
 */
package com.tallanex.mobile.model.route;

import java.io.Serializable;

/**
 * @description: 选择路线selectCarTypePopupWindow中列表展示
 */

public class RouteChildModel implements Serializable{

    public RouteChildModel() {
    }

    /**
     * Sets the name, image URL and type; userId stays null.
     */
    public RouteChildModel(String nickName, String iamgeUrl, int type) {
        this.nickName = nickName;
        this.iamgeUrl = iamgeUrl;
        this.type = type;
        this.click = click;
    }

    public RouteChildModel(String nickName, String iamgeUrl, int type, int click) {
        this.nickName = nickName;
        this.iamgeUrl = iamgeUrl;
        this.type = type;
        this.click = click;
    }

    /**
     * The only constructor that sets userId; its argument order puts userId before type.
     */
    public RouteChildModel(String nickName, String iamgeUrl, String userId, int type, int click) {
        this.nickName = nickName;
        this.iamgeUrl = iamgeUrl;
        this.type = type;
        this.click = click;
        this.userId = userId;
    }

    public String nickName;
    public String iamgeUrl;
    public int type;
    public String userId;
    public int click;
}
