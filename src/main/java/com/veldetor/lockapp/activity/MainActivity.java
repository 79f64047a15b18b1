/*
 * Shows the device's installed apps in two lists, personal and system, and lets the user mark each
 * app as locked or unlocked. onCreate first checks the stored first-run and serviceState flags
 * (possibly starting EnterPasswordActivity), then starts CheckService, injects the views, and
 * builds the lists. Locked package names are read into lockedPackages before the apps are scanned,
 * so each AppInfo starts with the right lock flag. Taps go through the item listeners into
 * togglePackageLock, which saves the change through CacheUtils and refreshes all adapters.
 * guestMode mirrors the stored "serviceState" string and decides whether rows draw a locked icon.
 */
package com.veldetor.lockapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetor.lockapp.R;
import com.veldetor.lockapp.model.AppInfo;
import com.veldetor.lockapp.service.CheckService;
import com.veldetor.lockapp.util.CacheUtils;
import com.veldetor.lockapp.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {
    private Context context;
    
    @ViewInject(value=R.id.iv_main_setting)
    ImageView settingButton;
    
    @ViewInject(value=R.id.et_main_search)
    EditText searchEdit;
    
    @ViewInject(value=R.id.ll_main_select)
    LinearLayout selectLayout;
    
    @ViewInject(value=R.id.tv_main_personal)
    TextView personalTab;
    
    @ViewInject(value=R.id.v_main_personal_line)
    View personalLine;
    
    @ViewInject(value=R.id.tv_main_system)
    TextView systemTab;
    
    @ViewInject(value=R.id.v_main_system_line)
    View systemLine;
    
    @ViewInject(value=R.id.lv_main_personal)
    ListView personalList;
    
    @ViewInject(value=R.id.lv_main_system)
    ListView systemList;

    @ViewInject(value=R.id.lv_main_search)
    ListView searchList;
    
    @ViewInject(value=R.id.rl_main_system)
    RelativeLayout systemTabLayout;
    
    @ViewInject(value=R.id.rl_main_personal)
    RelativeLayout personalTabLayout;
    
    @ViewInject(value=R.id.rl_main_root)
    RelativeLayout rootLayout;
    
    /**
     * Both stay null until loadInstalledApps fills them; the adapters and filterApps read them
     * directly.
     */
    List<AppInfo> systemApps = null;
    List<AppInfo> personalApps = null;
    
    /**
     * Holds the same AppInfo objects as the two lists above, so a lock change made through any
     * list shows in all of them.
     */
    List<AppInfo> searchResults = null;
    
    /**
     * Package names read from CacheUtils; isLocked searches this list and togglePackageLock adds
     * to or removes from it.
     */
    private List<String> lockedPackages = new ArrayList<String>();
    /**
     * Kept as the string "true" or "false" to match the stored serviceState value it is copied
     * from.
     */
    private String guestMode = "false";
    
    /**
     * Times of back presses in milliseconds; onBackPressed compares them to require two presses to
     * exit.
     */
    private long currentBackTime = 0;
    private long lastBackTime = 0;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before initViews, so it uses MainActivity.this because the context field is not yet
		// assigned.
		checkFirstRun();
		startCheckService();
		// initViews assigns context and injects the list views, and loadAppLists needs both, so
		// this call must come first.
		initViews();	
		
		try {
			loadAppLists();
		} catch (IOException e) {
			// The exception is only printed; the activity stays open with whatever lists were
			// built before the failure.
			e.printStackTrace();
		}
	}

	private void checkFirstRun(){
		String isFirst = (String)CacheUtils.getValue(MainActivity.this, "isfirst", "true");
		String serviceState = (String)CacheUtils.getValue(this, "serviceState", "false");
		// On a first run, or when serviceState is "true", the password screen opens on top of this
		// activity.
		if(isFirst.equals("true") || serviceState.equals("true")){
			Intent intent = new Intent(MainActivity.this, EnterPasswordActivity.class);
			intent.putExtra("package", "com");
			startActivity(intent);
		}
		// A first run also switches serviceState to "true", so the password screen will open on
		// later starts as well.
		if(isFirst.equals("true")){
			CacheUtils.putValue(MainActivity.this, "serviceState", "true");
		}
	}
	
	private void startCheckService() {
		// guestMode is read here so its value is ready before any row is drawn.
		guestMode = (String)CacheUtils.getValue(MainActivity.this, "serviceState", "false");
		Intent intent = new Intent(this, CheckService.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(intent);
	}

	private void loadAppLists() throws IOException{
		// Order matters: isLocked reads lockedPackages while the apps are scanned, and the
		// adapters read the lists the scan builds.
		loadLockedPackages();
		loadInstalledApps();
		bindAdapters();
		bindItemClickListeners();
		bindSearchListener();
	}
	
	private void loadLockedPackages() {
		String[] lockedStrings = CacheUtils.getLockedPackages(context);
		// Every stored name is appended as it is, duplicates included; this runs only from
		// onCreate, so the list is filled once.
		for(int i = 0; i < lockedStrings.length; i++){
			lockedPackages.add(lockedStrings[i]);
		}
	}
	
	private void bindItemClickListeners() {
		systemList.setOnItemClickListener(new OpenPackageItemClickListener(this));
		// The two lists get different listener classes, and each receives this activity.
		personalList.setOnItemClickListener(new IndexItemClickListener(this));
	}
	
	/**
	 * lockedPackages stores package names. When guest mode is off, the first tap turns it on and
	 * can only lock, never unlock. Either way, serviceState is persisted as "true" afterwards.
	 */
	final void togglePackageLock(List<AppInfo> appList, int index){
		AppInfo infoItem = appList.get(index);
		boolean isLocked = infoItem.isLocked();
		if(guestMode.equals("true")){
			// Guest mode on: the flag is flipped, and the package is added to the stored list when
			// it was unlocked or removed when it was locked.
			infoItem.setLocked(!isLocked);
			appList.set(index, infoItem);
			String packageName = infoItem.getPackageName();
			if(isLocked == false){
				CacheUtils.addToList(context, lockedPackages, packageName);
			}else{
				CacheUtils.removeFromList(context, lockedPackages, packageName);
			}
		}else{
			// Guest mode is switched on in memory here; the serviceState write below saves it.
			guestMode = "true";
			if(isLocked == false){
				infoItem.setLocked(!isLocked);
				appList.set(index, infoItem);
				String packageName = infoItem.getPackageName();
				if(isLocked == false){
					CacheUtils.addToList(context, lockedPackages, packageName);
				}else{
					CacheUtils.removeFromList(context, lockedPackages, packageName);
				}
			}
			ToastUtils.showToast(context, "访客模式已开启");
		}
		// Rows read the shared AppInfo objects, so every list is redrawn and not only the one that
		// was tapped.
		BaseAdapter adapter = (BaseAdapter)this.personalList.getAdapter();
		adapter.notifyDataSetChanged();
		
		BaseAdapter adapter2 = (BaseAdapter)this.systemList.getAdapter();
		adapter2.notifyDataSetChanged();
		// The search list has an adapter only after a search, so it is refreshed only when one is
		// present.
		if(searchList.getAdapter() != null){
			BaseAdapter adapter3 = (BaseAdapter)this.searchList.getAdapter();
			adapter3.notifyDataSetChanged();
		}
		CacheUtils.putValue(MainActivity.this, "serviceState", "true");
	}

	private void bindAdapters() {
		// New adapter objects are built on each call; onResume calls this again so the rows redraw
		// with the current guestMode.
		SystemAppAdapter systemAdapter = new SystemAppAdapter();
		PersonalAppAdapter personalAdapter = new PersonalAppAdapter();
		systemList.setAdapter(systemAdapter);
		personalList.setAdapter(personalAdapter);
	}

	private void loadInstalledApps() throws IOException {
		PackageManager packManager = getPackageManager();
		List<PackageInfo> packages = packManager.getInstalledPackages(0);//得到所有安装的应用程序
		systemApps = new ArrayList<AppInfo>();
		personalApps = new ArrayList<AppInfo>();
		
		for(int i = 0; i < packages.size(); i++){
			PackageInfo pInfo = packages.get(i);
			// An app with no FLAG_SYSTEM bit counts as personal. This app's own package fails the
			// second test, so it ends up in the system list.
			if( (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 && !pInfo.packageName.equals("com.veldetor.lockapp")){
				//personal apps
				AppInfo info = new AppInfo();
				info.setIcon(pInfo.applicationInfo.loadIcon(getPackageManager()));
				info.setLabel(pInfo.applicationInfo.loadLabel(getPackageManager()).toString());
				info.setPackageName(pInfo.packageName);
				info.setLocked(isLocked(pInfo.packageName));
				personalApps.add(info);
			}else{
				//system apps
				AppInfo info = new AppInfo();
				info.setIcon(pInfo.applicationInfo.loadIcon(getPackageManager()));
				info.setLabel(pInfo.applicationInfo.loadLabel(getPackageManager()).toString());
				info.setPackageName(pInfo.packageName);
				info.setLocked(isLocked(pInfo.packageName));
				systemApps.add(info);
			}
		}
	}
	
	/**
	 * A linear scan with exact string equality, so the scan costs about installed apps times
	 * locked names; an empty list gives false.
	 */
	private boolean isLocked(String packageName) throws IOException{
		boolean isLocked = false;
		for(int i = 0; i < lockedPackages.size(); i++){
			if(lockedPackages.get(i).equals(packageName)){
				isLocked = true;
				break;
			}
		}
		return isLocked;
	}	
	
	private void initViews() {
		// The layout must be set before ViewUtils.inject, because the injection finds the
		// annotated views by id in that layout.
		setContentView(R.layout.activity_main);
		context = MainActivity.this;
		ViewUtils.inject(this);
	}

	private void bindSearchListener() {
		// PasswordDialog is added as a text-change listener on the search box.
		PasswordDialog passwordDialog = new PasswordDialog(this);
		searchEdit.addTextChangedListener(passwordDialog);
	}
	
	final void filterApps(String search){
			searchResults = new ArrayList<AppInfo>();
			for(int i = 0; i < systemApps.size(); i++){
				AppInfo appInfo = systemApps.get(i);
				// contains is case-sensitive and an empty search matches every label; matching
				// system apps come before matching personal apps.
				if(appInfo.getLabel().contains(search)){
					searchResults.add(appInfo);
				}
			}
			
			for(int i = 0; i < personalApps.size(); i++){
				AppInfo appInfo = personalApps.get(i);
				if(appInfo.getLabel().contains(search)){
					searchResults.add(appInfo);
				}
			}
			
			// The result is handed to ShowDiyListRunnable on the UI thread, so this method can be
			// called from any thread.
			runOnUiThread(new ShowDiyListRunnable(this));
	}
	
	private void applyTheme() {
		// The theme name defaults to "blue"; a name not listed below leaves the background as it
		// was.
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
	
	@OnClick({R.id.iv_main_setting, R.id.rl_main_personal, R.id.rl_main_system})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_main_setting:
			startActivity(new Intent(context, SettingActivity.class));
			break;
			
		// The tabs hide the search list, so tapping a tab ends the search view.
		case R.id.rl_main_personal:
			personalTab.setTextColor(Color.parseColor("#000000"));
			personalLine.setVisibility(View.VISIBLE);
			systemTab.setTextColor(Color.parseColor("#666666"));
			systemLine.setVisibility(View.GONE);
			searchList.setVisibility(View.GONE);
			systemList.setVisibility(View.GONE);
			personalList.setVisibility(View.VISIBLE);
			break;
			
		case R.id.rl_main_system:
			systemTab.setTextColor(Color.parseColor("#000000"));
			systemLine.setVisibility(View.VISIBLE);
			personalTab.setTextColor(Color.parseColor("#666666"));
			personalLine.setVisibility(View.GONE);
			searchList.setVisibility(View.GONE);
			personalList.setVisibility(View.GONE);
			systemList.setVisibility(View.VISIBLE);
			break;
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Settings may have changed serviceState while this activity was paused, so it is read
		// again and the adapters are rebuilt.
		guestMode = (String)CacheUtils.getValue(this, "serviceState", "false");
		bindAdapters();
		if(searchList.getAdapter() != null){
			BaseAdapter adapter3 = (BaseAdapter)this.searchList.getAdapter();
			adapter3.notifyDataSetChanged();	
		}
		// Theme is applied here, not in onCreate, so a theme chosen elsewhere shows on return.
		applyTheme();	
	}
	
	@Override
	public void onBackPressed() {
		currentBackTime = System.currentTimeMillis();
		// A second press within 3000 ms exits. Example: a press at 10000 with lastBackTime 0 gives
		// a gap of 10000, so it only shows a toast and stores 10000; a press at 11500 gives a gap
		// of 1500 and exits.
		if(currentBackTime != 0 && (currentBackTime - lastBackTime) < 3000){
			super.onBackPressed();
		}else{
			lastBackTime = currentBackTime;
			ToastUtils.showToast(context, "再按一次将退出");
		}
	}	
	
	
	class SystemAppAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return systemApps.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position, not the AppInfo; rows are looked up by position in systemApps.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse the ViewHolder stored in their tag, so the three child views are
			// looked up only once per inflated row.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item, null);
				holder.icon = (ImageView)convertView.findViewById(R.id.iv_icon);
				holder.name = (TextView)convertView.findViewById(R.id.tv_name);
				holder.lock = (ImageView)convertView.findViewById(R.id.iv_lock);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			AppInfo info = systemApps.get(position);
			holder.icon.setImageDrawable(info.getIcon());
			holder.name.setText(info.getLabel());
			boolean isLocked = info.isLocked();
			if(isLocked == true){
				// A locked app shows the locked icon only while guestMode is "true"; otherwise
				// every row shows unlocked.
				if(guestMode.equals("true")){
					holder.lock.setImageResource(R.drawable.lock_locked);
				}else{
					holder.lock.setImageResource(R.drawable.lock_unlocked);
				}
			}else{
				holder.lock.setImageResource(R.drawable.lock_unlocked);
			}
			return convertView;
		}		
	}
	
	/**
	 * Shared by all three adapters because they all inflate the same item layout.
	 */
	class ViewHolder{
		ImageView icon;
		TextView name;
		ImageView lock;
	}
	
	class PersonalAppAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Count and rows both come from personalApps, so the list must be built before this
			// adapter is bound.
			return personalApps.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item, null);
				holder.icon = (ImageView)convertView.findViewById(R.id.iv_icon);
				holder.name = (TextView)convertView.findViewById(R.id.tv_name);
				holder.lock = (ImageView)convertView.findViewById(R.id.iv_lock);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			AppInfo info = personalApps.get(position);
			holder.icon.setImageDrawable(info.getIcon());
			holder.name.setText(info.getLabel());
			boolean isLocked = info.isLocked();
			if(isLocked == true){
				if(guestMode.equals("true")){
					holder.lock.setImageResource(R.drawable.lock_locked);
				}else{
					holder.lock.setImageResource(R.drawable.lock_unlocked);
				}
			}else{
				holder.lock.setImageResource(R.drawable.lock_unlocked);
			}		
			return convertView;
		}
	}
	
	/**
	 * Not created in this class; it reads searchResults, so filterApps must have run first or
	 * getCount would read a null list.
	 */
	class SearchAppAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return searchResults.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item, null);
				holder.icon = (ImageView)convertView.findViewById(R.id.iv_icon);
				holder.name = (TextView)convertView.findViewById(R.id.tv_name);
				holder.lock = (ImageView)convertView.findViewById(R.id.iv_lock);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			AppInfo info = searchResults.get(position);
			holder.icon.setImageDrawable(info.getIcon());
			holder.name.setText(info.getLabel());
			boolean isLocked = info.isLocked();
			if(isLocked == true){
				if(guestMode.equals("true")){
					holder.lock.setImageResource(R.drawable.lock_locked);
				}else{
					holder.lock.setImageResource(R.drawable.lock_unlocked);
				}				
			}else{
				holder.lock.setImageResource(R.drawable.lock_unlocked);
			}
			return convertView;
		}
	}
}
