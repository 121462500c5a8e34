/*
 * Builds one shared map from text asset file names to raw resource ids the first time it is
 * requested, and hands that same map to every caller. getInstance creates the instance and then
 * calls populate before returning it. getEntries hands out the map itself rather than a copy.
 */
package app.resources;

import java.util.HashMap;
import java.util.Map;

import ma.adendev.adenassets.R;

/**
 * Maps raw text asset names to their resource ids, installed for every resolution.
 */

public class RawTextIndexD {

    /**
     * Null until the first getInstance call, and after that it refers to the one populated index.
     */
    private static RawTextIndexD INSTANCE;

    /**
     * Raw Map whose keys are String names and whose values are Integer ids boxed from the R.raw
     * constants. HashMap keeps no order, so iterating it does not follow the order of the put
     * calls.
     */
    private final Map entries = new HashMap();

    /**
     * Fills the map with the asset names and their resource ids.
     */
    private void populate() {
        // Every key is the raw resource name with ".text" appended, for 43 entries in all. A put
        // with an existing key would replace that key's value and lower the count, so the names
        // must stay distinct.
        entries.put("daqirohqug.text", R.raw.daqirohqug);
        entries.put("uwpvkokvvs.text", R.raw.uwpvkokvvs);
        entries.put("efotetcvyx.text", R.raw.efotetcvyx);
        entries.put("jbrowkdvpn.text", R.raw.jbrowkdvpn);
        entries.put("mwbhatzusb.text", R.raw.mwbhatzusb);
        entries.put("chicadtjue.text", R.raw.chicadtjue);
        entries.put("vxqjhnyqek.text", R.raw.vxqjhnyqek);
        entries.put("veejslwpmy.text", R.raw.veejslwpmy);
        entries.put("xxdgkrcunk.text", R.raw.xxdgkrcunk);
        entries.put("homsdbvqkw.text", R.raw.homsdbvqkw);
        entries.put("qzczncllfn.text", R.raw.qzczncllfn);
        entries.put("jiatfheppv.text", R.raw.jiatfheppv);
        entries.put("dywjjafkbc.text", R.raw.dywjjafkbc);
        entries.put("tqwveiozhr.text", R.raw.tqwveiozhr);
        entries.put("myrrwfjzpo.text", R.raw.myrrwfjzpo);
        entries.put("nfrcwkdhuh.text", R.raw.nfrcwkdhuh);
        entries.put("mnrwedazym.text", R.raw.mnrwedazym);
        entries.put("jaobvrlxke.text", R.raw.jaobvrlxke);
        entries.put("zyvufndmhb.text", R.raw.zyvufndmhb);
        entries.put("saspxcohqt.text", R.raw.saspxcohqt);
        entries.put("ckzgsaxsnf.text", R.raw.ckzgsaxsnf);
        entries.put("dthurvjlip.text", R.raw.dthurvjlip);
        entries.put("mokqebjlsa.text", R.raw.mokqebjlsa);
        entries.put("gnboxyiyls.text", R.raw.gnboxyiyls);
        entries.put("fzwazslops.text", R.raw.fzwazslops);
        entries.put("dyztvgjcxc.text", R.raw.dyztvgjcxc);
        entries.put("ukjzlmqdvx.text", R.raw.ukjzlmqdvx);
        entries.put("gawkpbwysw.text", R.raw.gawkpbwysw);
        entries.put("dltmkqrxot.text", R.raw.dltmkqrxot);
        entries.put("jmopoqkcvq.text", R.raw.jmopoqkcvq);
        entries.put("qljcgpqbny.text", R.raw.qljcgpqbny);
        entries.put("jtgebbliib.text", R.raw.jtgebbliib);
        entries.put("tgmcstdbat.text", R.raw.tgmcstdbat);
        entries.put("nrzwilcxke.text", R.raw.nrzwilcxke);
        entries.put("gcecujyens.text", R.raw.gcecujyens);
        entries.put("xadvmjdynu.text", R.raw.xadvmjdynu);
        entries.put("gjkmftjqqn.text", R.raw.gjkmftjqqn);
        entries.put("tqprdqpxmy.text", R.raw.tqprdqpxmy);
        entries.put("irlinsalez.text", R.raw.irlinsalez);
        entries.put("ezleafzduj.text", R.raw.ezleafzduj);
        entries.put("qowxglujol.text", R.raw.qowxglujol);
        entries.put("jepqaacyci.text", R.raw.jepqaacyci);
        entries.put("akycffoyui.text", R.raw.akycffoyui);
    }

    /**
     * Gets the entries.
     * The keys are asset file names and the values are raw resource ids.
     */
    public Map getEntries() {
        // The map returned is the live field, so a caller that changes it changes it for every
        // later caller too.
        return entries;
    }

    /**
     * This will create a singleton index during the first call to this method.
     *
     * Return the same singleton index for any subsequent access.
     */
    public static RawTextIndexD getInstance() {
        // The null check makes creation lazy: the first call builds and fills the index with its
        // 43 entries, and later calls skip both steps.
        if (INSTANCE == null) {
            INSTANCE = new RawTextIndexD();
            // populate runs after construction and before the instance is returned, so the first
            // caller gets a filled map.
            INSTANCE.populate();
        }
        return INSTANCE;
    }

}
