/*
 * Decodes incoming bytes as UTF-8 text, splits the text into commands on ";;" and passes each
 * parsed GameMessage to a BluetoothCallback according to its type code. The instance is a
 * singleton created when the class loads. setConnection links it to a DataChannel in both
 * directions and must be called before sendBytes. setListener must be called before any command
 * arrives.
 */
package bluetooth.protocol;

import bluetooth.service.BluetoothCallback;
import game.GameConstants;
import game.GameMessage;

import bluetooth.module.DataChannel;
import bluetooth.module.DataListener;

import android.text.TextUtils;

public class ClientHub implements DataListener, GameConstants {

	private DataChannel connection;
	private static ClientHub instance = new ClientHub();

	@Override public void sendBytes(byte[] buf) {
		connection.write(buf);
	}

	/**
	 * Null or empty input is ignored. For text "A;;B" the commands are "A" and then "B". Any
	 * exception is printed and ends the loop, so the remaining commands in that buffer are
	 * skipped.
	 */
	@Override public void receiveBytes(byte[] buf) {
		if (buf == null) {
			return;
		}

		try {
			String str = new String(buf, "UTF-8");
			if (TextUtils.isEmpty(str))
				return;
			String[] commands = str.split(";;");

			for (String command : commands) {
				dispatchCommand(command);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also registers this hub as the channel's listener, so bytes received on the channel come
	 * back to receiveBytes.
	 */
	public void setConnection(DataChannel connection) {
		this.connection = connection;
		connection.setListener(this);
	}

	public void setListener(BluetoothCallback listener) {
		this.listener = listener;
	}

	private BluetoothCallback listener = null;

	private ClientHub() {
	}

	public static ClientHub getInstance() {
		return instance;
	}

	// Parses one command and hands it to the listener according to its type code
	private void dispatchCommand(String str) {
		GameMessage req = GameMessage.fromJson(str);
		int command = req.type;
		
		// Type 0 initializes the game, sets the remaining cards and deals the first two dCards
		// entries with the flag true. Type 1 deals the same way with the flag false.
		if(command == 0) {
			listener.onInitialize(req);
			listener.setRestCards(req.restCards);	
			listener.onCardsDealt((String) req.dCards.get(0), (String) req.dCards.get(1), true);
		} else if(command == 5) {
			listener.onReset();
		} else if(command == 3 || command == 4) {
			listener.onMove(req);
		} else if(command == 1) {
			listener.onCardsDealt((String) req.dCards.get(0), (String) req.dCards.get(1), false);
		} else if(command == 2) {
			listener.onGameOver();
		} else if(command == 11) {
			listener.onChat(req.chatMessage);
		} else if(command == 12) {
			listener.onHeartbeat();
		}
	}

}
