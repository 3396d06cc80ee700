// Stand-in for the Tencent map SDK (com.tencent.mapsdk.raster.model.BitmapDescriptor): a marker
// icon; the stand-in map does not draw icons.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
}
