// Stand-in for the Getui push SDK's command-result message (the app reads none of its members).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
