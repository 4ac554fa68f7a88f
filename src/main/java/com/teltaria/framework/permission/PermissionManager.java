/*
 * Asks for Android runtime permissions through a builder that collects the permissions, an
 * optional rationale and an optional action for permanently refused permissions. perform checks
 * which permissions are missing and calls onGranted at once if none are. Otherwise it shows the
 * rationale dialog if one is set, then registers a one-time launcher in the activity's
 * ActivityResultRegistry and asks the system. The result is checked again per permission to choose
 * onGranted, or onProhibited followed by onDenied. The static helpers only check permissions
 * already held.
 */
package com.teltaria.framework.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.teltaria.framework.common.ContextProvider;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime permissions. Build a request with createPermissionOperator(), then perform() it:
 * permissions already held call onGranted at once; otherwise the optional rationale is shown,
 * the system asks the user, and the answer calls onGranted or onDenied.
 */
public class PermissionManager {

    private static final String TAG = "PermissionManager";

    /**
     * Shared by all requests, so each registration gets a key no other request in the process
     * uses, even when requests overlap.
     */
    private static final AtomicInteger requestCount = new AtomicInteger();

    public static PermissionOperator createPermissionOperator() {
        return new PermissionOperator();
    }

    /**
     * True when every permission is held (and for no permissions at all).
     */
    public static boolean isPermissionsGranted(Context context, String... permissions) {
        // With no permissions the loop does not run and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both fine and coarse location held, the pair the app asks for.
     */
    public static boolean hasLocationPermission() {
        return isPermissionsGranted(ContextProvider.get(),
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * LinkedHashSet drops duplicates and keeps the order in which permissions were added, so the
     * system is asked for each one once, in that order.
     */
    public static class PermissionOperator {

        private final Set<String> permissions = new LinkedHashSet<>();
        private String rationale;
        private Runnable onProhibited;

        /**
         * Private, so instances come only from createPermissionOperator.
         */
        private PermissionOperator() {
        }

        public PermissionOperator addRequestPermission(String permission) {
            permissions.add(permission);
            return this;
        }

        /**
         * Reading and writing external storage.
         */
        public PermissionOperator requestSDCard() {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return this;
        }

        /**
         * Shown in a dialog before the system asks; cancelling it denies.
         */
        public PermissionOperator showRationaleBeforeRequest(String rationale) {
            this.rationale = rationale;
            return this;
        }

        /**
         * Runs, before onDenied, when a denied permission can no longer be asked for ("don't ask
         * again").
         */
        public PermissionOperator doOnProhibited(Runnable onProhibited) {
            this.onProhibited = onProhibited;
            return this;
        }

        /**
         * Only missing permissions are requested. For example, if camera and storage are added and
         * camera is already held, only storage is asked for. An empty set calls onGranted at once.
         */
        public void perform(Activity activity, RequestPermissionCallback callback) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                callback.onGranted();
                return;
            }
            // A null or "" rationale skips the dialog.
            if (TextUtils.isEmpty(rationale)) {
                request(activity, missing, callback);
                return;
            }
            // Cancel calls dialog.cancel(), which fires the cancel listener. Both the Cancel
            // button and a back-key dismissal therefore end in a single onDenied.
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> request(activity, missing, callback))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                    .setOnCancelListener(dialog -> callback.onDenied())
                    .show();
        }

        private void request(Activity activity, List<String> missing, RequestPermissionCallback callback) {
            if (!(activity instanceof ComponentActivity)) {
                // Only a ComponentActivity can hand the answer back here.
                Log.w(TAG, "perform: " + activity + " cannot return permission results");
                callback.onDenied();
                return;
            }
            // register without a LifecycleOwner can be called at any time, but it stays registered
            // until unregister is called.
            ActivityResultRegistry registry = ((ComponentActivity) activity).getActivityResultRegistry();
            String key = TAG + "#" + requestCount.incrementAndGet();
            // A one-element array lets the callback reach the launcher, which is assigned only
            // after register returns.
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = registry.register(key, new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        // Unregistering on the first result frees the key, so each request is
                        // handled once.
                        launcher[0].unregister();
                        onResult(activity, missing, result, callback);
                    });
            launcher[0].launch(missing.toArray(new String[0]));
        }

        /**
         * A permission counts as granted if the result map says so or if checkSelfPermission now
         * reports it as held.
         */
        private void onResult(Activity activity, List<String> missing, Map<String, Boolean> result,
                              RequestPermissionCallback callback) {
            boolean granted = true;
            boolean prohibited = false;
            // An empty answer means the request was interrupted, not that the user refused for good.
            boolean answered = !result.isEmpty();
            for (String permission : missing) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                        || Boolean.TRUE.equals(result.get(permission))) {
                    continue;
                }
                granted = false;
                // After a denial, a false shouldShowRequestPermissionRationale means the system
                // will not ask again. For example, if the user chose "don't ask again" for camera,
                // the result has camera=false and the rationale check is false, so the request is
                // prohibited.
                if (answered && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    prohibited = true;
                }
            }
            if (granted) {
                callback.onGranted();
                return;
            }
            // onProhibited runs first, and onDenied is still called after it.
            if (prohibited && onProhibited != null) {
                onProhibited.run();
            }
            callback.onDenied();
        }
    }
}
