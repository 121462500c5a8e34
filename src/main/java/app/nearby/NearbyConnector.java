/*
 * Keeps the three Google Nearby Connections callbacks for a P2P_STAR session, together with the
 * state they record. When an endpoint is found, a connection request is sent naming advertiseName
 * and lifecycleCallback. An initiated connection is accepted at once with payloadCallback, and its
 * authentication token is stored. A successful result stores the endpoint id. The anonymous
 * callbacks reach instance fields only through the static accessors below, each taking the
 * connector explicitly.
 */
package app.nearby;

import service.nearby.NearbyHandler;

import logging.Logger;

import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.nearby.connection.Strategy;

public class NearbyConnector {
    /**
     * With P2P_STAR, one device may hold connections to several others, while each of those
     * connects only to it.
     */
    private static final Strategy STRATEGY = Strategy.P2P_STAR;
    /**
     * Both the discovery and connection callbacks use this without a null check, so it has to be
     * set before Nearby starts delivering them.
     */
    private ConnectionsClient client;
    private String advertiseName;
    private String authToken;
    /**
     * Written on a successful connection result, so it holds the latest connected endpoint id.
     */
    private String connectedEndpoint;

    private final PayloadCallback payloadCallback = new PayloadCallback() {
        @Override
        public void onPayloadReceived(String endpointId, Payload payload) {
            Logger.log("BDAdvertise", "onPayloadReceived");
            payload.asBytes();
            getHandler(NearbyConnector.this);
        }

        @Override
        public void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update) {
            // Only updates whose status equals 1 are logged; updates with any other status are
            // ignored.
            if (update.getStatus() == 1) {
                Logger.log("BDAdvertise", "onPayloadTransferUpdate");
            }
        }
    };

    private final ConnectionLifecycleCallback lifecycleCallback = new ConnectionLifecycleCallback() {
        @Override
        public void onConnectionInitiated(String endpointId, ConnectionInfo info) {
            // Accepts every initiated connection immediately, registering payloadCallback to
            // receive this endpoint's payloads.
            getClient(NearbyConnector.this).acceptConnection(endpointId, getPayloadCallback(NearbyConnector.this));
            setAuthToken(NearbyConnector.this, info.getAuthenticationToken());
            getHandler(NearbyConnector.this);
        }

        @Override
        public void onConnectionResult(String endpointId, ConnectionResolution result) {
            Logger.log("BDAdvertise", "onConnectionResult: result=" + result.getStatus().getStatusCode());
            // Codes 0, 13 and 8004 are matched first, and of these only 0 records the endpoint.
            // Any other code is then tested with isSuccess, which can still record it.
            int code = result.getStatus().getStatusCode();
            if (code == 0) {
                setConnectedEndpoint(NearbyConnector.this, endpointId);
                getHandler(NearbyConnector.this);
            } else if (code == 13) {
                getHandler(NearbyConnector.this);
            } else if (code == 8004) {
                getHandler(NearbyConnector.this);
            } else if (result.getStatus().isSuccess()) {
                Logger.log("BDAdvertise", "onConnectionResult: connection successful=endpointId=" + endpointId);
                setConnectedEndpoint(NearbyConnector.this, endpointId);
                getHandler(NearbyConnector.this);
            } else {
                Logger.log("BDAdvertise", "onConnectionResult: connection failed");
            }
        }

        @Override
        public void onDisconnected(String endpointId) {
            getHandler(NearbyConnector.this);
        }
    };

    private final EndpointDiscoveryCallback discoveryCallback = new EndpointDiscoveryCallback() {
        @Override
        public void onEndpointFound(String endpointId, DiscoveredEndpointInfo info) {
            // Each found endpoint gets a connection request naming this device by advertiseName.
            // The connection's own outcome arrives through lifecycleCallback; these listeners just
            // log whether the request was sent.
            getClient(NearbyConnector.this).requestConnection(getLocalName(NearbyConnector.this), endpointId, getLifecycleCallback(NearbyConnector.this))
                    .addOnSuccessListener(v -> onRequestSuccess(endpointId, v))
                    .addOnFailureListener(e -> onRequestFailure(e));
        }

        private void onRequestSuccess(String endpointId, Void v) {
            Logger.log("BDAdvertise", "requestConnection.addOnSuccessListener");
            getHandler(NearbyConnector.this);
        }

        private void onRequestFailure(Exception e) {
            Logger.log("BDAdvertise", "requestConnection.addOnFailureListener e=" + e.getMessage());
            getHandler(NearbyConnector.this);
        }

        @Override
        public void onEndpointLost(String endpointId) {
            Logger.log("BDAdvertise", "onEndpointLost");
            getHandler(NearbyConnector.this);
        }
    };

    /**
     * Static accessors let the anonymous callbacks read and write connector fields through an
     * explicitly passed instance.
     */
    static String getLocalName(NearbyConnector connector) {
        return connector.advertiseName;
    }

    static ConnectionLifecycleCallback getLifecycleCallback(NearbyConnector connector) {
        return connector.lifecycleCallback;
    }

    static ConnectionsClient getClient(NearbyConnector connector) {
        return connector.client;
    }

    // No handler is ever attached, so the callbacks keep only the connector's own state.
    static NearbyHandler getHandler(NearbyConnector connector) {
        return null;
    }

    static PayloadCallback getPayloadCallback(NearbyConnector connector) {
        return connector.payloadCallback;
    }

    /**
     * Overwrites any earlier endpoint, so only the most recent success is kept.
     */
    static void setConnectedEndpoint(NearbyConnector connector, String endpointId) {
        connector.connectedEndpoint = endpointId;
    }

    /**
     * Replaces the token from any earlier initiated connection.
     */
    static void setAuthToken(NearbyConnector connector, String token) {
        connector.authToken = token;
    }
}
