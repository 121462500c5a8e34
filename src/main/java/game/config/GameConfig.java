/*
 * Holds game-wide settings as one lazily created instance, plus static card-image paths derived
 * from its cardType. loadSettings fills the instance from SharedPreferences or fixed defaults and
 * then rebuilds the static suit ids and paths, so those paths follow the stored card type only
 * after it runs. initPlayer and saveIds make sure game, auth and name entries exist in the
 * preferences, using generated values where none are stored.
 */
package game.config;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import flags.AppFlags;
import prefs.PrefKeys;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

public class GameConfig {
    /**
     * Declared before the static fields that call getInstance, so its null initializer runs first;
     * placed after them, it would reset the instance those calls created.
     */
    private static GameConfig instance = null;

    public static String cupSuit="copas";

    public static String coinSuit="oros";

    public static String swordSuit="espadas";

    public static String clubSuit="bastos";

    /**
     * Static initializers run in text order, so this first getInstance call builds the instance
     * with cardType 1, giving ids such as bastos1 and paths such as baraja/bastos1.png. The suit
     * strings above must already be set, or the ids would start with null.
     */
    public static String clubCardId = clubSuit + getInstance().cardType;
    public static String swordCardId = swordSuit + getInstance().cardType;
    public static String cupCardId = cupSuit + getInstance().cardType;
    public static String coinCardId = coinSuit + getInstance().cardType;
    public static String clubImagePath = "baraja/" + clubCardId + ".png";
    public static String swordImagePath = "baraja/" + swordCardId + ".png";
    public static String cupImagePath = "baraja/" + cupCardId + ".png";
    public static String coinImagePath = "baraja/" + coinCardId + ".png";

    private final String logTag = "RondaGameConfig";
    public String background;
    public String versoOneImage;
    public String versoMoreImage;
    public String versoLastImage;
    public Integer level;
    public SimpleDateFormat dateFormat;
    public String playerName;

    public Integer playerCount;
    public Integer roundCount;
    public Integer initialCardType = 1;

    public String cardSprite;
    public String[] scoreLabels;
    public String[] playerLabels;
    public String[] otherNames;
    public String[] youPronouns;
    public String[] partnerNames;
    public String[] loseMessages;
    public String[] winMessages;
    public Integer cardType;
    public boolean soundEnabled;
    public boolean cafardEnabled;
    public int maxScore;

    private GameConfig() {
        this.dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);
        this.roundCount = 3;
        this.playerCount = 3;
        this.scoreLabels = new String[]{"7tal   ->   ", "gol a   ->   ", "SCORE TO   ->   "};
        this.playerLabels = new String[]{"nta+sa7bek", "tu+amigo", "you+friend"};
        this.otherNames = new String[]{"lakhrine", "otros", "others"};
        this.youPronouns = new String[]{"nta", "usted", "you"};
        this.partnerNames = new String[]{"Sadik", "Amigo", "Friend"};
        this.loseMessages = new String[]{"khserti", "tu pierdes", "you lose"};
        this.winMessages = new String[]{"rbe7ti", "tu ganas", "you win"};
        // initialCardType is set by its field initializer before the constructor body runs, so
        // cardType starts at 1.
        this.cardType = this.initialCardType;
        this.soundEnabled = false;
        this.cafardEnabled = false;
        this.maxScore = 20;
    }

    public static String randomId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns G_ followed by ten characters, so the result is always 12 characters long.
     * Math.random() times 61, truncated, gives an index from 0 to 60, which covers the whole
     * 61-character string.
     */
    public static String generateGuestId() {
        StringBuilder builder = new StringBuilder(10);
        builder.append("G_");
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvxyz";
        for (int i = 0; i < 10; i++) {
            builder.append(chars.charAt((int) (Math.random() * 61.0d)));
        }
        return builder.toString();
    }

    public static GameConfig getInstance() {
        if (instance == null) {
            instance = new GameConfig();
        }
        return instance;
    }

    /**
     * Returns null for null preferences. When the auth key is missing or holds the NULL marker,
     * player_id_generated is copied in: a generated id abc is stored and returned, and with
     * neither key present the literal NULL is stored.
     */
    public String loadFauthId(SharedPreferences sharedPreferences) {
        String string = null;
        if (sharedPreferences != null) {
            string = sharedPreferences.getString("player_fauth_id", "NULL");
            if ("NULL".equals(string)) {
                string = sharedPreferences.getString("player_id_generated", "NULL");
                Editor edit = sharedPreferences.edit();
                edit.putString("player_fauth_id", string);
                edit.apply();
            }
        }
        return string;
    }

    public String loadGameId(SharedPreferences sharedPreferences) {
        String string = null;
        if (sharedPreferences != null) {
            string = sharedPreferences.getString("player_game_id", "NULL");
            if ("NULL".equals(string)) {
                string = sharedPreferences.getString("player_id_generated", "NULL");
                Editor edit = sharedPreferences.edit();
                edit.putString("player_game_id", string);
                edit.apply();
            }
        }
        return string;
    }

    public void loadSettings(SharedPreferences sharedPreferences) {
        if (sharedPreferences != null) {
            String defaultBackground = "bg_tapis_1.png";
            this.background = sharedPreferences.getString("background_pic", defaultBackground);
            // Any stored name other than the five known table images falls back to bg_tapis_1.png.
            if (
                        !this.background.equals(defaultBackground)
                    && !this.background.equals("bg_tapis_2.png")
                    && !this.background.equals("bg_tapis_3.png")
                    && !this.background.equals("bg_tapis_4.png")
                    && !this.background.equals("bg_tapis_5.png")) {
                this.background = defaultBackground;
            }
            // These prefs hold numbers as strings; a non-numeric value makes Integer.parseInt
            // throw NumberFormatException out of loadSettings.
            this.level = Integer.parseInt(sharedPreferences.getString("level_cat", "3"));
            this.maxScore = Integer.parseInt(sharedPreferences.getString("maxscore_cat", "20"));
            this.soundEnabled = sharedPreferences.getBoolean("sound_effect", true);
            this.cafardEnabled = sharedPreferences.getBoolean("cafard_effect", true);
            this.cardType = Integer.parseInt(sharedPreferences.getString("typecarta", "1"));
        } else {
            // Without preferences, sound and the cafard effect default to on, unlike the
            // constructor, which leaves both off.
            this.background = "bg_tapis_1.png";
            this.level = 3;
            this.maxScore = 20;
            this.cardType = 1;
            this.soundEnabled = true;
            this.cafardEnabled = true;
        }

        // The card-back images use suffix 1 whatever cardType is.
        this.versoOneImage = "versoone_" + 1 + ".png";
        this.versoMoreImage = "versomore_" + 1 + ".png";
        this.versoLastImage = "versolast_" + 1 + ".png";

        // Rebuilds the shared static ids from the loaded cardType; for example, cardType 2 gives
        // espadas2 and baraja/espadas2.png.
        clubCardId = clubSuit + cardType;
        swordCardId = swordSuit + cardType;
        cupCardId = cupSuit + cardType;
        coinCardId = coinSuit + cardType;
        clubImagePath = "baraja/" + clubCardId + ".png";
        swordImagePath = "baraja/" + swordCardId + ".png";
        cupImagePath = "baraja/" + cupCardId + ".png";
        coinImagePath = "baraja/" + coinCardId + ".png";
    }

    /**
     * With null SharedPreferences the player name and code stay as they are.
     */
    public void initPlayer(SharedPreferences sharedPreferences, String mode) {
        // Called for their side effect of filling the game and auth keys from player_id_generated;
        // the returned ids are discarded.
        loadGameId(sharedPreferences);
        loadFauthId(sharedPreferences);
        if (sharedPreferences != null) {
            this.playerName = sharedPreferences.getString("player_name", "Guest");
            // A default Guest name is replaced by player_name_generated, or by a fresh
            // generateGuestId value when that key is absent, and is stored so later calls read it
            // directly.
            if ("Guest".equals(this.playerName)) {
                this.playerName = sharedPreferences.getString("player_name_generated", generateGuestId());
                Editor edit = sharedPreferences.edit();
                edit.putString("player_name", this.playerName);
                edit.apply();
            }
            AppFlags.playerCode = sharedPreferences.getString(PrefKeys.PLAYER_CODE, "1");
        }
        // Options mode leaves cafardEnabled untouched, Online mode forces it off, and any other
        // mode keeps the loaded value.
        if ("Options".equals(mode)) {
            return;
        }
        if ("Online".equals(mode)) {
            this.cafardEnabled = false;
        }
    }

    public void saveIds(SharedPreferences sharedPreferences) {
        if (sharedPreferences == null) {
            return;
        }
        // A missing generated id becomes a fresh random UUID used for both the game and auth ids.
        // It is not saved under player_id_generated, so each call without that key writes a new
        // one.
        String playerId = sharedPreferences.getString("player_id_generated", randomId());
        String playerName = sharedPreferences.getString("player_name_generated", generateGuestId());
        Editor edit = sharedPreferences.edit();
        edit.putString("player_game_id", playerId);
        edit.putString("player_fauth_id", playerId);
        edit.putString("player_name", playerName);
        edit.apply();
    }
}
