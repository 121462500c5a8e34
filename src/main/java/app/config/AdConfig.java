/*
 * A lazily created singleton that turns string values from the cache manager, reached through
 * ServiceLocator, into typed settings. These settings are the ads network, a comma-separated list
 * of opponent names, a privacy link and an ad-menu map parsed from JSON with Gson. loadAdMenuOpen
 * fills menuCache, and the first-time, next-time and enabled getters read their keys from it. init
 * hands player setup to GameConfig. For modes other than "Online" it then gives
 * GameConfig.cardSprite a random name, unless the current value starts with "G_".
 */
package app.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import game.config.GameConfig;
import logging.Logger;
import services.ServiceLocator;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AdConfig {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AdConfig instance;
    public static String version = "0";
    private String privacyLink;

    private String[] names;
    private String cpuNames;

    private Map extras = new HashMap();
    private int retries = 1;
    private Long timeout = 5L;
    private boolean ready = false;
    private boolean initialized = false;
    private boolean loading = false;
    private boolean failed = false;
    private boolean cached = false;
    private boolean forced = false;
    private boolean showAds = true;
    private boolean showInterstitial = true;
    private boolean testMode = false;
    private boolean rewarded = false;
    private boolean consentGiven = false;
    private float ratio = 0.04f;

    private boolean locked = false;

    /**
     * Holds the parsed ad-menu values under AdMenuOpen* keys, plus a FETCHED marker that
     * loadAdMenuOpen always adds.
     */
    private final Map menuCache = new HashMap();

    private final Gson gson;

    private AdConfig() {
        super();
        this.gson = new GsonBuilder().create();
    }

    public static AdConfig getInstance() {
        if (AdConfig.instance == null) {
            AdConfig.instance = new AdConfig();
        }
        return AdConfig.instance;
    }

    /**
     * Returns the JSON firstTime field, or null if that field was absent or parsing failed; Gson
     * reads untyped JSON numbers into an Object map as Double.
     */
    public Number getAdMenuOpenFirstTime() {
        loadAdMenuOpen();
        return (Number) AdConfig.getInstance().loadAdMenuOpen().get("AdMenuOpenFT");
    }

    /**
     * Works like the first-time getter but reads the nextTime field.
     */
    public Number getAdMenuOpenNextTime() {
        loadAdMenuOpen();
        return (Number) AdConfig.getInstance().loadAdMenuOpen().get("AdMenuOpenNT");
    }

    public String getAdsNetwork() {
        final String adsNetwork = ServiceLocator.getCacheManager().getString("ADS_NETWORK");
        Logger.log("getAdsNetwork", "adsNetwork-1=" + adsNetwork);
        // Any other stored value falls back to admob, including null or a different letter case
        // such as "AdMob".
        if (!"admob".equals(adsNetwork) && !"yodo1".equals(adsNetwork)) {
            return "admob";
        }
        return adsNetwork;
    }

    public String[] getNames() {
        String[] names;
        String cpuNames;
        // The split runs once and the array is cached; entries are not trimmed, so "A, B" yields
        // "A" and " B".
        if ((names = this.names) == null || names.length <= 0) {
            this.names = ((cpuNames = this.getCpuNames()) == null || cpuNames.trim().isEmpty() ? "Larbi,Hmida,Ali,Kabour,Jack,Antonio,Amine,Saleh,Nabil,Siham,Samira,Saida,Dounia,Kaoutar,Yassin,Imad,Allal,Abdellah,Najia,Jihane,Mustapha,Yassir,Rachid,Rajae,Khadija,Salma,Naoual,Hamza,Zakaria,Hicham,Adam,Aniss,Souhaila,Assia,Keltoum,Sami,Amjad" : cpuNames).split(",");
        }
        return this.names;
    }

    /**
     * Parsing is tried only while the cache is empty. The finally block always adds FETCHED, so
     * after the first call the cache is never empty and parsing is never tried again, even if the
     * value was missing or malformed.
     */
    public Map loadAdMenuOpen() {
        try {
            if (this.menuCache.isEmpty()) {
                final String value = ServiceLocator.getCacheManager().getString("AD_MENU_OPEN_ENABLED");
                if (!TextUtils.isEmpty(value)) {
                    // Malformed remote values are ignored and leave the cache empty.
                    try {
                        final Map map = gson.fromJson(value, new TypeToken<Map<String, Object>>() {}.getType());
                        if (map != null && !map.isEmpty()) {
                            // The flag is true only when the value is the string OK in any case,
                            // such as "ok". A non-string value fails the cast here, is caught
                            // below, and nothing gets stored.
                            this.menuCache.put("AdMenuOpenEnabled", "OK".equalsIgnoreCase((String) map.get("enabled")));
                            this.menuCache.put("AdMenuOpenFT", map.get("firstTime"));
                            this.menuCache.put("AdMenuOpenNT", map.get("nextTime"));
                            this.menuCache.put("AdMenuOpenAdunit", map.get("adunit"));
                            this.menuCache.put("AdMenuOpenAdunitFail", map.get("adunitFail"));
                        }
                    }
                    catch (Throwable t) {
                    }
                }
            }
            return this.menuCache;
        }
        finally {
            this.menuCache.put("FETCHED", "true");
        }
    }

    /**
     * Reads CPUNames only while the field is null or blank, then falls back to the built-in list,
     * so the result is never null or blank.
     */
    public String getCpuNames() {
        if (cpuNames == null || this.cpuNames.trim().isEmpty()) {
            this.cpuNames = ServiceLocator.getCacheManager().getString("CPUNames");
        }
        if (cpuNames == null || this.cpuNames.trim().isEmpty()) {
            this.cpuNames = "Larbi,Hmida,Ali,Kabour,Jack,Antonio,Amine,Saleh,Nabil,Siham,Samira,Saida,Dounia,Kaoutar,Yassin,Imad,Allal,Abdellah,Najia,Jihane,Mustapha,Yassir,Rachid,Rajae,Khadija,Salma,Naoual,Hamza,Zakaria,Hicham,Adam,Aniss,Souhaila,Assia,Keltoum,Sami,Amjad";
        }
        return cpuNames;
    }

    public String getPrivacyLink() {
        // Re-reads privacy_link on every call and overwrites the field; a null or blank value
        // gives the built-in link.
        privacyLink = ServiceLocator.getCacheManager().getString("privacy_link");
        if (privacyLink == null || privacyLink.trim().isEmpty()) {
            privacyLink = "https://privacy.example/policy";
        }
        return privacyLink;
    }

    public void init(final SharedPreferences prefs, final String mode) {
        GameConfig.getInstance().initPlayer(prefs, mode);
        // Player setup through GameConfig runs for every mode, but Online mode stops here.
        if ("Online".equals(mode)) {
            return;
        }
        getNames();
        // The index runs from 0 to names.length - 1; the name it picks replaces cardSprite unless
        // cardSprite already starts with G_.
        final int arrayIndex = new Random().nextInt(names.length);
        if (TextUtils.isEmpty(GameConfig.getInstance().cardSprite) || !GameConfig.getInstance().cardSprite.startsWith("G_")) {
            GameConfig.getInstance().cardSprite = names[arrayIndex];
        }
    }

    public boolean isAdMenuOpenEnabled() {
        loadAdMenuOpen();
        // Defaults to false when parsing never stored the flag.
        final Boolean enabled = (Boolean) AdConfig.getInstance().loadAdMenuOpen().getOrDefault("AdMenuOpenEnabled", Boolean.FALSE);
        return enabled != null ? enabled : Boolean.FALSE;
    }
}
