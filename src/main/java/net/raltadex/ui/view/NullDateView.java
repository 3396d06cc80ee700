/*
 * Displays the logo in an ImageView with RelativeLayout parameters that fill the parent and centre
 * the view; these parameters take effect only when the view is added to a RelativeLayout.
 */
package net.raltadex.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.raltadex.R;

public class NullDateView extends ImageView {
	public NullDateView(Context context) {
		super(context);
		setImageResource(R.mipmap.logo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		setLayoutParams(params);
	}
}
