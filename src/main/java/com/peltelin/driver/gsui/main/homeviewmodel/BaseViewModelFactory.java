/*
 * ViewModel factory that defers to NewInstanceFactory, which builds the requested class through
 * its no-argument constructor; subclasses override create.
 */
package com.peltelin.driver.gsui.main.homeviewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class BaseViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return super.create(modelClass);
    }
}
