// Missing from the first commit; written from its only caller, fragment/OnTheWayFragment: one trip of a carpool group.
package com.tallanex.mobile.model;

import java.util.List;

/**
 * period 1 is the trip to school (schoolStatus, schoolMembers), otherwise the trip home
 * (homeStatus, homeMembers). tripMode 1 is the mode with a member list.
 */
public class TripInfo {
	public int period;
	public int schoolStatus;
	public int homeStatus;
	public int tripMode;
	public String groupId;
	public List<MembersModel> schoolMembers;
	public List<MembersModel> homeMembers;
	public MembersModel driver;
}
