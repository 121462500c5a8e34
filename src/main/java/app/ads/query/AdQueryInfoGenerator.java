/*
 * Builds a bid query for an ad unit. It resolves the unit id for an ad type, builds an AdRequest
 * from the injected factory, and hands both to QueryInfo.generate, which produces the query
 * asynchronously. The result reaches both listeners through an AdLoadListenerAdapter wrapped in an
 * AdQueryInfoCallback.
 */
package app.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import request.AdRequestFactory;
import type.AdType;

import load.AdQueryGenerator;
import load.AdLoaderBase;
import load.AdLoadListener;
import load.AdLoadListenerAdapter;

import com.unity3d.scar.adapter.common.a_2;

public class AdQueryInfoGenerator extends AdLoaderBase implements AdQueryGenerator {
    private AdRequestFactory requestFactory;

    public AdQueryInfoGenerator(AdRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    @Override
    public void generate(Context context, AdType adType,a_2 scarAdapterListener, AdLoadListener adLoadListener) {
        String adUnitId = getAdKey(adType);
        generateForAdUnit(context, adUnitId, adType, scarAdapterListener, adLoadListener);
    }

    @Override
    public void generateForAdUnit(Context context, String adUnitId,AdType adType, a_2 scarAdapterListener, AdLoadListener adLoadListener) {
        AdRequest adRequest = requestFactory.buildAdRequest();
        // The ad unit id doubles as the request id, so onSuccess reports which unit the query
        // belongs to.
        AdQueryInfoCallback cb = new AdQueryInfoCallback(adUnitId, new AdLoadListenerAdapter(scarAdapterListener, adLoadListener));
        QueryInfo.generate(context, toAdFormat(adType), adRequest, cb);
    }

    /**
     * Any type other than REWARDED or BANNER falls through to AdFormat.INTERSTITIAL.
     */
    public AdFormat toAdFormat(AdType adType) {
        switch (adType) {
            case REWARDED:
                return AdFormat.REWARDED;
            case BANNER:
                return AdFormat.BANNER;
        }
        return AdFormat.INTERSTITIAL;
    }

}
