/*
 * A player's name and level, read from the stream as a string (null when empty) followed by an
 * int.
 */
package com.common.valueObject;

import com.common.controller.Response;

import java.io.DataInputStream;
import java.io.IOException;

public class PlayerInfoBean {
	private String playerName;
	private int level;

	public PlayerInfoBean(DataInputStream in) throws IOException {
		playerName = Response.readString(in);
		level = in.readInt();
	}

	public String getPlayerName() {
		return playerName;
	}

	public int getLevel() {
		return level;
	}
}
