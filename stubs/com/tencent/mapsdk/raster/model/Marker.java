// Stand-in for the Tencent map SDK (com.tencent.mapsdk.raster.model.Marker): a marker on the map,
// whose info window (its title) can be shown.
package com.tencent.mapsdk.raster.model;

import android.view.View;

public class Marker {
    private MarkerOptions options;
    private View mapView;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, View mapView) {
        this.options = options;
        this.mapView = mapView;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        mapView.invalidate();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public String getTitle() {
        return options.getTitle();
    }
}
