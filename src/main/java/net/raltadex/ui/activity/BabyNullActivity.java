/*
 * Placeholder screen that only inflates activity_null on top of BaseActivity.
 */
package net.raltadex.ui.activity;

import android.os.Bundle;

import net.raltadex.R;

/**
 * 敬请期待
 */
public class BabyNullActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_null);
	}

}
