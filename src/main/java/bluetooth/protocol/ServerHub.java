/*
 * Decodes each received byte buffer into a single GameMessage and passes it to a BluetoothCallback
 * according to its type code, while sendBytes writes through the linked DataChannel. The instance
 * is a singleton created when the class loads. setConnection wires it to the channel in both
 * directions, and the listener must be set before data arrives.
 */
package bluetooth.protocol;

import bluetooth.service.BluetoothCallback;
import game.GameConstants;
import game.GameMessage;

import bluetooth.module.DataChannel;
import bluetooth.module.DataListener;

import services.ServiceLocator;

public class ServerHub implements DataListener, GameConstants {
	private static ServerHub instance = new ServerHub();
	private BluetoothCallback listener = null;

	private DataChannel connection;

	@Override public void sendBytes(byte[] buf) {
		connection.write(buf);
	}

	// Hands a received message to the listener according to its type code
	@Override public void receiveBytes(byte[] byteArray) {
		GameMessage req = GameMessage.fromBytes(byteArray);
		int type = req.type;
		
		if(type==5) {
			listener.onReset();
		} else if (type==3 || type==4) {
			listener.onMove(req);
		} else if(type==11) {
			listener.onChat(req.chatMessage);
		} else if(type==12) {
			listener.onHeartbeat();
		} else if(type == 13) {
			listener.onPlayerLeft();
		} else if(type == 14) {
			// Failures in onRefresh are reported to the session store instead of propagating. Type
			// codes not listed above are ignored.
			try {
				listener.onRefresh();
			} catch (Exception e) {
				ServiceLocator.getSessionStore().report(e);
			}
		}
	}

	private ServerHub() {
	}

	public static ServerHub getInstance() {
		return instance;
	}

	public void setListener(BluetoothCallback listener) {
		this.listener = listener;
	}

	/**
	 * Also registers this hub as the channel's listener, so received bytes arrive at receiveBytes.
	 */
	public void setConnection(DataChannel connection) {
		this.connection = connection;
		connection.setListener(this);
	}

}
