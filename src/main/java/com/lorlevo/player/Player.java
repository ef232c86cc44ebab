/*
 * Lazily created singleton. On creation it registers a ClientEventHandler with the
 * EventHandlerManager, and that handler keeps the PlayerInfoBean from the latest successful login
 * or role creation.
 */
package com.lorlevo.player;

import com.codeSmith.EventHandlerManager;
import com.common.controller.user.LoginInfoResponse;
import com.common.valueObject.PlayerInfoBean;
import com.lorlevo.net.ClientEventHandler;

/**
 * The signed-in player, kept from the game server's login or create reply.
 */
public class Player {
	private static Player instance;
	private PlayerInfoBean bean;

	private Player() {
		EventHandlerManager.getInstance().addHandler(new ClientEventHandler() {
			public void onUserNewLoginRes(LoginInfoResponse res) {
				// Only a reply with _ok 1 that needs no new player carries a usable bean. Any
				// other reply leaves the previous bean, or null, in place.
				if (res.get_ok() == 1 && !res.getNeedCreatePlayer()) {
					bean = res.getPlayerInfo();
				}
			}

			public void onUserNewCreatePlayerRes(LoginInfoResponse res) {
				onUserNewLoginRes(res);
			}
		});
	}

	/**
	 * The handler is registered only on the first call, so replies that arrive before that are not
	 * recorded.
	 */
	public static Player getInstance() {
		if (instance == null) {
			instance = new Player();
		}
		return instance;
	}

	public PlayerInfoBean getBean() {
		return bean;
	}
}
