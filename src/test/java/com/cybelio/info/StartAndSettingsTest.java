/*
 * Tests the launcher and the settings screen against the stub backend. The launcher picks settings
 * or home from a first-run preference, and it downloads the ads into a static list. Settings
 * downloads states, districts, areas and booths, then writes the chosen names and ids to shared
 * preferences. Several tests reopen settings over prefs saved earlier, or stop or swap the
 * backend, to check that failed downloads keep the stored data.
 */
package com.cybelio.info;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.cybelio.stub.BackendServer;
import com.info.election.dbservices.ACEControllerClass;
import com.info.election.dbservices.PollingBoothControllerClass;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher and the settings screen. */
public class StartAndSettingsTest extends AppTestBase {

	@Test
	public void firstStartDownloadsTheAdsAndOpensSettings() {
		// With no first-run preference stored, the launcher opens settings and finishes itself.
		Stratscreen start = Robolectric.buildActivity(Stratscreen.class).setup().get();
		assertEquals(SettingClass.class.getName(), nextStarted(start));
		assertTrue(start.isFinishing());
		// The ads load into a static list in the background, so the test waits for both entries
		// and the second bitmap.
		waitFor(() -> Stratscreen.addList.size() == 2 && Stratscreen.addList.get(1).getBitmap() != null);
		assertEquals("http://portal.example/election/ads/ad1.png", Stratscreen.addList.get(0).getImagUrl());
	}

	@Test
	public void startAfterSettingsWereSavedOpensHome() {
		// A stored "No" marks setup as done, so the launcher goes straight to home.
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
		// Saving the district also stores its two areas and its three booths in the local tables.
		assertArrayEquals(new String[] { "Indore-1", "Indore-2" }, new ACEControllerClass(settings).getAceByDistrictID("10"));
		assertEquals(3, new PollingBoothControllerClass(settings).getAllPollingBoothNumbers().size());
	}

	/** A settings screen opened on the saved state and district, its downloads done. */
	private SettingClass reopen() {
		SettingClass settings = Robolectric.buildActivity(SettingClass.class).setup().get();
		// The screen is ready once the district list exists and no progress dialog is showing.
		waitFor(() -> settings.districtArrayForSpinner != null && !settings.progDailog.isShowing());
		return settings;
	}

	private String[] indoreAreas() {
		return new ACEControllerClass(context()).getAceByDistrictID("10");
	}

	@Test
	public void savingTheSavedDistrictAgainInANewRunReloadsItsAreas() {
		saveIndorePrefs();
		// Clearing the static present ids makes the screen behave as in a new run, where only the
		// saved prefs remain.
		SettingClass.mypresentStateId = null;
		SettingClass.mypresentDistrictId = null;
		SettingClass settings = reopen();
		settings.findViewById(R.id.saveBtn).performClick();
		// Saving finishes the screen, and the test waits for that before it reads the stored data.
		waitFor(() -> settings.isFinishing());
		assertEquals("10", settings.getSharedPreferences("SavedDistrictId", 0).getString("my district id", ""));
		assertArrayEquals(new String[] { "Indore-1", "Indore-2" }, indoreAreas());
	}

	@Test
	public void failedDownloadsKeepTheStoredAreasAndSaySo() {
		chooseIndore();
		SettingClass settings = reopen();
		// With the backend stopped, every download on this screen fails.
		backend.stop();
		settings.findViewById(R.id.saveBtn).performClick();
		waitFor(() -> !settings.progDailog.isShowing());
		assertEquals(SettingClass.DOWNLOAD_FAILED, shadowOf(latestDialog()).getMessage().toString());
		// No activity is started after a failed save.
		assertNull(nextStarted(settings));
		// The areas stored by the earlier save survive the failure.
		assertArrayEquals(new String[] { "Indore-1", "Indore-2" }, indoreAreas());
		settings.findViewById(R.id.stateSelectorBtn).performClick();
		// Picking the second state triggers a district download, which fails in the same way.
		shadowOf(latestDialog()).clickOnItem(1);
		waitFor(() -> !settings.progDailog.isShowing());
		assertEquals(SettingClass.DOWNLOAD_FAILED, shadowOf(latestDialog()).getMessage().toString());
	}

	@Test
	public void boothsThatCannotBeReadAreNotSavedAsDone() throws Exception {
		File folder = Files.createTempDirectory("backend").toFile();
		// Copies the stub data with one booth id made non-numeric, so reading the booths fails
		// partway.
		Files.writeString(new File(folder, "data.xml").toPath(), Files.readString(Paths.get("stubs/backend/data.xml"))
				.replace("<PBID>3</PBID>", "<PBID>three</PBID>"));
		backend.stop();
		// Port 0 lets the system choose a free port for the new server.
		backend = new BackendServer(0, folder);
		// Points the HTTP proxy port at the new server, so the app's requests reach it.
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		SettingClass settings = pickIndoreAndSave();
		// The unreadable booth fails the whole save, and settings are not marked done.
		assertEquals(SettingClass.DOWNLOAD_FAILED, shadowOf(latestDialog()).getMessage().toString());
		assertNull(nextStarted(settings));
	}

	@Test
	public void pickingAStateOffersOnlyItsDistricts() {
		SettingClass settings = Robolectric.buildActivity(SettingClass.class).setup().get();
		waitFor(() -> settings.StateArrayForSpinner != null && !settings.progDailog.isShowing());
		assertArrayEquals(new String[] { "Madhya Pradesh", "Rajasthan" }, settings.StateArrayForSpinner);
		settings.findViewById(R.id.stateSelectorBtn).performClick();
		// Choosing the second state, Rajasthan, narrows the districts to that state's only one.
		shadowOf(latestDialog()).clickOnItem(1);
		waitFor(() -> settings.districtArrayForSpinner != null && !settings.progDailog.isShowing());
		assertArrayEquals(new String[] { "Jaipur" }, settings.districtArrayForSpinner);
	}

	@Test
	public void savingWithoutAStateAsksForOne() {
		SettingClass settings = Robolectric.buildActivity(SettingClass.class).setup().get();
		waitFor(() -> settings.StateArrayForSpinner != null);
		settings.findViewById(R.id.saveBtn).performClick();
		// Save with no state chosen shows a prompt and starts nothing.
		assertEquals("Please Select State First", shadowOf(latestDialog()).getMessage().toString());
		assertEquals(null, nextStarted(settings));
	}

	@Test
	public void settingsShowTheSavedStateAndDistrict() {
		saveIndorePrefs();
		SettingClass settings = Robolectric.buildActivity(SettingClass.class).setup().get();
		// The selector buttons show the saved names as soon as the screen is set up.
		assertEquals("Madhya Pradesh", ((TextView) settings.findViewById(R.id.stateSelectorBtn)).getText().toString());
		assertEquals("Indore", ((TextView) settings.findViewById(R.id.districtSelectorBtn)).getText().toString());
	}
}
