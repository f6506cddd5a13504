/*
 * Reports process and foreground state from DriverApplication, and passes app-state listener
 * registration to the MainStateManager singleton captured at construction. start and stop do
 * nothing, so listeners rely on MainStateManager alone to be notified.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.DriverStatusProvider;
import com.didi.sdk.foundation.tools.AppUtil;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.gsui.main.MainStateManager;
import com.peltelin.driver.sdk.DriverApplication;

@ServiceProvider(value = DriverStatusProvider.class)
public class DriverStatusProviderImpl implements DriverStatusProvider {

    private MainStateManager mainManager;

    public DriverStatusProviderImpl() {
        // Captured once in the constructor, so every add and remove call goes to this same manager
        // object.
        mainManager = MainStateManager.getInstance();
    }

    @Override
    public boolean isMainProcess() {
        return DriverApplication.getInstance().isCurrentProcess();
    }

    @Override
    public boolean isForeground() {
        return DriverApplication.getInstance().isInForeground();
    }

    @Override
    public void bringToForeground() {
        AppUtil.bringAppForegroundIfNot();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void addAppStateListener(AppStateListener l) {
        mainManager.addListener(l);
    }

    @Override
    public void removeAppStateListener(AppStateListener l) {
        mainManager.removeListener(l);
    }
}
