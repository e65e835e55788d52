package VelleVel;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Runs as a background thread that fills a PersistentStore's counts table from its record store
 * and then runs a callback. Each record is read as text. A record "name;value" stores the parsed
 * integer under name, a record without ';' stores 1 under its whole text, and one ending in ';' is
 * skipped.
 */
final class LoadTask extends Thread {
    private final PersistentStore store;
    private final Runnable callback;

    LoadTask(final PersistentStore storage, final Runnable callback) {
        store = storage;
        this.callback = callback;
    }

    public final void run() {
        try {
            // Passing true creates the store if it is missing, so a first run reads no records.
            // The callback runs only when no RecordStoreException occurs.
            PersistentStore.setStore(store, RecordStore.openRecordStore(PersistentStore.getStoreName(store), true));
            final RecordEnumeration enu = PersistentStore.getStore(store).enumerateRecords(null, null, false);
            while (enu.hasNextElement()) {
                String record;
                int separatorIndex;
                if ((separatorIndex = (record = new String(enu.nextRecord())).indexOf(";")) == -1) {
                    PersistentStore.getCounts(store).put(record, new Integer(1));
                } else if (record.length() > separatorIndex + 1) {
                    final String name = record.substring(0, separatorIndex);
                    final Integer value = Integer.valueOf(record.substring(separatorIndex + 1));
                    PersistentStore.getCounts(store).put(name, value);
                }
            }
            PersistentStore.getStore(store).closeRecordStore();
            callback.run();
        } catch (final RecordStoreException ex) {
            ex.printStackTrace();
        }
    }
}
