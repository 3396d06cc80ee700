/*
 * Shows the child's last reported position on a map. The class extends MapActivity instead of
 * BaseActivity, so it keeps its own Volley queue and its own progress dialog. At start it posts
 * the band ID to GET_BABY_LOCTION. On success it stores the first entry's Lat and Lon, centers the
 * map at zoom 18, and reverse-geocodes the point to title a marker. The history icon opens
 * HistoryLocationActivity. onLocationChanged handles a device location fix the same way, then
 * stops further updates.
 */
package net.raltadex.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;

import java.util.Date;
import java.util.Map;

import net.raltadex.R;
import net.raltadex.bean.BabyHistoryLoactionBean;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.ui.view.CustomProgressDialog;
import net.raltadex.utils.DateUtil;
import net.raltadex.utils.LogUtils;
import net.raltadex.utils.ToastUtils;

import org.apache.http.Header;

public class BabyLocationActivity extends MapActivity implements
		TencentLocationListener, View.OnClickListener {

	@ViewInject(R.id.map_view)
	MapView map_view;

	@ViewInject(R.id.iv_history_location)
	ImageView iv_history;
	/**
	 * Created lazily by showProgressDialog and reused for every later request.
	 */
	private CustomProgressDialog dialog;
	/**
	 * Created in onCreate and stopped in onDestroy, so requests are owned by this screen.
	 */
	RequestQueue mVolleyRequestQueue;
	/**
	 * Last position from the server, written only in the success branch of getLatLng. It stays 0
	 * until then.
	 */
	float babylat;
	float babylng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// From API 19 the status bar is made translucent before the layout is set.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();// 透明状态栏
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_baby_locationl);
		ViewUtils.inject(this);
		mVolleyRequestQueue = Volley.newRequestQueue(getApplicationContext());
		getLatLng();
		iv_history.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		mVolleyRequestQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_history_location:
			Intent intent = new Intent(this, HistoryLocationActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 向后台发送请求，获取经纬度数据
	 */
	private void getLatLng() {
		// 显示进度对话框
		showProgressDialog();

		VolleyStringRequest request = new VolleyStringRequest(Method.POST,
				Const.Location.GET_BABY_LOCTION,
				new VolleyResponseListener() {
					@Override
					public void handleJson(JSONObject json) {
						super.handleJson(json);
						int result = json.getIntValue("result");
						switch (result) {
						// Only Const.Location.SUCCESS reads coordinates. Any other result shows
						// the error toast and leaves the map unmoved.
						case Const.Location.SUCCESS:
							// Only the first entry of data is used.
							JSONObject object = json.getJSONArray("data")
									.getJSONObject(0);
							babylat = object.getFloat("Lat");// 宝贝纬度
							babylng = object.getFloat("Lon");// 宝贝经度

							findLoction(babylat, babylng);
							ToastUtils.showToast(R.string.text_location_success);
							break;
						default:
							ToastUtils.showToast(R.string.text_location_error);
							break;
						}
						// Runs after either branch, so the dialog closes whatever the result code.
						dismissProgressDialog();
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 获取数据失败，让用户再次尝试
						ToastUtils.showToast(R.string.text_location_error);
						dismissProgressDialog();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = super.getParams();
				params.put("watchID", User.Student.getGpsId());// 手环的ID
				return params;
			}
		};
		mVolleyRequestQueue.add(request);
	}

	/**
	 * 根据经纬度获取地址
	 */
	private void findLoction(final float lat, final float lng) {
		// 中心点坐标，地图精度 1E6 ，范围：[1, 20]
		GeoPoint gp = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
		map_view.getController().setCenter(gp);
		map_view.getController().setZoom(18);
		// The marker is added only after an address arrives, so a geocode failure leaves the map
		// centered with no marker.
		TencentSearch tencentSearch = new TencentSearch(this);
		Geo2AddressParam param = new Geo2AddressParam().location(new Location(
				lat, lng));

		tencentSearch.geo2address(param, new HttpResponseListener() {

			// 返回成功时的处理:根据自己的需求进行解析、使用数据
			@Override
			public void onSuccess(int statusCode, Header[] headers, BaseObject baseObject) {
				// A null result adds no marker and shows no message.
				if (baseObject == null) {
					return;
				}
				Geo2AddressResultObject obj = (Geo2AddressResultObject) baseObject;
				// 标注导航图标
				map_view.addMarker(
						new MarkerOptions()
								.position(new LatLng(lat, lng))
								.icon(BitmapDescriptorFactory.defaultMarker())
								.title(obj.result.address).draggable(true))
						.showInfoWindow();
				LogUtils.i("逆地理编码成功：" + obj.result.address);
			}

			// 返回失败时的处理
			@Override
			public void onFailure(int statusCode, Header[] headers, String message,
					Throwable throwable) {
				ToastUtils.showToast("宝贝位置解析失败");
				LogUtils.e("逆地理编码" + " onFailure 错误信息=" + message);
			}
		});
	}

	/**
	 * 显示进度对话框
	 */

	public void showProgressDialog() {
		// Built on the first call and reused afterwards.
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(this);
		}
		dialog.show();
	}

	/**
	 * 移除对话框
	 */

	public void dismissProgressDialog() {
		// Does nothing if the dialog was never shown or is already closed, so it can be called
		// from every branch.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error,
			String reason) {
		ToastUtils.showToast("定位成功");
		// Same centering and marker steps as findLoction, but using double coordinates and the
		// address the fix itself carries, with no reverse geocoding.
		double lat = location.getLatitude();
		double lng = location.getLongitude();

		GeoPoint gp = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
		map_view.getController().setCenter(gp);
		map_view.getController().setZoom(18);
		// 标注导航图标
		map_view.addMarker(
				new MarkerOptions().position(new LatLng(lat, lng))
						.icon(BitmapDescriptorFactory.defaultMarker())
						.title(location.getAddress()).draggable(true))
				.showInfoWindow();

		// 移除定位，防止定位一直持续，耗电耗流量耗通讯
		TencentLocationManager.getInstance(this).removeUpdates(this);

		@SuppressWarnings("unused")
		BabyHistoryLoactionBean babyHistoryLoactionBean = new BabyHistoryLoactionBean(
				location.getAddress(), DateUtil.getFormatDateString(new Date(
						System.currentTimeMillis()), "MM-dd HH:mm"));
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {
	}
}
