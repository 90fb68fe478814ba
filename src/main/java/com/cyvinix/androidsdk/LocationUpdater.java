/*
 * Receives Android location callbacks and stores the longitude and latitude of each fix as decimal
 * strings in static fields of LocationState, so the latest position is kept in one place for the
 * whole process.
 */
package com.cyvinix.androidsdk;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**LocationListener的实现*/
public final class LocationUpdater implements LocationListener {
	
	final LocationState mOwner;
	
	public LocationUpdater(LocationState owner) {
		mOwner = owner;
	}
	
	@Override
	public final void onLocationChanged(Location loc) {
		// Any exception, such as one from a null location, is swallowed, and the earlier strings
		// stay as they were.
		try {
			LocationState.longitude = String.valueOf(loc.getLongitude());
			LocationState.latitude = String.valueOf(loc.getLatitude());
		} catch (Exception e) {
		}
	}

	@Override
	public final void onProviderDisabled(String provider){}
	@Override
	public final void onProviderEnabled(String provider) {}
	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {}
}
