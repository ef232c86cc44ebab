/*
 * Receives one of three connection outcomes, which Net delivers through TaskManager's UI-sync
 * tasks.
 */
package com.lorlevo.net;

/**
 * Told on the loop thread how a connection of a net goes.
 */
public interface NetListener {
	void connectionSuccess();

	void connectionFail();

	void connectionBroken();
}
