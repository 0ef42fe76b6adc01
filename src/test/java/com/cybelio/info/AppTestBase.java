package com.cybelio.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;

import com.cybelio.stub.BackendServer;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Starts the backend stand-in for each test and points the JVM's HTTP proxy at it, as the
 * README's start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		backend = new BackendServer(0, new File("stubs/backend"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
	}

	@After
	public void stopBackend() {
		if (DashBoard.timer != null) {
			DashBoard.timer.cancel();
			DashBoard.timer = null;
		}
		Stratscreen.addList.clear();
		DashBoard.adIndex = 0;
		backend.stop();
	}

	protected Application context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until done holds, while background work goes on. */
	protected void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** The prefs SettingClass writes when the user saves Madhya Pradesh and Indore. */
	protected void saveIndorePrefs() {
		context().getSharedPreferences("SavedStateName", 0).edit().putString("my saved State", "Madhya Pradesh").commit();
		context().getSharedPreferences("SavedStateId", 0).edit().putString("my State id", "1").commit();
		context().getSharedPreferences("SavedDistrictId", 0).edit().putString("my saved district", "Indore")
				.putString("my district id", "10").commit();
	}

	/** The device's last GPS fix, as the host gives it. */
	protected void gpsFix(double latitude, double longitude) {
		ShadowLocationManager gps = shadowOf(context().getSystemService(LocationManager.class));
		gps.setLocationEnabled(true);
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		gps.simulateLocation(fix);
	}

	/** The listeners that still ask the device for GPS updates. */
	protected List<LocationListener> gpsListeners() {
		return shadowOf(context().getSystemService(LocationManager.class)).getLocationUpdateListeners();
	}

	/** The class of the next activity the given one started, or null. */
	protected String nextStarted(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	protected AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Picks Madhya Pradesh and Indore in the settings screen and saves, as a user does on the
	 * first run; returns the settings screen, once it has opened the home screen.
	 */
	protected SettingClass chooseIndore() {
		SettingClass settings = pickIndoreAndSave();
		assertEquals(ElectionAppActivity.class.getName(), nextStarted(settings));
		return settings;
	}

	/** Picks Madhya Pradesh and Indore in the settings screen and saves; returns once saving ended. */
	protected SettingClass pickIndoreAndSave() {
		ActivityController<SettingClass> controller = Robolectric.buildActivity(SettingClass.class).setup();
		SettingClass settings = controller.get();
		waitFor(() -> settings.StateArrayForSpinner != null && !settings.progDailog.isShowing());
		settings.findViewById(R.id.stateSelectorBtn).performClick();
		shadowOf(latestDialog()).clickOnItem(0);
		waitFor(() -> settings.districtArrayForSpinner != null && !settings.progDailog.isShowing());
		settings.findViewById(R.id.districtSelectorBtn).performClick();
		shadowOf(latestDialog()).clickOnItem(1);
		((Button) settings.findViewById(R.id.saveBtn)).performClick();
		waitFor(() -> !settings.progDailog.isShowing());
		return settings;
	}
}
