// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.map.MapView): no map renderer.
// A plain view, usable in XML, that keeps the centre and zoom (getController()) and the markers
// added, and draws the centre and the shown markers' titles as text.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapView extends View {
    private final MapController controller = new MapController(this);
    private final List<Marker> markers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public MapController getController() {
        return controller;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    /**
     * The Tencent map SDK draws map tiles and marker icons, but this stub draws only text: the
     * centre as "lat, lng  zN" at a tenth of the width and half the height, then each shown
     * marker's title a line and a half lower.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 10f;
        float y = getHeight() / 2f;
        float line = paint.getTextSize() * 1.5f;
        GeoPoint center = controller.getCenter();
        if (center != null) {
            canvas.drawText(String.format(Locale.US, "%.6f, %.6f  z%d", center.getLatitudeE6() / 1E6,
                    center.getLongitudeE6() / 1E6, controller.getZoomLevel()), x, y, paint);
        }
        for (Marker marker : markers) {
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                y += line;
                canvas.drawText(marker.getTitle(), x, y, paint);
            }
        }
    }
}
