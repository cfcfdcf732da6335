/*
 * Event object carrying an Integer value, which may be null because the constructor takes the
 * boxed type.
 */
package com.tallanex.mobile.event;

public class IntegerEvent {
	public Integer value;
	
	public IntegerEvent(Integer value){
		this.value = value;
	}
}
