package app.integration;

import service.storage.StorageSink;

/**
 * Implements StorageSink with no members of its own.
 */
public class StorageAdapter implements StorageSink {
}
