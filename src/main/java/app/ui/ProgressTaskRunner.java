/*
 * Runs a ProgressTask off the UI thread behind a horizontal ProgressDialog and delivers the
 * outcome on the UI thread. onPreExecute shows the dialog. doInBackground runs the task and routes
 * its progress through publishProgress into the dialog. onPostExecute dismisses the dialog and
 * then takes exactly one outcome path. An exception thrown by the task is held in the error field
 * instead of escaping the background thread. keepScreenOn is an unrelated window helper.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.WindowManager;

import app.callback.Callback;
import app.log.ErrorLogger;
import app.common.TaskCancelledException;
import app.task.ProgressListener;
import app.task.ProgressTask;

public abstract class ProgressTaskRunner {
    public static void runWithProgress(final Context context, final CharSequence title, final int iconResId, final ProgressTask task, final Callback callback) {
        // With no error callback, failures are only logged.
        runWithProgressAndError(context, title, iconResId, task, callback, null);
    }

    public static void runWithProgressAndError(final Context context, final CharSequence title, final int iconResId, final ProgressTask task, final Callback callback, final Callback errorCallback) {
        new AsyncTask() {
            private ProgressDialog dialog;
            // Set on the background thread and read in onPostExecute; AsyncTask orders these
            // steps, so no locking is added.
            private Exception error = null;


            public void updateProgress(Integer... values) {
                // Only the first published value is used, against the dialog's default maximum of
                // 100, since setMax is never called.
                this.dialog.setProgress(values[0]);
            }

            @Override
            public Object doInBackground(Object[] params) {
                return runTask((Void[])params);
            }

            @Override
            public void onPreExecute() {
                this.dialog = new ProgressDialog(context);
                this.dialog.setTitle(title);
                this.dialog.setIcon(iconResId);
                this.dialog.setIndeterminate(false);
                // Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar that, together with
                // setIndeterminate(false), shows determinate progress.
                this.dialog.setProgressStyle(1);
                this.dialog.show();
                super.onPreExecute();
            }

            public Object runTask(Void... params) {
                try {
                    return task.run(new ProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            // Through onProgressUpdate, on the UI thread; an Integer[] so its cast holds.
                            publishProgress(new Integer[]{progress});
                        }
                    });
                } catch (Exception e) {
                    // The null result is never used in this case, because onPostExecute checks
                    // error before result.
                    this.error = e;
                    return null;
                }
            }

            @Override
            public void onPostExecute(Object result) {
                try {
                    // A failed dismiss is logged and does not stop the callbacks below from
                    // running.
                    this.dialog.dismiss();
                } catch (Exception e) {
                    ErrorLogger.logError("Error", e);
                }
                // Cancellation replaces any caught exception with a TaskCancelledException.
                if (isCancelled()) {
                    this.error = new TaskCancelledException();
                }
                // Success goes to callback; otherwise the error goes to errorCallback, or to the
                // log when errorCallback is null.
                if (this.error == null) {
                    callback.onResult(result);
                } else if (errorCallback == null) {
                    ErrorLogger.logError("Error", this.error);
                } else {
                    errorCallback.onResult(this.error);
                }
                super.onPostExecute(result);
            }

            @Override
            public void onProgressUpdate(Object[] values) {
                updateProgress((Integer[])values);
            }
        }.execute(null);
    }

    /**
     * Sets FLAG_KEEP_SCREEN_ON on this activity's window.
     */
    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
