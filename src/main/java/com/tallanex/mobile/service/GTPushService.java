/*
 * Extends the push SDK's PushService without adding any behavior.
 */
package com.tallanex.mobile.service;

import com.igexin.sdk.PushService;

public class GTPushService extends PushService {
}
