package app.integration;

import service.rewarded.RewardedAdSink;

/**
 * Implements RewardedAdSink with no members of its own.
 */
public class RewardedAdAdapter implements RewardedAdSink {
}
