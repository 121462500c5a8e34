package app.integration;

import users.UserRepository;

/**
 * Implements UserRepository with no members of its own.
 */
public class AnalyticsAdapter implements UserRepository {
}
