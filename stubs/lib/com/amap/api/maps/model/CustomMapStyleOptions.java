// Stand-in for AMap's com.amap.api.maps.model.CustomMapStyleOptions (3D map SDK 6.x+): a custom
// map style's data files.
package com.amap.api.maps.model;

public final class CustomMapStyleOptions {
    private boolean enable;
    private byte[] styleData;
    private byte[] styleExtraData;

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public CustomMapStyleOptions setStyleData(byte[] styleData) {
        this.styleData = styleData;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] styleExtraData) {
        this.styleExtraData = styleExtraData;
        return this;
    }

    public boolean isEnable() { return enable; }

    public byte[] getStyleData() { return styleData; }

    public byte[] getStyleExtraData() { return styleExtraData; }
}
