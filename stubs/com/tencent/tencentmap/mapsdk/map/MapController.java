// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.map.MapController): keeps the
// map's centre and zoom level.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class MapController {
    private MapView mapView;
    private GeoPoint center;
    private int zoom = 10;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
        mapView.invalidate();
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
        mapView.invalidate();
    }

    public GeoPoint getCenter() {
        return center;
    }

    public int getZoomLevel() {
        return zoom;
    }
}
