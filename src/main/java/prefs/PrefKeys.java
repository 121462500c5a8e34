package prefs;

/**
 * Keys of the default shared preferences.
 */
public interface PrefKeys {
    /**
     * Changing this string orphans any value already stored under it.
     */
    String PLAYER_CODE = "player_code";
}
