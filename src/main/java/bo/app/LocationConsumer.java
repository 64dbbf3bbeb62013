/*
 * Receives a one-off current-location result, logs it, and records non-null locations on the
 * location manager as DeviceLocation values.
 */
package bo.app;

import android.location.Location;

import com.appboy.support.AppboyLogger;

import java.util.function.Consumer;

public final class LocationConsumer implements Consumer<Location> {
    private final LocationManager locationManager;

    public LocationConsumer(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public void accept(Location location) {
        AppboyLogger.d(LocationManager.TAG, "Location manager getCurrentLocation got location: " + location);
        // A null result is logged above and otherwise ignored, so nothing is recorded for it.
        if (location != null) {
            locationManager.recordLocation(new DeviceLocation(location));
        }
    }
}
