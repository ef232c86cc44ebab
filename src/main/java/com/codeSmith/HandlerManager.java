/*
 * Base of the reply dispatchers. read runs on the caller's thread: it finds the name's index,
 * reads the whole reply from the stream at once, then queues one task that delivers it to every
 * registered handler when the loop thread drains TaskManager. Subclasses supply the name table,
 * the reader and the delivery switch.
 */
package com.codeSmith;

import com.lorlevo.charge.object.TaskManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads the replies of one net and hands each to every handler on the loop thread.
 */
public abstract class HandlerManager {
	/**
	 * Holds handlers of any type; each subclass's deliver casts them to its own handler interface.
	 */
	private Vector handlers = new Vector();

	public void addHandler(Object handler) {
		handlers.addElement(handler);
	}

	public void removeHandler(Object handler) {
		handlers.removeElement(handler);
	}

	/** Reads the reply that follows its name; IOException for a name it does not know. */
	public void read(String name, DataInputStream in) throws IOException {
		final int index = indexOf(name);
		if (index < 0) {
			throw new IOException("unknown reply " + name);
		}
		// Read before queuing, so the stream is already past this reply when read returns, even
		// though delivery comes later.
		final Object reply = readReply(index, in);
		// The task runs on a later frame, so the handlers registered at that moment, not at read
		// time, get the reply.
		TaskManager.getInstance().submitUISyncTask(new Runnable() {
			public void run() {
				// A copy: handlers remove themselves while a reply is delivered.
				Object[] copy = new Object[handlers.size()];
				handlers.copyInto(copy);
				for (int i = 0; i < copy.length; i++) {
					deliver(copy[i], index, reply);
				}
			}
		});
	}

	protected abstract int indexOf(String name);

	protected abstract Object readReply(int index, DataInputStream in) throws IOException;

	protected abstract void deliver(Object handler, int index, Object reply);

	/**
	 * Linear search with equals; returns -1 when the name is absent, which read turns into an
	 * IOException. With duplicate names the first one wins.
	 */
	protected static int indexOf(String[] names, String name) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}
}
