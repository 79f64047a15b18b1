/*
 * Shows a bundled HTML help page in a WebView, sizes the root layout to the screen and colors it
 * by the saved theme. onCreate inflates and binds the views before loading the page. onResume
 * reapplies the theme each time the screen returns, and the back image closes the activity.
 */
package com.veldetor.lockapp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldetor.lockapp.R;
import com.veldetor.lockapp.util.CacheUtils;
import com.veldetor.lockapp.util.ScreenUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class HelpActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.ll_help_root)
	LinearLayout rootLayout;

	@ViewInject(R.id.iv_help_back)
	ImageView backButton;

	@ViewInject(R.id.wv_help_content)
	WebView webView;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		loadHelpPage();
	}

	private void loadHelpPage() {
		webView.setBackgroundColor(Color.parseColor("#f1f1f1"));
		// Loads the page from the app's assets folder, so no network access is needed.
		webView.loadUrl("file:///android_asset/help_init.html");
	}

	private void initViews() {
		setContentView(R.layout.activity_help);
		context = this;
		ViewUtils.inject(HelpActivity.this);
		// Needs rootLayout, so it must run after ViewUtils.inject.
		adjustLayoutSize();
	}

	private void adjustLayoutSize() {
		// Overrides the root's width and height with the sizes reported by ScreenUtils, whatever
		// the layout file declares.
		ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
		params.width = ScreenUtils.getScreenWidth(context);
		params.height = ScreenUtils.getScreenHeight(context);
		rootLayout.setLayoutParams(params);
	}

	@OnClick({ R.id.iv_help_back })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_help_back:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		applyTheme();
	}

	private void applyTheme() {
		// Uses the same name-to-color mapping as the lock screen. A name outside the six listed
		// leaves the background unchanged.
		String theme = (String) CacheUtils.getValue(context, "Theme", "blue");
		if (theme.equals("blue")) {
			rootLayout.setBackgroundColor(Color.parseColor("#06c3ec"));
		} else if (theme.equals("pink")) {
			rootLayout.setBackgroundColor(Color.parseColor("#E400CC"));
		} else if (theme.equals("green")) {
			rootLayout.setBackgroundColor(Color.parseColor("#117234"));
		} else if (theme.equals("gray")) {
			rootLayout.setBackgroundColor(Color.parseColor("#352a26"));
		} else if (theme.equals("golden")) {
			rootLayout.setBackgroundColor(Color.parseColor("#FDD867"));
		} else if (theme.equals("black")) {
			rootLayout.setBackgroundColor(Color.parseColor("#010A02"));
		}

	}

}
