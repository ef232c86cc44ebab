/*
 * Common header of every reply: read takes an int status and a message, then calls readFields so
 * each subclass reads its own fields right after them.
 */
package com.common.controller;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A reply: _ok (1 for ok), _errorMsg, then the fields of the subclass.
 */
public abstract class Response {
	private int _ok;
	private String _errorMsg;

	public int get_ok() {
		return _ok;
	}

	public String get_errorMsg() {
		return _errorMsg;
	}

	public void read(DataInputStream in) throws IOException {
		// The order is fixed: status, then message, then subclass fields; a subclass that reads
		// too many or too few bytes leaves the stream misaligned for the next reply.
		_ok = in.readInt();
		_errorMsg = readString(in);
		readFields(in);
	}

	protected abstract void readFields(DataInputStream in) throws IOException;

	/** "" on the wire reads back as null. */
	public static String readString(DataInputStream in) throws IOException {
		String s = in.readUTF();
		return s.length() == 0 ? null : s;
	}
}
