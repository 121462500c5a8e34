package app.resources;

import java.util.HashMap;
import java.util.Map;

import ma.adendev.adenassets.R;

/**
 * Maps raw text asset names to their resource ids, used for the "res480" resolution.
 */
class RawTextIndexC {

    /**
     * Created lazily without synchronization, so getInstance should be called from one thread.
     */
    private static RawTextIndexC INSTANCE;

    private final Map entries = new HashMap();

    /**
     * Fills the map with the asset names and their resource ids.
     */
    private void populate() {
        entries.put("dduycpfatn.text", R.raw.dduycpfatn);
        entries.put("mdvljbcppd.text", R.raw.mdvljbcppd);
        entries.put("ddbnvuygme.text", R.raw.ddbnvuygme);
        entries.put("vwhlwlcfat.text", R.raw.vwhlwlcfat);
        entries.put("ejuudoznyf.text", R.raw.ejuudoznyf);
        entries.put("pwlkvpufho.text", R.raw.pwlkvpufho);
        entries.put("ddygvytsjq.text", R.raw.ddygvytsjq);
        entries.put("zttbwjikdw.text", R.raw.zttbwjikdw);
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
    public static RawTextIndexC getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RawTextIndexC();
            INSTANCE.populate();
        }
        return INSTANCE;
    }

}
