package VelleVel;

import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Holds one named MIDP record store plus two in-memory tables. counts maps a name to its saved
 * Integer and is filled by LoadTask and SaveTask, while entries maps names to Entry objects added
 * by callers. The package-level static accessors give those thread classes access to the private
 * fields. Each load, save or removal opens the store and closes it again.
 */
public final class PersistentStore {
    private String storeName;
    private RecordStore store;
    private Hashtable counts;
    private Hashtable entries;

    public PersistentStore(final String storeName) {
        this.store = null;
        this.counts = new Hashtable();
        this.storeName = storeName;
        this.entries = new Hashtable();
    }

    public final void addEntry(final Entry entry) {
        entries.put(entry.name, entry);
    }

    public final Entry getEntry(final String name) {
        return (Entry)entries.get(name);
    }

    public final boolean hasRecord(final String name) {
        final Integer count = (Integer)counts.get(name);
        // An absent name and a count of zero both read as no record, so a name saved with 0 counts
        // as absent.
        return count != null && count > 0;
    }

    /**
     * Returns 0 for a name that has never been loaded or saved.
     */
    public final int getCount(final String name) {
        int result = 0;
        final Integer count;
        if ((count = (Integer)counts.get(name)) != null) {
            result = count;
        }
        return result;
    }

    static RecordStore setStore(final PersistentStore p, final RecordStore store) {
        return p.store = store;
    }

    static String getStoreName(final PersistentStore p) {
        return p.storeName;
    }

    static RecordStore getStore(final PersistentStore p) {
        return p.store;
    }

    static Hashtable getCounts(final PersistentStore p) {
        return p.counts;
    }

    /**
     * Deletes every record whose name part equals name. A record without ';' is compared whole,
     * and a record ending in ';' has no name part, so it is never deleted.
     */
    static void removeRecords(final PersistentStore p, final String name) throws RecordStoreException {
        p.store = RecordStore.openRecordStore(p.storeName, true);
        final RecordEnumeration enu = p.store.enumerateRecords(null, null, false);
        while (enu.hasNextElement()) {
            final int id = enu.nextRecordId();
            final String record = new String(p.store.getRecord(id));
            String base;
            int separatorIndex;
            if ((separatorIndex = record.indexOf(";")) == -1) {
                base = record;
            }
            else {
                base = null;
                if (record.length() > separatorIndex + 1) {
                    base = record.substring(0, separatorIndex);
                }
            }
            if (base != null && base.equals(name)) {
                p.store.deleteRecord(id);
            }
        }
        p.store.closeRecordStore();
    }
}
