/*
 * Response model for parents at the same school. It holds the school name and coordinates, and for
 * each parent an avatar, coordinates, user ID and lines. The lines appear both as plain IDs and as
 * LineIdVo entries that carry a selfFlag.
 */
package com.tallanex.mobile.v4.http.response;

import com.tallanex.mobile.network.model.BaseResponse;

import java.util.List;

public class SamSchPreListResponse extends BaseResponse {

	public SamPreList data;

	public class SamPreList{
		/** 同校家长*/
		public List<ParentInfo> sameSchoolParentInfoVoList;
		public String schoolName;
		public String schoolAddrX;
		public String schoolAaddrY;
	}

	public class ParentInfo{
		public String imageUrl;
		/** 家长经度 */
		public String parentAddrX;
		/** 家长纬度 */
		public String parentAaddrY;
		public String userId;
		/** 该用户的线路Id */
		public List<String> lineIdList;
		public List<LineIdVo> lineIdVoList;
	}

	public class LineIdVo{
		public String lineId;
		/** 我的孩子在不在这条线路上 0 不在 1在 */
		public String selfFlag;
	}
}
