// Stand-in for AMap's com.amap.api.services.core.SuggestionCity (search SDK): a city suggested
// when a POI search finds nothing where it looked. There is no search server, so none is.
package com.amap.api.services.core;

public class SuggestionCity {
}
