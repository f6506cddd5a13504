package com.peltelin.driver.gsui.main.homeviewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

public class HomeViewModelFactory extends BaseViewModelFactory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored and HomeMenuViewModel is always built. Requesting any other class
        // makes the cast fail at the caller.
        return (T) new HomeMenuViewModel();
    }
}
