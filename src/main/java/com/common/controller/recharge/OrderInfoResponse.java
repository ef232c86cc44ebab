/*
 * Reads an order-status reply: after the Response header, a success flag and a failure description
 * that is null when sent empty.
 */
package com.common.controller.recharge;

import com.common.controller.Response;

import java.io.DataInputStream;
import java.io.IOException;

public class OrderInfoResponse extends Response {
	private boolean success;
	private String failDesc;

	protected void readFields(DataInputStream in) throws IOException {
		success = in.readBoolean();
		failDesc = readString(in);
	}

	public boolean getSuccess() {
		return success;
	}

	public String getFailDesc() {
		return failDesc;
	}
}
