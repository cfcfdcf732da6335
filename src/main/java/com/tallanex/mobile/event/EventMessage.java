// Missing from the first commit; written from its callers: the WeChat auth result event.
package com.tallanex.mobile.event;

/**
 * type 1 is a WeChat login/auth reply: errCode 0 means code holds the auth code, otherwise errMsg
 * holds the error text.
 */
public class EventMessage {
    public Integer type;
    public Integer errCode;
    public String errMsg;
    public String code;

    /**
     * All fields are stored as given; only one of code and errMsg is meaningful, depending on
     * errCode.
     */
    public EventMessage(Integer type, Integer errCode, String errMsg, String code) {
        this.type = type;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.code = code;
    }
}
