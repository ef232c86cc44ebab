/*
 * A game server entry with id, name, address, port and status. The stream constructor reads all
 * five in order. The second builds a partial bean for CreateRoleView, so ip stays null and port
 * and status stay 0.
 */
package com.common.valueObject;

import com.common.controller.Response;

import java.io.DataInputStream;
import java.io.IOException;

public class ServerBean {
	private int id;
	private String name;
	private String ip;
	private int port;
	private int status;

	public ServerBean(DataInputStream in) throws IOException {
		id = in.readInt();
		name = Response.readString(in);
		ip = Response.readString(in);
		port = in.readInt();
		status = in.readInt();
	}

	/** The server a role is created on, known by its id and name. */
	public ServerBean(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public int getStatus() {
		return status;
	}
}
