/*
 * Stand-in for the app-rating library's dialog, which no registry here serves: a small working
 * replacement with the members that SecondActivity calls. The activity that creates it is its
 * RatingDialogListener.
 */
package com.stepstone.apprating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.List;

/**
 * Builds a plain AlertDialog from the builder's values: a custom title, a description, a five-star
 * bar that moves in whole steps, a note line and a comment box. Each star change shows the
 * matching note, with zero stars mapped to the first, so 3 stars shows the third entry. The
 * buttons call back the creating activity, cast to RatingDialogListener; the positive button
 * passes the whole-star rating and the comment text.
 */
public class AppRatingDialog {
	private final AlertDialog dialog;

	private AppRatingDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void show() {
		dialog.show();
	}

	public static class Builder {
		private String positiveText, negativeText, neutralText, title, description;
		private List<String> noteDescriptions;
		private int defaultRating, starColor, noteColor, titleColor, windowAnimation;

		public Builder setPositiveButtonText(String text) { positiveText = text; return this; }
		public Builder setNegativeButtonText(String text) { negativeText = text; return this; }
		public Builder setNeutralButtonText(String text) { neutralText = text; return this; }
		public Builder setNoteDescriptions(List<String> notes) { noteDescriptions = notes; return this; }
		public Builder setDefaultRating(int rating) { defaultRating = rating; return this; }
		public Builder setTitle(String text) { title = text; return this; }
		public Builder setDescription(String text) { description = text; return this; }
		public Builder setStarColor(int colorRes) { starColor = colorRes; return this; }
		public Builder setNoteDescriptionTextColor(int colorRes) { noteColor = colorRes; return this; }
		public Builder setTitleTextColor(int colorRes) { titleColor = colorRes; return this; }
		public Builder setWindowAnimation(int styleRes) { windowAnimation = styleRes; return this; }

		public AppRatingDialog create(Activity activity) {
			final RatingDialogListener listener = (RatingDialogListener) activity;
			TextView titleView = new TextView(activity);
			titleView.setText(title);
			titleView.setTextSize(20);
			titleView.setPadding(32, 32, 32, 0);
			titleView.setTextColor(activity.getResources().getColor(titleColor));
			TextView descriptionView = new TextView(activity);
			descriptionView.setText(description);
			final TextView note = new TextView(activity);
			note.setTextColor(activity.getResources().getColor(noteColor));
			final RatingBar stars = new RatingBar(activity);
			stars.setNumStars(5);
			stars.setStepSize(1);
			stars.getProgressDrawable().setColorFilter(
					activity.getResources().getColor(starColor), PorterDuff.Mode.SRC_ATOP);
			stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
					note.setText(noteDescriptions.get(Math.max((int) rating, 1) - 1));
				}
			});
			stars.setRating(defaultRating);
			final EditText comment = new EditText(activity);

			LinearLayout content = new LinearLayout(activity);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setPadding(32, 16, 32, 0);
			content.addView(descriptionView);
			content.addView(stars, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			content.addView(note);
			content.addView(comment);

			AlertDialog dialog = new AlertDialog.Builder(activity).setCustomTitle(titleView)
					.setView(content)
					.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							listener.onPositiveButtonClicked((int) stars.getRating(),
									comment.getText().toString());
						}
					}).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							listener.onNegativeButtonClicked();
						}
					}).setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							listener.onNeutralButtonClicked();
						}
					}).create();
			dialog.getWindow().setWindowAnimations(windowAnimation);
			return new AppRatingDialog(dialog);
		}
	}
}
