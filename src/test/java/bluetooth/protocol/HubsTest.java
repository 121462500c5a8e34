/*
 * Drives the message hubs with a dynamic proxy that records each BluetoothCallback call as the
 * method name plus its arguments, then compares the recorded list. One test round-trips a
 * GameMessage through bytes. The others feed raw bytes to the ClientHub and ServerHub singletons
 * and check which callbacks fire, and in what order. JUnit builds a new instance for each test, so
 * heard starts empty each time, while each test sets itself as the singleton's listener.
 */
package bluetooth.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import game.GameMessage;
import bluetooth.service.BluetoothCallback;

/** How a message travels: its JSON form, and which callback each hub gives it to by its type. */
@RunWith(RobolectricTestRunner.class)
public class HubsTest {
    private final List<String> heard = new ArrayList<>();
    /**
     * Every callback is answered with null, which suits void methods; args is null for methods
     * without parameters, so those are recorded by name alone, as in "onGameOver".
     */
    private final BluetoothCallback listener = (BluetoothCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{BluetoothCallback.class}, (proxy, method, args) -> {
                heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                return null;
            });

    /**
     * Builds a message with only its type set; every other field keeps its default.
     */
    private static GameMessage message(int type) {
        GameMessage message = new GameMessage();
        message.type = type;
        return message;
    }

    @Test
    public void aMessageSurvivesItsTrip() {
        GameMessage sent = message(0);
        sent.dCards.add("bastos_1;oros_2;copas_3;");
        sent.dCards.add("espadas_4;bastos_5;oros_6;");
        sent.restCards = "copas_7;";
        sent.fileName = "oros";
        sent.code = 12;
        sent.isFirstMoveForServer = true;

        GameMessage got = GameMessage.fromBytes(sent.toBytes());
        assertEquals(sent.dCards, got.dCards);
        assertEquals("copas_7;", got.restCards);
        assertEquals("oros", got.fileName);
        assertEquals(12, got.code);
        assertTrue(got.isFirstMoveForServer);
        // Text that is not JSON still yields a message, with type 0.
        assertEquals(0, GameMessage.fromJson("not json").type);
    }

    @Test
    public void theClientHubHandsOnTheHostsMessagesByType() {
        ClientHub.getInstance().setListener(listener);
        GameMessage deal = message(0);
        deal.dCards.add("bastos_1;");
        deal.dCards.add("oros_2;");
        deal.restCards = "copas_7;";
        // Two encoded messages joined by ";;" arrive in one buffer, and the hub must split them
        // and handle the deal first.
        String both = new String(deal.toBytes()) + ";;" + new String(message(2).toBytes());
        ClientHub.getInstance().receiveBytes(both.getBytes());
        deal.type = 1;
        ClientHub.getInstance().receiveBytes(deal.toBytes());
        ClientHub.getInstance().receiveBytes(message(5).toBytes());
        ClientHub.getInstance().receiveBytes(message(99).toBytes());

        // Only the name of onInitialize is compared ("onInitialize" is 12 characters), not its
        // arguments.
        assertEquals("onInitialize", heard.get(0).substring(0, 12));
        // Type 0 sets the rest cards and then deals with true as the last argument; the type 2
        // message that follows gives onGameOver.
        assertEquals(Arrays.asList("setRestCards[copas_7;]", "onCardsDealt[bastos_1;, oros_2;, true]", "onGameOver"), heard.subList(1, 4));
        // Type 1 deals the same cards with false as the last argument.
        assertEquals("onCardsDealt[bastos_1;, oros_2;, false]", heard.get(4));
        // Type 5 resets, and type 99 reaches no callback, which the size of 6 confirms.
        assertEquals("onReset", heard.get(5));
        assertEquals(6, heard.size());
    }

    @Test
    public void theServerHubHandsOnTheJoinersMessagesByType() {
        ServerHub.getInstance().setListener(listener);
        // Seven types give only five calls: two onMove, then onChat, onPlayerLeft and onRefresh.
        // Two of these types therefore reach no callback.
        for (int type : new int[]{0, 1, 3, 4, 11, 13, 14}) {
            ServerHub.getInstance().receiveBytes(message(type).toBytes());
        }
        assertEquals(5, heard.size());
        assertTrue(heard.get(0).startsWith("onMove") && heard.get(1).startsWith("onMove"));
        assertEquals(Arrays.asList("onChat[null]", "onPlayerLeft", "onRefresh"), heard.subList(2, 5));
    }
}
