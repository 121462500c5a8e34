/*
 * Fans constraint tracking out to seven controllers for battery, storage and network state, all
 * built on the application context, and relays their callbacks to a SolmeTorCallback. Every public
 * method and callback takes the same lock, so replacements, resets and callbacks never interleave.
 * When controllers report constraints met, the ids are filtered through isWorkConstrained before
 * forwarding; not-met reports pass through unfiltered.
 */
package app.solmetor;

import constraintcontrollers.BatteryChargingController;
import constraintcontrollers.BatteryNotLowController;
import constraintcontrollers.ConstraintController;
import constraintcontrollers.NetworkConnectedController;
import constraintcontrollers.NetworkMeteredController;
import constraintcontrollers.NetworkNotRoamingController;
import constraintcontrollers.NetworkUnmeteredController;
import constraintcontrollers.StorageNotLowController;
import task.TaskExecutor;

import android.content.Context;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.List;

/*
 * Tracks the constraints of work specs and reports changes to a {@link SolmeTorCallback}.
 */
public class SolmeTorTracker implements ConstraintController.ConstraintListener {

    private static final String TAG = Logger.tagWithPrefix("SolmeTorTracker");

    private final SolmeTorCallback constraintListener;
    private final ConstraintController[] controllers;
    private final Object lock;

    public SolmeTorTracker(Context context,
                                  TaskExecutor taskExecutor,
                                  SolmeTorCallback constraintListener) {
        Context appContext = context.getApplicationContext();
        this.constraintListener = constraintListener;
        controllers = new ConstraintController[]{
                new BatteryChargingController(appContext, taskExecutor),
                new BatteryNotLowController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor)
        };
        lock = new Object();
    }

    @Override
    public void onAllConstraintsMet(List<String> workSpecIds) {
        synchronized (lock) {
            // Keeps only the ids no controller constrains. For example, with ids a and b where the
            // network controller still constrains b, only [a] is forwarded; an empty list is still
            // forwarded.
            List<String> conflictingWorkSpecIds = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                // isWorkConstrained takes the same lock again; Java monitors are reentrant, so
                // this can't deadlock.
                if (isWorkConstrained(workSpecId)) {
                    Logger.get().a(TAG, String.format("Constraints met for %s", workSpecId));
                    conflictingWorkSpecIds.add(workSpecId);
                }
            }
            // A null callback is allowed; the filtering and logging still run.
            if (constraintListener != null) {
                constraintListener.onAllConstraintsMet(conflictingWorkSpecIds);
            }
        }
    }

    @Override
    public void onAllConstraintsNotMet(List<String> workSpecIds) {
        synchronized (lock) {
            // Forwarded as received, without consulting any controller.
            if (constraintListener != null) {
                constraintListener.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    /*
     * Returns {@code true} if no controller constrains the given work spec.
     */
    public boolean isWorkConstrained(String workSpecId) {
        synchronized (lock) {
            // Stops at the first controller that constrains the id, so only that one is logged.
            for (ConstraintController controller : controllers) {
                if (controller.isWorkSpecConstrained(workSpecId)) {
                    Logger.get().a(TAG,
                            String.format("Work %s constrained by %s",
                                    workSpecId,
                                    controller.getClass().getSimpleName()));
                    return false;
                }
            }
        }
        return true;
    }

    /*
     * Clears the listener of every controller, forwards the new work specs to them
     * and then registers this tracker as their listener again.
     */
    public void replaceWorkSpecs(Iterable workSpecs) {
        synchronized (lock) {
            // Remove the old listener before the work specs are replaced.
            for (ConstraintController controller : controllers) {
                controller.setListener(null);
            }

            // The raw Iterable reaches each controller unchanged. The tracker is registered again
            // only after every controller holds the new specs.
            for (ConstraintController controller : controllers) {
                controller.replace(workSpecs);
            }

            for (ConstraintController controller : controllers) {
                controller.setListener(this);
            }
        }
    }

    /*
     * Resets all constraint controllers.
     */
    public void reset() {
        // Holding the lock keeps a reset from overlapping a replacement or a callback.
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                controller.reset();
            }
        }
    }
}
