// Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch.object.Location): a position in
// degrees given to a search.
package com.tencent.lbssearch.object;

public class Location {
    public double lat;
    public double lng;

    public Location(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
