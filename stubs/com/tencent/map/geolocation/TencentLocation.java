// Stand-in for the Tencent location SDK (com.tencent.map.geolocation.TencentLocation): a position
// the location manager reports.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;
    /** No position known to the device (or no permission to read it). */
    int ERROR_UNKNOWN = 404;

    double getLatitude();

    double getLongitude();

    String getAddress();
}
