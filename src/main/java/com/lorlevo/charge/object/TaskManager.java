/*
 * A queue shared between threads: submitUISyncTask may be called from any thread, and runTasks, on
 * the loop thread, drains it in submission order.
 */
package com.lorlevo.charge.object;

import java.util.Vector;

/**
 * Tasks that touch views, queued from any thread and run by the loop thread each frame.
 */
public class TaskManager {
	private static TaskManager instance = new TaskManager();
	private Vector tasks = new Vector();

	public static TaskManager getInstance() {
		return instance;
	}

	public synchronized void submitUISyncTask(Runnable task) {
		tasks.addElement(task);
	}

	/** Runs the tasks queued so far, in order; called by the loop thread. */
	public void runTasks() {
		Runnable[] queued;
		// The lock covers only the copy and the clear, and the tasks run outside it. A task that
		// submits another does not block, and the new task waits for the next frame.
		synchronized (this) {
			queued = new Runnable[tasks.size()];
			tasks.copyInto(queued);
			tasks.removeAllElements();
		}
		for (int i = 0; i < queued.length; i++) {
			queued[i].run();
		}
	}
}
