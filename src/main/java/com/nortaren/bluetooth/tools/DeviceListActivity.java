package com.nortaren.bluetooth.tools;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nortaren.bluetooth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired devices and those that discovery finds; the one the user picks is returned, by
 * its address, under EXTRA_DEVICE_ADDRESS.
 */
public class DeviceListActivity extends Activity {
    public static String EXTRA_DEVICE_ADDRESS = "device_address";

    private final List<String> addresses = new ArrayList<>();
    private ArrayAdapter<String> devices;
    private BluetoothAdapter adapter;

    /** Adds each device that discovery reports. */
    private final BroadcastReceiver found = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                add(device);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list);
        // Set first, so leaving without a pick returns a cancelled result.
        setResult(Activity.RESULT_CANCELED);

        devices = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        adapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        try {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                add(device);
            }
        } catch (SecurityException e) {
            // Without the Bluetooth permission no paired device can be listed.
        }
        // A placeholder line that is not in addresses, so clicking it does nothing.
        if (addresses.isEmpty()) {
            devices.add(getString(R.string.none_found));
        }
        // Registered here and unregistered in onDestroy; the two must stay paired.
        registerReceiver(found, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        try {
            adapter.startDiscovery();
        } catch (SecurityException e) {
            // Without the scan permission only the paired devices are listed.
        }

        ListView list = findViewById(R.id.paired_devices);
        list.setAdapter(devices);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // List positions match addresses one to one; a larger position is the placeholder
            // line.
            if (position < addresses.size()) {
                // Discovery keeps running after this screen closes unless it is cancelled, and it
                // slows the connection that follows.
                cancelDiscovery();
                setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_DEVICE_ADDRESS, addresses.get(position)));
                finish();
            }
        });
    }

    /** A device is listed once, by name and address; the first one replaces the "none found" line. */
    private void add(BluetoothDevice device) {
        // Discovery also reports paired devices and can report a device again, so each address is
        // listed only once.
        if (addresses.contains(device.getAddress())) {
            return;
        }
        // The first real device replaces the placeholder line, keeping positions in step with
        // addresses.
        if (addresses.isEmpty()) {
            devices.clear();
        }
        devices.add(device.getName() + "\n" + device.getAddress());
        addresses.add(device.getAddress());
    }

    private void cancelDiscovery() {
        try {
            adapter.cancelDiscovery();
        } catch (SecurityException e) {
            // Without the scan permission no discovery was started.
        }
    }

    @Override
    protected void onDestroy() {
        cancelDiscovery();
        unregisterReceiver(found);
        super.onDestroy();
    }
}
