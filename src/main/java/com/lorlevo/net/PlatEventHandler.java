/*
 * Empty callbacks for login-server replies, plus sendTransNo taking an order id. Subclasses
 * override what they handle, and the rest do nothing.
 */
package com.lorlevo.net;

import com.common.controller.plat.SignInResponse;
import com.common.controller.user.VersionResponse;

/**
 * Replies of the login server; handlers override the ones they want.
 */
public class PlatEventHandler {
	public void onPlatVersionRes(VersionResponse res) {
	}

	public void onPlatLoginRes(SignInResponse res) {
	}

	public void sendTransNo(String orderId) {
	}
}
