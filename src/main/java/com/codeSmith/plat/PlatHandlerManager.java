/*
 * Dispatches the login server's three messages to PlatEventHandler callbacks by their index in
 * NAMES. Version and login replies are Response subclasses that read the status header first.
 * sendTransNo is a bare UTF string with no header, so readReply and deliver both treat index 2
 * apart, and the String cast in deliver depends on that.
 */
package com.codeSmith.plat;

import com.codeSmith.HandlerManager;
import com.common.controller.Response;
import com.common.controller.plat.SignInResponse;
import com.common.controller.user.VersionResponse;
import com.lorlevo.net.PlatEventHandler;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Replies and pushes of the login server, for the PlatEventHandlers.
 */
public class PlatHandlerManager extends HandlerManager {
	private static PlatHandlerManager instance;
	private static final String[] NAMES = { "plat_version", "plat_login", "sendTransNo" };

	public static PlatHandlerManager getInstance() {
		if (instance == null) {
			instance = new PlatHandlerManager();
		}
		return instance;
	}

	protected int indexOf(String name) {
		return indexOf(NAMES, name);
	}

	protected Object readReply(int index, DataInputStream in) throws IOException {
		if (index == 2) {
			// sendTransNo carries the order id alone.
			return in.readUTF();
		}
		// Index 0 gives a VersionResponse and 1 a SignInResponse, since 2 has already returned;
		// the cast gives the conditional the type Response.
		Response reply = index == 0 ? (Response) new VersionResponse() : new SignInResponse();
		reply.read(in);
		return reply;
	}

	protected void deliver(Object handler, int index, Object reply) {
		PlatEventHandler h = (PlatEventHandler) handler;
		// Any index other than 0 and 1 is taken as sendTransNo, matching what readReply built.
		if (index == 0) {
			h.onPlatVersionRes((VersionResponse) reply);
		} else if (index == 1) {
			h.onPlatLoginRes((SignInResponse) reply);
		} else {
			h.sendTransNo((String) reply);
		}
	}
}
