/*
 * Reads the reply to recharge_recharge: a success flag followed by three strings (failure text,
 * servicenum, token), each read with Response.readString so an empty one becomes null.
 */
package com.common.controller.recharge;

import com.common.controller.Response;

import java.io.DataInputStream;
import java.io.IOException;

public class RechargeResponse extends Response {
	private boolean success;
	private String failDesc;
	private String servicenum;
	private String token;

	protected void readFields(DataInputStream in) throws IOException {
		success = in.readBoolean();
		failDesc = readString(in);
		servicenum = readString(in);
		token = readString(in);
	}

	public boolean getSuccess() {
		return success;
	}

	public String getFailDesc() {
		return failDesc;
	}

	public String getServicenum() {
		return servicenum;
	}

	public String getToken() {
		return token;
	}
}
