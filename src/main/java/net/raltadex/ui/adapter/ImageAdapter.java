/*
 * Turns each string in the adapter's list into a picture cell for a grid. getView reuses the
 * SimpleDraweeView the grid hands back; otherwise it builds a new one that fills the cell width
 * and is 90dp tall. It then points the view at the URI that FrescoFactory makes from the string.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.raltadex.net.FrescoFactory;

/**
 * Pictures from URLs for a grid (a path starting with "/" is on the server).
 */
public class ImageAdapter extends MyBaseAdapter<String> {

    public ImageAdapter(Context context, List<String> imageUrls) {
        super(context, imageUrls);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because getView only ever returns SimpleDraweeViews; convertView is null
        // the first time a cell is made.
        SimpleDraweeView image = (SimpleDraweeView) convertView;
        if (image == null) {
            image = new SimpleDraweeView(context);
            // Converts 90 dip to pixels by screen density, for example 270 px at density 3.0, so
            // cells have the same physical height on every screen.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, context.getResources().getDisplayMetrics());
            image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        }
        image.setImageURI(FrescoFactory.imageUri(datas.get(position)));
        return image;
    }
}
