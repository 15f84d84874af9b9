/*
 * Checks a list of runtime permissions, requests only the missing ones, and turns the system's
 * answer into one of four callbacks on the activity. When the system advises an explanation, a
 * dialog with the given text comes first. The activity serves both as context and, cast, as the
 * PermissionResultCallback, so it must implement that interface or the constructor throws
 * ClassCastException. The activity must pass its own onRequestPermissionsResult on to this class
 * for the answer to be reported.
 */
package com.nt.lovewalls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.nt.lovewalls.interfaces.PermissionResultCallback;

import java.util.ArrayList;

/**
 * Asks for runtime permissions and reports the answer to the activity, which implements
 * PermissionResultCallback.
 */
public class PermissionUtils {
    private Activity activity;
    private PermissionResultCallback callback;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
        this.callback = (PermissionResultCallback) activity;
    }

    /**
     * Requests those of the permissions not granted yet, after showing the text when the system
     * says to explain. Reports granted at once when all are.
     */
    public void check_permission(ArrayList<String> permissions, String text, final int requestCode) {
        final ArrayList<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // One missing permission that needs a rationale is enough to show the dialog for
                // the whole missing set.
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            // Nothing is missing, so granted is reported at once and the system shows no prompt.
            callback.PermissionGranted(requestCode);
        } else if (explain) {
            // Cancel only closes the dialog: no request is made and no callback fires.
            new AlertDialog.Builder(activity)
                    .setMessage(text)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(missing, requestCode);
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        } else {
            request(missing, requestCode);
        }
    }

    private void request(ArrayList<String> permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
    }

    /**
     * All granted, some granted, denied (the system would still ask) or denied for good.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> granted = new ArrayList<>();
        boolean neverAskAgain = false;
        // grantResults is read at the same index, so the two arrays must have the same length.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                // A denial for which the system no longer advises an explanation counts as
                // permanent.
                neverAskAgain = true;
            }
        }
        // Order of precedence: all granted, then any permanent denial (even if others were
        // granted), then partial, then plain denial; an empty answer reports nothing. Example: one
        // permission granted and one denied with no rationale gives NeverAskAgain, not
        // PartialPermissionGranted.
        if (permissions.length > 0 && granted.size() == permissions.length) {
            callback.PermissionGranted(requestCode);
        } else if (neverAskAgain) {
            callback.NeverAskAgain(requestCode);
        } else if (!granted.isEmpty()) {
            callback.PartialPermissionGranted(requestCode, granted);
        } else if (permissions.length > 0) {
            callback.PermissionDenied(requestCode);
        }
    }
}
