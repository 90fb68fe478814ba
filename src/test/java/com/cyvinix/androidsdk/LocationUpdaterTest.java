/*
 * Feeds a Location to LocationUpdater and checks that its longitude and latitude land, as strings,
 * in LocationState's static fields, and that a null location changes neither.
 */
package com.cyvinix.androidsdk;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A location's longitude and latitude are kept in LocationState. */
@RunWith(RobolectricTestRunner.class)
public class LocationUpdaterTest {

	@Test
	public void recordsLongitudeAndLatitude() {
		Location loc = new Location("gps");
		loc.setLongitude(116.25);
		loc.setLatitude(-39.5);
		LocationUpdater updater = new LocationUpdater(new LocationState());
		updater.onLocationChanged(loc);
		// The fields are read through the class, so the values are static and outlive the
		// LocationState instance passed in.
		assertEquals("116.25", LocationState.longitude);
		assertEquals("-39.5", LocationState.latitude);
		// No location: the last one is kept.
		updater.onLocationChanged((Location) null);
		assertEquals("116.25", LocationState.longitude);
		assertEquals("-39.5", LocationState.latitude);
	}
}
