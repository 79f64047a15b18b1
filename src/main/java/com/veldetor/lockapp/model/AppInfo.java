/*
 * Holds one app's icon, label, package name and locked flag; the class only stores and returns
 * these values.
 */
package com.veldetor.lockapp.model;

import android.graphics.drawable.Drawable;

public class AppInfo {
	private Drawable icon;
	private String label;
	private String packageName ;
	/**
	 * Starts false, so a newly built entry counts as unlocked until setLocked is called.
	 */
	private boolean locked = false;

	public String getLabel() {
		return label;
	}
	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public boolean isLocked() {
		return locked;
	}
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String pname) {
		this.packageName = pname;
	}

}
