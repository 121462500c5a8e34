/*
 * Runs the Bluetooth link of a two-phone game as a small state machine guarded by the controller's
 * own lock. start() leaves an accept thread waiting for an incoming socket, connect() starts a
 * thread that dials a chosen device, and either path ends in connected(), which stops the other
 * threads and starts the reader thread. The reader hands each chunk of bytes to the holder, while
 * screen callbacks are posted to the main looper so they run on the UI thread. A failed attempt or
 * a lost link puts the state back to none and tells both the holder and the screen.
 */
package bluetooth.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

import bluetooth.module.BluetoothHolder;
import logging.Logger;

/**
 * The Bluetooth connection of a two-phone game: listens for the other phone or connects to it, then
 * reads and writes the connected stream. The holder gets what=2 with the bytes read, what=3 when
 * the connection is lost, what=4 with the connected device and what=5 with a text to show.
 */
public class BluetoothController {
    /**
     * Worker threads and callers read and write the state only through the synchronized getState
     * and setState, so all of them see the same value.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    public static final String SERVICE_NAME = "RondaMakla";
    /**
     * The listener publishes its service record under this UUID and the dialing side looks the
     * record up by it, so a change must reach both phones.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("5d1b8b44-6f27-4a0e-9f0e-3c1c52b0a4d1");

    private final BluetoothCallback callback;
    private final BluetoothHolder holder;
    private final BluetoothAdapter adapter;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AcceptThread acceptThread;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    private int state = STATE_NONE;

    public BluetoothController(Context context, BluetoothHolder holder) {
        // The context must implement BluetoothCallback; any other context makes this cast throw a
        // ClassCastException.
        this.callback = (BluetoothCallback) context;
        this.holder = holder;
        this.adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(int newState) {
        Logger.log("BluetoothController", "state " + state + " -> " + newState);
        state = newState;
        // The callback is posted, not called, because setState also runs on the worker threads.
        main.post(() -> callback.onInfo("state " + newState));
    }

    /** Waits for the other phone to connect. */
    public synchronized void start() {
        // Any dial attempt or live link is dropped, but an accept thread that is already running
        // is kept, so calling start twice does not open a second server socket.
        cancelConnecting();
        cancelConnected();
        if (acceptThread == null) {
            acceptThread = new AcceptThread();
            acceptThread.start();
        }
        setState(STATE_LISTEN);
        main.post(callback::onListening);
    }

    public synchronized void connect(BluetoothDevice device, boolean secure) {
        cancelConnecting();
        cancelConnected();
        connectThread = new ConnectThread(device, secure);
        connectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * Reached from the accept thread or the connect thread; it holds the lock, so it cannot
     * interleave with start, connect or stop.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        cancelConnecting();
        cancelConnected();
        if (acceptThread != null) {
            // Closing the server socket ends the accept loop, even when connected is running on
            // that same accept thread.
            acceptThread.cancel();
            acceptThread = null;
        }
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        setState(STATE_CONNECTED);

        // The name falls back to the address when it is null or the permission is missing.
        String name = deviceName(device);
        Message message = holder.obtainMessage(4);
        Bundle data = new Bundle();
        data.putString("device_address", device.getAddress());
        data.putString("device_name", name);
        message.setData(data);
        holder.sendMessage(message);
        main.post(() -> callback.startBTGame(name));
    }

    private static String deviceName(BluetoothDevice device) {
        try {
            String name = device.getName();
            return name != null ? name : device.getAddress();
        } catch (SecurityException e) {
            return device.getAddress();
        }
    }

    /** Writes to the other phone; nothing is written unless connected. */
    public void sendData(byte[] out) {
        ConnectedThread thread;
        // Only the thread reference is taken under the lock, so a long write does not hold up
        // start, connect or stop.
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return;
            }
            thread = connectedThread;
        }
        thread.write(out);
    }

    public synchronized void stop() {
        cancelConnecting();
        cancelConnected();
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
        setState(STATE_NONE);
    }

    /**
     * Neither cancel helper takes the lock itself; each of their callers is synchronized.
     */
    private void cancelConnecting() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
    }

    private void cancelConnected() {
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
    }

    private void toast(String text) {
        Message message = holder.obtainMessage(5);
        Bundle data = new Bundle();
        data.putString("toast", text);
        message.setData(data);
        holder.sendMessage(message);
    }

    private void connectionFailed() {
        setState(STATE_NONE);
        toast("Unable to connect device");
        main.post(callback::onConnectionFailed);
    }

    private void connectionLost() {
        setState(STATE_NONE);
        holder.sendEmptyMessage(3);
        toast("Device connection was lost");
        main.post(callback::onPlayerLeft);
    }

    private static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            Logger.log("BluetoothController", "close failed: " + e);
        }
    }

    private class AcceptThread extends Thread {
        private BluetoothServerSocket serverSocket;

        @Override
        public void run() {
            try {
                serverSocket = adapter.listenUsingRfcommWithServiceRecord(SERVICE_NAME, SERVICE_UUID);
                // Accepting goes on until a link is up. A socket that arrives when the state is
                // neither listening nor connecting is closed. cancel() closes the server socket,
                // which makes accept throw, and that exception ends the thread.
                while (BluetoothController.this.getState() != STATE_CONNECTED) {
                    BluetoothSocket socket = serverSocket.accept();
                    synchronized (BluetoothController.this) {
                        if (state == STATE_LISTEN || state == STATE_CONNECTING) {
                            connected(socket, socket.getRemoteDevice());
                        } else {
                            socket.close();
                        }
                    }
                }
            } catch (IOException | SecurityException e) {
                Logger.log("BluetoothController", "listening ended: " + e);
            }
        }

        void cancel() {
            close(serverSocket);
        }
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private final boolean secure;
        private BluetoothSocket socket;

        ConnectThread(BluetoothDevice device, boolean secure) {
            this.device = device;
            this.secure = secure;
        }

        @Override
        public void run() {
            try {
                socket = secure ? device.createRfcommSocketToServiceRecord(SERVICE_UUID)
                        : device.createInsecureRfcommSocketToServiceRecord(SERVICE_UUID);
                // A discovery scan that is still running slows down the connection, so it is
                // stopped before connecting.
                adapter.cancelDiscovery();
                socket.connect();
            } catch (IOException | SecurityException e) {
                // close ignores a null socket, which is what is left when creating the socket
                // failed.
                close(socket);
                connectionFailed();
                return;
            }
            // The field is cleared before connected() is called, so its cancelConnecting does not
            // close the socket that has just connected.
            synchronized (BluetoothController.this) {
                connectThread = null;
            }
            connected(socket, device);
        }

        void cancel() {
            close(socket);
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private InputStream in;
        private OutputStream out;
        /**
         * Set before the socket is closed, so the read that then fails is not reported as a lost
         * connection.
         */
        private volatile boolean cancelled;

        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            try {
                in = socket.getInputStream();
                out = socket.getOutputStream();
            } catch (IOException e) {
                Logger.log("BluetoothController", "no stream: " + e);
            }
        }

        @Override
        public void run() {
            byte[] buffer = new byte[4096];
            try {
                while (true) {
                    // The stream keeps no bounds between writes: one write from the other phone
                    // may arrive in several chunks, or two writes in one.
                    int read = in.read(buffer);
                    if (read < 0) {
                        // End of stream is treated like a read error and reported as a lost
                        // connection.
                        throw new IOException("end of stream");
                    }
                    // The buffer is reused by the next read, so each chunk is copied to its exact
                    // length before it is sent.
                    holder.obtainMessage(2, Arrays.copyOf(buffer, read)).sendToTarget();
                }
            } catch (IOException | RuntimeException e) {
                if (!cancelled) {
                    connectionLost();
                }
            }
        }

        void write(byte[] bytes) {
            try {
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                // A failed write is only logged; a broken link is reported by the reader thread.
                Logger.log("BluetoothController", "write failed: " + e);
            }
        }

        void cancel() {
            cancelled = true;
            close(socket);
        }
    }
}
