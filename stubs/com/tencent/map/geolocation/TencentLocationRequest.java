// Stand-in for the Tencent location SDK (com.tencent.map.geolocation.TencentLocationRequest): a
// location request; the stand-in manager needs no settings from it.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
