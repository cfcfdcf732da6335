/*
 * A response wrapper whose data object holds the new line's id and its invite code.
 */
package com.tallanex.mobile.model.route;

import java.io.Serializable;

public class CreateLineResponse {
    public Data2Model data;

    public class Data2Model implements Serializable {
        public String lineId;
        public String inviteCode;
    }
}
