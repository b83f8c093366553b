// Stand-in for AMap's com.amap.api.services.core.PoiItem (search SDK): a place found by a POI
// search. There is no search server, so no search finds one.
package com.amap.api.services.core;

public class PoiItem {
}
