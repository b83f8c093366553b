// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeResult (search SDK): a reverse
// address search's answer; with no search server the app never gets one.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
