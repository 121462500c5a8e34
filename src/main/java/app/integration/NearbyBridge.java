package app.integration;

import service.nearby.NearbySink;
import app.nearby.NearbyConnector;

/**
 * Implements NearbySink, owning a single NearbyConnector.
 */
public class NearbyBridge implements NearbySink {
    private final NearbyConnector nearby = new NearbyConnector();
}
