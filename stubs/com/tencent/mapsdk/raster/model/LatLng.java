// Stand-in for the Tencent map SDK (com.tencent.mapsdk.raster.model.LatLng): a position in degrees.
package com.tencent.mapsdk.raster.model;

public class LatLng {
    private double latitude;
    private double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
