/*
 * Builds one provider object per toolkit service interface in the constructor and keys each by
 * that interface's class name. ACTIVATOR_NAMES lists the same names for the launcher to pass to
 * getService. The list and the map are filled separately, so a service added to one must also be
 * added to the other. Every provider gets the same AppContext.
 */
package com.peltelin.driver.sdk.swarm;

import com.didichuxing.swarm.toolkit.AppInfoService;
import com.didichuxing.swarm.toolkit.AuthenticationService;
import com.didichuxing.swarm.toolkit.ChannelService;
import com.didichuxing.swarm.toolkit.DeviceIdService;
import com.didichuxing.swarm.toolkit.GeoLocationService;
import com.didichuxing.swarm.toolkit.LanguageService;
import com.didichuxing.swarm.toolkit.LoggerService;
import com.peltelin.driver.sdk.AppContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Offers the app's services to the Swarm launcher, one per name in ACTIVATOR_NAMES. All are made
 * when the launcher is started.
 */
public final class Activator {

    /**
     * Unmodifiable, so callers cannot change which services are offered.
     */
    public static final List<String> ACTIVATOR_NAMES = Collections.unmodifiableList(Arrays.asList(
            AppInfoService.class.getName(),
            DeviceIdService.class.getName(),
            ChannelService.class.getName(),
            LanguageService.class.getName(),
            GeoLocationService.class.getName(),
            AuthenticationService.class.getName(),
            LoggerService.class.getName()));

    /**
     * Filled only in the constructor and never changed afterwards, so getService is a plain lookup
     * that returns the same instance on every call.
     */
    private final Map<String, Object> services = new HashMap<>();

    public Activator(AppContext appContext) {
        services.put(AppInfoService.class.getName(), new EmptyAppInfoProvider(appContext));
        services.put(DeviceIdService.class.getName(), new DeviceIdProvider(appContext));
        services.put(ChannelService.class.getName(), new ChannelIdProvider(appContext));
        services.put(LanguageService.class.getName(), new LanguageProvider(appContext));
        services.put(GeoLocationService.class.getName(), new LocationProvider(appContext));
        services.put(AuthenticationService.class.getName(), new SwarmAuthProvider(appContext));
        services.put(LoggerService.class.getName(), new SwarmLogAdapter(appContext));
    }

    /**
     * The app's implementation of the named service, or null for a name not in ACTIVATOR_NAMES.
     */
    public Object getService(String name) {
        return services.get(name);
    }
}
