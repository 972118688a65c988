/*
 * Dialog that asks the player to rate the app and stays hidden for good once the rate button has
 * been pressed. showIfNotRated checks the APP_RATED flag in default shared preferences. The rate
 * button opens the app's store page, sets the flag and closes the dialog. The later button only
 * closes it, so the next showIfNotRated call shows it again.
 */
package com.drarelix.horror_3_difference.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;

import com.drarelix.horror_3_difference.R;

public final class RateDialog extends Dialog {
	private String ratedKey = "APP_RATED";
	private View rateButton;
	private View laterButton;

	public RateDialog(Context context) {
		super(context);
	}

	public final void showIfNotRated() {
		// A missing key counts as not rated.
		if (!PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(ratedKey, false)) {
			show();
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		} catch (Exception ignored) {

		}
		setContentView(R.layout.rate_app);

		rateButton = findViewById(R.id.button_rate);
		laterButton = findViewById(R.id.button_later);

		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				Context context = getContext();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +
						context.getApplicationContext().getApplicationInfo().packageName));
				context.startActivity(intent);
				// The flag is saved after the store page is started, and only this button sets it.
				PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean(ratedKey, true).apply();
				dismiss();
			}
		});
		laterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				dismiss();
			}
		});
	}
}
