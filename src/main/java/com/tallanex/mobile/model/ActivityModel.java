/*
 * Serializable record of one activity entry with its id, title, content, time strings and h5Url.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;

public class ActivityModel implements Serializable {

    public String  activityId;
    public String  beginTm;
    public String  content;
    public String  createTime;
    public String  endTm;
    public String  h5Url;
    public String  title;

}
