/*
 * Event type that carries no data beyond its type, whatever sizes are passed to it.
 */
package com.tallanex.mobile.event;

public class SizeEvent {

    public SizeEvent(int bottom, int offsize) {
    }
}
