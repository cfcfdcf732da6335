// Missing from the first commit; written from its only caller, fragment/OnTheWayFragment: a member and the map marker showing them.
package com.tallanex.mobile.model;

import com.amap.api.maps.model.Marker;

public class MemberMarker {
	public String userId;
	public MembersModel member;
	public Marker marker;
}
