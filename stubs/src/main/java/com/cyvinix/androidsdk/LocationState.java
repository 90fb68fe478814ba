// Stand-in for the push and statistics SDK (com.cyvinix.androidsdk), written from the project's
// callers: the holder of the last known position that LocationUpdater writes. Nothing reads it
// and nothing is sent.
package com.cyvinix.androidsdk;

/** Last known position, as decimal strings; null until a location arrives. */
public class LocationState {

    public static String longitude;

    public static String latitude;
}
