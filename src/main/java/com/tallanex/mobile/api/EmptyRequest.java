/*
 * Adds nothing to BaseRequest; instances carry only its shared fields and send helpers.
 */
package com.tallanex.mobile.api;

public class EmptyRequest extends BaseRequest {
}
