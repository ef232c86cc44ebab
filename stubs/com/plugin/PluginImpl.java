/*
 * Stand-in for the channel's platform plugin (sign-in and billing SDK), not the real one.
 * Sign-in is set by Java system properties: plugin.account is the signed-in user (empty or unset
 * fails), plugin.server = host:port specifies the server, plugin.oldAccount and plugin.jodoPay
 * answer isSupportNewOldAccount and isInitJodoPay. Every payment answers unpaid, callBack(1, ...),
 * unless a test sets another answer with setAnswer.
 */
package com.plugin;

/**
 * Keeps the signed-in account from login, and getAccessToken reads it, so a token is given only
 * after a successful login on the same instance. The other setters and init just store their
 * arguments for the matching getters. The payment answer is static, so setAnswer affects every
 * instance and every pay method until it is changed again.
 */
public class PluginImpl implements Plugin {
	private static int answerCode = 1;
	private static String answerMessage = "未支付";
	private String account;
	private String[] gameSDKDate;
	private boolean vnPay;
	private String gameAbout;
	private Object[] initData;

	/** For tests only: the answer of the next payments, 0 with a transaction message or 2. */
	public static void setAnswer(int code, String message) {
		answerCode = code;
		answerMessage = message;
	}

	public void login(PluginCallBack callBack) {
		account = System.getProperty("plugin.account", "");
		if (account.length() == 0) {
			account = null;
			callBack.fail("登陆失败：没有账号");
		} else {
			callBack.success(account);
		}
	}

	public boolean isSpecifyServer() {
		return System.getProperty("plugin.server", "").length() > 0;
	}

	public String getServerIp() {
		return System.getProperty("plugin.server");
	}

	public boolean isSupportNewOldAccount() {
		return Boolean.getBoolean("plugin.oldAccount");
	}

	public boolean isInitJodoPay() {
		return Boolean.getBoolean("plugin.jodoPay");
	}

	public void setGameSDKDate(String account, String nickname) {
		gameSDKDate = new String[] { account, nickname };
	}

	public void init(boolean debug, String accountName, String serverId, String serverName, String playerName, int level) {
		initData = new Object[] { accountName, serverId, serverName, playerName, new Integer(level) };
	}

	public Object[] getInitData() {
		return initData;
	}

	public String[] getGameSDKDate() {
		return gameSDKDate;
	}

	/** The emulator has no modem: its device id is fifteen zeros. */
	public String getIMEI() {
		return "000000000000000";
	}

	public boolean isVnPay() {
		return vnPay;
	}

	public void setVnPay(boolean vnPay) {
		this.vnPay = vnPay;
	}

	public void getAccessToken(PluginCallBack callBack) {
		if (account == null) {
			callBack.callBack(1, "没有登陆的账号");
		} else {
			callBack.callBack(0, "token-" + account);
		}
	}

	public void getGameAbout(String orderId) {
		gameAbout = orderId;
	}

	public String getGameAbout() {
		return gameAbout;
	}

	private void answer(PluginCallBack callBack) {
		callBack.callBack(answerCode, answerMessage);
	}

	public void pay(String orderId, String name, String desc, int gold, int payNum, String accountName, String passToken,
			String extra, String payCallBackUrl, PluginCallBack callBack) {
		answer(callBack);
	}

	public void pay(String accountName, String serverId, String serverName, String playerName, int level, int payNum,
			String extra, String orderId, String productId, PluginCallBack callBack) {
		answer(callBack);
	}

	public void pay(String orderId, String requestUrl, String accountName, String payNum, PluginCallBack callBack) {
		answer(callBack);
	}

	public void payByAlipay(String orderId, String name, String desc, int gold, int payNum, String accountName,
			String passToken, String extra, String payCallBackUrl, PluginCallBack callBack) {
		answer(callBack);
	}

	public void payByUnion(String orderId, String name, String desc, int gold, int payNum, String accountName,
			String passToken, String extra, String payCallBackUrl, PluginCallBack callBack) {
		answer(callBack);
	}

	public void payBySms(String orderId, String servicenum, String content, PluginCallBack callBack) {
		answer(callBack);
	}
}
