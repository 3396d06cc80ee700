/*
 * Shows a fixed page from Const.ABOUT_URL in a WebView. The attached WebViewClient keeps any link
 * the user follows inside that same view.
 */
package net.raltadex.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.raltadex.R;
import net.raltadex.raltadex.Const;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends BaseActivity {
	
	@ViewInject(R.id.wv_about_us)
	WebView mAboutUs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		ViewUtils.inject(this);
		initViews();
	}
	
	private void initViews(){
		mAboutUs.loadUrl(Const.ABOUT_URL);
		// 在当前WebView内打开链接
		mAboutUs.setWebViewClient(new WebViewClient(){ 
			@Override 
			public boolean shouldOverrideUrlLoading(WebView view, String url) { 
				// Returning false lets this WebView load the clicked URL itself rather than
				// passing it to another app.
				return false; 
			} });
	}


}
