package com.tallanex.mobile.model;

import com.tallanex.mobile.model.location.AddressModel;
import com.tallanex.mobile.model.pay.CouponModel;

import java.io.Serializable;
import java.util.List;

/**
 * appUser and parentModel are separate fields, and either may be unset.
 */
public class LoginModel implements Serializable{

    public String token;
    public List<AddressModel> addrList;
    public ChildModel childModel;
    public String openid;
    public ParentModel parentModel;
    /**
     * ryToken is separate from token.
     */
    public String ryToken;
    public List<CouponModel> coupons;
    public AppUserModel appUser;
}
