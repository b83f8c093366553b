// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch (search SDK): the app only
// creates it and sets its listener (it starts no search), so this keeps the listener.
package com.amap.api.services.geocoder;

import android.content.Context;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public OnGeocodeSearchListener getOnGeocodeSearchListener() {
        return listener;
    }
}
