package app.resources;

import java.util.HashMap;
import java.util.Map;

import ma.adendev.adenassets.R;

/**
 * Maps raw text asset names to their resource ids, installed for every resolution.
 */
class RawTextIndexF {
    /**
     * Created lazily without synchronization, so getInstance should be called from one thread.
     */
    private static RawTextIndexF INSTANCE;

    private final Map entries = new HashMap();

    /**
     * Fills the map with the asset names and their resource ids.
     */
    private void populate() {
        entries.put("qbtbgqdtda.text", R.raw.qbtbgqdtda);
        entries.put("yghvbtbskw.text", R.raw.yghvbtbskw);
        entries.put("wouetxihmh.text", R.raw.wouetxihmh);
        entries.put("yspnscysdd.text", R.raw.yspnscysdd);
        entries.put("syiermccyo.text", R.raw.syiermccyo);
        entries.put("ildcyuoexx.text", R.raw.ildcyuoexx);
        entries.put("scxvuvgkou.text", R.raw.scxvuvgkou);
        entries.put("topqzswmpt.text", R.raw.topqzswmpt);
        entries.put("wchuopaouw.text", R.raw.wchuopaouw);
        entries.put("udobpgcsyg.text", R.raw.udobpgcsyg);
        entries.put("dgtwunacmr.text", R.raw.dgtwunacmr);
        entries.put("sjqmhzmrue.text", R.raw.sjqmhzmrue);
        entries.put("swjthnfdce.text", R.raw.swjthnfdce);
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
    public static RawTextIndexF getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RawTextIndexF();
            INSTANCE.populate();
        }
        return INSTANCE;
    }
}
