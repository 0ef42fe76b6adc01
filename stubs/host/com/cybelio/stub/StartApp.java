/*
 * The host's part of a start, with Robolectric standing in for the Android device. It starts the
 * backend stand-in (BackendServer), points the JVM's proxy at it, gives the device's part (a
 * device id, a GPS fix, the notification sound), launches the manifest's launcher activity, starts
 * each activity and service the app asks for, and prints what the screen shows. The app's own
 * classes do the rest.
 *
 * With -Dsteps it also does what a user does, steps separated by ';':
 *   click:ID taps the view, type:ID=TEXT types into the field, pick:N picks item N of the open list.
 *
 * Run: mvn -q test -Dtest=StartApp [-Dsteps="..."]
 */
package com.cybelio.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private Application app;
	private Activity screen;

	@Test
	public void start() throws Exception {
		BackendServer backend = new BackendServer(0, new File("stubs/backend"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		app = RuntimeEnvironment.getApplication();
		// Every run reports this same fixed device id, whereas a real device reports its own.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		ShadowLocationManager gps = shadowOf(app.getSystemService(LocationManager.class));
		gps.setLocationEnabled(true);
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		// The position is fixed and handed over once, so unlike a moving device no further GPS
		// updates arrive.
		fix.setLatitude(22.7196);
		fix.setLongitude(75.8577);
		fix.setTime(System.currentTimeMillis());
		gps.simulateLocation(fix);
		int sound = app.getResources().getIdentifier("abcd", "raw", app.getPackageName());
		// The notification sound is given a fixed 300 ms length with no preparation delay, rather
		// than the length of the sound file itself.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
				new ShadowMediaPlayer.MediaInfo(300, 0));

		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle();
		for (String step : System.getProperty("steps", "").split(";")) {
			step = step.trim();
			if (step.isEmpty()) {
				continue;
			}
			System.out.println("> " + step);
			String what = step.substring(step.indexOf(':') + 1);
			if (step.startsWith("click:")) {
				screen.findViewById(id(what)).performClick();
			} else if (step.startsWith("type:")) {
				((TextView) screen.findViewById(id(what.substring(0, what.indexOf('='))))).setText(what.substring(what.indexOf('=') + 1));
			} else if (step.startsWith("pick:")) {
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(Integer.parseInt(what));
			}
			settle();
		}
		backend.stop();
	}

	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	private void open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		screen = Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets the app work until it waits for the user, starting what it asks for, then prints the screen. */
	private void settle() throws Exception {
		long quietSince = System.currentTimeMillis();
		long end = quietSince + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			Intent service = shadowOf(app).getNextStartedService();
			if (next != null) {
				if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())
						&& !next.getComponent().getClassName().startsWith("com.google")) {
					open(next);
				} else {
					// Activities of other apps, or of com.google packages, are only printed here
					// and never opened, unlike on a device, where they would come to the front.
					System.out.println("started outside the app: " + next);
				}
			}
			if (service != null) {
				Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
						.create().startCommand(0, 1);
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			boolean busy = dialog instanceof ProgressDialog && dialog.isShowing();
			if (next != null || service != null || busy) {
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 1500) {
				break;
			}
			Thread.sleep(20);
		}
		System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)" : ""));
		print(screen.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  dialog:");
			if (dialog instanceof AlertDialog) {
				CharSequence title = shadowOf((AlertDialog) dialog).getTitle();
				CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
				System.out.println("    " + (title == null ? "" : title) + (message == null ? "" : " " + message));
			}
			print(dialog.getWindow().getDecorView(), "    ");
		}
	}

	private void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			System.out.println(indent + name + ": " + list.getAdapter().getCount() + " rows");
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				print(list.getAdapter().getView(i, null, list), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + (name.isEmpty() ? "" : name + ": ") + ((TextView) view).getText());
		} else if (view instanceof ImageView && !name.isEmpty() && ((ImageView) view).getDrawable() != null) {
			System.out.println(indent + name + ": picture shown");
		}
	}
}
