// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeResult (search SDK): an address
// search's answer; with no search server the app never gets one.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
