/*
 * Holds a live stream's id, user id and stream key, together with its RTMP push address and its
 * RTMP and HLS pull addresses.
 */
package com.tallanex.mobile.model.live;

import java.io.Serializable;

/**
 * @description: 直播推流model类
 */

public class LivePushModel implements Serializable{

    private static final long serialVersionUID = 1L;
    public String id;
    public String uid;
    public String streamKey;
    public String rtmpPullUrl;
    public String hlsPullUrl;
    public String rtmpPushUrl;
}
