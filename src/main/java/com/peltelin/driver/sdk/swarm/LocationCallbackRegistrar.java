/*
 * A Runnable that LocationProvider posts from its constructor. Each run registers a new adapter
 * with LocationService, which links fixes back to the provider.
 */
package com.peltelin.driver.sdk.swarm;

import com.peltelin.driver.sdk.app.LocationService;

class LocationCallbackRegistrar implements Runnable {

    final LocationProvider provider;

    LocationCallbackRegistrar(LocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        LocationService.getInstance().addLocationListener(new LocationCallbackAdapter(this));
    }
}
