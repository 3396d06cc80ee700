// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.map.MapActivity): the Activity
// base class of map screens; the stand-in MapView needs no lifecycle calls from it.
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
