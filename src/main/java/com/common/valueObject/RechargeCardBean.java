/*
 * A recharge channel read from the stream: type, name, two URLs, then a counted list of
 * CardInfoBean. ChargeChooseView lays out one row per channel and one button per entry of beans.
 */
package com.common.valueObject;

import com.common.controller.Response;

import java.io.DataInputStream;
import java.io.IOException;

public class RechargeCardBean {
	private int type;
	private String name;
	private String payCallBackUrl;
	private String requestUrl;
	private CardInfoBean[] beans;

	public RechargeCardBean(DataInputStream in) throws IOException {
		type = in.readInt();
		name = Response.readString(in);
		payCallBackUrl = Response.readString(in);
		requestUrl = Response.readString(in);
		// An int count, then that many cards; beans is never null after this constructor, so
		// ChargeChooseView loops over it without a check.
		beans = new CardInfoBean[in.readInt()];
		for (int i = 0; i < beans.length; i++) {
			beans[i] = new CardInfoBean(in);
		}
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getPayCallBackUrl() {
		return payCallBackUrl;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public CardInfoBean[] getBeans() {
		return beans;
	}
}
