/*
 * Keeps at most one socket at a time and carries both directions of its traffic. connect drops the
 * old socket and opens the new one on a fresh thread. That thread then loops: it reads a UTF
 * message name and lets the HandlerManager read the rest from the same stream. Outgoing requests
 * reach send through the RequestFactory, and send shares this object's monitor with the connect
 * thread, drop and close. Outcomes are queued through TaskManager, so listeners run on the UI-sync
 * task thread and never on the reader thread.
 */
package com.lorlevo.net;

import com.codeSmith.HandlerManager;
import com.lorlevo.charge.object.TaskManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * One socket connection to a server: requests go out through the factory, replies are read on a
 * thread of their own and handed to the manager. Listeners hear of it on the loop thread.
 */
public class Net {
	/**
	 * Event codes handed from the reader thread to notifyListeners. Any value other than SUCCESS
	 * or FAIL is reported as connectionBroken.
	 */
	private static final int SUCCESS = 0, FAIL = 1, BROKEN = 2;
	private HandlerManager manager;
	private Vector listeners = new Vector();
	private RequestFactory factory = new RequestFactory(this);
	private StreamConnection connection;
	private DataOutputStream out;
	private DataInputStream in;

	public Net(HandlerManager manager) {
		this.manager = manager;
	}

	public RequestFactory getFactory() {
		return factory;
	}

	public void addListener(NetListener listener) {
		listeners.addElement(listener);
	}

	public void removeListener(NetListener listener) {
		listeners.removeElement(listener);
	}

	/** Closes any connection first; the new one is opened on its own thread. */
	public void connect(final String ip, final int port) {
		close();
		new Thread() {
			public void run() {
				StreamConnection c;
				DataInputStream in;
				try {
					c = (StreamConnection) Connector.open("socket://" + ip + ":" + port);
					in = c.openDataInputStream();
					// The three fields are set together under the monitor, so send and close never
					// see an out stream without its connection.
					synchronized (Net.this) {
						Net.this.in = in;
						out = c.openDataOutputStream();
						connection = c;
					}
				} catch (IOException e) {
					System.out.println("连接失败 " + ip + ":" + port + " " + e);
					notifyListeners(FAIL);
					return;
				}
				notifyListeners(SUCCESS);
				try {
					while (true) {
						// Blocks until the next message arrives. The loop ends only through an
						// IOException, which close also causes when it shuts this socket from
						// another thread.
						manager.read(in.readUTF(), in);
					}
				} catch (IOException e) {
					// If close or a newer connect has already replaced connection, drop returns
					// false and no BROKEN is sent. A deliberate close therefore stays silent.
					if (drop(c)) {
						notifyListeners(BROKEN);
					}
				}
			}
		}.start();
	}

	/** Closes c when it is still the connection: then it broke, it was not closed on purpose. */
	private synchronized boolean drop(StreamConnection c) {
		if (connection != c) {
			return false;
		}
		close();
		return true;
	}

	public synchronized void close() {
		if (connection != null) {
			StreamConnection c = connection;
			connection = null;
			try {
				c.close();
				out.close();
				in.close();
			} catch (IOException e) {
			}
			out = null;
		}
	}

	/** Writes a request: its name, then Strings as UTF (null as "") and Integers as int. */
	synchronized void send(String name, Object[] args) {
		if (out == null) {
			System.out.println("未连接，请求没有发出 " + name);
			return;
		}
		try {
			out.writeUTF(name);
			for (int i = 0; i < args.length; i++) {
				if (args[i] instanceof Integer) {
					out.writeInt(((Integer) args[i]).intValue());
				} else {
					out.writeUTF(args[i] == null ? "" : (String) args[i]);
				}
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void notifyListeners(final int event) {
		TaskManager.getInstance().submitUISyncTask(new Runnable() {
			public void run() {
				// The copy lets a listener remove itself during its callback without upsetting the
				// loop.
				NetListener[] copy = new NetListener[listeners.size()];
				listeners.copyInto(copy);
				for (int i = 0; i < copy.length; i++) {
					if (event == SUCCESS) {
						copy[i].connectionSuccess();
					} else if (event == FAIL) {
						copy[i].connectionFail();
					} else {
						copy[i].connectionBroken();
					}
				}
			}
		});
	}
}
