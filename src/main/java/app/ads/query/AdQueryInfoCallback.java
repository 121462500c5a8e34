/*
 * Adapts the SDK's query-info generation callback to an AdQueryCallback: a failure passes its
 * error text straight through, and a success forwards the stored request id with the generated
 * query string and the QueryInfo itself.
 */
package app.ads.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import load.AdQueryCallback;

public class AdQueryInfoCallback extends QueryInfoGenerationCallback  {

    private AdQueryCallback callback;
    private String requestId;

    public AdQueryInfoCallback(String requestId, AdQueryCallback callback) {
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onFailure(String error) {
        callback.onFailure(error);
    }
    @Override
    public void onSuccess(QueryInfo queryInfo) {
        callback.onSuccess(requestId, queryInfo.getQuery(), queryInfo);
    }
}
