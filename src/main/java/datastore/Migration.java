package datastore;

/**
 * Contract to test whether current data needs migrating, migrate it, and clean up.
 */
public interface Migration {
    Object shouldMigrate(Object currentData, Object request);
    Object migrate(Object currentData, Object request);
    Object cleanUp(Object request);
}
