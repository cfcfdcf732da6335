/*
 * Event object carrying one int value, stored boxed as an Integer.
 */
package com.tallanex.mobile.event;

public class IntValueEvent {
    public Integer value;

    public IntValueEvent(int value){
        this.value = value;
    }
}
