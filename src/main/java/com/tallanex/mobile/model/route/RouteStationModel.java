/*
 * A row for a stop list with name, distance text, image URL, integer type and time text; each
 * constructor fills a different subset and leaves the rest null.
 */
package com.tallanex.mobile.model.route;

import java.io.Serializable;

/**
 * @description: 路线详情停留点listview中的数据展示
 */

public class RouteStationModel implements Serializable {

    public RouteStationModel() {
    }

    public RouteStationModel(String name, String distance, int type) {
        this.name = name;
        this.distance = distance;
        this.type = type;
    }

    public RouteStationModel(String name, String distance, String url, int type, String time) {
        this.name = name;
        this.distance = distance;
        this.type = type;
        this.url = url;
        this.time = time;
    }

    /**
     * For rows that have a time but no distance.
     */
    public RouteStationModel(String name, int type, String time) {
        this.name = name;
        this.type = type;
        this.time = time;
    }

    /**
     * Takes type before name, the reverse of the other constructors.
     */
    public RouteStationModel(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String name;
    public String distance;
    public String url;
    public int type;
    public String time;
}
