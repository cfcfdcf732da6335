/*
 * One test runs three replies through a single TokenResultFilter instance, each built by the
 * response helper, and tells the outcomes apart by return value or by exception type.
 */
package com.tallanex.mobile.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.tallanex.mobile.network.filter.TokenResultFilter;
import com.tallanex.mobile.network.model.BaseResponse;
import com.tallanex.mobile.v4.http.exception.StateErrorException;
import com.tallanex.mobile.v4.http.exception.TokenInvalidException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Retrofit chain's filter: success passes, "0011" is an expired token, other failures carry the server's text. */
@RunWith(RobolectricTestRunner.class)
public class TokenResultFilterTest {

    /**
     * Sets the public fields directly. The message goes into messageCn, which is the text a
     * StateErrorException is expected to carry.
     */
    private static BaseResponse response(boolean success, String code, String message) {
        BaseResponse r = new BaseResponse();
        r.success = success;
        r.code = code;
        r.messageCn = message;
        return r;
    }

    @Test
    public void sortsRepliesByOutcome() throws Exception {
        TokenResultFilter<BaseResponse> filter = new TokenResultFilter<>();
        BaseResponse ok = response(true, "0000", "");
        // assertSame is used because a passing reply must come back as the identical instance, not
        // as a copy.
        assertSame(ok, filter.apply(ok));
        try {
            filter.apply(response(false, "0011", "expired"));
            // This line is reached only if apply returns normally. The empty catch accepts the
            // expected exception and lets the test go on.
            fail("expired token passed");
        } catch (TokenInvalidException expected) {
        }
        try {
            filter.apply(response(false, "0012", "line is full"));
            fail("failure passed");
        } catch (StateErrorException expected) {
            assertEquals("line is full", expected.getMessage());
        }
    }
}
