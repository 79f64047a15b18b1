/*
 * Shows a six-digit number pad that either creates the lock password or checks it against the
 * saved one. onCreate reads string flags through CacheUtils, and "isfirst" picks setup mode or
 * check mode. Each key press in onClick edits inputPassword, and updatePwdDots then redraws the
 * six dots. When the input reaches six digits, updatePwdDots runs either the two-entry setup or
 * verifyPassword. On success the activity writes "password" and "isfirst", or "open_package", to
 * the cache and finishes. onResume counts resumes to decide when to add a banner, forces portrait
 * and paints the theme color.
 */
package com.veldetor.lockapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.baidu.ops.appunion.sdk.banner.BaiduBanner;
import com.baidu.ops.appunion.sdk.banner.BannerType;
import com.veldetor.lockapp.R;
import com.veldetor.lockapp.util.CacheUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class EnterPasswordActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.rl_enter_up)
	RelativeLayout upLayout;

	@ViewInject(R.id.iv_enter_logo)
	ImageView logoView;

	@ViewInject(R.id.tv_enter_tips)
	TextView tipsView;

	@ViewInject(R.id.v_enter_pwd_one)
	View pwdDot1;
	@ViewInject(R.id.v_enter_pwd_two)
	View pwdDot2;
	@ViewInject(R.id.v_enter_pwd_three)
	View pwdDot3;
	@ViewInject(R.id.v_enter_pwd_four)
	View pwdDot4;
	@ViewInject(R.id.v_enter_pwd_five)
	View pwdDot5;
	@ViewInject(R.id.v_enter_pwd_six)
	View pwdDot6;

	@ViewInject(R.id.ll_enter_down)
	LinearLayout downLayout;

	@ViewInject(R.id.tv_enter_num_1)
	TextView numKey1;
	@ViewInject(R.id.tv_enter_num_2)
	TextView numKey2;
	@ViewInject(R.id.tv_enter_num_3)
	TextView numKey3;
	@ViewInject(R.id.tv_enter_num_4)
	TextView numKey4;
	@ViewInject(R.id.tv_enter_num_5)
	TextView numKey5;
	@ViewInject(R.id.tv_enter_num_6)
	TextView numKey6;
	@ViewInject(R.id.tv_enter_num_7)
	TextView numKey7;
	@ViewInject(R.id.tv_enter_num_8)
	TextView numKey8;
	@ViewInject(R.id.tv_enter_num_9)
	TextView numKey9;
	@ViewInject(R.id.tv_enter_num_clear)
	TextView numClear;
	@ViewInject(R.id.tv_enter_num_0)
	TextView numKey0;
	@ViewInject(R.id.tv_enter_num_delete)
	TextView numDelete;

	@ViewInject(R.id.rl_enter_rootview)
	RelativeLayout rootView;

	/**
	 * Set in initViews during onCreate, which always runs before onResume, so the cache reads in
	 * onResume and the key handlers can rely on it.
	 */
	private Context context;
	/**
	 * Digits typed so far. updatePwdDots reads its length to light the dots and acts when it
	 * reaches six.
	 */
	private String inputPassword = "";
	/**
	 * True while a new password is being created. updateTips sets it from the cached "isfirst"
	 * flag.
	 */
	private boolean isSettingPassword = true;

	/**
	 * In setup mode these hold the first and the repeated six-digit entry. An empty firstPassword
	 * means the first entry is still expected.
	 */
	private String firstPassword = "", confirmPassword = "";

	private BaiduBanner baiduBanner;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish only marks the activity to close, so initViews below still runs after it.
		checkLockState();
		initViews();
	}

	private void checkLockState() {
		// Both flags are stored as the strings "true" or "false"; the second argument is the
		// default used when nothing is cached.
		String isStart = (String) CacheUtils.getValue(EnterPasswordActivity.this, "serviceState", "false");
		String isFirst = (String) CacheUtils.getValue(EnterPasswordActivity.this, "isfirst", "true");
		// Closes only when both flags read "false". On first run "isfirst" stays "true", so the
		// screen stays open for setup.
		if (isStart.equals("false")) {
			if (isFirst.equals("false")) {
				finish();
			}
		}
	}

	private void initViews() {
		// Started before the layout is set; onDestroy pairs this with quitSdk.
		initSdk();

		setContentView(R.layout.enter_activity);
		context = this;
		// Binds the @ViewInject fields and the @OnClick handler. It must follow setContentView and
		// precede updateTips, which writes to tipsView.
		ViewUtils.inject(this);
		updateTips();
	}

	private void initSdk() {
		AppUnionSDK.getInstance(this).initSdk();
	}

	private void updateTips() {
		String isFirst = (String) CacheUtils.getValue(context, "isfirst", "true");
		// Any cached value other than "true" selects check mode.
		if (isFirst.equals("true")) {
			isSettingPassword = true;
			tipsView.setText("请设置密码");
		} else {
			isSettingPassword = false;
			tipsView.setText("请输入密码");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back launches the home screen in a new task. The superclass handler is not called for
		// this key.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			return false;
		} else
			return super.onKeyDown(keyCode, event);

	}

	@OnClick({ R.id.tv_enter_num_1, R.id.tv_enter_num_2, R.id.tv_enter_num_3, R.id.tv_enter_num_4, R.id.tv_enter_num_5, R.id.tv_enter_num_6, R.id.tv_enter_num_7, R.id.tv_enter_num_8,
			R.id.tv_enter_num_9, R.id.tv_enter_num_clear, R.id.tv_enter_num_0, R.id.tv_enter_num_delete })
	@Override
	public void onClick(View v) {
		// Digit keys append one character, and clear empties the input. Delete drops the last
		// character, so "123" becomes "12". On empty input delete returns at once and skips the
		// redraw.
		switch (v.getId()) {
		case R.id.tv_enter_num_1:
			inputPassword += "1";
			break;
		case R.id.tv_enter_num_2:
			inputPassword += "2";
			break;
		case R.id.tv_enter_num_3:
			inputPassword += "3";
			break;
		case R.id.tv_enter_num_4:
			inputPassword += "4";
			break;
		case R.id.tv_enter_num_5:
			inputPassword += "5";
			break;
		case R.id.tv_enter_num_6:
			inputPassword += "6";
			break;
		case R.id.tv_enter_num_7:
			inputPassword += "7";
			break;
		case R.id.tv_enter_num_8:
			inputPassword += "8";
			break;
		case R.id.tv_enter_num_9:
			inputPassword += "9";
			break;
		case R.id.tv_enter_num_clear:
			inputPassword = "";
			break;
		case R.id.tv_enter_num_0:
			inputPassword += "0";
			break;
		case R.id.tv_enter_num_delete:
			if (inputPassword.length() == 0) {
				return;
			}
			inputPassword = inputPassword.substring(0, inputPassword.length() - 1);
			break;

		}
		// Runs after every change, because the new length decides what happens next.
		updatePwdDots();
	}

	private void updatePwdDots() {
		// Case n lights the first n dots and leaves the rest plain. A length above six matches no
		// case and changes nothing.
		switch (inputPassword.length()) {
		case 0:
			pwdDot1.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot2.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot3.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot4.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot5.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot6.setBackgroundResource(R.drawable.shape_pwd_normal);
			break;
		case 1:

			pwdDot1.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot2.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot3.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot4.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot5.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot6.setBackgroundResource(R.drawable.shape_pwd_normal);
			break;
		case 2:
			pwdDot1.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot2.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot3.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot4.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot5.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot6.setBackgroundResource(R.drawable.shape_pwd_normal);
			break;
		case 3:
			pwdDot1.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot2.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot3.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot4.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot5.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot6.setBackgroundResource(R.drawable.shape_pwd_normal);
			break;
		case 4:
			pwdDot1.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot2.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot3.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot4.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot5.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot6.setBackgroundResource(R.drawable.shape_pwd_normal);
			break;
		case 5:
			pwdDot1.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot2.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot3.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot4.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot5.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot6.setBackgroundResource(R.drawable.shape_pwd_normal);
			break;
		case 6:
			pwdDot1.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot2.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot3.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot4.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot5.setBackgroundResource(R.drawable.shape_pwd_checked);
			pwdDot6.setBackgroundResource(R.drawable.shape_pwd_checked);
			// Setup: the first full entry goes to firstPassword and the prompt changes; the next
			// goes to confirmPassword. For example, 123456 then 123456 saves the password, sets
			// "isfirst" to "false" and finishes. 123456 then 654321 clears both entries and shows
			// the mismatch prompt, so setup starts over.
			if (isSettingPassword) {
				if (firstPassword.equals("")) {
					tipsView.setText("再次输入密码");
					firstPassword = inputPassword;
					inputPassword = "";
				} else {
					confirmPassword = inputPassword;
					inputPassword = "";
				}
				// After only the first entry, confirmPassword is still empty, so the comparison
				// waits for the second entry.
				if (firstPassword.length() == 6 && confirmPassword.length() == 6) {
					if (firstPassword.equals(confirmPassword)) {
						CacheUtils.putValue(context, "password", confirmPassword);
						CacheUtils.putValue(context, "isfirst", "false");
						finish();
					} else {
						tipsView.setText("两次密码不一致,请重新设置");
						firstPassword = "";
						confirmPassword = "";
						inputPassword = "";
					}
				}
			} else {
				verifyPassword();
			}
			break;
		}
	}

	private void verifyPassword() {
		// Compares the six typed digits with the stored "password" value.
		String password = (String) CacheUtils.getValue(context, "password", "");
		if (password.equals(inputPassword)) {

			Intent it = getIntent();
			// On a match, the launching intent's "package" extra is saved as "open_package" before
			// the screen closes.
			String packageName = it.getStringExtra("package");
			CacheUtils.putValue(context, "open_package", packageName);
			finish();
		} else {
			// On a mismatch, the dots and the input are reset for a fresh attempt, and the mode
			// stays unchanged.
			tipsView.setText("密码错,请重新输入");
			pwdDot1.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot2.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot3.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot4.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot5.setBackgroundResource(R.drawable.shape_pwd_normal);
			pwdDot6.setBackgroundResource(R.drawable.shape_pwd_normal);
			inputPassword = "";
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The count is read before it is stored plus one, so the first resume gets 0.
		int count = incrementLaunchCount();
		showBanner(count);

		// Portrait is requested only when a different orientation is set, which avoids a redundant
		// request on each resume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		applyTheme();
	}

	/**
	 * The counter is kept as a decimal string under the cache key "0". Returning the old value
	 * means the eleventh resume (count 10) is the first to show the banner.
	 */
	private int incrementLaunchCount() {
		String countCache = (String) CacheUtils.getValue(context, "0", "0");
		int count = Integer.parseInt(countCache);
		CacheUtils.putValue(context, "0", (count + 1) + "");
		return count;
	}

	private void showBanner(int count) {
		// Added once: onResume runs again each time the screen comes back.
		if (count >= 10 && baiduBanner == null) {
			// The banner is added over the existing content, centred at the top and sized to its
			// own content.
			FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			bannerLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			baiduBanner = new BaiduBanner(this);
			baiduBanner.setBannerType(BannerType.IMAGE_TEXT);
			addContentView(baiduBanner, bannerLayoutParams);
		}
	}

	private void applyTheme() {
		// The theme name comes from the cache, defaulting to "blue". A name outside the six listed
		// leaves the background unchanged.
		String theme = (String) CacheUtils.getValue(context, "Theme", "blue");
		if (theme.equals("blue")) {
			rootView.setBackgroundColor(Color.parseColor("#06c3ec"));
		} else if (theme.equals("pink")) {
			rootView.setBackgroundColor(Color.parseColor("#E400CC"));
		} else if (theme.equals("green")) {
			rootView.setBackgroundColor(Color.parseColor("#117234"));
		} else if (theme.equals("gray")) {
			rootView.setBackgroundColor(Color.parseColor("#352a26"));
		} else if (theme.equals("golden")) {
			rootView.setBackgroundColor(Color.parseColor("#FDD867"));
		} else if (theme.equals("black")) {
			rootView.setBackgroundColor(Color.parseColor("#010A02"));
		}

	}

	@Override
	protected void onDestroy() {
		// 退出SDK
		AppUnionSDK.getInstance(this).quitSdk();
		super.onDestroy();
	}

}
