/*
 * Runs as a WorkManager background job that shows a loaded interstitial ad, but only while the job
 * still belongs to the current ad session. The job reads a session id from its input under the key
 * uuid and compares it with the id held by the AdSession singleton, so work queued for an older
 * session exits without showing anything. Every path returns success, so WorkManager never retries
 * the job.
 */
package ma.adendev.ads.admob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import logging.Logger;
import ads.AdSession;
import adcallbacks.InterstitialListener;

public class AdCheckWorker extends Worker {

    public AdCheckWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        String sessionId = getInputData().getString("uuid");
        Logger.log("SampleDevAd", "AdCheckWorker......"+sessionId+ " --*-- ["+AdSession.getInstance().getSessionId());
        if(AdSession.getInstance().getAdManager()==null) {
            Logger.log("SampleDevAd", "getAdUtils NULL");
            return ListenableWorker.Result.success();
        }

        // A missing uuid input yields null, and equals(null) is false, so such a job also exits
        // here.
        if(!AdSession.getInstance().getSessionId().equals(sessionId)) {
            Logger.log("SampleDevAd", "UUID !!!");
            return ListenableWorker.Result.success();
        }
       Logger.log("SampleDevAd", "AdCheckWorker......" +AdSession.getInstance().getAdManager()
                .hashCode() + " : " +sessionId);
        if(AdSession.getInstance().getAdManager()!=null && AdSession.getInstance().getAdManager().isInterstitialReady()) {
            // Workers run off the main thread, so the show request is posted to the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AdSession.getInstance().getAdManager().requestShowInterstitial(true, true, new InterstitialListener() {}, null);
                }
            });

        }
        return ListenableWorker.Result.success();
    }
}
