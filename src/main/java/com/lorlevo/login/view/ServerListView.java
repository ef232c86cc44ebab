/*
 * Lists the servers from the sign-in reply as buttons, marking the one whose id equals the last
 * server's. A tap stores the account, nickname and pass token plus the chosen server as fast-login
 * data. It then shows a LoadingView above this view and connects to that server's ip and port.
 */
package com.lorlevo.login.view;

import com.common.valueObject.ServerBean;
import com.lorlevo.view.LoadingView;
import com.lzlm.component.Component;
import com.lzlm.component.UI;

import java.util.Hashtable;

/**
 * Lists the servers by name, the last one marked; a tap logs into that server.
 */
public class ServerListView extends LoginServerView {
	private ServerBean[] servers;
	private ServerBean lastServer;
	private String account;
	private String nickname;
	private String passToken;
	private Hashtable buttons = new Hashtable();

	public ServerListView(ServerBean[] servers, ServerBean lastServer, String account, String nickname,
			String passToken, boolean test) {
		super("server_list.bin");
		this.servers = servers;
		this.lastServer = lastServer;
		this.account = account;
		this.nickname = nickname;
		this.passToken = passToken;
	}

	protected void init(UI ui, Hashtable images, int w, int h) {
		super.init(ui, images, w, h);
		for (int i = 0; servers != null && i < servers.length; i++) {
			String label = servers[i].getName();
			// Matched by id rather than by reference, since lastServer is read as a separate bean
			// from the servers array.
			if (lastServer != null && lastServer.getId() == servers[i].getId()) {
				label += " (上次登陆)";
			}
			// Each button spans the width minus 40 px on each side, the first at y 60, e.g. on w
			// 240 the third is 160 wide at y 140.
			Component button = new Component(label, 40, 60 + i * 40, w - 80, 30);
			ui.addComponent(button);
			buttons.put(button, servers[i]);
		}
	}

	protected void touchAction(Object obj) {
		ServerBean server = (ServerBean) buttons.get(obj);
		if (server != null) {
			// Both calls run before the connection starts; a tap on anything not in buttons does
			// nothing.
			setFastLoginData(account, nickname, passToken);
			setFastLoginData(server);
			getParent().addView(new LoadingView());
			connectGameServer(server.getIp(), server.getPort());
		}
	}

	/**
	 * Does nothing for this view.
	 */
	protected void connectAndVersionSuccess() {
	}
}
