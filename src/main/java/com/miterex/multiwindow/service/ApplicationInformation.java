package com.miterex.multiwindow.service;

import android.graphics.drawable.Drawable;

/**
 * One launchable app of the floating bar. SettingsActivity sorts the bar's list on AppLabel,
 * rec_used and no_used.
 */
public class ApplicationInformation {
	public String AppLabel;
	public Drawable icon;
	public String packageName;
	public String className;
	// Times the app was opened from the bar; "mostuse" puts the highest first.
	public int no_used;
	// The lowest value is the app opened last; "recuse" puts it first.
	public int rec_used;
}
