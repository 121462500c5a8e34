package app.integration;

import dialog.DialogHandler;

/**
 * Implements DialogHandler with no members of its own.
 */
public class StorageAdapter implements DialogHandler {
}
