/*
 * Settings screen that toggles the stored serviceState flag, opens the help, background, password,
 * feedback and about screens, confirms a reset, and shows the AppUnionSDK app list. The SDK is
 * started in onCreate and quit in onDestroy. The reset confirmation dialog uses a separately
 * inflated view whose yes and no buttons are sent to the same onClick. The finish override replays
 * the theme's close animations.
 */
package com.veldetor.lockapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.veldetor.lockapp.R;
import com.veldetor.lockapp.util.CacheUtils;
import com.veldetor.lockapp.util.ScreenUtils;
import com.veldetor.lockapp.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SettingActivity extends Activity implements View.OnClickListener{
    private Context context;
    
    /**
     * Animation resource ids read from the theme by readTransitionAnimations; 0 when the theme
     * defines none.
     */
    private int enterAnim;
    private int exitAnim;
    
    /**
     * The reset dialog and its builder are created on first use and reused; the inflated view and
     * its text fields are made once in initViews.
     */
    private View resetDialogView;
    private AlertDialog.Builder dialogBuilder;
    private Dialog resetDialog;
    private TextView yesButton;
    private TextView noButton;
    private TextView tipsText;
    
    @ViewInject(value=R.id.iv_setting_back)
    ImageView backButton;
    
    @ViewInject(value=R.id.rl_setting_start)
    RelativeLayout startLayout;
    
    @ViewInject(value=R.id.rl_setting_changeback)
    RelativeLayout changeBackLayout;
    
    @ViewInject(value=R.id.rl_setting_changepwd)
    RelativeLayout changePwdLayout;
    
    @ViewInject(value=R.id.rl_setting_reset)
    RelativeLayout resetLayout;
    
    @ViewInject(value=R.id.rl_setting_about)
    RelativeLayout aboutLayout;
    
    @ViewInject(value=R.id.iv_setting_switch)
    ImageView switchImage;
    
    @ViewInject(value=R.id.tv_setting_start)
    TextView startText;
    
    @ViewInject(value=R.id.rl_setting_help)
    RelativeLayout helpLayout;
    
    @ViewInject(value=R.id.rl_setting_say)
    RelativeLayout sayLayout;
    
    @ViewInject(value=R.id.rl_setting_apps)
    RelativeLayout appsLayout;
    
    @ViewInject(value=R.id.wv_setting_upgrade)
    private WebView upgradeWebView;
    
    /**
     * Not injected: adjustRootSize looks it up, and applyTheme in onResume depends on that having
     * happened.
     */
    private LinearLayout rootLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	initViews();
    	initSdk();
    }

    private void initSdk() {
    	AppUnionSDK.getInstance(this).initSdk();

    }

    private void initViews() {
    	setContentView(R.layout.activity_setting);
		context = SettingActivity.this;
		ViewUtils.inject(this);
		
		// The dialog view is not part of the activity layout, so its buttons are found on it
		// directly and wired to this activity's onClick by hand.
		resetDialogView = View.inflate(this, R.layout.dialog, null);
		yesButton = (TextView)resetDialogView.findViewById(R.id.tv_dialog_yes);
		noButton = (TextView)resetDialogView.findViewById(R.id.tv_dialog_no);
		tipsText = (TextView)resetDialogView.findViewById(R.id.tv_dialog_tips);
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		
		adjustRootSize();
		readTransitionAnimations();
		// The switch image and label start from the stored serviceState; a missing value counts as
		// "false".
		updateSwitch();
    }

    private void updateSwitch() {
		String serviceState = (String)CacheUtils.getValue(context, "serviceState", "false");
		if(serviceState.equals("false")){
			switchImage.setImageResource(R.drawable.switch_off);
			startText.setText("开启访客模式");
		}else{
			switchImage.setImageResource(R.drawable.switch_on);
			startText.setText("关闭访客模式");
		}
	}

	private void adjustRootSize() {
    	rootLayout = (LinearLayout)findViewById(R.id.ll_root);
    	ViewGroup.LayoutParams params =  rootLayout.getLayoutParams();
    	params.width = ScreenUtils.getScreenWidth(context);
    	params.height = ScreenUtils.getScreenHeight(context);
    	rootLayout.setLayoutParams(params);
    }

    /**
     * Two lookups: first the theme's windowAnimationStyle resource, then the close enter and exit
     * animations inside that style. Each TypedArray is recycled once read.
     */
    private void readTransitionAnimations() {
    	// read the theme's close transition animations
    	final TypedArray styledAttributes = getTheme().obtainStyledAttributes(new int[] {
    			android.R.attr.windowAnimationStyle 
    	});

    	// A theme with no animation style yields 0, and the second lookup then falls back to 0
    	// ids.
    	int windowAnimationStyleResId = styledAttributes.getResourceId(0, 0);
    	styledAttributes.recycle();

    	final TypedArray transitionAnimations = getTheme()
    			.obtainStyledAttributes(
    					windowAnimationStyleResId,
    					new int[] {
    							android.R.attr.activityCloseEnterAnimation,
    							android.R.attr.activityCloseExitAnimation,
    					});
    	enterAnim = transitionAnimations.getResourceId(0, 0);
    	exitAnim = transitionAnimations.getResourceId(1, 0);
    	transitionAnimations.recycle();
    }

    @Override
    public void finish() {
    	super.finish();
    	// Called after super.finish so these ids replace the default transition for this close.
    	overridePendingTransition(this.enterAnim, this.exitAnim);
    }
    
    
	@OnClick({R.id.iv_setting_back, R.id.rl_setting_changeback, R.id.rl_setting_changepwd, 
	    R.id.rl_setting_reset, R.id.rl_setting_help, R.id.rl_setting_about, 
	    R.id.rl_setting_start, R.id.rl_setting_say, R.id.rl_setting_apps})
	@Override
	public void onClick(View v) {
    	switch (v.getId()) {
	    case R.id.iv_setting_back:
	    	finish();
	    	break;
	    	
    	case R.id.rl_setting_start:
    		// Reads the stored value and writes the opposite, updating the switch image and label
    		// to match; anything other than "false" is treated as on.
    		String serviceState = (String)CacheUtils.getValue(context, "serviceState", "false");
    		if(serviceState.equals("false")){
    			switchImage.setImageResource(R.drawable.switch_on);
    			startText.setText("关闭访客模式");
    			CacheUtils.putValue(context, "serviceState", "true");
    		}else{
    			switchImage.setImageResource(R.drawable.switch_off);
    			startText.setText("开启访客模式");
    			CacheUtils.putValue(context, "serviceState", "false");
    		}
    		break;
    		
    	case R.id.rl_setting_help:
    		startActivity(new Intent(context, HelpActivity.class));
    		break;
    		
    	case R.id.rl_setting_changeback:
	    	startActivity(new Intent(context, ChangeBackActivity.class));
	    	break;
	    	
    	case R.id.rl_setting_changepwd:
    		startActivity(new Intent(context, ChangePwdActivity.class));
	    	break;
	    	
    	case R.id.rl_setting_reset:    		
    		// Created once with the dialog style and then reused, so repeated taps show the same
    		// dialog.
    		if(dialogBuilder == null)
    			dialogBuilder = new AlertDialog.Builder(context, R.style.dialog);
    		if(resetDialog == null)
    			resetDialog = dialogBuilder.create();
    		tipsText.setText("将解锁所有应用，是否继续？");
    		resetDialog.show();
    		// The content view is set after show, replacing the dialog window's content with the
    		// inflated view.
    		resetDialog.getWindow().setContentView(resetDialogView);
    		break;
    		
    	case R.id.rl_setting_say:
    		startActivity(new Intent(context, SayActivity.class));
    		break;
    		
    	case R.id.rl_setting_apps:
		   AppUnionSDK.getInstance(this).showAppList();
    	    break;
	    
    	case R.id.rl_setting_about:
    		startActivity(new Intent(context, AboutActivity.class));
    		break;
    		
    	case R.id.tv_dialog_no:
    		resetDialog.dismiss();
    		break;
    		
    	case R.id.tv_dialog_yes:
    		resetDialog.dismiss();
    		// Writes the string "null" under the "lockapp" key before telling the user with a
    		// toast.
    		CacheUtils.putValue(context, "lockapp", "null");
    		ToastUtils.showToast(context, "所有应用已解锁");
    		break;
    	} 
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
		// rootLayout was assigned in initViews during onCreate, which runs before the first
		// onResume, so it is set here.
		applyTheme();
    }
    
    private void applyTheme() {
		// Defaults to "blue"; a theme name not listed leaves the background as it was.
		String mTheme = (String)CacheUtils.getValue(context, "Theme", "blue");	
		if(mTheme.equals("blue")){
			rootLayout.setBackgroundColor(Color.parseColor("#06c3ec"));
		}else if(mTheme.equals("pink")){
			rootLayout.setBackgroundColor(Color.parseColor("#E400CC"));
		}else if(mTheme.equals("green")){
			rootLayout.setBackgroundColor(Color.parseColor("#117234"));
		}else if(mTheme.equals("gray")){
			rootLayout.setBackgroundColor(Color.parseColor("#352a26"));
		}else if(mTheme.equals("golden")){
			rootLayout.setBackgroundColor(Color.parseColor("#FDD867"));
		}else if (mTheme.equals("black")) {
			rootLayout.setBackgroundColor(Color.parseColor("#010A02"));
		}
    }
    
    /**
     * The SDK is shut down before the activity's own teardown, matching initSdk in onCreate.
     */
    @Override
    protected void onDestroy() {
    	AppUnionSDK.getInstance(this).quitSdk();
    	super.onDestroy();
    }

}
