/*
 * Declares no members of its own, so it offers only what BaseRequest provides.
 */
package com.tallanex.mobile.api.common;

import com.tallanex.mobile.api.BaseRequest;

public class PlainApi extends BaseRequest {

}
