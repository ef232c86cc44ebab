/*
 * Turns each request into one Net.send call: its wire name plus an Object array of arguments. send
 * writes each Integer as a 4-byte int and everything else as a UTF string, so the order and Java
 * type of the arguments here fix the byte layout the server must read. Each Net builds its own
 * factory, so a caller picks the server by picking which Net's factory it uses.
 */
package com.lorlevo.net;

/**
 * The requests of both servers; each writes its own name and then its arguments in order.
 */
public class RequestFactory {
	private Net net;

	/**
	 * Package-private, so callers get a factory through Net.getFactory and never build one
	 * unbound.
	 */
	RequestFactory(Net net) {
		this.net = net;
	}

	public void plat_version(String version, int cpId) {
		// Example: plat_version("10.00.00", 5) writes the UTF name, then the UTF version, then 5
		// as four big-endian bytes.
		net.send("plat_version", new Object[] { version, new Integer(cpId) });
	}

	public void plat_login(String account, String sId, String version, int cpId, int phoneType) {
		net.send("plat_login", new Object[] { account, sId, version, new Integer(cpId), new Integer(phoneType) });
	}

	public void user_version(String version) {
		net.send("user_version", new Object[] { version });
	}

	public void user_newLogin(String account, String nickname, String passToken, int phoneType, int serverId) {
		net.send("user_newLogin", new Object[] { account, nickname, passToken, new Integer(phoneType), new Integer(serverId) });
	}

	public void user_newCreatePlayer(String playerName) {
		net.send("user_newCreatePlayer", new Object[] { playerName });
	}

	public void recharge_orderId(int type) {
		net.send("recharge_orderId", new Object[] { new Integer(type) });
	}

	public void recharge_genUrl(int type, int payNum) {
		net.send("recharge_genUrl", new Object[] { new Integer(type), new Integer(payNum) });
	}

	public void recharge_jinliPayCall(int type, String info) {
		net.send("recharge_jinliPayCall", new Object[] { new Integer(type), info });
	}

	public void recharge_unicomWoStorePayCall(int type, String info) {
		net.send("recharge_unicomWoStorePayCall", new Object[] { new Integer(type), info });
	}

	public void recharge_recharge(int type) {
		net.send("recharge_recharge", new Object[] { new Integer(type) });
	}

	/**
	 * payNum is a String here and goes out as UTF, while recharge_genUrl sends its payNum as an
	 * int, so the server must read each request by its own layout.
	 */
	public void recharge_VnZingCreditsRequestBillingUrl(int type, String payNum) {
		net.send("recharge_VnZingCreditsRequestBillingUrl", new Object[] { new Integer(type), payNum });
	}

	public void recharge_VnZingMePayCall(int type, String consumeCode, String name, String payNum, String count) {
		net.send("recharge_VnZingMePayCall", new Object[] { new Integer(type), consumeCode, name, payNum, count });
	}

	/**
	 * A null info goes out as an empty UTF string, as does any null String argument of the other
	 * requests.
	 */
	public void recharge_getOrderInfo(String info) {
		net.send("recharge_getOrderInfo", new Object[] { info });
	}

	public void recharge_AliPayCallRes(String name, String orderId) {
		net.send("recharge_AliPayCallRes", new Object[] { name, orderId });
	}
}
