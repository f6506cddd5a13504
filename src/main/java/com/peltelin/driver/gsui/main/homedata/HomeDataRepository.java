/*
 * Process-wide holder of the home menu, reached through a single eager instance. initHomeData and
 * refresh hand the work to HomeDataLoadTask and to IndexMenuRequester with a HomeDataCallback. The
 * static helpers either parse a saved JSON text or save a response in three places: AppConfig, the
 * in-memory HomeMenuCache and the LiveData that observers read. getCachedResponse reads the cache,
 * not the LiveData, so a saved value is visible before the posted value reaches any observer.
 */
package com.peltelin.driver.gsui.main.homedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.request.IndexMenuRequester;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.sdk.log.AppLogger;

/**
 * The home menu (dIndex) of MainActivity: the saved copy first, then the server's answer on each
 * refresh. A good answer is saved for the next start and handed to the observers of the menu.
 */
public final class HomeDataRepository {

    private static final HomeDataRepository INSTANCE = new HomeDataRepository();
    private static final Gson GSON = new Gson();

    /**
     * It is package-private so helpers in this package can reach it. It starts with no value, so
     * observers receive nothing until the first menu is posted.
     */
    final MutableLiveData<NIndexMenuResponse> menuLiveData = new MutableLiveData<>();

    private HomeDataRepository() {
    }

    public static HomeDataRepository getInstance() {
        return INSTANCE;
    }

    /** Loads the saved menu, or asks the server when none is saved; call on the main thread. */
    public void initHomeData() {
        new HomeDataLoadTask(this).run();
    }

    public LiveData<NIndexMenuResponse> getHomeData() {
        return menuLiveData;
    }

    /** The last menu loaded or received, or null before any. */
    public NIndexMenuResponse getCachedResponse() {
        return HomeMenuCache.getInstance().get();
    }

    public void refresh() {
        requestHomeData();
    }

    void requestHomeData() {
        // Each call builds a fresh requester and callback, so overlapping refreshes each get their
        // own callback.
        new IndexMenuRequester().fetchIndexMenu(new HomeDataCallback(this));
    }

    /** Null for a saved text that is no menu. */
    static NIndexMenuResponse parseMenuResponse(HomeDataRepository repository, String json) {
        try {
            // A null text also gives null from Gson, so callers see it the same way as an
            // unreadable text.
            return GSON.fromJson(json, NIndexMenuResponse.class);
        } catch (JsonParseException e) {
            AppLogger.getInstance().warn("HomeDataRepository: saved menu unreadable " + e);
            return null;
        }
    }

    static void saveMenuResponse(HomeDataRepository repository, NIndexMenuResponse response) {
        // The disk copy and the memory cache are written before the post. An observer woken by the
        // post that calls getCachedResponse therefore already sees this response.
        AppConfig.getInstance().setHomeMenuCache(GSON.toJson(response));
        HomeMenuCache.getInstance().update(response);
        // postValue lets this run on a worker thread. If several values are posted before the main
        // thread runs, observers see only the last one.
        repository.menuLiveData.postValue(response);
    }
}
