/*
 * ViewModel that hands out the repository's shared menu LiveData. The ViewModel store keeps one
 * instance per owner across configuration changes, so a rotation does not trigger another load.
 */
package com.peltelin.driver.gsui.main.homeviewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.peltelin.driver.gsui.main.homedata.HomeDataRepository;
import com.peltelin.driver.nmodel.NIndexMenuResponse;

/**
 * Each new instance calls initHomeData on the shared repository singleton.
 */
public class HomeMenuViewModel extends ViewModel {

    private HomeDataRepository repository;

    public HomeMenuViewModel() {
        repository = HomeDataRepository.getInstance();
        // Runs on whichever thread creates the ViewModel, and initHomeData requires that to be the
        // main thread.
        repository.initHomeData();
    }

    /**
     * Returns the repository's LiveData, so every observer sees the same menu.
     */
    public LiveData<NIndexMenuResponse> getHomeData() {
        return repository.getHomeData();
    }
}
