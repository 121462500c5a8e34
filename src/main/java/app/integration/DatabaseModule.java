package app.integration;

import timer.TimerService;

/**
 * Implements TimerService, holding a fixed database name.
 */
public class DatabaseModule implements TimerService {
    private final String dbName = "GameDB-NortarenDatabaseModule";
}
