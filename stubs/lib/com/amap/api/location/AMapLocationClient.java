// Stand-in for AMap's com.amap.api.location.AMapLocationClient (location SDK). Locating is a
// device, so this hands on to Android's LocationManager (which Robolectric can feed): the option's
// mode picks the providers (GPS and/or network), its interval the update interval; each fix goes
// to the listener as an AMapLocation, with the address from Android's Geocoder when the option
// asks for one. Without location permission the listener gets an error location (code 12).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final LocationListener updates = this::onFix;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        stopLocation();
        try {
            for (String provider : providers()) {
                // AMapLocationClientOption's wifiActiveScan and mockEnable are never read here.
                // Mock fixes are therefore passed on, whereas the real SDK rejects mock locations
                // unless mockEnable is set.
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
            }
            started = true;
        } catch (SecurityException e) {
            stopLocation();
            AMapLocation error = new AMapLocation("");
            error.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            error.setErrorInfo("missing location permission: " + e.getMessage());
            if (listener != null) listener.onLocationChanged(error);
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(updates);
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private List<String> providers() {
        List<String> wanted = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) wanted.add(LocationManager.GPS_PROVIDER);
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) wanted.add(LocationManager.NETWORK_PROVIDER);
        wanted.retainAll(locationManager.getAllProviders());
        return wanted;
    }

    private void onFix(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        location.setLocationType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_CELL);
        if (option.isNeedAddress()) fillAddress(location);
        if (option.isOnceLocation()) stopLocation();
        if (listener != null) listener.onLocationChanged(location);
    }

    private void fillAddress(AMapLocation location) {
        if (!Geocoder.isPresent()) return;
        List<Address> found;
        try {
            found = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            return;
        }
        if (found == null || found.isEmpty()) return;
        Address a = found.get(0);
        location.setAddress(orEmpty(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null));
        location.setCountry(orEmpty(a.getCountryName()));
        location.setProvince(orEmpty(a.getAdminArea()));
        location.setCity(orEmpty(a.getLocality()));
        location.setDistrict(orEmpty(a.getSubLocality()));
        location.setRoad(orEmpty(a.getThoroughfare()));
        location.setPoiName(orEmpty(a.getFeatureName()));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
