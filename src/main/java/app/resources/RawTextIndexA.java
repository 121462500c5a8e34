package app.resources;

import java.util.HashMap;
import java.util.Map;

import ma.adendev.adenassets.R;

/**
 * Maps raw text asset names to their resource ids, used for the "res1024" resolution.
 */
class RawTextIndexA {

    /**
     * Created lazily without synchronization, so getInstance should be called from one thread.
     */
    private static RawTextIndexA INSTANCE;

    private final Map entries = new HashMap();

    /**
     * Fills the map with the asset names and their resource ids.
     */
    private void populate() {
        entries.put("tstyyjamle.text", R.raw.tstyyjamle);
        entries.put("rddwwwkzzv.text", R.raw.rddwwwkzzv);
        entries.put("mwqaoygsts.text", R.raw.mwqaoygsts);
        entries.put("mnvsbgfwoj.text", R.raw.mnvsbgfwoj);
        entries.put("mgctfsfbre.text", R.raw.mgctfsfbre);
        entries.put("lxoqkustjy.text", R.raw.lxoqkustjy);
        entries.put("jbkienzqph.text", R.raw.jbkienzqph);
        entries.put("djtfdeakam.text", R.raw.djtfdeakam);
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
    public static RawTextIndexA getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RawTextIndexA();
            INSTANCE.populate();
        }
        return INSTANCE;
    }

}
