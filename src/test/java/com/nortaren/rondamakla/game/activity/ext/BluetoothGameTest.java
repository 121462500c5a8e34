/*
 * Plays the Bluetooth game screen under Robolectric, with shadow sockets in place of the other
 * phone. As host it accepts a peer and sends the deal; as joiner it picks the host from a device
 * list and applies the host's deal and moves. Messages pass through the shadow socket streams as
 * GameMessage bytes, and run from CpuGameTest advances the game between steps. Private fields such
 * as connection, acceptThread and connectedThread are reached by reflection. Further tests cover a
 * permission request that ends with no answer, the device list's discovery results, and a lost
 * connection.
 */
package com.nortaren.rondamakla.game.activity.ext;

import static com.nortaren.rondamakla.game.activity.ext.CpuGameTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.ListView;

import com.nortaren.bluetooth.tools.DeviceListActivity;

import com.nortaren.rondamakla.game.activity.RondaMainBTActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothServerSocket;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;

import game.GameMessage;
import app.game.Seat;
import bluetooth.module.DataListener;
import cards.CardDeck;
import bluetooth.service.BluetoothController;
import bluetooth.service.GameMode;
import input.TouchEvent;
import sprites.ImageSprite;
import table.Slot;
import turns.MultiplayerTurnPolicy;

@RunWith(RobolectricTestRunner.class)
public class BluetoothGameTest {
    /**
     * Address of the remote device, used both as the peer that joins this host and as the host a
     * joiner picks.
     */
    static final String PEER = "00:11:22:33:44:55";

    /**
     * getDeclaredField looks only at the owner's own class, so fields declared in a superclass are
     * not found.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Waits up to 100 rounds for bytes, advancing the game by 0.05 each round. It then decodes
     * whatever one read returns as a single message, so the message must fit in 8192 bytes and
     * arrive in one read.
     */
    static GameMessage read(InputStream in) throws Exception {
        byte[] buffer = new byte[8192];
        for (int i = 0; i < 100 && in.available() == 0; i++) {
            run(0.05);
            Thread.sleep(10);
        }
        int n = in.read(buffer);
        return GameMessage.fromBytes(java.util.Arrays.copyOf(buffer, n));
    }

    static void send(BluetoothSocket socket, GameMessage message) throws Exception {
        feed(socket, message.toBytes());
    }

    /** Bytes that reach the socket in one read. */
    static void feed(BluetoothSocket socket, byte[] bytes) throws Exception {
        // Bytes written here are what the socket under test reads, as if the remote phone had sent
        // them. The 20 rounds of 10 ms plus 0.05 game time give the reading thread time to handle
        // them.
        OutputStream feeder = ((ShadowBluetoothSocket) Shadow.extract(socket)).getInputStreamFeeder();
        feeder.write(bytes);
        feeder.flush();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            run(0.05);
        }
    }

    @Before
    public void bluetoothAllowed() {
        // Each test starts with the three runtime Bluetooth permissions granted and the adapter
        // enabled; the permission test denies them again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    static RondaMainBTActivity start() {
        RondaMainBTActivity game = Robolectric.buildActivity(RondaMainBTActivity.class).setup().get();
        // run(0.5) advances the game before the test acts on the new screen.
        run(0.5);
        return game;
    }

    static void touch(RondaMainBTActivity game, ImageSprite sprite) {
        // The touch lands 5 units right of and below the sprite's scene position, inside the
        // sprite.
        game.onSceneTouch(new TouchEvent(sprite.getSceneX() + 5, sprite.getSceneY() + 5, TouchEvent.ACTION_DOWN, 0));
        run(0.1);
    }

    /** Presses "create" and lets a peer connect to the listening host; gives the peer's socket. */
    static BluetoothSocket host(RondaMainBTActivity game) throws Exception {
        BluetoothController connection = (BluetoothController) field(game, "connection");
        assertEquals(BluetoothController.STATE_NONE, connection.getState());
        // Pressing create makes this phone the server and moves the controller from NONE to
        // LISTEN.
        touch(game, (ImageSprite) field(game, "createButton"));
        assertEquals(GameMode.Mode.MULTIPLAYER_SERVER, GameMode.getMode());
        assertEquals(BluetoothController.STATE_LISTEN, connection.getState());

        BluetoothServerSocket server = null;
        // The accept thread opens its server socket on its own thread, so the test polls up to
        // about 1 s for the field to be set.
        for (int i = 0; i < 100 && server == null; i++) {
            Thread.sleep(10);
            server = (BluetoothServerSocket) field(field(connection, "acceptThread"), "serverSocket");
        }
        BluetoothDevice peer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PEER);
        // deviceConnected makes the listening socket accept the peer and returns that connection's
        // socket, which the test uses as the peer's side.
        return ((ShadowBluetoothServerSocket) Shadow.extract(server)).deviceConnected(peer);
    }

    @Test
    public void hostDealsAndAppliesTheOtherPhonesMove() throws Exception {
        RondaMainBTActivity game = start();
        BluetoothController connection = (BluetoothController) field(game, "connection");
        BluetoothSocket socket = host(game);
        // The host's writes come out of this sink.
        InputStream fromHost = ((ShadowBluetoothSocket) Shadow.extract(socket)).getOutputStreamSink();

        GameMessage deal = read(fromHost);
        assertEquals(BluetoothController.STATE_CONNECTED, connection.getState());
        assertEquals(0, deal.type);
        assertEquals(2, deal.dCards.size());
        assertEquals(4, deal.restCards.split(";").length);
        // An unshuffled deck would leave bastos 1 to 4 as the rest; seeing that order would mean
        // no shuffle took place.
        assertNotEquals("the deck is shuffled", "bastos_1;bastos_2;bastos_3;bastos_4;", deal.restCards);
        Seat client = game.players.get(1);
        // The second hand of the deal belongs to seat 1, the joining phone.
        assertEquals(deal.dCards.get(1), cards(client));
        run(1);
        assertTrue("the joining phone plays first", client.isDone());

        // The joiner plays the first card of its hand, sent as type 3 with the suit as fileName
        // and the rank as code; "espadas_4" would give espadas and 4.
        String first = ((String) deal.dCards.get(1)).split(";")[0];
        GameMessage move = new GameMessage();
        move.type = 3;
        move.fileName = first.split("_")[0];
        move.code = Integer.parseInt(first.split("_")[1]);
        send(socket, move);
        run(1);

        // The applied move leaves the joiner with two of its three cards, startPlayer at 0 and
        // seat 0 marked done.
        assertEquals(2, client.getHand().size());
        assertEquals(0, game.startPlayer);
        assertTrue(game.players.get(0).isDone());
    }

    @Test
    public void aPermissionRequestEndedWithNoAnswerCountsAsDenied() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        RondaMainBTActivity game = start();
        // With the permissions denied, start requests them using the screen's own request code.
        assertEquals(game.getRequestCode(), shadowOf(game).getLastRequestedPermission().requestCode);

        // Empty arrays are what Android delivers when a permission request is cancelled, and the
        // screen must treat them as a denial.
        game.onRequestPermissionsResult(game.getRequestCode(), new String[0], new int[0]);
        run(0.5);
        assertTrue("treated as a denial, which leaves the screen", game.isFinishing());
    }

    /** Presses "join", picks the peer among the paired devices and waits for the link; gives the joining phone's socket. */
    static BluetoothSocket join(RondaMainBTActivity game) throws Exception {
        BluetoothDevice host = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PEER);
        // The host must be among the bonded devices, so that the device list offers it as item 0.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(host));
        touch(game, (ImageSprite) field(game, "joinButton"));
        assertEquals(GameMode.Mode.MULTIPLAYER_CLIENT, GameMode.getMode());

        // Join starts the device list for a result. The test builds that list from the same
        // intent, clicks its first paired entry and hands the result back to the game.
        ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick.intent).setup().get();
        ListView devices = list.findViewById(com.nortaren.bluetooth.R.id.paired_devices);
        shadowOf(devices).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        BluetoothController connection = (BluetoothController) field(game, "connection");
        // Connecting happens on a controller thread, so the test polls up to about 1 s for
        // CONNECTED.
        for (int i = 0; i < 100 && connection.getState() != BluetoothController.STATE_CONNECTED; i++) {
            Thread.sleep(10);
        }
        run(0.2);
        // The connected thread's socket is the joiner's end of the link: the test feeds it the
        // host's bytes and reads the joiner's writes from its sink.
        return (BluetoothSocket) field(field(connection, "connectedThread"), "socket");
    }

    /**
     * Builds a deal of the given type: the host's hand first, the joiner's hand second, and a
     * fixed rest of four cards.
     */
    static GameMessage deal(int type, String hostCards, String joinerCards) {
        GameMessage deal = new GameMessage();
        deal.type = type;
        deal.dCards.add(hostCards);
        deal.dCards.add(joinerCards);
        deal.restCards = "copas_7;espadas_10;bastos_11;oros_12;";
        return deal;
    }

    @Test
    public void clientPicksTheHostAndPlaysTheHostsDeal() throws Exception {
        RondaMainBTActivity game = start();
        BluetoothSocket socket = join(game);
        InputStream fromClient = ((ShadowBluetoothSocket) Shadow.extract(socket)).getOutputStreamSink();

        send(socket, deal(0, "bastos_1;oros_2;copas_3;", "espadas_4;bastos_5;oros_6;"));
        run(1);

        Seat local = game.players.get(1);
        // Seat 1 is the local phone and carries the key 'y'.
        assertEquals('y', local.getPrimaryKey());
        assertEquals("espadas_4;bastos_5;oros_6;", cards(local));
        assertEquals("bastos_1;oros_2;copas_3;", cards(game.players.get(0)));
        // 40 cards less the 4 rest cards and the 6 dealt leaves 30 in the deck.
        assertEquals(40 - 4 - 6, game.deck.size());
        assertTrue(local.isDone());

        // Touching the first card of the local hand sends it as a type 3 move carrying espadas and
        // 4.
        touch(game, local.getHand().get(0).getFrontSprite());
        GameMessage move = read(fromClient);
        assertEquals(3, move.type);
        assertEquals("espadas", move.fileName);
        assertEquals(4, move.code);
    }

    @Test
    public void theHostsMoveAndNextDealArrivingInOneReadAreBothApplied() throws Exception {
        RondaMainBTActivity game = start();
        BluetoothSocket socket = join(game);
        // One-card hands, bastos 4 for the host and espadas 4 for the joiner, so a single move by
        // each empties both hands.
        send(socket, deal(0, "bastos_4;", "espadas_4;"));
        run(1);
        Seat local = game.players.get(1);
        touch(game, local.getHand().get(0).getFrontSprite());
        // The test reads the joiner's move so that it goes on only once the move has been sent.
        read(((ShadowBluetoothSocket) Shadow.extract(socket)).getOutputStreamSink());
        run(1); // the joining phone's card has landed, as it has on the host before the host plays

        // The host's side takes the card just put down for the bonus and, its hand then empty, writes
        // the next deal right behind the move: both arrive before the card lands here.
        GameMessage move = new GameMessage();
        move.type = 3;
        move.fileName = "bastos";
        move.code = 4;
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        // A MultiplayerTurnPolicy whose listener collects the sent bytes builds exactly what the
        // host would write: the move, then the next deal, back to back.
        MultiplayerTurnPolicy host = new MultiplayerTurnPolicy(new DataListener() {
            @Override
            public void sendBytes(byte[] buf) {
                wire.write(buf, 0, buf.length);
            }

            @Override
            public void receiveBytes(byte[] buf) {
            }
        });
        host.onEvent(move);
        host.onEvent(deal(1, "oros_2;copas_3;bastos_5;", "oros_6;bastos_10;copas_11;"));
        // Both messages are fed in one write, so they reach the joiner in a single read and must
        // be split there.
        feed(socket, wire.toByteArray());
        run(2);

        boolean moved = false;
        for (Slot slot : CardDeck.getSlots()) {
            // Some table slot must hold the bastos 4 the host played.
            moved |= slot.getCard() != null && slot.getCard().getName().equals("bastos") && slot.getCard().getRank() == 4;
        }
        assertTrue("the host's move was applied", moved);
        assertNull("the deal comes after the landing, as on the host", game.players.get(0).getLastCard());
        assertEquals("oros_2;copas_3;bastos_5;", cards(game.players.get(0)));
        assertEquals("oros_6;bastos_10;copas_11;", cards(local));
        // 40 cards less the 4 rest cards, the 2 of the first deal and the 6 of the second leaves
        // 28.
        assertEquals(40 - 4 - 2 - 6, game.deck.size());
        assertTrue(local.isDone());
    }

    @Test
    public void theDeviceListShowsADeviceThatDiscoveryFindsAndReturnsIt() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        ListView devices = list.findViewById(com.nortaren.bluetooth.R.id.paired_devices);
        // The list starts discovery when it opens and shows the none_found string while no device
        // is listed.
        assertTrue(adapter.isDiscovering());
        assertEquals(list.getString(com.nortaren.bluetooth.R.string.none_found), devices.getAdapter().getItem(0));

        Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(PEER));
        list.sendBroadcast(found);
        // The same device found twice must be listed once, replacing the placeholder.
        list.sendBroadcast(found);
        run(0.1);
        assertEquals("listed once", 1, devices.getAdapter().getCount());
        // Each entry ends with the device address, which is what a click returns.
        assertTrue(((String) devices.getAdapter().getItem(0)).endsWith(PEER));

        shadowOf(devices).performItemClick(0);
        assertEquals(PEER, shadowOf(list).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
        // Choosing a device also stops discovery.
        assertFalse(adapter.isDiscovering());
    }

    @Test
    public void aLostConnectionResetsTheModeAndLeavesTheGame() throws Exception {
        RondaMainBTActivity game = start();
        BluetoothController connection = (BluetoothController) field(game, "connection");
        BluetoothSocket socket = host(game);
        read(((ShadowBluetoothSocket) Shadow.extract(socket)).getOutputStreamSink());

        ((ShadowBluetoothSocket) Shadow.extract(socket)).getInputStreamFeeder().close();
        for (int i = 0; i < 100 && connection.getState() != BluetoothController.STATE_NONE; i++) {
            Thread.sleep(10);
        }
        run(0.5);
        assertEquals(BluetoothController.STATE_NONE, connection.getState());
        // Losing the link sets the mode back to SINGLE_PLAYER and finishes the screen.
        assertEquals(GameMode.Mode.SINGLE_PLAYER, GameMode.getMode());
        assertTrue(game.isFinishing());
    }

    /**
     * Writes a hand in the deal's format, name_rank; for each card, such as
     * "espadas_4;bastos_5;oros_6;", so it can be compared directly with an entry of dCards.
     */
    static String cards(Seat seat) {
        StringBuilder cards = new StringBuilder();
        for (app.game.Card card : seat.getHand()) {
            cards.append(card.getName()).append('_').append(card.getRank()).append(';');
        }
        return cards.toString();
    }
}
