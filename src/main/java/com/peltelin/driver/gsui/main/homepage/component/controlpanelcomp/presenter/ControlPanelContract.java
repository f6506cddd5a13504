/*
 * Interface of presenter operations for the listen control panel. It covers listener wiring,
 * broadcast and status registration, speech, opening pages, going online or offline, the stopping
 * indicator, registration state and refresh.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter;

/**
 * What the listen control panel's presenter does for its view (start and release come from
 * IPresenter).
 */
public interface ControlPanelContract {

    void initListeners();

    void registerBroadcastReceiver();

    void unregisterBroadcastReceiver();

    void registerStatusListener();

    void speak(String content, String content2);

    void openTopPage();

    void startDriving();

    void handleOffline();

    void handleOnline();

    void showStopping();

    void hideStopping();

    void setDriverRegisterStatus(boolean driverRegistered);

    void refresh();
}
