// Stand-in for Nearby Connections' Payload: a byte payload.
package com.google.android.gms.nearby.connection;

public final class Payload {
    private final byte[] bytes;

    private Payload(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] asBytes() {
        return bytes;
    }
}
