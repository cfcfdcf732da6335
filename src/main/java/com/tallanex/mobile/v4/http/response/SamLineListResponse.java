/*
 * Paged response of lines: data holds a total count and a page of Line records, each with its own
 * station list. Per the field comments, distances are whole metres.
 */
package com.tallanex.mobile.v4.http.response;

import com.tallanex.mobile.network.model.BaseResponse;

import java.util.List;

public class SamLineListResponse extends BaseResponse {

	public SamLineList data;

	public static class Line{
		public String lineId;
		public String allType;
		// 班期描述
		public String allTypeDesc;
		public String pickupMode;
		/** 接送方式 */
		public String pickupModeDesc;
		public String schoolName;
		//我的孩子在不在这条线上 1-在 0-不在
		public Integer myselfFlag;
		//预计孩子数
		public Integer expectChildrenCount;
		//实际孩子数
		public Integer factChildrenCount;
		//线路首站距离学校 米
		public Integer firstStationAndSchoolDistance;

		// 能否加入本线路
		public String joinableDesc;
		//线路的站点集合
		public List<StationInfo> stationInfoList;
		//我的站点与线路首站的距离 米
		public Integer parentStationAndFirstStationDistance;
	}


	public static class StationInfo{
		public String stationName;
		/**
		 * Station coordinates arrive as strings.
		 */
		public String saddrY;
		public String saddrX;
		//站点到学校的距离,单位：米
		public Integer stationAndSchoolDistance;
		//站点到我孩子站点的距离 米
		public Integer stationAndCurrentParentDistance;
		//站点的孩子个数
		public Integer childrenCount;
	}

	/**
	 * Unlike Line and StationInfo, this class is non-static, so creating it needs an enclosing
	 * SamLineListResponse.
	 */
	public class SamLineList{
		public Integer total;
		public List<Line> records;
	}

}
