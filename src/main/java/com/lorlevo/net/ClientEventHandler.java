/*
 * Declares one empty callback per game-server reply, each receiving its decoded response object.
 * Handlers subclass it and override only the replies they use, so every other reply falls to a
 * no-op.
 */
package com.lorlevo.net;

import com.common.controller.recharge.OrderInfoResponse;
import com.common.controller.recharge.OrderResponse;
import com.common.controller.recharge.RechargeResponse;
import com.common.controller.recharge.RechargeUrlResponse;
import com.common.controller.user.LoginInfoResponse;
import com.common.controller.user.VersionResponse;

/**
 * Replies of the game server; handlers override the ones they want.
 */
public class ClientEventHandler {
	public void onUserVersionRes(VersionResponse res) {
	}

	public void onUserNewLoginRes(LoginInfoResponse res) {
	}

	/**
	 * Takes the same LoginInfoResponse type as onUserNewLoginRes, so a handler can send both
	 * replies through one body, as Player does.
	 */
	public void onUserNewCreatePlayerRes(LoginInfoResponse res) {
	}

	public void onRechargeOrderIdRes(OrderResponse res) {
	}

	public void onRechargeGenUrlRes(RechargeUrlResponse res) {
	}

	public void onRechargeJinliPayCallRes(OrderResponse res) {
	}

	public void onRechargeUnicomWoStorePayCallRes(OrderResponse res) {
	}

	public void onRechargeRechargeRes(RechargeResponse res) {
	}

	public void onRechargeVnZingCreditsRequestBillingUrlRes(RechargeUrlResponse res) {
	}

	public void onRechargeVnZingMePayCallRes(RechargeUrlResponse res) {
	}

	public void onRechargeGetOrderInfoRes(OrderInfoResponse res) {
	}

	public void onRechargeTwPointRes(OrderResponse res) {
	}
}
