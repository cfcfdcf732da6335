/*
 * Serializable bundle that joins a SchoolBusGroupModel with a MembersModel list, a nullable
 * Integer sbgAvailable and an availableTime string.
 */
package com.tallanex.mobile.model.bus;

import com.tallanex.mobile.model.MembersModel;

import java.io.Serializable;
import java.util.List;

public class SbgGroupInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public SchoolBusGroupModel schoolBusGroupModel;
    public List<MembersModel> list;

    public Integer sbgAvailable;
    public String availableTime;
}
