// Stand-in for AMap's com.amap.api.maps.model.MyLocationStyle (3D map SDK): how the my-location
// dot is drawn.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private int radiusFillColor;
    private int strokeColor;
    private boolean showMyLocation = true;

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public int getRadiusFillColor() { return radiusFillColor; }

    public int getStrokeColor() { return strokeColor; }

    public boolean isMyLocationShowing() { return showMyLocation; }
}
