// Stand-in for AMap's com.amap.api.maps.LocationSource (3D map SDK): what feeds the map's
// my-location layer; the map activates it with the listener it wants fixes on.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
