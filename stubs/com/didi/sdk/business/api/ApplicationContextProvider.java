// Stand-in for the business service SDK (outside code, not available here): the contract the app registers
// (provider/ApplicationContextProviderImpl) to hand out its application and top activity.
package com.didi.sdk.business.api;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public interface ApplicationContextProvider {
    @NonNull
    Application getApplication();

    @NonNull
    Context getContext();

    @Nullable
    FragmentActivity getTopActivity();
}
