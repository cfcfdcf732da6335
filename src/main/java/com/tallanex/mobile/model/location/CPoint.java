/*
 * A longitude/latitude point that can also carry its position in a track and a distance value;
 * toString prints only the coordinates.
 */
package com.tallanex.mobile.model.location;

/**
 * @description: 经纬度点
 */

public class CPoint {
    public double x;//经度
    public double y;//纬度

    public double dis;

    public int curIndex;//在轨迹中的位置
    public float corrDistance;//之前的距离

    public CPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Use this form for points taken from a track; dis is left at 0 by both constructors.
     */
    public CPoint(double x, double y, int curIndex, float corrDistance) {
        this.x = x;
        this.y = y;
        this.curIndex = curIndex;
        this.corrDistance = corrDistance;
    }

    @Override
    public String toString() {
        return "CPoint [" + x + "," + y + "]";
    }
}
