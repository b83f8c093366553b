// Stand-in for AMap's com.amap.api.location.AMapLocationClientOption (location SDK): how an
// AMapLocationClient locates (mode: which Android providers; interval; once; with address).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        /** network provider only */
        Battery_Saving,
        /** GPS provider only */
        Device_Sensors,
        /** GPS and network providers */
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean needAddress = true;
    private boolean onceLocation;
    private boolean wifiActiveScan = true;
    /**
     * Never read by this stub's AMapLocationClient, so mock fixes reach the listener. In the real
     * SDK, false (the default) makes the client refuse mock locations.
     */
    private boolean mockEnable;
    private long interval = 2000;

    public AMapLocationMode getLocationMode() { return locationMode; }

    public void setLocationMode(AMapLocationMode mode) { locationMode = mode; }

    public boolean isNeedAddress() { return needAddress; }

    public void setNeedAddress(boolean needAddress) { this.needAddress = needAddress; }

    public boolean isOnceLocation() { return onceLocation; }

    public void setOnceLocation(boolean onceLocation) { this.onceLocation = onceLocation; }

    public boolean isWifiActiveScan() { return wifiActiveScan; }

    public void setWifiActiveScan(boolean wifiActiveScan) { this.wifiActiveScan = wifiActiveScan; }

    public boolean isMockEnable() { return mockEnable; }

    public void setMockEnable(boolean mockEnable) { this.mockEnable = mockEnable; }

    public long getInterval() { return interval; }

    public void setInterval(long interval) { this.interval = interval; }
}
