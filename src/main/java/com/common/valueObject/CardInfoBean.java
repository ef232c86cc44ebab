/*
 * One buyable card of a recharge channel, read in place from the reply stream as two ints (gold,
 * payNum) and two strings. ChargeChooseView labels its buttons with desc; ChargeInputView shows
 * payNum with 元 and passes gold and payNum to the plugin.
 */
package com.common.valueObject;

import com.common.controller.Response;

import java.io.DataInputStream;
import java.io.IOException;

public class CardInfoBean {
	private int gold;
	private int payNum;
	private String desc;
	private String consumeCode;

	public CardInfoBean(DataInputStream in) throws IOException {
		gold = in.readInt();
		payNum = in.readInt();
		desc = Response.readString(in);
		consumeCode = Response.readString(in);
	}

	public int getGold() {
		return gold;
	}

	public int getPayNum() {
		return payNum;
	}

	public String getDesc() {
		return desc;
	}

	public String getConsumeCode() {
		return consumeCode;
	}
}
