/*
 * Reads a reply carrying a payment URL and its data, shared by recharge_genUrl and both VnZing
 * names in EventHandlerManager. The body is a success flag and three strings, each null when sent
 * empty.
 */
package com.common.controller.recharge;

import com.common.controller.Response;

import java.io.DataInputStream;
import java.io.IOException;

public class RechargeUrlResponse extends Response {
	private boolean success;
	private String failDesc;
	private String rechargeUrl;
	private String rechargeData;

	protected void readFields(DataInputStream in) throws IOException {
		success = in.readBoolean();
		failDesc = readString(in);
		rechargeUrl = readString(in);
		rechargeData = readString(in);
	}

	public boolean getSuccess() {
		return success;
	}

	public String getFailDesc() {
		return failDesc;
	}

	public String getRechargeUrl() {
		return rechargeUrl;
	}

	public String getRechargeData() {
		return rechargeData;
	}
}
