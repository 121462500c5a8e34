package app.resources;

import java.util.HashMap;
import java.util.Map;

import ma.adendev.adenassets.R;

/**
 * Maps raw text asset names to their resource ids, installed for every resolution.
 */
public class RawTextIndexE {
    /**
     * Created lazily without synchronization, so getInstance should be called from one thread.
     */
    private static RawTextIndexE INSTANCE;

    private final Map entries = new HashMap();

    /**
     * Fills the map with the asset names and their resource ids.
     */
    private void populate() {
        entries.put("wvilkvuynk.text", R.raw.wvilkvuynk);
        entries.put("uqwjrcreyn.text", R.raw.uqwjrcreyn);
        entries.put("fcoxcyuybq.text", R.raw.fcoxcyuybq);
    }

    /**
     * Gets the entries.
     * The keys are asset file names and the values are raw resource ids.
     */
    public Map getEntries() {
        // Returns the live map, so any change a caller makes is seen by every later caller.
        return entries;
    }

    /**
     * This will create a singleton index during the first call to this method.
     *
     * Return the same singleton index for any subsequent access.
     */
    public static RawTextIndexE getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RawTextIndexE();
            INSTANCE.populate();
        }
        return INSTANCE;
    }
}
