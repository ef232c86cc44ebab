/*
 * A fief identified only by its int id, as handed out by FieldManager.
 */
package com.lorlevo.building.object;

/**
 * A fief of the player, known by its id.
 */
public class Field {
	private int id;

	public Field(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
