/*
 * Starts the screen that matches the tapped button. option1 opens VoterSearchClass1 and any other
 * view opens GetPollingDetailsClass. A new button therefore needs its own branch before the else.
 */
package com.cybelio.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Voter menu: search a voter, or get directions to a polling booth.
 */
public class TwoOptionsClass extends DashBoard {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.two_options_layout);
		findViewById(R.id.option1).setOnClickListener(new OptionClickListener());
		findViewById(R.id.option2).setOnClickListener(new OptionClickListener());
	}

	/**
	 * One class serves both buttons and tells them apart by view id.
	 */
	private class OptionClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.option1) {
				startActivity(new Intent(TwoOptionsClass.this, VoterSearchClass1.class));
			} else {
				startActivity(new Intent(TwoOptionsClass.this, GetPollingDetailsClass.class));
			}
		}
	}
}
