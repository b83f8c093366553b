// Stand-in for AMap's com.amap.api.maps.MapsInitializer (3D map SDK): keeps the world-map switch.
package com.amap.api.maps;

public final class MapsInitializer {
    private static boolean worldGridMap;

    private MapsInitializer() {
    }

    public static void loadWorldGridMap(boolean load) {
        worldGridMap = load;
    }

    public static boolean isLoadWorldGridMap() {
        return worldGridMap;
    }
}
