/*
 * Reads the default display's pixel size through WindowManager; scaleForScreen shrinks a value for
 * displays with fewer pixels than 1920x1080.
 */
package com.veldetor.lockapp.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 
 * 表明当前手机的分辨率等像素信息
 * @ClassName: ScreenUtils 
 * 
 */
public class ScreenUtils {
	
	/**
	 *  scale the value base on 2 million 
	 * @param context
	 * @param value  
	 * @return
	 */
	public static int scaleForScreen(Context context,int value ){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
	
		int screenWidth = outMetrics.widthPixels;  
		int screenHeight= outMetrics.heightPixels; 
		
		
    	// Compares pixel area rather than width or height, so orientation does not matter. Example
    	// with value 30: 1920x1080 or more keeps 30, 1280x720 gives 20.5 truncated to 20, 800x480
    	// gives 15, and anything smaller gives 10.
    	if(screenWidth * screenHeight >= 1920 * 1080)//big screen 
    	{
    		return value;
    	}else
    	if(screenWidth * screenHeight >= 1280 * 720)//middle screen 
    	{
    		// Adding 0.5 before the int cast rounds non-negative results to the nearest integer,
    		// with halves going up.
    		return (int) (value * (2/3.0) + 0.5);
    	}
    	else if(screenWidth * screenHeight >= 800 * 480)//Low screen 
    	{
    		return (int) (value * 1/2.0 + 0.5);
    	}else{
    		return (int) (value * 1/3.0 + 0.5);
    	}
		
	}
	/**
	 * 获取手机屏幕的宽度
	 * @param context
	 * @return
	 */
	
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
	
	
		int screenWidth = outMetrics.widthPixels;  
		return screenWidth;	
	}
	
	/**
	 * 获取手机屏幕的高度
	 * @param context
	 * @return
	 */
	
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int screenHeight= outMetrics.heightPixels; 
		return screenHeight;	
	}
	
	
	

}
