/*
 * One-method callback, so callers may pass a lambda or a method reference.
 */
package com.peltelin.driver.ui;

/**
 * 隐私政策链接点击回调
 */
public interface PrivacyClickListener {
    void onPrivacyClick();
}
