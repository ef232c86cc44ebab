/*
 * Base for the login screens: init loads the connection settings and localized tips and registers
 * this view on both the login and the game connections, and release undoes it. connectLoginServer
 * and connectGameServer record which connection is opening, and connectionSuccess sends the
 * matching version request. The login server's version reply goes to the subclass's
 * connectAndVersionSuccess. The game server's version reply either forces an update or sends
 * user_newLogin with the data from setFastLoginData. Its login reply opens role creation or the
 * field view. update runs a queued task at most once per call.
 */
package com.lorlevo.login.view;

import com.codeSmith.EventHandlerManager;
import com.codeSmith.plat.PlatHandlerManager;
import com.common.controller.plat.SignInResponse;
import com.common.controller.user.LoginInfoResponse;
import com.common.controller.user.VersionResponse;
import com.common.valueObject.ServerBean;
import com.lorlevo.GameMIDlet;
import com.lorlevo.building.object.FieldManager;
import com.lorlevo.building.view.FieldView;
import com.lorlevo.main.view.MainView;
import com.lorlevo.media.object.MediaManager;
import com.lorlevo.net.ClientEventHandler;
import com.lorlevo.net.NetListener;
import com.lorlevo.net.PlatEventHandler;
import com.lorlevo.view.DefaultView;
import com.lorlevo.view.InfoDialogView;
import com.lorlevo.view.LoadingView;
import com.lzlm.component.UI;
import com.plugin.PluginFactory;
import com.util.properties.Properties;
import com.util.text.TextUtil;

import java.io.IOException;
import java.util.Hashtable;

public abstract class LoginServerView extends DefaultView implements NetListener {

	/**
	 * The four tips and updateTip are read in init and stay null if the properties file fails to
	 * load.
	 */
	private String brokenTip;
	private String failTip;
	private String strongFormat;
	private String adviceFormat;
	protected String updateTip;
	protected int cpId;
	protected int phoneType;
	protected String ip;
	protected int port;
	protected Runnable task;
	protected final int FORCE_UPDATE = 0, RECOMMAND_UPDATE = 1, NO_UPDATE = -1;
	protected int checkResult = NO_UPDATE;// 是否更新
	/**
	 * The connect methods set exactly one of these flags. While both are false, connectionSuccess
	 * sends nothing.
	 */
	private boolean isConnectLoginServer=false;
	private boolean isConnectGameServer=false;
	
	// 准备登陆的数据
	private String firstAccount;
	/**
	 * These are filled by setFastLoginData. While firstServerBean is null, no user_newLogin is
	 * sent, and neither role creation nor the welcome runs.
	 */
	private String firstNickName;
	private String firstPassToken;
	private ServerBean firstServerBean;

	public LoginServerView(String uiPath) {
		super(uiPath);
	}

	/**
	 * Picks the forced or the advised format and fills both placeholders. For example "${client}
	 * -> ${server}" with client 1.0 and server 1.2 gives "1.0 -> 1.2".
	 */
	protected String getUpdateTip(String serverVersion, boolean isForceUpdata) {
		String retStr;
		if (isForceUpdata) {
			retStr = strongFormat;
		} else {
			retStr = adviceFormat;
		}
		retStr = TextUtil.replace(retStr, "${client}", GameMIDlet.version);
		retStr = TextUtil.replace(retStr, "${server}", serverVersion);
		return retStr;
	}
	
	/**
	 * Any login-server version reply calls connectAndVersionSuccess without reading its fields.
	 */
	private PlatEventHandler platHandler = new PlatEventHandler() {
		public void onPlatVersionRes(VersionResponse res) {
			connectAndVersionSuccess();
		}
	};

	private ClientEventHandler gameHandler = new ClientEventHandler() {

		public void onUserVersionRes(VersionResponse res) {
			String serverVersion = res.getServerVersion();
			boolean isStrongUpdate = res.getStrongUpdate();
			// A reply whose ok value is not 1 does nothing, so the loading view stays.
			if (res.get_ok() == 1) {
				if (isStrongUpdate) {
					// 强制更新
					getParent().removeView(getParent().getCurrentView());
					getParent().addView(
							new InfoDialogView("请更新版本到"
									+ serverVersion));
				}else if (firstServerBean != null){
					GameMIDlet.getGameNet().getFactory().user_newLogin(
							firstAccount, firstNickName,
							firstPassToken, phoneType,
							firstServerBean.getId());
				}
			}
						
		}

		// On success the top view is removed twice, first the loading view and then the view
		// beneath it. On failure only the first removal happens, before the error dialog.
		public void onUserNewLoginRes(LoginInfoResponse res) {
			getParent().removeView(getParent().getCurrentView());
			if (res.get_ok() == 1) {
				getParent().removeView(getParent().getCurrentView());	
				if (res.getNeedCreatePlayer()) {
					// 进入创建角色界面
					if (firstServerBean != null)
						getParent().addView(new CreateRoleView (firstServerBean.getName(),firstServerBean.getId())); 
				} else {
					
					// The plugin's payment setup receives the server id in two argument positions.
					if(PluginFactory.getPlugin().isInitJodoPay()){
							PluginFactory.getPlugin().init(false, 
							res.getAccountName(),
							res.getServerId() ,
							res.getServerId(),
							res.getPlayerInfo().getPlayerName(),
							res.getPlayerInfo().getLevel()
						);
					}
					
					MainView.CHARGE_FLICKER = true;
					// The game opens on the field that was viewed last.
					int fieldId = res.getLastviewFiefId();
					FieldView fieldView = new FieldView(FieldManager
							.getInstance().getField(fieldId));
					getParent().addView(fieldView);
					
					if (firstServerBean != null)
						fieldView.welcome(firstServerBean.getName());
					// Background track 1 replaces track 0, which init started.
					MediaManager.getInstance().playBGMusic(1);
				}

			} else {
				getParent().addView(new InfoDialogView(res.get_errorMsg()));
			}

		}

		public void onUserNewCreatePlayerRes(LoginInfoResponse res) {
			// A create-player reply is handled the same way as a login reply.
			onUserNewLoginRes(res);
		}

	};

	protected void setFastLoginData(SignInResponse res) {
		// A null reply leaves the stored values unchanged.
		if (res != null) {
			firstAccount = res.getAccount();
			firstNickName = res.getNickname();
			firstPassToken = res.getPassToken();
		}
	}

	protected void setFastLoginData(String account, String nickName, String passToken) {
		firstAccount = account;
		firstNickName = nickName;
		firstPassToken = passToken;
	}

	protected void setFastLoginData(ServerBean serverBean) {
		firstServerBean = serverBean;
	}	

	protected void init(UI ui, Hashtable images, int w, int h) {
		GameMIDlet.getLoginNet().addListener(this);
		PlatHandlerManager.getInstance().addHandler(platHandler);

		GameMIDlet.getGameNet().addListener(this);
		EventHandlerManager.getInstance().addHandler(gameHandler);

		// If either file throws IOException, the settings keep their defaults and the tips stay
		// null. A non-numeric value makes parseInt throw NumberFormatException, which is not
		// caught here.
		try {
			Properties properties = Properties.create(GameMIDlet
					.getScriptPath()
					+ "ip.txt", "utf-8");
			Properties temp = Properties.create(GameMIDlet
					.getLanguagePath()
					+ "ui_login" + ".properties", "utf-8");
			brokenTip = temp.getProperties("连接错误");
			failTip = temp.getProperties("连接失败");
			strongFormat = temp.getProperties("强制更新");
			adviceFormat = temp.getProperties("建议更新");
			updateTip = temp.getProperties("更新提示");

			ip = properties.getProperties("ip");
			port = Integer.parseInt(properties.getProperties("port"));
			cpId = Integer.parseInt(properties.getProperties("cp"));
			phoneType = Integer.parseInt(properties.getProperties("phoneType"));

		} catch (IOException e) {
			e.printStackTrace();
		}
		
		BgEffectUtil.getInstance().init(ui, w);
		
		MediaManager.getInstance().playBGMusic(0);
	}

	protected void release() {
		// Unregistration mirrors init, and super.release runs last.
		PlatHandlerManager.getInstance().removeHandler(platHandler);
		GameMIDlet.getLoginNet().removeListener(this);
		
		EventHandlerManager.getInstance().removeHandler(gameHandler);
		GameMIDlet.getGameNet().removeListener(this);
		super.release();
	}

	protected void update() {
		BgEffectUtil.getInstance().update();
		
		if (task != null) {
			// The task is cleared after it runs, so a task assigned during run() is dropped.
			task.run();
			task = null;
		}
		super.update();
	}

	public void connectionBroken() {
		// Broken and failed connections both close a top LoadingView before showing their tip.
		if (getParent().getCurrentView() instanceof LoadingView) {
			getParent().removeView(getParent().getCurrentView());
		}
		getParent().addView(new InfoDialogView(brokenTip));

	}

	public void connectionFail() {
		if (getParent().getCurrentView() instanceof LoadingView) {
			getParent().removeView(getParent().getCurrentView());
		}
		getParent().addView(new InfoDialogView(failTip));
	}
	public void connectionSuccess() {
		System.out.println("服务器连接成功");
		if (this.isConnectLoginServer){
			GameMIDlet.getLoginNet().getFactory().plat_version(GameMIDlet.version, cpId);
		}
		if (this.isConnectGameServer){
			GameMIDlet.getGameNet().getFactory().user_version(GameMIDlet.version);
		}

	}
	
	protected abstract void connectAndVersionSuccess();

	/**
	 * The flags are set before connecting because connectionSuccess reads them when the socket
	 * opens.
	 */
	protected void connectLoginServer(){		
		this.isConnectLoginServer = true;
		this.isConnectGameServer  = false;
		GameMIDlet.getLoginNet().connect(ip, port);	
	}
	
	/**
	 * The parameters shadow the ip and port fields, which keep the login server's values.
	 */
	protected void connectGameServer(String ip, int port){			
		this.isConnectLoginServer = false;
		this.isConnectGameServer  = true;		
		GameMIDlet.getGameNet().connect(ip, port);	
	}

}
