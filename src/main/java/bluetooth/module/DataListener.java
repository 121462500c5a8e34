/*
 * Declares a peer for byte traffic in both directions, sending out and receiving in.
 */
package bluetooth.module;

public interface DataListener {
	public void sendBytes(byte[] buf);

	public void receiveBytes(byte[] buf);
}
