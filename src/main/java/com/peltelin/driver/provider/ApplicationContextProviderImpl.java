/*
 * Gives the SDK the application, its application context and the current top activity. All three
 * come from the DriverApplication singleton and BaseRawActivity's static tracking; the class holds
 * no state of its own.
 */
package com.peltelin.driver.provider;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ApplicationContextProvider;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.DriverApplication;

@ServiceProvider(value = ApplicationContextProvider.class)
public class ApplicationContextProviderImpl implements ApplicationContextProvider {

    @NonNull
    @Override
    public Application getApplication() {
        return DriverApplication.getInstance().getApplication();
    }

    @NonNull
    @Override
    public Context getContext() {
        return DriverApplication.getInstance().getApplicationContext();
    }

    @Nullable
    @Override
    public FragmentActivity getTopActivity() {
        // Nullable: when no tracked activity is on top, callers get null and must handle it.
        return BaseRawActivity.getTopActivity();
    }
}
