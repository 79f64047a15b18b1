/*
 * Collects a new password twice and stores it in the cache under "password". bindWatchers shares
 * one focus listener and one text watcher between both fields. Focus shows or hides each field's
 * clear button, and every text change re-checks both fields, enabling the commit button only when
 * both hold the same six characters. A mismatch at six characters shows a message and empties both
 * fields. Committing saves the confirmation text and closes the screen; onResume tints the root
 * with the saved theme.
 */
package com.veldetor.lockapp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetor.lockapp.R;
import com.veldetor.lockapp.util.CacheUtils;
import com.veldetor.lockapp.util.ScreenUtils;
import com.veldetor.lockapp.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/***
 * 修改密码
 *
 */
public class ChangePwdActivity extends Activity implements View.OnClickListener {

	private Context context;
	/** root **/
	@ViewInject(R.id.ll_changepwd_root)
	LinearLayout rootLayout;
	/** 返回 **/
	@ViewInject(R.id.iv_changepwd_back)
	ImageView backButton;
	/** 密码 **/
	@ViewInject(R.id.et_changepwd_pwd)
	EditText pwdEdit;
	/** 清密码 **/
	@ViewInject(R.id.iv_changepwd_pwd_clear)
	ImageView pwdClearButton;
	/** 确认密码 **/
	@ViewInject(R.id.et_changepwd_repwd)
	EditText repwdEdit;
	/** 确认清密码 **/
	@ViewInject(R.id.iv_changepwd_repwd_clear)
	ImageView repwdClearButton;
	/** 提交 **/
	@ViewInject(R.id.tv_changepwd_commit)
	TextView commitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();
	}

	/** 初始化Activity **/
	private void initActivity() {
		setContentView(R.layout.activity_changepwd);
		context = this;
		// 使用ViewUtils
		ViewUtils.inject(this);
		adjustRootSize();
		// Runs after inject because both listeners are attached to the injected fields.
		bindWatchers();

	}

	/** 绑定监听 **/
	private void bindWatchers() {
		// 焦点
		PwdFocusListener focusListener = new PwdFocusListener();
		// TextWatcher
		PwdTextWatcher pwdWatcher = new PwdTextWatcher();
		// The same listener instance serves both fields and tells them apart by view ID.
		pwdEdit.setOnFocusChangeListener(focusListener);
		repwdEdit.setOnFocusChangeListener(focusListener);
		pwdEdit.addTextChangedListener(pwdWatcher);
		repwdEdit.addTextChangedListener(pwdWatcher);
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

	@OnClick({ R.id.iv_changepwd_back, R.id.iv_changepwd_pwd_clear,
			R.id.iv_changepwd_repwd_clear, R.id.tv_changepwd_commit })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_changepwd_back:
			finish();
			break;
		case R.id.iv_changepwd_pwd_clear:
			pwdEdit.setText("");
			break;
		case R.id.iv_changepwd_repwd_clear:
			repwdEdit.setText("");
			break;
		case R.id.tv_changepwd_commit:
			submitPassword();
			break;
		default:
			break;
		}

	}

	/** 修改密码 **/
	private void submitPassword() {
		// Reads the confirmation field; the watcher only enables commit when it equals the first
		// field, so at that point both hold the same text.
		String pwd = repwdEdit.getText().toString().trim();

		// The commit view is also bound by the @OnClick annotation at injection, so this length
		// check is what keeps a shorter entry from being saved. Below six characters the tap does
		// nothing and shows no message.
		if (pwd.length() >= 6) {
			CacheUtils.putValue(context, "password", pwd);
			ToastUtils.showToast(context, "密码修改成功");
			finish();
		}
	}

	/*** 焦点监听类 ***/
	class PwdFocusListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				switch (v.getId()) {
				case R.id.et_changepwd_pwd:
					pwdClearButton.setVisibility(View.VISIBLE);
					break;
				case R.id.et_changepwd_repwd:
					// Entering the confirmation field while the first field has fewer than six
					// characters only shows a message; focus still moves there and the clear
					// button stays hidden.
					if (pwdEdit.getText().toString().trim().length() < 6) {
						ToastUtils.showToast(context, "密码必须为6位");
					} else {
						repwdClearButton.setVisibility(View.VISIBLE);
					}

					break;
				default:
					break;
				}
			} else {
				switch (v.getId()) {
				case R.id.et_changepwd_pwd:
					pwdClearButton.setVisibility(View.GONE);
					break;
				case R.id.et_changepwd_repwd:
					repwdClearButton.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}

		}

	}

	/*** 监听内容类 ***/
	class PwdTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {
			// 判断是否是密码
			String pwd = pwdEdit.getText().toString().trim();
			String repwd = repwdEdit.getText().toString().trim();
			// Both fields must be exactly six characters after trimming. For example, "123456" and
			// "123456" enable commit, while "12345" and "123456" fall to the else branch and
			// disable it.
			if (pwd.length() == 6 && repwd.length() == 6) {
				// 比对密码
				if (pwd.equals(repwd)) {
					// 相等
					commitButton.setClickable(true);
					commitButton.setOnClickListener(ChangePwdActivity.this);
					commitButton.setFocusable(true);
					commitButton
							.setBackgroundResource(R.drawable.shape_createnote_stepover_usefull);
				} else {
					// 不相等
					ToastUtils.showToast(context, "两次密码不一致");
					// Clearing the fields from inside afterTextChanged fires this watcher again;
					// with both fields then empty, it takes the else branch and disables commit.
					pwdEdit.setText("");
					repwdEdit.setText("");
				}

			}else{
				// Any length other than six in either field resets commit to its disabled look and
				// removes the listener set above.
				commitButton.setClickable(false);
				commitButton.setFocusable(false);
				commitButton.setOnClickListener(null);
				commitButton
						.setBackgroundResource(R.drawable.shape_createnote_stepover_useless);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

	}
}
