/*
 * Event object pairing an int value with a list of names, kept by reference rather than copied.
 */
package com.tallanex.mobile.event;

import java.util.List;

public class NameListEvent {
    public Integer value;
    public List<String> names;
    public NameListEvent(int value,List<String> names){
        this.value = value;
        this.names=names;
    }
}
