package com.veldetor.lockapp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldetor.lockapp.R;

public class ToastUtils {

    /**
     * Only for threads without a Looper: Looper.prepare() throws if one already exists, and
     * Looper.loop() blocks this thread until its Looper quits, 3.5 s later, once the short toast
     * is over.
     */
    public static void showToastOnLooper(Context context, String s)
    {
    	Looper.prepare();
    	 makeToast(context,s);
    	final Looper looper = Looper.myLooper();
    	new Handler().postDelayed(new Runnable() {
    		@Override
    		public void run() {
    			looper.quit();
    		}
    	}, 3500);
    	Looper.loop();
    }
    
    private static void makeToast(Context context,String text)
    {
        // The toast uses the application context, while the layout is inflated with the caller's
        // context.
        Toast toast=new Toast(context.getApplicationContext());
 		View  view= View.inflate(context,R.layout.toast, null);
   		 
 		TextView tv_toast_content=(TextView) view.findViewById(R.id.tv_toast_content);
 		 tv_toast_content.setText(text);
 		 toast.setView(view);
 		 toast.setGravity(Gravity.CENTER, 0, 0);
 		 toast.setDuration(Toast.LENGTH_SHORT);
 		 toast.show();
    }
    
    /**
     * Must be called on a thread that has a Looper, such as the main thread.
     */
    public static void showToast(Context context, String text) {
    	makeToast( context,  text);
    }
    
    
}
