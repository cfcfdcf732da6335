/*
 * Empty class with no fields or methods, usable only as a type.
 */
package com.tallanex.mobile.model;

public class ChatModel {
}
