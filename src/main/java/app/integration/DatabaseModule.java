package app.integration;

import service.database.DatabaseSink;

/**
 * Implements DatabaseSink, holding a fixed database name.
 */
public class DatabaseModule implements DatabaseSink {
    private final String dbName = "GameDB-NortarenDatabaseModule";
}
