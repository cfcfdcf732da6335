// Missing from the first commit; written from its callers: the school-bus group fields SbgGroupInfoApi and BusGroupFragment use.
package com.tallanex.mobile.model.bus;

import java.io.Serializable;

/**
 * The "schoolBusGroup" object of the group-info reply. Serializable because SbgGroupInfoModel,
 * which holds it, is sent whole.
 */
public class SchoolBusGroupModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * All ids and status are text as sent; nothing here checks or converts them.
	 */
	public String sbgId;
	public String schoolId;
	public String adminUserId;
	public String groupPhoto;
	public String standbyAdminUserId;
	public String sbgName;
	public String inviteCode;
	public String endOfTermTime;
	public String status;
}
