/*
 * Reads the reply to both a login and a role creation: account and server ids, whether a role must
 * still be created, an optional player, a fief id and the recharge channels with their cards.
 * Nested beans read straight from the same stream, so PlayerInfoBean and RechargeCardBean must
 * consume exactly their own bytes.
 */
package com.common.controller.user;

import com.common.controller.Response;
import com.common.valueObject.PlayerInfoBean;
import com.common.valueObject.RechargeCardBean;

import java.io.DataInputStream;
import java.io.IOException;

public class LoginInfoResponse extends Response {
	private String accountName;
	private String serverId;
	private boolean needCreatePlayer;
	private PlayerInfoBean playerInfo;
	private int lastviewFiefId;
	private RechargeCardBean[] rechargeCards;

	protected void readFields(DataInputStream in) throws IOException {
		accountName = readString(in);
		serverId = readString(in);
		needCreatePlayer = in.readBoolean();
		// A flag precedes the player; false leaves playerInfo null.
		playerInfo = in.readBoolean() ? new PlayerInfoBean(in) : null;
		lastviewFiefId = in.readInt();
		// Counted like the server list: an int, then that many channels, each carrying its own
		// counted list of cards.
		rechargeCards = new RechargeCardBean[in.readInt()];
		for (int i = 0; i < rechargeCards.length; i++) {
			rechargeCards[i] = new RechargeCardBean(in);
		}
	}

	public String getAccountName() {
		return accountName;
	}

	public String getServerId() {
		return serverId;
	}

	public boolean getNeedCreatePlayer() {
		return needCreatePlayer;
	}

	public PlayerInfoBean getPlayerInfo() {
		return playerInfo;
	}

	public int getLastviewFiefId() {
		return lastviewFiefId;
	}

	public RechargeCardBean[] getRechargeCards() {
		return rechargeCards;
	}
}
