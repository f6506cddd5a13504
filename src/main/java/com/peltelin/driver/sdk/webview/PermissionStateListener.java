/*
 * Carries the single permission name a request is for; the container calls onAllowPermission or
 * onDenyPermission with that same name once the answer is known.
 */
package com.peltelin.driver.sdk.webview;

/**
 * The answer to a permission a page asked for through BridgeContainer.requestPermission.
 */
public abstract class PermissionStateListener {

    private final String permission;

    public PermissionStateListener(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }

    public abstract void onAllowPermission(String permission);

    public abstract void onDenyPermission(String permission);
}
