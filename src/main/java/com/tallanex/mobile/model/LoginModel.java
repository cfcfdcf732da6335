package com.tallanex.mobile.model;

import com.tallanex.mobile.model.location.AddressModel;
import com.tallanex.mobile.model.pay.CouponModel;

import java.io.Serializable;
import java.util.List;

/**
 * appUser and parentModel are separate fields. appUser may be unset; childModel and parentModel
 * stay empty until a login reply carries them.
 */
public class LoginModel implements Serializable{

    public String token;
    public List<AddressModel> addrList;
    public ChildModel childModel = new ChildModel();
    public String openid;
    public ParentModel parentModel = new ParentModel();
    /**
     * ryToken is separate from token.
     */
    public String ryToken;
    public List<CouponModel> coupons;
    public AppUserModel appUser;
}
