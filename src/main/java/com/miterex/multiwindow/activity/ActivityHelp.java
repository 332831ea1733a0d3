package com.miterex.multiwindow.activity;

import android.app.Activity;
import android.os.Bundle;

import com.miterex.multiwindow.R;

/** Tells how to use the app; the text is the string help_text. */
public class ActivityHelp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}
}
