/*
 * Declares an outgoing byte sink that also takes the listener for bytes coming in.
 */
package bluetooth.module;

public interface DataChannel {
  void write(byte[] out);
  void setListener(DataListener listener);
}
