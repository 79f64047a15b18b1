/*
 * Shows a screen where the user types a message and sends it as email. onCreate sets the layout,
 * injects the views, and stretches the root to the screen size, and onResume applies the saved
 * theme color. Send ignores blank input and otherwise hands the trimmed text to the system share
 * chooser.
 */
package com.veldetor.lockapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

public class SayActivity extends Activity implements View.OnClickListener {
    private Context context;

    @ViewInject(value=R.id.ll_say_root)
    LinearLayout rootLayout;

    @ViewInject(value=R.id.iv_say_back)
    ImageView backButton;
    
    @ViewInject(value=R.id.et_say_content)
    EditText contentEdit;
    
    @ViewInject(value=R.id.tv_say_send)
    TextView sendButton;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	initLayout();
    }    
    
    
    private void initLayout() {
	setContentView(R.layout.activity_say);
	context = SayActivity.this;
	ViewUtils.inject(this);
	
	// Runs after injection, because it reads the injected rootLayout.
	adjustRootSize();	
    }
    

    private void adjustRootSize() {
	ViewGroup.LayoutParams params =  rootLayout.getLayoutParams();
	// Width and height are set to the full screen size from ScreenUtils, overriding what the
	// layout gives.
	params.width = ScreenUtils.getScreenWidth(context);
	params.height = ScreenUtils.getScreenHeight(context);
	rootLayout.setLayoutParams(params);
    }

    
    @OnClick({R.id.iv_say_back, R.id.tv_say_send})
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.iv_say_back:
	    finish();
	    break;
	    
	case R.id.tv_say_send:
	    // The text is trimmed before the check, so input made only of spaces counts as empty and
	    // shows a toast instead of sending.
	    if(contentEdit.getText().toString().trim().equals("")){
		ToastUtils.showToast(context, "请输入留言内容");
	    }else{
		sendFeedbackEmail(contentEdit.getText().toString().trim());
	    }
	    break;
	}
    }
    
    /**
     * Builds an ACTION_SEND intent of type text/plain with a fixed recipient and subject and the
     * message as body. The chooser lets the user pick which app sends it, so nothing is sent by
     * this activity itself.
     */
    public void sendFeedbackEmail(String content) {
	String[] receiver = new String[]{"feedback@mail.example"};
	String subject = "test";
	Intent it = new Intent(Intent.ACTION_SEND);
	it.setType("text/plain");
	it.putExtra(Intent.EXTRA_EMAIL, receiver);
	it.putExtra(Intent.EXTRA_CC, "cc");
	it.putExtra(Intent.EXTRA_SUBJECT, subject);
	it.putExtra(Intent.EXTRA_TEXT, content);
	startActivity(Intent.createChooser(it, "mail test"));
    }
    
    @Override
    protected void onResume() {
    super.onResume();
    // Re-read on each resume so a theme changed in settings shows on return.
    applyTheme();
	
    }
    
    private void applyTheme() {
	// Defaults to "blue"; an unknown theme name leaves the background unchanged.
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
    
    
}
