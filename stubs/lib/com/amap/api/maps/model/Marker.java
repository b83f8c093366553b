// Stand-in for AMap's com.amap.api.maps.model.Marker (3D map SDK): a marker on the map, made from
// its options as they were when it was added; its icon can be set again.
package com.amap.api.maps.model;

public final class Marker {
    private final LatLng position;
    private final float anchorU;
    private final float anchorV;
    private BitmapDescriptor icon;
    private final boolean flat;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        icon = options.getIcon();
        flat = options.isFlat();
    }

    public LatLng getPosition() { return position; }

    public float getAnchorU() { return anchorU; }

    public float getAnchorV() { return anchorV; }

    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }

    public boolean isFlat() { return flat; }
}
