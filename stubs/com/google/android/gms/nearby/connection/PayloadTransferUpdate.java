// Stand-in for Nearby Connections' PayloadTransferUpdate: its transfer status.
package com.google.android.gms.nearby.connection;

public final class PayloadTransferUpdate {
    private final int status;

    private PayloadTransferUpdate(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
