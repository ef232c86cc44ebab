/*
 * Contract between the game and a channel-specific plugin. It covers sign-in, server choice,
 * device and account data, and several payment entry points. PluginFactory loads the
 * implementation by reflection. Results come back through PluginCallBack rather than through
 * return values, so callers must not expect an answer when the call returns.
 */
package com.plugin;

/**
 * The channel's platform plugin: sign-in and payment.
 */
public interface Plugin {
	/** success(session id) or fail(message, or null for none). */
	void login(PluginCallBack callBack);

	boolean isSpecifyServer();

	/** "host:port" of the specified server. */
	String getServerIp();

	boolean isSupportNewOldAccount();

	/**
	 * After a first login, LoginTest expects this to have been called with the account as both
	 * account and nickname.
	 */
	void setGameSDKDate(String account, String nickname);

	boolean isInitJodoPay();

	/**
	 * After a role is created, LoginTest expects these values in this order, ending with the role
	 * name and level 1.
	 */
	void init(boolean debug, String accountName, String serverId, String serverName, String playerName, int level);

	String getIMEI();

	boolean isVnPay();

	/**
	 * The flag is state held by the implementation between calls, so isVnPay answers whatever was
	 * last set here.
	 */
	void setVnPay(boolean vnPay);

	/** code 0 and a token, or another code and a message. */
	void getAccessToken(PluginCallBack callBack);

	void getGameAbout(String orderId);

	/** The payments below answer callBack: 0 paid, 1 failed, 2 in progress. */
	void pay(String orderId, String name, String desc, int gold, int payNum, String accountName, String passToken,
			String extra, String payCallBackUrl, PluginCallBack callBack);

	void pay(String accountName, String serverId, String serverName, String playerName, int level, int payNum,
			String extra, String orderId, String productId, PluginCallBack callBack);

	/**
	 * payNum is a String in this overload but an int in the other pay methods.
	 */
	void pay(String orderId, String requestUrl, String accountName, String payNum, PluginCallBack callBack);

	void payByAlipay(String orderId, String name, String desc, int gold, int payNum, String accountName,
			String passToken, String extra, String payCallBackUrl, PluginCallBack callBack);

	void payByUnion(String orderId, String name, String desc, int gold, int payNum, String accountName,
			String passToken, String extra, String payCallBackUrl, PluginCallBack callBack);

	void payBySms(String orderId, String servicenum, String content, PluginCallBack callBack);
}
