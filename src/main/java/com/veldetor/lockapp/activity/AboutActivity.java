/*
 * Shows a fixed about screen whose root layout is stretched to the full screen size and tinted by
 * the saved theme. onCreate builds the views and fills the texts once. onResume re-reads the
 * "Theme" cache entry each time the screen returns, so a theme picked on another screen shows up
 * here. The back button, bound by annotation, closes the screen.
 */
package com.veldetor.lockapp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetor.lockapp.R;
import com.veldetor.lockapp.util.CacheUtils;
import com.veldetor.lockapp.util.ScreenUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AboutActivity extends Activity implements
		android.view.View.OnClickListener {

	/**
	 * Set to this activity in initViews before adjustRootSize and applyTheme use it for screen
	 * size and cache lookups.
	 */
	private Context context;
	/** 返回按钮 **/
	@ViewInject(R.id.iv_about_back)
	ImageView backButton;
	/** 版本 **/
	@ViewInject(R.id.tv_about_version)
	TextView versionText;
	/** 作者 **/
	@ViewInject(R.id.tv_about_auther)
	TextView authorText;
	/** Email **/
	@ViewInject(R.id.tv_about_email)
	TextView emailText;
	/** copyright **/
	@ViewInject(R.id.tv_about_copyright)
	TextView copyrightText;
	/** root **/
	@ViewInject(R.id.ll_changebakck_root)
	LinearLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before fillInfoTexts, because the text view fields are only filled in
		// by ViewUtils.inject inside it.
		initViews();
		fillInfoTexts();
	}

	/** 设置text **/
	private void fillInfoTexts() {
		versionText.setText("软件版本 : 一键隐私1.0.6");
		authorText.setText("软件作者 : Sam Lee");
		emailText.setText("作者邮箱 : author@mail.example");
		copyrightText.setText("版权所有 : Sam Lee");
	}

	/** 初始化布局 **/
	private void initViews() {
		// The layout has to be set before inject, which looks the annotated views up by their IDs
		// in it.
		setContentView(R.layout.activity_about);
		context = this;
		ViewUtils.inject(this);
		adjustRootSize();
	}

	/** 调节root大小 **/
	private void adjustRootSize() {
		ViewGroup.LayoutParams param = rootLayout.getLayoutParams();
		param.width = ScreenUtils.getScreenWidth(context);
		param.height = ScreenUtils.getScreenHeight(context);
		rootLayout.setLayoutParams(param);
	}

	@Override
	protected void onResume() {
		super.onResume();
		applyTheme();
	}

	/** 应用当前主题 **/
	private void applyTheme() {
		// Falls back to "blue" when nothing is saved. A stored name that matches none of the six
		// branches leaves the background as the layout set it. The same name-to-color table
		// appears in the theme and password screens, so they must change together.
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

	@OnClick({ R.id.iv_about_back })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_about_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
