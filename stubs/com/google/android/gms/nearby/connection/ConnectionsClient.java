// Stand-in for Nearby Connections' ConnectionsClient: the calls the app makes on it.
package com.google.android.gms.nearby.connection;

import com.google.android.gms.tasks.Task;

public interface ConnectionsClient {
    Task<Void> acceptConnection(String endpointId, PayloadCallback callback);

    Task<Void> requestConnection(String name, String endpointId, ConnectionLifecycleCallback callback);
}
