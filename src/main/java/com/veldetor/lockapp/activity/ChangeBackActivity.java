/*
 * Lets the user pick one of six named themes, marks the choice with a check image and stores it in
 * the cache under "Theme". Each tap on a color view clears every check, then calls selectTheme to
 * show the matching check and save the name. After that, applyRootColor reads the saved name back
 * to tint the root layout. On creation the saved name only restores the check mark; the tint comes
 * from onResume, which runs after onCreate and again whenever the screen returns.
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

import com.veldetor.lockapp.R;
import com.veldetor.lockapp.util.CacheUtils;
import com.veldetor.lockapp.util.ScreenUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/***
 * 更换主题背景
 *
 */
public class ChangeBackActivity extends Activity implements
						android.view.View.OnClickListener {

	/**
	 * Points at this activity; it is set before any cache or screen size call, since all of them
	 * take it.
	 */
	private Context context;
	/** root **/
	@ViewInject(R.id.ll_changebakck_root)
	LinearLayout rootLayout;

	/** 返回按钮 **/
	@ViewInject(R.id.iv_changeback_back)
	ImageView backButton;
	/** 颜色BIAO **/
	@ViewInject(R.id.v_theme_blue)
	View blueView;
	/** blue **/
	@ViewInject(R.id.iv_theme_blue_checked)
	ImageView blueCheck;
	/**
	 * Each tappable color view is paired with the check image declared after it; selectTheme and
	 * hideAllChecks rely on that pairing.
	 */
	@ViewInject(R.id.v_theme_pink)
	View pinkView;
	/** pink **/
	@ViewInject(R.id.iv_theme_pink_checked)
	ImageView pinkCheck;
	@ViewInject(R.id.v_theme_green)
	View greenView;
	/** green **/
	@ViewInject(R.id.iv_theme_green_checked)
	ImageView greenCheck;
	@ViewInject(R.id.v_theme_gray)
	View grayView;
	/** gray **/
	@ViewInject(R.id.iv_theme_gray_checked)
	ImageView grayCheck;
	@ViewInject(R.id.v_theme_golden)
	View goldenView;
	/** golden **/
	@ViewInject(R.id.iv_theme_golden_checked)
	ImageView goldenCheck;
	@ViewInject(R.id.v_theme_black)
	View blackView;
	/** black **/
	@ViewInject(R.id.iv_theme_black_checked)
	ImageView blackCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/** 应用保存的主题 */
	private void applySavedTheme() {
		String theme = (String) CacheUtils.getValue(context, "Theme", "blue");
		// Clearing first means at most one check shows; with an unrecognised saved name, none
		// does.
		hideAllChecks();
		if (theme.equals("blue")) {
			blueCheck.setVisibility(View.VISIBLE);
		} else if (theme.equals("pink")) {
			pinkCheck.setVisibility(View.VISIBLE);
		} else if (theme.equals("green")) {
			greenCheck.setVisibility(View.VISIBLE);
		} else if (theme.equals("gray")) {
			grayCheck.setVisibility(View.VISIBLE);
		} else if (theme.equals("golden")) {
			goldenCheck.setVisibility(View.VISIBLE);
		} else if (theme.equals("black")) {
			blackCheck.setVisibility(View.VISIBLE);
		}
	}

	/** 初始化布局 */
	private void initViews() {
		setContentView(R.layout.activity_changeback);
		context = this;
		// 使用ViewUtils
		ViewUtils.inject(this);
		adjustRootSize();
		// Must come after inject, which fills in the check image fields this method uses.
		applySavedTheme();
	}

	/** 调节root大小 **/
	private void adjustRootSize() {
		ViewGroup.LayoutParams param = rootLayout.getLayoutParams();
		param.width = ScreenUtils.getScreenWidth(context);
		param.height = ScreenUtils.getScreenHeight(context);
		rootLayout.setLayoutParams(param);
	}

	@OnClick({ R.id.iv_changeback_back, R.id.v_theme_blue, R.id.v_theme_pink,
			R.id.v_theme_green, R.id.v_theme_gray, R.id.v_theme_golden,
			R.id.v_theme_black })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_changeback_back:
			// 返回
			finish();
			break;
		case R.id.v_theme_blue:
			hideAllChecks();
			// selectTheme writes the cache before applyRootColor reads it, so this order makes the
			// new tint match the tap: tapping pink saves "pink", and the next read takes the pink
			// branch.
			selectTheme(R.id.v_theme_blue);
			applyRootColor();

			break;
		case R.id.v_theme_pink:
			hideAllChecks();
			selectTheme(R.id.v_theme_pink);
			applyRootColor();

			break;
		case R.id.v_theme_green:
			hideAllChecks();
			selectTheme(R.id.v_theme_green);
			applyRootColor();

			break;
		case R.id.v_theme_gray:
			hideAllChecks();
			selectTheme(R.id.v_theme_gray);
			applyRootColor();

			break;
		case R.id.v_theme_golden:
			hideAllChecks();
			selectTheme(R.id.v_theme_golden);
			applyRootColor();

			break;
		case R.id.v_theme_black:
			hideAllChecks();
			selectTheme(R.id.v_theme_black);
			applyRootColor();

			break;

		default:
			break;
		}
	}

	/** 选择主题 */
	private void selectTheme(int themeID) {
		// The switch takes a view ID, not a theme name, and maps it both to the check to show and
		// to the string to save; an unknown ID changes nothing.
		switch (themeID) {
		case R.id.v_theme_blue:
			blueCheck.setVisibility(View.VISIBLE);
			CacheUtils.putValue(context, "Theme", "blue");
			break;
		case R.id.v_theme_pink:
			pinkCheck.setVisibility(View.VISIBLE);
			CacheUtils.putValue(context, "Theme", "pink");
			break;
		case R.id.v_theme_green:
			greenCheck.setVisibility(View.VISIBLE);
			CacheUtils.putValue(context, "Theme", "green");
			break;
		case R.id.v_theme_gray:
			grayCheck.setVisibility(View.VISIBLE);
			CacheUtils.putValue(context, "Theme", "gray");
			break;
		case R.id.v_theme_golden:
			goldenCheck.setVisibility(View.VISIBLE);
			CacheUtils.putValue(context, "Theme", "golden");
			break;
		case R.id.v_theme_black:
			blackCheck.setVisibility(View.VISIBLE);
			CacheUtils.putValue(context, "Theme", "black");
			break;
		default:
			break;
		}
	}

	/** 隐藏所有选中标记 */
	private void hideAllChecks() {
		// Uses GONE rather than INVISIBLE so hidden checks take no layout space.
		blackCheck.setVisibility(View.GONE);
		blueCheck.setVisibility(View.GONE);
		goldenCheck.setVisibility(View.GONE);
		grayCheck.setVisibility(View.GONE);
		greenCheck.setVisibility(View.GONE);
		pinkCheck.setVisibility(View.GONE);
	}

	/**
	 * 
	 * 应用root色彩
	 */
	private void applyRootColor() {
		// Reads back from the cache instead of taking a parameter, so the tint always follows
		// whatever was last stored; the "blue" default covers a first run.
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

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the tint each time the screen becomes visible, including right after onCreate,
		// which sets only the check mark.
		applyRootColor();
	}
}
