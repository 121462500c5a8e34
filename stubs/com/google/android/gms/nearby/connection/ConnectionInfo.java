// Stand-in for Nearby Connections' ConnectionInfo: the token both sides see for a connection.
package com.google.android.gms.nearby.connection;

public final class ConnectionInfo {
    private final String authenticationToken;

    private ConnectionInfo(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }
}
