/*
 * Wraps one SharedPreferences file with a typed getter and setter per key. Strings read back as ""
 * when unset, and booleans use per-key defaults. Every write is its own apply, which updates
 * memory at once and the disk in the background.
 */
package com.tallanex.mobile.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallanex.mobile.model.InfoModel;

/**
 * The one holder of the signed-in user's credentials and the app's stored settings, kept in the
 * same "xb_mobile_sp" file as {@link AppPrefs}.
 */
public class UserConfig {

    private final SharedPreferences prefs;

    public UserConfig(Context context) {
        // AppPrefs uses the same file name, so both classes read and write one store and their key
        // names must not clash.
        prefs = context.getSharedPreferences("xb_mobile_sp", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // A missing key yields "" rather than null, so callers test for emptiness, not null.
        return prefs.getString(key, "");
    }

    private void put(String key, String value) {
        // Each put opens its own editor and applies at once, so a run of setters is several
        // separate writes rather than one atomic change.
        prefs.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getUserId() { return get("userId"); }
    public void setUserId(String userId) { put("userId", userId); }
    public void setLastUserId(String userId) { put("lastUserId", userId); }
    public String getToken() { return get("token"); }
    public void setToken(String token) { put("token", token); }
    public String getPhoneNum() { return get("phoneNum"); }
    public void setPhoneNum(String phoneNum) { put("phoneNum", phoneNum); }
    public String getRyToken() { return get("ryToken"); }
    public void setRyToken(String ryToken) { put("ryToken", ryToken); }
    public void setAccount(String account) { put("account", account); }
    public void setPassword(String password) { put("password", password); }
    public void setNickName(String nickName) { put("nickName", nickName); }

    /** Stores the account fields of a login or registration; an empty model clears them. */
    public void saveInfo(Context context, InfoModel info) {
        // Each null field is stored as "", so saving a model whose four fields are null leaves all
        // four keys empty. openid has no named setter and is written here directly.
        put("openid", info.openid == null ? "" : info.openid);
        setNickName(info.nickName == null ? "" : info.nickName);
        setAccount(info.mobile == null ? "" : info.mobile);
        setPassword(info.password == null ? "" : info.password);
    }

    /**
     * Push and the guide both default to true, so a fresh install has both on until a setter
     * stores false.
     */
    public boolean isPushEnabled() { return prefs.getBoolean("pushEnabled", true); }
    public void setPushEnabled(boolean enabled) { put("pushEnabled", enabled); }
    public boolean isShowGuide() { return prefs.getBoolean("showGuide", true); }
    public void setShowGuide(boolean show) { put("showGuide", show); }
    public String getSchoolName() { return get("schoolName"); }
    public void saveSchoolName(String schoolName) { put("schoolName", schoolName); }
    public void setAdShowTime(String time) { put("adShowTime", time); }
    public void setAdminBusGroup(boolean admin) { put("adminBusGroup", admin); }
    public String getGroupId() { return get("groupId"); }
    public void setGroupId(String groupId) { put("groupId", groupId); }
    public String getSbrId() { return get("sbrId"); }
    public void setSbrId(String sbrId) { put("sbrId", sbrId); }
    public String getLinePointsJson() { return get("linePointsJson"); }
    public void setLinePointsJson(String json) { put("linePointsJson", json); }
    public String getCustomerServiceId() { return get("customerServiceId"); }
    public void setCustomerServiceId(String id) { put("customerServiceId", id); }
    public void setSchoolId(String schoolId) { put("schoolId", schoolId); }
    public void setBusScheduleGroupId(String id) { put("busScheduleGroupId", id); }
    public void setAdminBusGroupId(String id) { put("adminBusGroupId", id); }

    /** The push channel is sent to the server once per sign-in, while the flag is set. */
    public boolean shouldUploadChannel() { return prefs.getBoolean("uploadChannel", true); }
}
