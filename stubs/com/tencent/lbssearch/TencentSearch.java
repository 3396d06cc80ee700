// Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch.TencentSearch): no geocoding
// service. geo2address answers the listener on the main thread with an address text built from the
// coordinates it is given (hemisphere and degrees), or a failure when it is given none.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;

import org.apache.http.Header;

import java.util.Locale;

public class TencentSearch {

    public TencentSearch(Context context) {
    }

    public void geo2address(final Geo2AddressParam param, final HttpResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Location location = param.getLocation();
                if (location == null) {
                    listener.onFailure(400, new Header[0], "no location given", null);
                    return;
                }
                Geo2AddressResultObject object = new Geo2AddressResultObject();
                object.result.address = String.format(Locale.US, "%s%.6f° %s%.6f°",
                        location.lat < 0 ? "南纬" : "北纬", Math.abs(location.lat),
                        location.lng < 0 ? "西经" : "东经", Math.abs(location.lng));
                listener.onSuccess(200, new Header[0], object);
            }
        });
    }
}
