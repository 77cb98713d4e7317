package com.sensiblemobiles.template;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one string per key, each in a record store of its own, so that it lasts from one run to
 * the next.
 */
public final class Storage {

	public static String read(String key) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			// An empty record reads as null.
			byte[] data = store.getNumRecords() == 0 ? null : store.getRecord(1);
			store.closeRecordStore();
			return data == null ? "" : new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void write(String key, String value) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = value.getBytes("UTF-8");
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
