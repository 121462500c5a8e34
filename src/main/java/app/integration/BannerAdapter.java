package app.integration;

import privacy.AnalyticsTracker;

/**
 * Implements AnalyticsTracker with no members of its own.
 */
public class BannerAdapter implements AnalyticsTracker {
}
