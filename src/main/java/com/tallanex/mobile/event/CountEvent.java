/*
 * Event object carrying one count, boxed as an Integer when it is built.
 */
package com.tallanex.mobile.event;

public class CountEvent {
    public Integer count;

    public CountEvent(int count){
        this.count = count;
    }
}
