package com.tallanex.mobile.model.route;

import java.io.Serializable;

/**
 * @description: 首页数据model类
 */

public class FristPageModel implements Serializable {
    /**
     * Plain int flags default to 0 when the payload leaves them out.
     */
    public int lineExistFlag;//路线是否存在标志
    public int lineStatus;//班车线路状态(1-订单正常 2-路线过期 3-已收藏 4-路线满员))
    public int curOrderStatus;//保存当前订单状态
    public int jourExistFlag;//是否在进行行程 0-否，1-是
}
