/*
 * Activity base that requests permissions in onCreate when the runtime class carries
 * @RegisterPermission. It accepts only results with its own request code and, if the activity
 * implements PermissionCallback, splits them into granted and denied groups through report. The
 * request repeats on every onCreate, including after a rotation recreates the activity.
 */
package com.welvilor.interactive.laborate.permissionHandling;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * An activity that asks, when it is created, for the permissions its @RegisterPermission names, if
 * it has one, and reports the answer through PermissionCallback when it implements it.
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * Package-visible so PermissionFragment uses the same code and the same routing check.
     */
    static final int PERMISSION_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() is the concrete subclass, so the annotation must sit on the subclass itself.
        RegisterPermission registerPermission = getClass().getAnnotation(RegisterPermission.class);
        if (registerPermission != null)
            ActivityCompat.requestPermissions(this, registerPermission.permissions(), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with any other request code are ignored here and left to subclass overrides.
        if (requestCode == PERMISSION_REQUEST_CODE && this instanceof PermissionCallback)
            report((PermissionCallback) this, permissions, grantResults);
    }

    /**
     * Hands the granted and the denied permissions to the callback, each group only if not empty.
     */
    static void report(PermissionCallback callback, String[] permissions, int[] grantResults) {
        // grantResults is paired with permissions by index.
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        // Example: [CAMERA, LOCATION] with [GRANTED, DENIED] gives granted [CAMERA] and denied
        // [LOCATION]. An empty result, as from an interrupted request, leaves both groups empty,
        // so no callback fires.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty())
            callback.onRequestPermissionGranted(granted.toArray(new String[0]));
        if (!denied.isEmpty())
            callback.onRequestPermissionDenied(denied.toArray(new String[0]));
    }
}
