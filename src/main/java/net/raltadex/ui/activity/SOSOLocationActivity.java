/*
 * Gets one location fix from the Tencent location service and returns it to the callback stored in
 * RongYunContext. onCreate starts updates. The first onLocationChanged stops them, answers the
 * callback with a LocationMessage or the failure reason, clears the stored callback and closes the
 * screen.
 */
package net.raltadex.ui.activity;

import android.os.Bundle;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

import net.raltadex.R;
import net.raltadex.raltadex.RongYunContext;

/**
 * 聊天里发送位置：取当前位置，交给融云的定位回调
 */
public class SOSOLocationActivity extends BaseActivity implements TencentLocationListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soso_location);
        TencentLocationManager.getInstance(this).requestLocationUpdates(TencentLocationRequest.create(), this);
    }

    @Override
    protected void onDestroy() {
        // Updates are also stopped here in case the screen closes before any fix arrives.
        TencentLocationManager.getInstance(this).removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // 只要一次定位
        TencentLocationManager.getInstance(this).removeUpdates(this);
        RongIM.LocationProvider.LocationCallback callback = RongYunContext.getInstance().getLastLocationCallback();
        // On success, latitude, longitude and address go into the message. Any other error code
        // passes the reason string on as a failure.
        if (error == TencentLocation.ERROR_OK) {
            callback.onSuccess(LocationMessage.obtain(location.getLatitude(), location.getLongitude(), location.getAddress(), null));
        } else {
            callback.onFailure(reason);
        }
        // Cleared so the same callback is not answered twice.
        RongYunContext.getInstance().setLastLocationCallback(null);
        finish();
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }
}
