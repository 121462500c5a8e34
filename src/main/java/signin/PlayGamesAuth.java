/*
 * Signs a player in through Google sign-in screens started from activity-result launchers, then,
 * unless the sync flag is set, trades the account's server auth code for a Firebase Play Games
 * credential and reports the outcome through AuthCallback. handleActivityResult is where each
 * launcher's result arrives: the flag decides between Firebase sign-in and reporting success
 * straight away, and every failure reports false with -100 and may show a dialog. After a Firebase
 * sign-in succeeds, loadPlayerScore fills bestScore from the all-time public leaderboard in the
 * background. signOut clears the Google and Firebase sessions before telling the callback.
 * currentUser, bestScore and the weakly held activity are shared by these paths.
 */
package signin;

import auth.Authenticator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PlayGamesAuthProvider;

import contracts.SignInContract;

import java.lang.ref.WeakReference;

import ma.adendev.adenproject.R;

import logging.Logger;
import auth.AuthCallback;
import results.Launcher;
import results.ResultCallback;
import config.AdConfig;

/**
 * One shared instance, replaced when another activity asks for it. The activity is held only
 * weakly, so it can be gone by the time a callback runs.
 */
public class PlayGamesAuth implements Authenticator {
    /**
     * Tag for most log lines here; result handling logs under RC_SIGN_IN and player details under
     * onlinegame.
     */
    private final String tag = "BDAuthentication";
    /**
     * Typed as the interface, so getInstance casts back to PlayGamesAuth to read its activity.
     */
    private static Authenticator instance;
    /**
     * Results go to handleActivityResult with syncBestScore false, which leads on to Firebase
     * sign-in.
     */
    Launcher signInLauncher;
    /**
     * Results go to handleActivityResult with syncBestScore true: a successful sign-in is reported
     * to the callback at once and Firebase is skipped.
     */
    Launcher signInAndSyncLauncher;
    /**
     * Registered with a callback that ignores the result.
     */
    Launcher silentLauncher;
    /**
     * Weak so the singleton does not keep the activity alive. Every get() may return null; the calls
     * below that take it then fail, and the failure dialog is skipped.
     */
    private final WeakReference activity;
    private final AuthCallback callback;
    private final String webClientId;
    private final String leaderboardId;
    /**
     * Overwritten from FirebaseAuth after each successful credential sign-in, even when that user
     * is null.
     */
    private FirebaseUser currentUser;
    private final String errorMessage;
    /**
     * Reset to 0 at the start of each leaderboard load and changed only when the load returns a
     * score, so a player with no score reads 0.
     */
    private long bestScore = 0;

    /**
     * These static helpers let the anonymous listeners below read and write this instance's fields
     * through PlayGamesAuth.this.
     */
    private static FirebaseUser getCurrentUser(PlayGamesAuth playGamesAuth) {
        return playGamesAuth.currentUser;
    }

    private static AuthCallback getCallback(PlayGamesAuth playGamesAuth) {
        return playGamesAuth.callback;
    }

    private static void setCurrentUser(PlayGamesAuth playGamesAuth, FirebaseUser firebaseUser) {
        playGamesAuth.currentUser = firebaseUser;
    }

    private static void setBestScore(PlayGamesAuth playGamesAuth, long bestScore) {
        playGamesAuth.bestScore = bestScore;
    }

    /**
     * The boolean goes on as syncBestScore, true only for signInAndSyncLauncher.
     */
    private static void onSignInResult(PlayGamesAuth playGamesAuth, ActivityResult activityResult, boolean a) {
        playGamesAuth.handleActivityResult(activityResult, a);
    }

    /**
     * Reads the client id, leaderboard id and fallback error text while the activity is still
     * strongly held, then registers the three launchers.
     */
    private PlayGamesAuth(AppCompatActivity activity, AuthCallback authCallback) {
        this.activity = new WeakReference(activity);
        this.callback = authCallback;
        this.webClientId = activity.getString(R.string.default_web_client_id);
        this.leaderboardId = activity.getString(R.string.leaderboard_id);
        // Shown by handleActivityResult whenever the sign-in status gives no message of its own.
        this.errorMessage = activity.getString(ma.adendev.store.R.string.signin_other_error);

        this.signInLauncher = activity.registerForActivityResult(new SignInContract(), new ResultCallback<ActivityResult>() {
            @Override
            public void onResult(ActivityResult result) {
                onSignInResult(PlayGamesAuth.this, result, false);
            }
        });

        this.signInAndSyncLauncher = activity.registerForActivityResult(new SignInContract(), new ResultCallback<ActivityResult>() {
            @Override
            public void onResult(ActivityResult result) {
                onSignInResult(PlayGamesAuth.this, result, true);
            }
        });

        this.silentLauncher = activity.registerForActivityResult(new SignInContract(), new ResultCallback<ActivityResult>() {
            @Override
            public void onResult(ActivityResult result) {
            }
        });
    }

    /**
     * vId goes to the callback unchanged on success; the failure branch replaces it with -100.
     */
    private void firebaseAuthWithPlayGames(GoogleSignInAccount account, int vId) {
        // With a null account or Firebase auth turned off, this returns without calling the
        // callback, so that sign-in gets no result from here.
        if (account == null || !AdConfig.firebaseAuthEnabled) {
            return;
        }

        Logger.log(tag,"firebaseAuthWithPlayGames-getId:" + account.getId());
        // Logs only whether a server auth code exists, never its value.
        Logger.log(tag,"firebaseAuthWithPlayGames-getServerAuthCode:" + (account.getServerAuthCode() != null));

        final FirebaseAuth auth = FirebaseAuth.getInstance();
        AuthCredential credential = PlayGamesAuthProvider.getCredential(account.getServerAuthCode());
        auth.signInWithCredential(credential)
                .addOnCompleteListener((Activity) this.activity.get(),
                        new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                // A failed Firebase sign-in reports false with vId -100, as a
                                // failed Google sign-in does.
                                if (task.isSuccessful()) {
                                    Logger.log(tag,"signInWithCredential:success");
                                    // Stored before the null check, so a null Firebase user also
                                    // clears any earlier user.
                                    setCurrentUser(PlayGamesAuth.this, auth.getCurrentUser());
                                    if (getCurrentUser(PlayGamesAuth.this) != null) {
                                        Logger.log(tag,"signInWithCredential:getDisplayName=" + getCurrentUser(PlayGamesAuth.this).getDisplayName());
                                        String playerUid = getCurrentUser(PlayGamesAuth.this).getUid();
                                        String playerDisplayName = getCurrentUser(PlayGamesAuth.this).getDisplayName();
                                        Uri playerPhotoUrl = getCurrentUser(PlayGamesAuth.this).getPhotoUrl();
                                        // Not waited for: the leaderboard result reaches bestScore
                                        // later, so the callback below runs before bestScore is
                                        // filled.
                                        loadPlayerScore();

                                        Logger.log("onlinegame","auth-playerUid=" + playerUid);
                                        Logger.log("onlinegame","auth-playerDisplayName=" + playerDisplayName);
                                        Logger.log("onlinegame","auth-playerPhotoUrl=" + playerPhotoUrl);
                                        getCallback(PlayGamesAuth.this).onAuthResult(true, vId);
                                    }
                                } else {
                                    Logger.log(tag,"signInWithCredential:failure" + task.getException());
                                    getCallback(PlayGamesAuth.this).onAuthResult(false, -100);
                                }
                            }
                        });
    }

    /**
     * A call from another activity, such as a recreated one, replaces the instance, so results
     * reach that activity's launchers and callback.
     */
    public static Authenticator getInstance(AppCompatActivity activity, AuthCallback authCallback) {
        // Compares by identity; once the old activity is collected, get() returns null, which
        // never equals the passed activity, so a new instance is built.
        if (PlayGamesAuth.instance == null || ((PlayGamesAuth) PlayGamesAuth.instance).activity.get() != activity) {
            PlayGamesAuth.instance = new PlayGamesAuth(activity, authCallback);
        }
        return PlayGamesAuth.instance;
    }

    /**
     * Counts as success only when the result code is RESULT_OK and the intent holds a successful
     * sign-in result; everything else reaches the failure block below.
     */
    private void handleActivityResult(ActivityResult activityResult, boolean syncBestScore) {
        String msgResult = null;
        boolean result = false;
        Logger.log("RC_SIGN_IN","activityResult.getResultCode=" + activityResult.getResultCode());
        // Any other code, such as a cancel, leaves result false and msgResult null, so the dialog
        // falls back to errorMessage.
        if (activityResult.getResultCode() == android.app.Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Logger.log("RC_SIGN_IN","result = " + googleSignInResult);
            if (googleSignInResult != null && googleSignInResult.isSuccess()) {
                Logger.log("RC_SIGN_IN","result isSuccess");
                result = true;
                if (!syncBestScore) {
                    // vId comes from the intent extra, or -100 when it is absent; success is then
                    // reported only after the Firebase step, not here.
                    firebaseAuthWithPlayGames(googleSignInResult.getSignInAccount(),data.getIntExtra("vId", -100));
                } else {
                    // The sync path reports success directly, with the same vId read.
                    this.callback.onAuthResult(true,data.getIntExtra("vId", -100));
                }
            } else {
                if (googleSignInResult != null) {
                    Status status = googleSignInResult.getStatus();
                    // The status message may be null or empty; the failure block handles both.
                    msgResult = status.getStatusMessage();
                }
            }
        }

        if (!result) {
            // The callback runs before the dialog, so it is still told of the failure when no
            // dialog can be shown.
            callback.onAuthResult(false, -100);
            Logger.log("RC_SIGN_IN","result = false - code=" + activityResult.getResultCode());
            if (msgResult == null || msgResult.isEmpty()) {
                msgResult = errorMessage;
            }
            // No dialog once the activity is gone; read once, so it cannot go between check and use.
            Context context = (Context) activity.get();
            if (context != null) {
                new AlertDialog.Builder(context)
                        .setMessage(msgResult)
                        .setNeutralButton(android.R.string.ok, null)
                        .show();
            }
        }
    }

    @Override
    public void signOut() {
        try {
            if (AdConfig.googleSignInEnabled) {
                // Options are built as in loadPlayerScore, with webClientId added when Firebase
                // auth is on.
                GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.o;
                if (AdConfig.firebaseAuthEnabled) {
                    googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.o)
                            .f(this.webClientId)
                            .c(this.webClientId)
                            .build();
                }
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient((Activity) this.activity.get(), googleSignInOptions);
                // The sign-out task is not waited for: its completion listener is empty, so
                // Firebase sign-out and onSignedOut run at once.
                com.google.android.gms.tasks.Task<Void> task = mGoogleSignInClient.signOut();
                task.addOnCompleteListener((Activity) this.activity.get(),
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull com.google.android.gms.tasks.Task<Void> task) {
                            }
                        });
            }
            FirebaseAuth auth = FirebaseAuth.getInstance();
            auth.signOut();
            callback.onSignedOut();
        } catch (Exception e) {
            Log.e(tag, "An error occurred", e);
        }
    }

    /**
     * Does nothing when Google sign-in is off; otherwise starts an asynchronous load and returns
     * before bestScore is set.
     */
    public void loadPlayerScore() {
        if (!AdConfig.googleSignInEnabled) {
            return;
        }

        try {
            GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.o;
            if (AdConfig.firebaseAuthEnabled) {
                googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.o)
                        .f(this.webClientId)
                        .c(this.webClientId)
                        .build();
            }
            // The leaderboard is read only when this last signed-in account holds every scope of
            // the chosen options; otherwise bestScore keeps its value.
            GoogleSignInAccount mAccount = GoogleSignIn.getLastSignedInAccount((Context) this.activity.get());
            if (GoogleSignIn.hasPermissions(mAccount, googleSignInOptions.getScopeArray())) {
                LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient((Activity) this.activity.get(), mAccount);

                // Cleared before the request, so a failed or empty load leaves 0 rather than an
                // older score.
                bestScore = 0;
                leaderboardsClient.loadCurrentPlayerLeaderboardScore(
                                leaderboardId,
                                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                        .addOnSuccessListener((Activity) this.activity.get(), new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                            @Override
                            public void onSuccess(AnnotatedData<LeaderboardScore> lbScore) {
                                // Either the data or the score inside it may be null; both cases
                                // leave bestScore at 0.
                                if (lbScore == null) {
                                    return;
                                }
                                LeaderboardScore score = lbScore.get();
                                if (score == null) {
                                    return;
                                }
                                setBestScore(PlayGamesAuth.this, score.I1());
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                            }
                        });

            }
        } catch (Exception e) {
            // Only exceptions thrown while setting up the request land here; failures of the
            // request itself go to the failure listener.
            Log.e(tag, "An error occurred", e);
        }
    }
}
