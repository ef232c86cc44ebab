/*
 * Serializes GameMIDlet.version with writeUTF and stores it in the record store "system", creating
 * the store when it is absent.
 */
package com.lorlevo.util;

import com.lorlevo.GameMIDlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RmsUtil {

	/** Writes the system record, the version that signed in, as record 1 of store "system". */
	public static void saveSystem() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DataOutputStream(bytes).writeUTF(GameMIDlet.version);
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore("system", true);
			// Record ids start at 1, so the first add gets id 1 and later saves overwrite it in
			// place. LoginTest reads record 1 back with readUTF and expects the version.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
