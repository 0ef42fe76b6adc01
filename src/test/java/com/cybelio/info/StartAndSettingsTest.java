package com.cybelio.info;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.info.election.dbservices.ACEControllerClass;
import com.info.election.dbservices.PollingBoothControllerClass1;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 1 and 2: the launcher and the settings screen. */
public class StartAndSettingsTest extends AppTestBase {

	@Test
	public void firstStartDownloadsTheAdsAndOpensSettings() {
		Stratscreen start = Robolectric.buildActivity(Stratscreen.class).setup().get();
		assertEquals(SettingClass.class.getName(), nextStarted(start));
		assertTrue(start.isFinishing());
		waitFor(() -> Stratscreen.addList.size() == 2 && Stratscreen.addList.get(1).getBitmap() != null);
		assertEquals("http://portal.example/election/ads/ad1.png", Stratscreen.addList.get(0).getImagUrl());
	}

	@Test
	public void startAfterSettingsWereSavedOpensHome() {
		context().getSharedPreferences("SharedPrefFirstTimeCheckString", 0).edit()
				.putString("App Installed First Time OR Not", "No").commit();
		Stratscreen start = Robolectric.buildActivity(Stratscreen.class).setup().get();
		assertEquals(ElectionAppActivity.class.getName(), nextStarted(start));
	}

	@Test
	public void savingADistrictStoresItsNamesIdsAreasAndBooths() {
		SettingClass settings = chooseIndore();
		SharedPreferences district = settings.getSharedPreferences("SavedDistrictId", 0);
		assertEquals("Indore", district.getString("my saved district", ""));
		assertEquals("10", district.getString("my district id", ""));
		assertEquals("Madhya Pradesh", settings.getSharedPreferences("SavedStateName", 0).getString("my saved State", ""));
		assertEquals("1", settings.getSharedPreferences("SavedStateId", 0).getString("my State id", ""));
		assertEquals("No", settings.getSharedPreferences("SharedPrefFirstTimeCheckString", 0)
				.getString("App Installed First Time OR Not", ""));
		assertArrayEquals(new String[] { "Indore-1", "Indore-2" }, new ACEControllerClass(settings).getAceByDistrictID("10"));
		assertEquals(3, new PollingBoothControllerClass1(settings).getAllPollingBoothNumbers().size());
	}

	@Test
	public void pickingAStateOffersOnlyItsDistricts() {
		SettingClass settings = Robolectric.buildActivity(SettingClass.class).setup().get();
		waitFor(() -> settings.StateArrayForSpinner != null && !settings.progDailog.isShowing());
		assertArrayEquals(new String[] { "Madhya Pradesh", "Rajasthan" }, settings.StateArrayForSpinner);
		settings.findViewById(R.id.stateSelectorBtn).performClick();
		shadowOf(latestDialog()).clickOnItem(1);
		waitFor(() -> settings.districtArrayForSpinner != null && !settings.progDailog.isShowing());
		assertArrayEquals(new String[] { "Jaipur" }, settings.districtArrayForSpinner);
	}

	@Test
	public void savingWithoutAStateAsksForOne() {
		SettingClass settings = Robolectric.buildActivity(SettingClass.class).setup().get();
		waitFor(() -> settings.StateArrayForSpinner != null);
		settings.findViewById(R.id.saveBtn).performClick();
		assertEquals("Please Select State First", shadowOf(latestDialog()).getMessage().toString());
		assertEquals(null, nextStarted(settings));
	}

	@Test
	public void settingsShowTheSavedStateAndDistrict() {
		saveIndorePrefs();
		SettingClass settings = Robolectric.buildActivity(SettingClass.class).setup().get();
		assertEquals("Madhya Pradesh", ((TextView) settings.findViewById(R.id.stateSelectorBtn)).getText().toString());
		assertEquals("Indore", ((TextView) settings.findViewById(R.id.districtSelectorBtn)).getText().toString());
	}
}
