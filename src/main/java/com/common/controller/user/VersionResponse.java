/*
 * Reads a version reply: the server version string, the strongUpdate flag and the update advice.
 * Both the game and the login dispatchers use it.
 */
package com.common.controller.user;

import com.common.controller.Response;

import java.io.DataInputStream;
import java.io.IOException;

public class VersionResponse extends Response {
	private String serverVersion;
	private boolean strongUpdate;
	private String updateAdvice;

	protected void readFields(DataInputStream in) throws IOException {
		serverVersion = readString(in);
		strongUpdate = in.readBoolean();
		updateAdvice = readString(in);
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public boolean getStrongUpdate() {
		return strongUpdate;
	}

	public String getUpdateAdvice() {
		return updateAdvice;
	}
}
