package app.integration;

import network.NetworkClient;
import app.nearby.NearbyConnector;

/**
 * Implements NetworkClient, owning a single NearbyConnector.
 */
public class NearbyBridge implements NetworkClient {
    private final NearbyConnector nearby = new NearbyConnector();
}
