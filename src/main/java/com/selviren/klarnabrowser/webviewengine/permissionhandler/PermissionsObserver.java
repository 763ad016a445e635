/*
 * Callback contract that receives a granted permission list, which may be null.
 */
package com.selviren.klarnabrowser.webviewengine.permissionhandler;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface PermissionsObserver {
    void onPermissionGranted(@Nullable List<String> permissions);
}
