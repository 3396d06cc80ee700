/*
 * Placeholder screen for the account balance that only shows the shared activity_null layout.
 */
package net.raltadex.ui.activity;

import android.os.Bundle;

import net.raltadex.R;

/**
 * 账户余额（敬请期待）
 */
public class BalanceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_null);
	}

}
