package VelleVel;

/**
 * The program's stored values, kept as numbers in one PersistentStore.
 */
public final class Preferences {

    private static PersistentStore store;
    private static Thread saving;

    /**
     * Reads the record store afresh on a LoadTask; callback runs once the values are cached.
     */
    static void load(final Runnable callback) {
        store = new PersistentStore("VelleVel");
        new LoadTask(store, callback).start();
    }

    /**
     * The cached value as text, or "" for a name that was never stored.
     */
    public static String get(final String name) {
        final Object value = PersistentStore.getCounts(store).get(name);
        return value == null ? "" : value.toString();
    }

    /**
     * Saves on a SaveTask once the previous save is done, as each opens and closes the same
     * record store.
     */
    public static synchronized void put(final String name, final String value) {
        try {
            if (saving != null) {
                saving.join();
            }
        } catch (final InterruptedException ex) {
            ex.printStackTrace();
        }
        saving = new SaveTask(store, name, Integer.parseInt(value), null);
        saving.start();
    }
}
