package VelleVel;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Runs as a background thread that saves one name and value pair. It deletes any earlier records
 * for the name, updates the in-memory count at once, appends a "name;value" record and then runs
 * the optional callback.
 */
final class SaveTask extends Thread {
    private final PersistentStore store;
    private final Runnable callback;
    private final String name;
    private final int value;

    SaveTask(final PersistentStore store, final String name, final int value, final Runnable callback) {
        this.store = store;
        this.name = name;
        this.value = value;
        this.callback = callback;
    }

    public final void run() {
        // Earlier records are removed only when the in-memory count is positive. Example: name
        // "score" with value 120 writes the record "score;120".
        if (store.hasRecord(name)) {
            try {
                PersistentStore.removeRecords(store, name);
            } catch (final RecordStoreException ex) {
                ex.printStackTrace();
            }
        }
        final Integer val = new Integer(value);
        PersistentStore.getCounts(store).put(name, val);
        final String record = name + ";" + val.toString();
        try {
            PersistentStore.setStore(store, RecordStore.openRecordStore(PersistentStore.getStoreName(store), true));
            final byte[] temp = record.getBytes();
            try {
                PersistentStore.getStore(store).addRecord(temp, 0, temp.length);
            } finally {
                // The store is closed even if addRecord throws. The callback below still runs
                // after a failed write.
                PersistentStore.getStore(store).closeRecordStore();
            }
        } catch (final RecordStoreException ex) {
            ex.printStackTrace();
        }
        if (callback != null) {
            callback.run();
        }
    }
}
