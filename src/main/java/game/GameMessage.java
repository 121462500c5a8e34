/*
 * Carries one game message between devices as a JSON object encoded in UTF-8. toBytes writes the
 * fields under fixed keys (darbaFlag goes under "onDarba"), and fromBytes decodes the bytes and
 * hands the text to fromJson, which reads each key back and leaves any absent one at its default.
 * flagM, flagN and createdTime are never written, so a decoded message has them at their defaults
 * and a fresh timestamp. Parse errors are printed and swallowed, so a malformed payload gives a
 * partly filled or default message instead of an exception.
 */
package game;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameMessage implements Comparable {
  public int type;
  
  public int darbaFlag;
  
  public String serverCards;
  
  public String clientCards;
  
  public String restCards;
  
  public boolean isFirstMoveForServer = false;
  
  public boolean flagM = false;
  
  public boolean flagN = false;
  
  public List dCards = new ArrayList();
  
  public String fileName;
  
  public int code;
  
  public String chatMessage;
  
  /**
   * Set at construction, including inside fromJson, so a received message is stamped with its
   * decode time rather than its send time.
   */
  public long createdTime = (new Date()).getTime();
  
  /**
   * The millisecond gap is narrowed from long to int; it is negative when this message is older,
   * e.g. 1000 minus 1500 gives -500.
   */
  public int timeDiff(GameMessage otherMessage) {
    return (int)(this.createdTime - otherMessage.createdTime);
  }
  
  public byte[] toBytes() {
    JSONObject json = new JSONObject();
    try {
      json.put("type", this.type);
      json.put("onDarba", this.darbaFlag);
      // With org.json, putting a null value removes the key, so null strings are left out and
      // decode back as null.
      json.put("servercards", this.serverCards);
      json.put("clientcards", this.clientCards);
      json.put("restcards", this.restCards);
      json.put("isFirstMoveForServer", this.isFirstMoveForServer);
      // dcards is omitted for a null or empty list, so the decoder keeps its own fresh empty list.
      if (this.dCards != null && !this.dCards.isEmpty()) {
        JSONArray dArray = new JSONArray(this.dCards);
        json.put("dcards", dArray);
      } 
      json.put("filename", this.fileName);
      json.put("code", this.code);
      json.put("chatmessage", this.chatMessage);
    } catch (JSONException e) {
      e.printStackTrace();
    } 
    return json.toString().getBytes(Charset.forName("UTF-8"));
  }
  
  public static GameMessage fromBytes(byte[] bytes) {
    String json = null;
    // Null input gives an all-default message rather than an exception.
    if (bytes == null)
      return new GameMessage(); 
    try {
      json = new String(bytes, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return new GameMessage();
    } 
    return fromJson(json);
  }
  
  public static GameMessage fromJson(String json) {
    GameMessage gameMessage = new GameMessage();
    try {
      JSONObject jsonObject = new JSONObject(json);
      // Each key is optional; a missing one leaves the field at 0, null or false.
      if (jsonObject.has("type"))
        gameMessage.type = jsonObject.getInt("type"); 
      if (jsonObject.has("onDarba"))
        gameMessage.darbaFlag = jsonObject.getInt("onDarba"); 
      if (jsonObject.has("servercards"))
        gameMessage.serverCards = jsonObject.getString("servercards"); 
      if (jsonObject.has("clientcards"))
        gameMessage.clientCards = jsonObject.getString("clientcards"); 
      if (jsonObject.has("restcards"))
        gameMessage.restCards = jsonObject.getString("restcards"); 
      if (jsonObject.has("isFirstMoveForServer"))
        gameMessage.isFirstMoveForServer = jsonObject.getBoolean("isFirstMoveForServer"); 
      if (jsonObject.has("dcards")) {
        gameMessage.dCards = new ArrayList();
        JSONArray dArray = jsonObject.getJSONArray("dcards");
        for (int i = 0; i < dArray.length(); i++) {
          // Each element must be a string; any other type throws ClassCastException, which the
          // JSONException handler does not catch.
          String card = (String)dArray.get(i);
          gameMessage.dCards.add(card);
        } 
      } 
      if (jsonObject.has("filename"))
        gameMessage.fileName = jsonObject.getString("filename"); 
      if (jsonObject.has("code"))
        gameMessage.code = jsonObject.getInt("code"); 
      if (jsonObject.has("chatmessage"))
        gameMessage.chatMessage = jsonObject.getString("chatmessage"); 
    } catch (JSONException e) {
      e.printStackTrace();
    } 
    return gameMessage;
  }
  
  /**
   * Takes a raw Object that must be a GameMessage; ascending sort puts older messages first.
   */
  public int compareTo(Object other) {
    return timeDiff((GameMessage)other);
  }
}
