/*
 * Event type with no fields, so subscribers can tell instances apart only by their type.
 */
package com.tallanex.mobile.event;

public class NoticeEvent {
	public NoticeEvent(Integer noticeNum, String from_id){

	}
}
