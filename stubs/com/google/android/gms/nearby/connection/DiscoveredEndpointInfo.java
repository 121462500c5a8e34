// Stand-in for Nearby Connections' DiscoveredEndpointInfo.
package com.google.android.gms.nearby.connection;

public final class DiscoveredEndpointInfo {
    private DiscoveredEndpointInfo() {
    }
}
