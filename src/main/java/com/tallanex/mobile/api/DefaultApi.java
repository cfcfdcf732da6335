/*
 * Declares no members of its own, so its behaviour is exactly that of BaseRequest.
 */
package com.tallanex.mobile.api;

public class DefaultApi extends BaseRequest {
}
