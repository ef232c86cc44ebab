/*
 * Turns the game server's named replies into typed objects and hands them to ClientEventHandler
 * callbacks. A reply's name is looked up in NAMES, and its position there is the index that both
 * readReply and deliver switch on, so the table and the two switches must stay in step. readReply
 * picks the Response subclass and lets it read itself from the stream. deliver is called later by
 * HandlerManager on the loop thread, once per handler, and casts both the handler and the reply
 * before calling the matching callback.
 */
package com.codeSmith;

import com.common.controller.Response;
import com.common.controller.recharge.OrderInfoResponse;
import com.common.controller.recharge.OrderResponse;
import com.common.controller.recharge.RechargeResponse;
import com.common.controller.recharge.RechargeUrlResponse;
import com.common.controller.user.LoginInfoResponse;
import com.common.controller.user.VersionResponse;
import com.lorlevo.net.ClientEventHandler;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Replies of the game server, for the ClientEventHandlers.
 */
public class EventHandlerManager extends HandlerManager {
	private static EventHandlerManager instance;
	/**
	 * Position is meaning: entry n is the index both switches use, e.g. "recharge_recharge" is 7,
	 * read as a RechargeResponse and delivered to onRechargeRechargeRes; a new name needs a case
	 * at the same index in both switches.
	 */
	private static final String[] NAMES = { "user_version", "user_newLogin", "user_newCreatePlayer",
			"recharge_orderId", "recharge_genUrl", "recharge_jinliPayCall", "recharge_unicomWoStorePayCall",
			"recharge_recharge", "recharge_VnZingCreditsRequestBillingUrl", "recharge_VnZingMePayCall",
			"recharge_getOrderInfo", "recharge_twPoint" };

	/**
	 * Made on first call; GameMIDlet binds its game Net to this instance.
	 */
	public static EventHandlerManager getInstance() {
		if (instance == null) {
			instance = new EventHandlerManager();
		}
		return instance;
	}

	protected int indexOf(String name) {
		return indexOf(NAMES, name);
	}

	protected Object readReply(int index, DataInputStream in) throws IOException {
		Response reply;
		// Several names share a reply class: 1 and 2 read a LoginInfoResponse, and 4, 8 and 9 read
		// a RechargeUrlResponse. Indexes 3, 5, 6 and 11 fall to the default and read an
		// OrderResponse.
		switch (index) {
		case 0:
			reply = new VersionResponse();
			break;
		case 1:
		case 2:
			reply = new LoginInfoResponse();
			break;
		case 4:
		case 8:
		case 9:
			reply = new RechargeUrlResponse();
			break;
		case 7:
			reply = new RechargeResponse();
			break;
		case 10:
			reply = new OrderInfoResponse();
			break;
		default:
			reply = new OrderResponse();
		}
		// The subclass reads _ok and _errorMsg before its own fields, so the stream must hold them
		// in that order.
		reply.read(in);
		return reply;
	}

	protected void deliver(Object handler, int index, Object reply) {
		ClientEventHandler h = (ClientEventHandler) handler;
		// Each cast must match the class readReply built for the same index; here the default
		// branch is reached only by 11, since 3, 5 and 6 have their own cases.
		switch (index) {
		case 0:
			h.onUserVersionRes((VersionResponse) reply);
			break;
		case 1:
			h.onUserNewLoginRes((LoginInfoResponse) reply);
			break;
		case 2:
			h.onUserNewCreatePlayerRes((LoginInfoResponse) reply);
			break;
		case 3:
			h.onRechargeOrderIdRes((OrderResponse) reply);
			break;
		case 4:
			h.onRechargeGenUrlRes((RechargeUrlResponse) reply);
			break;
		case 5:
			h.onRechargeJinliPayCallRes((OrderResponse) reply);
			break;
		case 6:
			h.onRechargeUnicomWoStorePayCallRes((OrderResponse) reply);
			break;
		case 7:
			h.onRechargeRechargeRes((RechargeResponse) reply);
			break;
		case 8:
			h.onRechargeVnZingCreditsRequestBillingUrlRes((RechargeUrlResponse) reply);
			break;
		case 9:
			h.onRechargeVnZingMePayCallRes((RechargeUrlResponse) reply);
			break;
		case 10:
			h.onRechargeGetOrderInfoRes((OrderInfoResponse) reply);
			break;
		default:
			h.onRechargeTwPointRes((OrderResponse) reply);
		}
	}
}
