/*
 * Event object carrying an int value and, only when built with the JourneyModel constructor, a
 * journey; the other constructors leave journey null.
 */
package com.tallanex.mobile.event;

import com.tallanex.mobile.model.route.JourneyModel;

public class JourneyEvent {
    public Integer value;
	public JourneyModel journey;
    
    public JourneyEvent(int value){
        this.value = value;
    }
    public JourneyEvent(int value,int jType){
        this.value = value;
    }
    public JourneyEvent(int value,JourneyModel journey){
		this.value = value;
		this.journey = journey;
	}
}
