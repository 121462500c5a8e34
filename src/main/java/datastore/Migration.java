package datastore;

import net.Request;

/**
 * Migration hook in three steps: the check, the migration itself, then cleanup.
 */
public interface Migration {
    Object shouldMigrate(Object currentData, Request request);
    Object migrate(Object currentData, Request request);
    Object cleanUp(Request request);
}
