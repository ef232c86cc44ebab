/*
 * Reads a login reply's body after the header: three strings, a test flag, a counted list of
 * servers and an optional last server, in that order.
 */
package com.common.controller.plat;

import com.common.controller.Response;
import com.common.valueObject.ServerBean;

import java.io.DataInputStream;
import java.io.IOException;

public class SignInResponse extends Response {
	private String account;
	private String nickname;
	private String passToken;
	private boolean test;
	private ServerBean[] servers;
	private ServerBean lastServer;

	protected void readFields(DataInputStream in) throws IOException {
		account = readString(in);
		nickname = readString(in);
		passToken = readString(in);
		test = in.readBoolean();
		// The count comes as an int; 0 gives an empty array, never null, and a negative count
		// makes the allocation throw NegativeArraySizeException.
		servers = new ServerBean[in.readInt()];
		for (int i = 0; i < servers.length; i++) {
			servers[i] = new ServerBean(in);
		}
		// A boolean says whether a last server follows; false leaves lastServer null.
		lastServer = in.readBoolean() ? new ServerBean(in) : null;
	}

	public String getAccount() {
		return account;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPassToken() {
		return passToken;
	}

	public boolean getTest() {
		return test;
	}

	public ServerBean[] getServers() {
		return servers;
	}

	public ServerBean getLastServer() {
		return lastServer;
	}
}
