/*
 * Callback reporting which requested permissions were granted or denied.
 */
package com.welvilor.interactive.laborate.permissionHandling;

public interface PermissionCallback {

    void onRequestPermissionGranted(String[] permissions);
    void onRequestPermissionDenied(String[] permissions);

}
