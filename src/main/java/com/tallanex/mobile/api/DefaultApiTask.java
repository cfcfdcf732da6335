package com.tallanex.mobile.api;

/**
 * Request task without a request of its own.
 *
 */
public class DefaultApiTask extends BaseRequest {
}
