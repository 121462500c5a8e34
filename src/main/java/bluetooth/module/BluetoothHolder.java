/*
 * Bridges a Bluetooth controller to the rest of the app as one shared Handler bound to the main
 * looper, so handleMessage runs on the UI thread. init must supply the Activity context and the
 * controller before write or handleMessage is used, because both dereference them. Outgoing bytes
 * go to the controller through write only while it reports a connected state; otherwise a short
 * not-connected toast is shown. Incoming messages are chosen by their what code: read bytes go to
 * the registered DataListener, a selected device goes to the context as a BluetoothCallback, toast
 * text is shown, and one code resets the game mode.
 */
package bluetooth.module;

import bluetooth.service.BluetoothCallback;
import bluetooth.service.BluetoothController;
import bluetooth.service.GameMode;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.nortaren.bluetooth.R;

public class BluetoothHolder extends Handler implements DataChannel {
    private Context context = null;
    private BluetoothController settings = null;
    private DataListener listener = null;

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static BluetoothHolder instance;

    /**
     * Private, so instances come only from getInstance. Binding to the main looper makes every
     * handled message run on the UI thread.
     */
    private BluetoothHolder() {
        super(Looper.getMainLooper());

        Log.d("rondamainbt", " BTInterfaceModule " );
    }

    /**
     * Synchronized so that concurrent first calls create just one instance; later calls return
     * that same object.
     */
    public static synchronized BluetoothHolder getInstance(){
        Log.d("rondamainbt", " 1 instance = " +instance);
        if (instance == null){
            Log.d("rondamainbt", " 2 instantiating " );
            instance = new BluetoothHolder();
        }
        Log.d("rondamainbt", " 3 instance = " +instance);
        return instance;
    }

    /**
     * Passes the received bytes to the listener unchanged; if no listener is set, the bytes are
     * dropped.
     */
    private void dispatchIncoming(byte[] buffer) {
        int length = buffer.length;

        if (listener != null) {
            listener.receiveBytes(buffer);
        }
    }

    /**
     * Sends bytes through the controller only when it is connected. init must have run first,
     * since settings is dereferenced here.
     */
    @Override
    public void write(byte[] out) {
        // Check that we're actually connected before trying anything
        if (settings.getState() != BluetoothController.STATE_CONNECTED) {
            try {
                // Skips the toast while the Activity is closing; the cast requires context to be
                // an Activity.
                if (((Activity)context).isFinishing())
                    return;

                // A toast has to be shown from the UI thread, so callers on other threads post it
                // through runOnUiThread.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()){
                    Toast.makeText(context, R.string.not_connected, Toast.LENGTH_SHORT).show();
                } else {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.not_connected, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                // Failures to show the toast are ignored
            }
            // While disconnected nothing is sent or kept for later; the bytes are discarded.
            return;
        }

        // Check that there's actually something to send
        if (out.length > 0) {
            // Get the message bytes and tell the BluetoothController to write
            settings.sendData(out);
        }
    }

    /**
     * Replaces any earlier listener, since one field holds the only receiver of incoming bytes.
     */
    @Override
    public void setListener(DataListener listener){
        this.listener = listener;
    }

    /**
     * Must run before write or handleMessage; context is later cast both to Activity and to
     * BluetoothCallback.
     */
    public void init(Context context, BluetoothController settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Runs on the main thread, and message codes not listed here are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 3 resets the shared game mode through GameMode.reset.
            case 3:
                GameMode.reset();
                GameMode.Mode mode = GameMode.Mode.SINGLE_PLAYER;
                break;

            // Code 2 carries the received bytes in obj, which must be a byte array for the cast to
            // succeed.
            case 2:
                byte[] readBuf = (byte[]) msg.obj;
                dispatchIncoming(readBuf);
                break;

            // Code 4 reads the device address and name from the message bundle and passes both to
            // the context, which must implement BluetoothCallback.
            case 4:
                // save the connected device's name
                String mConnectedDeviceAddress = msg.getData().getString("device_address");
                String mConnectedDeviceName = msg.getData().getString("device_name");
                ((BluetoothCallback)context).onDeviceSelected(mConnectedDeviceAddress, mConnectedDeviceName);
                break;

            // Code 5 shows the bundle's toast text unless the Activity is finishing.
            case 5:
                if (!((Activity)context).isFinishing())
                    Toast.makeText(context, msg.getData().getString("toast"),
                            Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
