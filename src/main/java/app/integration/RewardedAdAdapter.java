package app.integration;

import billing.BillingClient;

/**
 * Implements BillingClient with no members of its own.
 */
public class RewardedAdAdapter implements BillingClient {
}
