package app.integration;

import license.LicenseChecker;

/**
 * Implements LicenseChecker with no members of its own.
 */
public class LifecycleAdapter implements LicenseChecker {
}
