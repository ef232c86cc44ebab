/*
 * Stand-in for the game's login server and game server (not the real servers):
 * speaks the client's wire protocol on the port of /script/ip.txt, with its data
 * from stubs/server.txt.
 */
package server;

import java.io.*;
import java.net.*;
import java.util.*;

public class StubServer {
	private String version = "", minVersion = "", advice = "", servicenum = "";
	private int defaultFief;
	private final Vector servers = new Vector(); // String[] {id, name, status}
	private final Hashtable players = new Hashtable(); // account -> String[] {playerName, level, lastviewFiefId}
	private final Vector channels = new Vector(); // String[] {type, name, payCallBackUrl, requestUrl, cards}
	private final Hashtable lastServers = new Hashtable(); // account -> Integer server id
	private final Hashtable tokens = new Hashtable(); // issued passTokens
	private final Hashtable orders = new Hashtable(); // issued order ids
	private final Vector aliPayCalls = new Vector();
	private final Vector conns = new Vector();
	private final Random random = new Random();
	private int counter;
	private int port;
	private ServerSocket serverSocket;
	private Thread acceptThread;

	public static void main(String[] args) throws IOException {
		StubServer s = new StubServer();
		s.load(args.length > 0 ? args[0] : "stubs/server.txt");
		s.open();
		System.out.println("StubServer listening on 127.0.0.1:" + s.port);
		s.acceptLoop();
	}

	public static StubServer start(String dataFile) throws IOException {
		final StubServer s = new StubServer();
		s.load(dataFile);
		s.open();
		Thread t = s.acceptThread = new Thread() {
			public void run() {
				s.acceptLoop();
			}
		};
		t.setDaemon(true);
		t.start();
		return s;
	}

	public void stop() {
		try {
			serverSocket.close();
			// The port is free once the accepting thread has left accept().
			if (acceptThread != null) {
				acceptThread.join(2000);
			}
		} catch (IOException e) {
		} catch (InterruptedException e) {
		}
		Object[] all = conns.toArray();
		for (int i = 0; i < all.length; i++) {
			((Conn) all[i]).close();
		}
	}

	public void pushTransNo(String orderId) {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(buf);
		try {
			o.writeUTF("sendTransNo");
			o.writeUTF(str(orderId));
		} catch (IOException e) {
		}
		push(buf, true);
	}

	public void pushTwPoint(boolean success) {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(buf);
		try {
			head(o, "recharge_twPoint", 1, "");
			o.writeBoolean(success);
			o.writeUTF(success ? "" : "点数不足");
			o.writeUTF(success ? newOrder() : "");
		} catch (IOException e) {
		}
		push(buf, false);
	}

	public Vector getAliPayCalls() {
		return aliPayCalls;
	}

	private void push(ByteArrayOutputStream buf, boolean toLogin) {
		Object[] all = conns.toArray();
		for (int i = 0; i < all.length; i++) {
			Conn c = (Conn) all[i];
			if (toLogin ? c.login : c.game) {
				try {
					c.send(buf);
				} catch (IOException e) {
					c.close();
				}
			}
		}
	}

	private void load(String file) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		for (String line; (line = r.readLine()) != null;) {
			line = line.trim();
			int eq = line.indexOf('=');
			if (line.length() == 0 || line.startsWith("#") || eq < 0) {
				continue;
			}
			String key = line.substring(0, eq).trim();
			String value = line.substring(eq + 1).trim();
			String[] f = value.split("\\|", -1);
			if (key.equals("version")) {
				version = value;
			} else if (key.equals("minVersion")) {
				minVersion = value;
			} else if (key.equals("advice")) {
				advice = value;
			} else if (key.equals("servicenum")) {
				servicenum = value;
			} else if (key.equals("defaultFief")) {
				defaultFief = Integer.parseInt(value);
			} else if (key.equals("server")) {
				servers.addElement(f);
			} else if (key.equals("player")) {
				players.put(f[0], new String[] {f[1], f[2], f[3]});
			} else if (key.equals("channel")) {
				channels.addElement(f);
			}
		}
		r.close();
	}

	private void open() throws IOException {
		InputStream in = StubServer.class.getResourceAsStream("/script/ip.txt");
		if (in == null) {
			throw new IOException("/script/ip.txt is not on the classpath");
		}
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		for (String line; (line = r.readLine()) != null;) {
			line = line.trim();
			if (line.startsWith("port=")) {
				port = Integer.parseInt(line.substring(5).trim());
			}
		}
		r.close();
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	private void acceptLoop() {
		try {
			while (true) {
				Conn c = new Conn(serverSocket.accept());
				conns.addElement(c);
				if (serverSocket.isClosed()) {
					c.close();
				}
				c.start();
			}
		} catch (IOException e) {
		}
	}

	/** Answers one request; false for an unknown request name (the connection is then closed). */
	private boolean handle(Conn c) throws IOException {
		DataInputStream in = c.in;
		String name = in.readUTF();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(buf);
		if (name.equals("plat_version")) {
			in.readUTF();
			in.readInt();
			head(o, name, 1, "");
			writeVersion(o, false);
		} else if (name.equals("user_version")) {
			String v = in.readUTF();
			head(o, name, 1, "");
			writeVersion(o, compare(v, minVersion) < 0);
		} else if (name.equals("plat_login")) {
			String account = in.readUTF();
			String sId = in.readUTF();
			in.readUTF();
			in.readInt();
			in.readInt();
			boolean ok = sId.length() > 0;
			c.login |= ok;
			head(o, name, ok ? 1 : 0, ok ? "" : "登陆失败：会话无效");
			o.writeUTF(ok ? account : "");
			o.writeUTF(ok ? account : "");
			o.writeUTF(ok ? newToken() : "");
			o.writeBoolean(false);
			o.writeInt(ok ? servers.size() : 0);
			String[] last = null;
			Integer lastId = (Integer) lastServers.get(account);
			for (int i = 0; ok && i < servers.size(); i++) {
				String[] s = (String[]) servers.elementAt(i);
				writeServer(o, s);
				if (lastId != null && Integer.parseInt(s[0]) == lastId.intValue()) {
					last = s;
				}
			}
			o.writeBoolean(last != null);
			if (last != null) {
				writeServer(o, last);
			}
		} else if (name.equals("user_newLogin")) {
			String account = in.readUTF();
			in.readUTF();
			String token = in.readUTF();
			in.readInt();
			int serverId = in.readInt();
			if (tokens.get(token) == null) {
				writeLoginInfo(o, name, "登陆验证失败", c);
			} else {
				lastServers.put(account, Integer.valueOf(serverId));
				c.account = account;
				c.serverId = serverId;
				c.game = true;
				writeLoginInfo(o, name, null, c);
			}
		} else if (name.equals("user_newCreatePlayer")) {
			String playerName = in.readUTF().trim();
			boolean taken = false;
			Object[] all = players.values().toArray();
			for (int i = 0; i < all.length; i++) {
				taken |= ((String[]) all[i])[0].equals(playerName);
			}
			if (playerName.length() == 0) {
				writeLoginInfo(o, name, "角色名不能为空", c);
			} else if (taken) {
				writeLoginInfo(o, name, "角色名已被使用", c);
			} else if (c.account == null) {
				writeLoginInfo(o, name, "尚未登陆", c);
			} else {
				players.put(c.account, new String[] {playerName, "1", String.valueOf(defaultFief)});
				writeLoginInfo(o, name, null, c);
			}
		} else if (name.equals("recharge_orderId")) {
			writeOrder(o, name, in.readInt(), null);
		} else if (name.equals("recharge_jinliPayCall")) {
			int type = in.readInt();
			writeOrder(o, name, type, "金立支付:" + in.readUTF());
		} else if (name.equals("recharge_unicomWoStorePayCall")) {
			int type = in.readInt();
			in.readUTF();
			writeOrder(o, name, type, null);
		} else if (name.equals("recharge_recharge")) {
			int type = in.readInt();
			boolean ok = writeResult(o, name, type);
			o.writeUTF(ok ? servicenum : "");
			o.writeUTF(ok ? newOrder() : "");
		} else if (name.equals("recharge_genUrl")) {
			int type = in.readInt();
			writeUrl(o, name, type, String.valueOf(in.readInt()));
		} else if (name.equals("recharge_VnZingCreditsRequestBillingUrl")) {
			int type = in.readInt();
			writeUrl(o, name, type, in.readUTF());
		} else if (name.equals("recharge_VnZingMePayCall")) {
			int type = in.readInt();
			String data = in.readUTF() + "#" + in.readUTF() + "#" + in.readUTF() + "#" + in.readUTF();
			boolean ok = writeResult(o, name, type);
			o.writeUTF("");
			o.writeUTF(ok ? data + "#" + newOrder() : "");
		} else if (name.equals("recharge_getOrderInfo")) {
			boolean ok = orders.get(in.readUTF()) != null;
			head(o, name, 1, "");
			o.writeBoolean(ok);
			o.writeUTF(ok ? "" : "订单不存在");
		} else if (name.equals("recharge_AliPayCallRes")) {
			in.readUTF();
			aliPayCalls.addElement(in.readUTF());
			return true;
		} else {
			return false;
		}
		c.send(buf);
		return true;
	}

	private void head(DataOutputStream o, String name, int ok, String err) throws IOException {
		o.writeUTF(name);
		o.writeInt(ok);
		o.writeUTF(str(err));
	}

	private void writeVersion(DataOutputStream o, boolean strong) throws IOException {
		o.writeUTF(version);
		o.writeBoolean(strong);
		o.writeUTF(advice);
	}

	private void writeServer(DataOutputStream o, String[] s) throws IOException {
		o.writeInt(Integer.parseInt(s[0]));
		o.writeUTF(s[1]);
		o.writeUTF("127.0.0.1");
		o.writeInt(port);
		o.writeInt(Integer.parseInt(s[2]));
	}

	/** LoginInfoResponse; err null means ok, for the account logged in on c. */
	private void writeLoginInfo(DataOutputStream o, String name, String err, Conn c) throws IOException {
		head(o, name, err == null ? 1 : 0, err);
		String[] p = err == null ? (String[]) players.get(c.account) : null;
		o.writeUTF(err == null ? c.account : "");
		o.writeUTF(err == null ? String.valueOf(c.serverId) : "");
		o.writeBoolean(err == null && p == null);
		o.writeBoolean(p != null);
		if (p != null) {
			o.writeUTF(p[0]);
			o.writeInt(Integer.parseInt(p[1]));
		}
		o.writeInt(p == null ? 0 : Integer.parseInt(p[2]));
		o.writeInt(err == null ? channels.size() : 0);
		for (int i = 0; err == null && i < channels.size(); i++) {
			String[] ch = (String[]) channels.elementAt(i);
			o.writeInt(Integer.parseInt(ch[0]));
			o.writeUTF(ch[1]);
			o.writeUTF(ch[2]);
			o.writeUTF(ch[3]);
			String[] cards = ch[4].length() == 0 ? new String[0] : ch[4].split(";");
			o.writeInt(cards.length);
			for (int j = 0; j < cards.length; j++) {
				String[] f = cards[j].split(":", -1);
				o.writeInt(Integer.parseInt(f[0]));
				o.writeInt(Integer.parseInt(f[1]));
				o.writeUTF(f[2]);
				o.writeUTF(f[3]);
			}
		}
	}

	/** Header plus success and failDesc of a recharge reply; true when the channel is listed. */
	private boolean writeResult(DataOutputStream o, String name, int type) throws IOException {
		boolean ok = channel(type) != null;
		head(o, name, 1, "");
		o.writeBoolean(ok);
		o.writeUTF(ok ? "" : "不支持的充值类型" + type);
		return ok;
	}

	private void writeOrder(DataOutputStream o, String name, int type, String desc) throws IOException {
		boolean ok = channel(type) != null;
		head(o, name, 1, "");
		o.writeBoolean(ok);
		o.writeUTF(ok ? str(desc) : "不支持的充值类型" + type);
		o.writeUTF(ok ? newOrder() : "");
	}

	private void writeUrl(DataOutputStream o, String name, int type, String payNum) throws IOException {
		String[] ch = channel(type);
		writeResult(o, name, type);
		String base = ch == null ? "" : ch[3].length() > 0 ? ch[3] : ch[2];
		o.writeUTF(ch == null ? "" : base + "?type=" + type + "&payNum=" + payNum + "&orderId=" + newOrder());
		o.writeUTF("");
	}

	private String[] channel(int type) {
		for (int i = 0; i < channels.size(); i++) {
			String[] ch = (String[]) channels.elementAt(i);
			if (Integer.parseInt(ch[0]) == type) {
				return ch;
			}
		}
		return null;
	}

	private synchronized String newToken() {
		String t = "T" + (++counter) + "-" + random.nextInt(1000000);
		tokens.put(t, t);
		return t;
	}

	private synchronized String newOrder() {
		String id = "O" + (++counter);
		orders.put(id, id);
		return id;
	}

	private static String str(String s) {
		return s == null ? "" : s;
	}

	/** Compares dotted versions such as "10.00.00" part by part as numbers. */
	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private class Conn extends Thread {
		final Socket socket;
		final DataInputStream in;
		final DataOutputStream out;
		boolean login, game;
		String account;
		int serverId;

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
			setDaemon(true);
		}

		public void run() {
			try {
				while (handle(this)) {
				}
			} catch (IOException e) {
			} finally {
				close();
			}
		}

		synchronized void send(ByteArrayOutputStream buf) throws IOException {
			buf.writeTo(out);
			out.flush();
		}

		void close() {
			conns.removeElement(this);
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}
