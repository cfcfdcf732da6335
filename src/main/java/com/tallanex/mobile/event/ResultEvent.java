/*
 * Event object reporting an outcome as an int code, a message and a boxed count that may be null.
 */
package com.tallanex.mobile.event;

public class ResultEvent {
    public int code;
    public String message;
    public Integer count;

    public ResultEvent(int code, String message, Integer count) {
        this.code = code;
        this.message = message;
        this.count = count;
    }
}
