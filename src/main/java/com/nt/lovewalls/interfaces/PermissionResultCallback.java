package com.nt.lovewalls.interfaces;

import java.util.ArrayList;

/**
 * How PermissionUtils reports the answer to a permission request.
 */
public interface PermissionResultCallback {
    void PermissionGranted(int request_code);

    void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions);

    void PermissionDenied(int request_code);

    void NeverAskAgain(int request_code);
}
