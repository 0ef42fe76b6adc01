/*
 * Exercises GCM registration, push delivery and unregistration through GCMIntentService.
 * Registration runs the home screen, which makes the registrar send an intent to the service, and
 * a helper then delivers that intent as the system would. The server's record of each call is read
 * back from the stub backend. Push tests build the received intent themselves and check the
 * notification it posts, where it leads, and the sound it plays.
 */
package com.cybelio.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** GCM registration, the two kinds of push message, and unregistration. */
public class PushTest extends AppTestBase {

	/** The host runs the service an intent was sent to, as the device would. */
	private void deliverToService() {
		// Runs the shared wait step once with a condition that is already true, before the queue
		// of started services is read.
		waitFor(() -> true);
		Intent intent;
		// Drains the started-service queue, skipping intents for other services, until one for
		// GCMIntentService turns up.
		while ((intent = shadowOf(context()).getNextStartedService()) != null) {
			if (intent.getComponent().getClassName().equals(GCMIntentService.class.getName())) {
				push(intent);
				return;
			}
		}
		// Reached only when the queue is empty and no intent went to GCMIntentService.
		throw new AssertionError("nothing was sent to GCMIntentService");
	}

	private void push(Intent intent) {
		// Creates the service and hands it the intent through onStartCommand with start id 1.
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	private Notification waitForNotification() {
		NotificationManager manager = context().getSystemService(NotificationManager.class);
		// Each test expects exactly one notification, so the wait ends on the first one posted.
		waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
		return shadowOf(manager).getAllNotifications().get(0);
	}

	@Test
	public void homeRegistersThisDeviceWithTheServerAndUnregistrationTellsIt() {
		// The device id set here must arrive at the server as the "imei" field of the
		// registration.
		shadowOf(context().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		Robolectric.buildActivity(ElectionAppActivity.class).setup();
		deliverToService();
		waitFor(() -> GCMRegistrar.isRegisteredOnServer(context()));
		String regId = GCMRegistrar.getRegistrationId(context());
		// The first recorded call is the registration, and the second is the unregistration.
		Map<String, String> registration = backend.registrations.get(0);
		assertEquals("register", registration.get("key"));
		assertEquals(regId, registration.get("regid"));
		assertEquals("356938035643809", registration.get("imei"));

		GCMRegistrar.unregister(context());
		deliverToService();
		waitFor(() -> !GCMRegistrar.isRegisteredOnServer(context()));
		assertEquals("unregister", backend.registrations.get(1).get("key"));
		assertEquals(regId, backend.registrations.get(1).get("regid"));
		// After unregistration the registrar keeps an empty registration id.
		assertEquals("", GCMRegistrar.getRegistrationId(context()));
	}

	@Test
	public void aNewsMessageSoundsAndPostsANotificationThatOpensIt() {
		// Gives the raw sound a 300 ms duration, so the shadow player can prepare and start it.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://com.cybelio.info/" + R.raw.abcd),
				new ShadowMediaPlayer.MediaInfo(300, 0));
		// Thread-safe list, since a listener records each player while the test reads the list.
		List<ShadowMediaPlayer> players = new java.util.concurrent.CopyOnWriteArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Counting starts at 8 am")
				.putExtra("title", "Counting day").putExtra("img", "~/news/image.png"));
		Notification notification = waitForNotification();
		// The notification text is the message's title, not its body.
		assertEquals("Counting day", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The intent the notification opens carries the body, title and image path under "msg",
		// "tit" and "img".
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(PuseDialogeActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("Counting starts at 8 am", open.getStringExtra("msg"));
		assertEquals("Counting day", open.getStringExtra("tit"));
		assertEquals("~/news/image.png", open.getStringExtra("img"));
		assertEquals(State.STARTED, players.get(0).getState());
		// Finishing playback moves the player to END, so the service lets go of it once the sound
		// is done.
		players.get(0).invokeCompletionListener();
		assertEquals(State.END, players.get(0).getState());
	}

	@Test
	public void aReplyPostsANotificationWithItsStartThatOpensTheWholeReply() {
		String reply = "Your complaint about booth 12 has been passed to the Returning Officer.";
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("revertMsg", reply));
		Notification notification = waitForNotification();
		// A reply longer than 30 characters is cut to its first 29, with three dots added.
		assertEquals(reply.substring(0, 29) + "...", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		Gcm_clientActivity page = Robolectric.buildActivity(Gcm_clientActivity.class, open).setup().get();
		assertEquals(reply, ((TextView) page.findViewById(R.id.txtRevertMsg)).getText().toString());
		// The back button finishes the reply page.
		page.findViewById(R.id.btnBack).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aShortReplyIsTheNotificationsWholeText() {
		// Exactly 30 characters long, so the notification shows the reply uncut.
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("revertMsg", "Thirty characters, no more...."));
		assertEquals("Thirty characters, no more....",
				waitForNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
