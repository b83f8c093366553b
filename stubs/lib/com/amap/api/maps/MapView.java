// Stand-in for AMap's com.amap.api.maps.MapView (3D map SDK): a plain view holding its AMap (no
// renderer); the camera is kept across onSaveInstanceState / onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String CAMERA = "com.amap.api.maps.MapView.camera";
    private static final String TARGET = "com.amap.api.maps.MapView.target";
    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        float[] camera = savedInstanceState == null ? null : savedInstanceState.getFloatArray(CAMERA);
        double[] target = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(TARGET);
        if (camera != null && target != null) {
            CameraPosition saved = new CameraPosition(new LatLng(target[0], target[1]), camera[0], camera[1], camera[2]);
            map.moveCamera(CameraUpdateFactory.newCameraPosition(saved));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putFloatArray(CAMERA, new float[]{c.zoom, c.tilt, c.bearing});
        outState.putDoubleArray(TARGET, new double[]{c.target.latitude, c.target.longitude});
    }

    /** No renderer to resume. */
    public void onResume() {
    }

    /** No renderer to pause. */
    public void onPause() {
    }

    /** No renderer to release. */
    public void onDestroy() {
    }
}
