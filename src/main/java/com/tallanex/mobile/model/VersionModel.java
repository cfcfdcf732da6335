/*
 * Serializable version record with boxed appVersion, type, upgrade, status and appType codes, plus
 * version text, a description, an app name and apkUrl. The public serialVersionUID pins its stream
 * format.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;

public class VersionModel implements Serializable{

    public static final long serialVersionUID = 1L;

    public  Integer  appVersion;
    public  String  id;
    public  String   version;
    public  String description;
    public Integer appType;
    public String  appName;
    public String apkUrl;
    public Integer type;
    public Integer upgrade;
    public Integer status;
    private String versionName;
}
