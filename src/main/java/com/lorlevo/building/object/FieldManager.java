/*
 * Caches fields by id so each id maps to a single Field for the app's life; entries are never
 * removed.
 */
package com.lorlevo.building.object;

import java.util.Hashtable;

/**
 * One Field per id.
 */
public class FieldManager {
	private static FieldManager instance;
	private Hashtable fields = new Hashtable();

	public static FieldManager getInstance() {
		if (instance == null) {
			instance = new FieldManager();
		}
		return instance;
	}

	public Field getField(int id) {
		// Hashtable needs an object key; Integer compares by value, so two calls with 7 find the
		// same entry.
		Integer key = new Integer(id);
		Field field = (Field) fields.get(key);
		if (field == null) {
			field = new Field(id);
			fields.put(key, field);
		}
		return field;
	}
}
