/*
 * Event object carrying one status code, boxed as an Integer when it is built.
 */
package com.tallanex.mobile.event;

public class StatusEvent {
	public Integer status;

    public StatusEvent(int status){
        this.status = status;
    }

}
