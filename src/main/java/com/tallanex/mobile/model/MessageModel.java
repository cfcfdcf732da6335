/*
 * Serializable message item with an int type, a title, message text and an int img.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;

/**
 *  描   述 消息的mode
 */

public class MessageModel implements Serializable{
	    public int type;
	    public String title;
	    public int img;
	    public String message;
}
