package com.cybelio.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.cybelio.dto.AddDto;

import java.util.ArrayList;

/**
 * Launcher. Starts the ad download, then opens the settings on the first run and the home screen
 * after that.
 */
public class Stratscreen extends DashBoard {

	public static ArrayList<AddDto> addList = new ArrayList<AddDto>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.startscreen);
		new DownloadAdd().execute("");
		// SettingClass writes "No" here when the user saves a district.
		String firstTime = getSharedPreferences("SharedPrefFirstTimeCheckString", MODE_APPEND)
				.getString("App Installed First Time OR Not", "");
		Intent next;
		if (firstTime.equals("No")) {
			next = new Intent(Stratscreen.this, ElectionAppActivity.class);
		} else {
			next = new Intent(Stratscreen.this, SettingClass.class);
		}
		startActivity(next);
		finish();
	}
}
