package VelleVel;

/**
 * An entry that PersistentStore keys by name.
 */
public final class Entry {

    public String name;
}
