/*
 * Event object carrying a single index, boxed as an Integer when it is built.
 */
package com.tallanex.mobile.event;

public class IndexEvent {
    public Integer index;

    public IndexEvent(int index){
        this.index = index;
    }
}
