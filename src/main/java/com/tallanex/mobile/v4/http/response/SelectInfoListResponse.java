/*
 * Response type whose data is a list of groups, each a type description plus name-and-code
 * options. Both nested classes are static.
 */
package com.tallanex.mobile.v4.http.response;

import com.tallanex.mobile.network.model.BaseResponse;

import java.util.List;

public class SelectInfoListResponse extends BaseResponse {

	public List<SelectInfoList> data;

	public static class SelectInfoList{
		public String typeDes;
		public List<SelectInfo> gradeVos;
	}
	public static class SelectInfo{
		public String name;
		public String code;
	}

}
