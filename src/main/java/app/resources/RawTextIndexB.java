package app.resources;

import java.util.HashMap;
import java.util.Map;

import ma.adendev.adenassets.R;

/**
 * Maps raw text asset names to their resource ids, used when neither "res480" nor "res1024" is selected.
 */
public class RawTextIndexB {
    /**
     * Created lazily without synchronization, so getInstance should be called from one thread.
     */
    private static RawTextIndexB INSTANCE;

    private final Map entries = new HashMap();

    /**
     * Fills the map with the asset names and their resource ids.
     */
    private void populate() {
        entries.put("jeapdgccna.text", R.raw.jeapdgccna);
        entries.put("omdsddsfuk.text", R.raw.omdsddsfuk);
        entries.put("uifbrmznyd.text", R.raw.uifbrmznyd);
        entries.put("zvyqwvpahe.text", R.raw.zvyqwvpahe);
        entries.put("ljqazdswej.text", R.raw.ljqazdswej);
        entries.put("xgloyxdiul.text", R.raw.xgloyxdiul);
        entries.put("vsriykvwcr.text", R.raw.vsriykvwcr);
        entries.put("epbafcdpgi.text", R.raw.epbafcdpgi);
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
    public static RawTextIndexB getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RawTextIndexB();
            INSTANCE.populate();
        }
        return INSTANCE;
    }
}
