// Missing from the first commit; written from its caller (UserInfoInitActivity): saves the first profile.
package com.tallanex.mobile.request;

/**
 * Parses the reply to the first-profile post as AppUserRequest does (the user it returns replaces
 * the session user, so the kid name and school are known to every screen); once saved, the
 * profile counts as complete. Success is an empty 101.
 */
public class LoginRequest2 extends AppUserRequest {

    @Override
    protected void onSaved() {
        // Only reached after a code-0 reply, and before the 101 reaches the screen.
        app.setInfoComplete(true);
    }
}
