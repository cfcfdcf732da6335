/*
 * Serializable notice record whose content string also carries a NoticeMesModel body, which is
 * built on request.
 */
package com.tallanex.mobile.model;

import app.util.AppUtils;

import java.io.Serializable;

public class NoticeModel implements Serializable {


    public String content;
    public NoticeMesModel conModel;
    public String createTime;
    public String id;
    public int noticeType;
    public String title;
    public String userId;

    /**
     * Parses content again on every call and never reads or sets the conModel field. When
     * AppUtils.isEmpty reports content empty, it returns null without parsing.
     */
    public NoticeMesModel getConModel() {
        if (AppUtils.isEmpty(content)) {
            return null;
        }
        return AppUtils.fromJsonClass(content, NoticeMesModel.class);
    }
}
