/*
 * Holds process-wide splash ad state: the last server response, stored as JSON in the
 * SplashSetting key-value store, a directory of downloaded ad images, and one load listener.
 * refreshSplash fetches from the server only when no refresh time is recorded or three hours have
 * passed since it, and it also runs when the device comes online. SplashRequestCallback passes a
 * good response to processResponse. Stored entities are filtered by active time segments;
 * collectNewEntities compares entity file names with cached files, preDownloadImages fetches the
 * missing images and deleteCachedImages removes the unused ones. Load results reach the listener
 * through tasks posted to a main-looper handler.
 */
package com.peltelin.driver.splash;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.BizTypeService;
import com.didi.sdk.business.api.LogService;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.storage.KVStorage;
import com.didi.sdk.foundation.storage.KVStorageFactory;
import com.didi.sdk.tools.imageloader.ImageLoader;
import com.didi.sdk.tools.utils.ThreadHelper;
import com.didichuxing.foundation.util.FileUtils;
import com.didichuxing.foundation.util.IoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.splash.api.SplashFetcher;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.util.PageNameTracker;
import com.peltelin.driver.util.ScreenScaleUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public final class SplashManager implements OnlineStateServiceProvider.OnlineStateListener,
        OnlineStateServiceProvider.ServiceStateListener {

    /**
     * 3 × 3600 × 1000 = 10,800,000 ms, three hours, which still fits in an int; shouldRefresh
     * compares it with wall-clock milliseconds.
     */
    private static final int REFRESH_INTERVAL_MS = 3 * 3600 * 1000;
    private static final int IMAGE_QUALITY = 100;
    private static final String PIC_DIR_NAME = "Pic";
    private static final String FALLBACK_PIC_DIR = "/splash/pic/";
    private static final String TMP_SUFFIX = ".tmp";

    private static final String TAG = "SplashManager";

    private static final String PREF_NAME = "SplashSetting";
    private static final String KEY_SPLASH_DATA = "splash_data";
    private static final String KEY_LAST_REFRESH_TIME = "splash_refresh_interval";

    /**
     * Persisted under KEY_LAST_REFRESH_TIME. A value of 0 means never refreshed, and then a refresh
     * always runs.
     */
    private long lastRefreshTime;  // 单位为毫秒
    /**
     * Bound to the main looper, so the listener callbacks that notifyLoaded and notifyFailed post
     * run on the UI thread.
     */
    private final Handler handler;
    private File cacheDir;
    /**
     * At most one listener. setListener replaces it and clearListener nulls it, after which the
     * notify methods post nothing.
     */
    SplashLoadListener listener;

    @Override
    public void onServiceStateChanged(boolean state, @Nullable Bundle appendInfo) {
    }

    @Override
    public void onOnlineStateChanged(boolean isOnline, @Nullable Bundle appendInfo) {
        // Coming online only asks for a refresh; shouldRefresh still applies the three-hour rule.
        if (isOnline) {
            refreshSplash();
        }
    }

    /**
     * The holder class is initialized on the first getInstance call, so the constructor runs once
     * and lazily, guarded by the JVM's class-initialization locking.
     */
    private static class SingletonHolder {
        final static SplashManager INSTANCE = new SplashManager();
    }

    /**
     * Reads the stored refresh time so the interval holds across restarts, and registers this
     * instance for online-state changes.
     */
    private SplashManager() {
        lastRefreshTime = getSettings().getLong(KEY_LAST_REFRESH_TIME, 0);
        handler = new Handler(Looper.getMainLooper());
        initCacheDir();
        OnlineStateService.getInstance().register(this);
    }

    private void initCacheDir() {
        Context context = ContextProviderService.getInstance().getContext();
        // Uses the external app files directory "Pic" when one is available, and otherwise a
        // splash/pic folder under the internal files directory.
        cacheDir = context.getExternalFilesDir(PIC_DIR_NAME);
        if (cacheDir == null) {
            cacheDir = new File(context.getFilesDir(), FALLBACK_PIC_DIR);
        }
        if (!cacheDir.exists()) {
            boolean success = cacheDir.mkdirs();
            logInfo(TAG, "setup splashImgCacheDir " + (success ? "succeed." : "failed."));
        }
    }

    public static SplashManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setListener(@NonNull SplashLoadListener listener) {
        this.listener = listener;
        ThreadHelper.runInBackground(new LoadCachedSplashTask(this));
    }

    /**
     * Returns null when nothing is stored, the stored JSON fails to parse, or no entity has an
     * active segment.
     */
    final SplashResponse.Entity getValidEntity() {
        SplashResponse resp = loadSplashData();
        if (resp != null) {
            return pickValidEntity(resp);
        }
        return null;
    }

    private SplashResponse loadSplashData() {
        String data = getSettings().getString(KEY_SPLASH_DATA, "");
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        try {
            return new Gson().fromJson(data, SplashResponse.class);
        } catch (JsonParseException e) {
            logError(TAG, "Failed to loadSplashData.", e);
            return null;
        }
    }

    /**
     * Walks entities in stored order and returns the first with a segment active at the current
     * time in seconds. Entities with null segments are removed and the trimmed response is saved
     * again. Scanning stops at the first match, so later entities are neither checked nor pruned.
     * Example: [A(null), B(inactive), C(active), D(null)] returns C, drops A and keeps D.
     */
    private SplashResponse.Entity pickValidEntity(SplashResponse response) {
        SplashResponse.Entity entity = null;
        boolean needSaveData = false;
        long curTime = System.currentTimeMillis() / 1000;
        ArrayList<SplashResponse.Entity> entities = response.entities;
        if (entities == null) {
            return null;
        }

        ListIterator<SplashResponse.Entity> iterator = entities.listIterator();
        while (entity == null && iterator.hasNext()) {
            SplashResponse.Entity e = iterator.next();
            List<SplashResponse.Entity.TimeSegment> segments = e.timeSegments;
            if (segments == null) {
                iterator.remove();
                needSaveData = true;
                continue;
            }
            for (int j = 0; j < segments.size(); j++) {
                if (segments.get(j).isActiveAt(curTime)) {
                    entity = e;
                    break;
                }
            }
        }
        if (needSaveData) {
            saveSplashData(response);
        }
        return entity;
    }

    void notifyLoaded(final SplashResponse.Entity entity, final Bitmap bitmap) {
        if (listener == null) {
            return;
        }

        // Checking for a listener first avoids posting work that has nobody to receive it.
        handler.post(new NotifyLoadedTask(this, entity, bitmap));
    }

    final void notifyFailed() {
        if (listener == null) {
            return;
        }
        // NotifyFailedTask checks the listener again when it runs, because clearListener may be
        // called after the post.
        handler.post(new NotifyFailedTask(this));
    }

    /**
     * Decodes the cached file at screen size; any exception is logged and returns null.
     */
    Bitmap loadBitmap(@NonNull String bitmapName) {
        try {
            return ImageLoader.loadFromFile(ContextProviderService.getInstance().getContext(), getCacheFile(bitmapName),
                    ScreenScaleUtil.getScreenWidth(), ScreenScaleUtil.getScreenHeight());
        } catch (Exception e) {
            logError(TAG, "Failed to loadFileAsBitmap.", e);
            return null;
        }
    }

    private File getCacheFile(String fileName) {
        return (cacheDir == null) ? null : new File(cacheDir.getAbsolutePath(), fileName);
    }

    /**
     * refreshSplash does not record the time itself; lastRefreshTime changes only in
     * updateRefreshTime.
     */
    public void refreshSplash() {
        if (shouldRefresh()) {
            requestSplash();
            logInfo(TAG, "start refresh splash cache.");
        } else {
            logInfo(TAG, "skip refresh splash cache.");
        }
    }

    private boolean shouldRefresh() {
        long offset = System.currentTimeMillis() - lastRefreshTime;
        // Example: a refresh recorded 10,000,000 ms ago is under the 10,800,000 ms interval, so
        // the fetch is skipped.
        return lastRefreshTime == 0 || offset >= REFRESH_INTERVAL_MS;
    }

    private void requestSplash() {
        new SplashFetcher().fetchSplash(new SplashRequestCallback(this));
    }

    void processResponse(SplashResponse response) {
        ThreadHelper.runInBackground(new ProcessResponseTask(this, response));
    }

    void updateRefreshTime() {
        lastRefreshTime = System.currentTimeMillis();
        getSettings().putLong(KEY_LAST_REFRESH_TIME, lastRefreshTime);
    }

    final void saveSplashData(SplashResponse response) {
        logInfo(TAG, "saveSplashData");
        // When no entities remain the key is removed, so loadSplashData returns null from then on.
        if (response.hasEntities()) {
            getSettings().putString(KEY_SPLASH_DATA, new Gson().toJson(response));
        } else {
            getSettings().remove(KEY_SPLASH_DATA);
        }
    }

    private KVStorage getSettings() {
        // Makes a new factory and storage handle on each call; every read and write goes to the
        // PREF_NAME store.
        return new KVStorageFactory().create(PREF_NAME);
    }

    /**
     * Returns the entities whose image file is not cached yet, and queues deletion of cached files
     * no entity names. With no entities it deletes the whole cacheDir, makes it again empty for
     * later saves, and returns null. It also returns null when every image is already cached.
     */
    final List<SplashResponse.Entity> collectNewEntities(final SplashResponse response) {
        logInfo(TAG, "clearSplashImgCache");
        if (!response.hasEntities()) {
            // The directory is recreated after deletion so later downloads have somewhere to go.
            FileUtils.delete(cacheDir);
            cacheDir.mkdirs();
            return null;
        }
        String[] cachedImages = cacheDir.list();
        // With no cached files every entity is new and nothing needs deleting.
        if (cachedImages == null || cachedImages.length == 0) {
            return response.entities;
        }

        // Arrays.asList is fixed-size but allows set. Each matched name is set to null, so only
        // names no entity uses are left for deletion. Example: cached [a, b] and entities named a
        // and c give the list [null, b] and the result [c], and b is deleted.
        List<String> cachedImageList = Arrays.asList(cachedImages);
        List<SplashResponse.Entity> newEntities = null;
        for (SplashResponse.Entity entity : response.entities) {
            int index = cachedImageList.indexOf(entity.getImageExtension());
            if (index != -1) {
                cachedImageList.set(index, null);
            } else {
                if (newEntities == null) {
                    newEntities = new ArrayList<>();
                }
                newEntities.add(entity);
            }
        }
        // The deletion is queued through ThreadHelper.runInBackground, so the caller gets the new
        // entities without waiting for it.
        ThreadHelper.runInBackground(new ClearImageCacheTask(this, cachedImageList));
        return newEntities;
    }

    void deleteCachedImages(List<String> cachedImageList) {
        logInfo(TAG, "start clear splash image cache.");
        for (int i = 0; i < cachedImageList.size(); i++) {
            String imageFileName = cachedImageList.get(i);
            if (imageFileName != null) {
                deleteFile(getCacheFile(imageFileName));
            }
        }
    }

    private void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Each entity is downloaded at the system display size, written as PNG to its name plus .tmp,
     * then renamed. So the final name that collectNewEntities and loadBitmap look for appears only
     * after a full write. A failure for one entity is logged and the loop moves on.
     */
    void preDownloadImages(List<SplashResponse.Entity> newEntityList) {
        if (newEntityList == null || newEntityList.isEmpty()) {
            return;
        }

        Context context = ContextProviderService.getInstance().getContext();
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < newEntityList.size(); i++) {
            SplashResponse.Entity entity = newEntityList.get(i);
            try {
                logInfo(TAG, "preDownloadSplashImage: " + entity.imageUrl);
                Bitmap bitmap =
                        ImageLoader.loadFromUrl(context, entity.imageUrl, dm.widthPixels,
                                dm.heightPixels);
                // A failed download is reported with code 1; saveBitmap then returns false, so no
                // file is renamed.
                if (bitmap == null) {
                    PageNameTracker.trackResourceFail("d_swan_startpage",1, entity.logData);
                }
                File fileFinal = getCacheFile(entity.getImageExtension());
                stringBuilder.append(fileFinal.getAbsolutePath()).append(TMP_SUFFIX);
                File fileTemp = new File(stringBuilder.toString());
                // Cleared so the builder can be reused for the next entity's path.
                stringBuilder.setLength(0);
                if (saveBitmap(bitmap, fileTemp.getAbsolutePath(), Bitmap.CompressFormat.PNG)) {
                    fileTemp.renameTo(fileFinal);
                }
            } catch (Exception e) {
                logError(TAG, "Failed to preDownloadSplashImage " + entity.imageUrl, e);
            }
        }
    }

    /**
     * Returns false for a null or recycled bitmap, an empty path, an IOException while opening, or
     * a failed compress. The stream is always closed.
     */
    private static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path)) {
            return false;
        }

        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(path);
            return bitmap.compress(format, IMAGE_QUALITY, fileOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }

        return false;
    }

    public void clearListener() {
        this.listener = null;
    }

    void logInfo(String tag, String msg) {
        // Info messages go through logError with no throwable, so both follow the same
        // food-business check.
        logError(tag, msg, null);
    }

    void logError(String tag, String msg, Throwable tr) {
        // All logging is skipped while the food business type is active.
        boolean isFoodBiz = BizTypeService.getInstance().isFoodBiz();
        if (!isFoodBiz) {
            LogService.getInstance().log(tag, msg, tr);
        }
    }

    public interface SplashLoadListener {
        void onLoadSucceeded(@NonNull SplashResponse.Entity entity, @NonNull Bitmap bitmap);

        void onLoadFailed();
    }

}
