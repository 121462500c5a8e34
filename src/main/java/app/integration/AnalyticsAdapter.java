package app.integration;

import service.analytics.AnalyticsSink;

/**
 * Implements AnalyticsSink with no members of its own.
 */
public class AnalyticsAdapter implements AnalyticsSink {
}
