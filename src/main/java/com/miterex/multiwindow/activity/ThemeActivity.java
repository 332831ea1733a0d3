package com.miterex.multiwindow.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miterex.multiwindow.R;
import com.miterex.multiwindow.service.InstalledIconServices;

/**
 * Colour choices for the floating bar. The chosen colour is stored in "MyPref" under "theme",
 * which InstalledIconServices reads when it starts, and goes on the running bar at once.
 */
public class ThemeActivity extends Activity {
	SharedPreferences pref;
	LinearLayout themeList;
	String[] names;
	int[] colours;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);

		pref = getSharedPreferences("MyPref", MODE_PRIVATE);
		themeList = findViewById(R.id.theme_list);
		names = getResources().getStringArray(R.array.theme_names);
		colours = getResources().getIntArray(R.array.theme_colors);

		for (int i = 0; i < colours.length; i++) {
			final int colour = colours[i];
			TextView choice = new TextView(this);
			choice.setBackgroundColor(colour);
			choice.setTextColor(Color.WHITE);
			choice.setPadding(32, 32, 32, 32);
			choice.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pref.edit().putInt("theme", colour).commit();
					// GradientDrawable keeps its alpha apart from its colour, so the opacity
					// stays.
					if (InstalledIconServices.container != null) {
						((GradientDrawable) InstalledIconServices.container.getBackground())
								.setColor(colour);
					}
					showChosen();
				}
			});
			themeList.addView(choice);
		}
		showChosen();
	}

	/** Marks the stored colour, by default the first, with a tick. */
	void showChosen() {
		int chosen = pref.getInt("theme", colours[0]);
		for (int i = 0; i < colours.length; i++) {
			((TextView) themeList.getChildAt(i))
					.setText(colours[i] == chosen ? names[i] + "  \u2713" : names[i]);
		}
	}
}
