// Missing from the first commit; written from its callers: the line created/joined/cancelled event.
package com.tallanex.mobile.event;

/**
 * type: 0 line created, 1 line joined (both with lineId and inviteCode for the popup), 2 show the
 * bus-line tab, 3 cancel the order, 4 logged in, reload.
 */
public class CreateLineEvent {
    public int type;
    public String lineId;
    public String inviteCode;

    /**
     * For types 2 to 4, which carry no line; lineId and inviteCode stay null.
     */
    public CreateLineEvent(int type) {
        this.type = type;
    }

    public CreateLineEvent(int type, String lineId, String inviteCode) {
        this.type = type;
        this.lineId = lineId;
        this.inviteCode = inviteCode;
    }
}
