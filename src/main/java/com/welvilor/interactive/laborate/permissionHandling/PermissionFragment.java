/*
 * Fragment base that requests its annotated permissions in onCreate and sends matching results
 * through the shared report split in PermissionActivity.
 */
package com.welvilor.interactive.laborate.permissionHandling;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The fragment form of PermissionActivity: asks for the permissions of its @RegisterPermission, if
 * it has one, and reports through PermissionCallback when it implements it.
 */
public class PermissionFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting through the fragment makes the result arrive at this fragment's
        // onRequestPermissionsResult, not only at the host activity's.
        RegisterPermission registerPermission = getClass().getAnnotation(RegisterPermission.class);
        if (registerPermission != null)
            requestPermissions(registerPermission.permissions(), PermissionActivity.PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the same request code and the same granted/denied split as PermissionActivity.
        if (requestCode == PermissionActivity.PERMISSION_REQUEST_CODE && this instanceof PermissionCallback)
            PermissionActivity.report((PermissionCallback) this, permissions, grantResults);
    }
}
