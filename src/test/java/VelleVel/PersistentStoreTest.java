/*
 * Checks the record-store-backed PersistentStore: LoadTask turns raw records into per-name counts,
 * and SaveTask rewrites one name's record. The helper below reads every record back so the test
 * can compare what is actually stored.
 */
package VelleVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class PersistentStoreTest {

    /**
     * Opens the named store, creating it if absent, and collects each record as a string before
     * closing it. The result is a set because enumerating with no comparator gives no defined
     * order.
     */
    private static Set<String> records(final String name) throws Exception {
        final RecordStore rs = RecordStore.openRecordStore(name, true);
        final Set<String> result = new HashSet<String>();
        final RecordEnumeration e = rs.enumerateRecords(null, null, false);
        while (e.hasNextElement()) {
            result.add(new String(e.nextRecord()));
        }
        rs.closeRecordStore();
        return result;
    }

    @Test
    public void loadReadsRecordsAndSaveReplacesTheOld() throws Exception {
        Emulator.start();
        final RecordStore rs = RecordStore.openRecordStore("test", true);
        for (String r : new String[] { "a", "b;", "c;7" }) {
            rs.addRecord(r.getBytes(), 0, r.length());
        }
        rs.closeRecordStore();
        final PersistentStore store = new PersistentStore("test");
        final boolean[] called = { false };
        // The flag is set by the callback, so the assertion after this shows LoadTask ran it by
        // the time run returned.
        new LoadTask(store, () -> called[0] = true).run();
        assertTrue(called[0]);
        // A bare name such as "a" loads as count 1. A name with an empty count such as "b;" is
        // skipped. "c;7" loads as 7.
        assertEquals(1, store.getCount("a"));
        assertFalse(PersistentStore.getCounts(store).containsKey("b"));
        assertEquals(7, store.getCount("c"));

        new SaveTask(store, "c", 9, null).run();
        assertEquals(9, store.getCount("c"));
        // Only c's record changes, to "c;9". The uncounted "b;" record stays in the store
        // unchanged.
        assertEquals(new HashSet<String>(Arrays.asList("a", "b;", "c;9")), records("test"));
    }

    @Test
    public void entriesAreKeptByName() {
        final PersistentStore store = new PersistentStore("entries");
        final Entry entry = new Entry();
        entry.name = "best";
        store.addEntry(entry);
        assertSame(entry, store.getEntry("best"));
        assertNull(store.getEntry("other"));
    }
}
