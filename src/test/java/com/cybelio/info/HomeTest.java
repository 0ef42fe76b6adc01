/*
 * Checks the home screen and its ad banner. With saved prefs, home shows the state and district,
 * sets CommanFunction.disID, starts UploadImgService, and routes its four buttons and menu items.
 * Without a network, it shows a toast and finishes. The banner tests first let Stratscreen
 * download two ads into the static addList. They then follow DashBoard.adIndex as it steps between
 * 0 and 1, open each ad's link on a tap, and see the savegirl placeholder while an ad's bitmap is
 * null. AppTestBase resets addList, adIndex and timer after each test, because these are static
 * and outlive the activities.
 */
package com.cybelio.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen and the ad banner. */
public class HomeTest extends AppTestBase {

	@Test
	public void homeShowsTheSavedDistrictAndItsButtonsOpenTheFourScreens() {
		saveIndorePrefs();
		ElectionAppActivity home = Robolectric.buildActivity(ElectionAppActivity.class).setup().get();
		assertEquals("State: Madhya Pradesh  District: Indore",
				((TextView) home.findViewById(R.id.MarqueeText)).getText().toString());
		assertEquals("10", CommanFunction.disID);
		// Creating home starts the feedback upload service, so stored feedback is sent each time
		// home opens.
		assertEquals(UploadImgService.class.getName(),
				shadowOf(home).getNextStartedService().getComponent().getClassName());
		int[] buttons = { R.id.voterList, R.id.directory, R.id.news, R.id.writeToUs };
		Class<?>[] screens = { TwoOptionsClass.class, DirectoryClass.class, NewsActivity.class, writeToUsClass.class };
		// buttons and screens pair by index, so both arrays must keep the same order and length.
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			// nextStarted takes the next intent from the queue, so each click is checked against
			// its own intent.
			assertEquals(screens[i].getName(), nextStarted(home));
		}
	}

	@Test
	public void menuOpensSettingsAndTheDialogsWithTheirAddress() {
		ElectionAppActivity home = Robolectric.buildActivity(ElectionAppActivity.class).setup().get();
		shadowOf(home).clickMenuItem(R.id.settingsInMenu);
		assertEquals(SettingClass.class.getName(), nextStarted(home));
		shadowOf(home).clickMenuItem(R.id.About);
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals("About Election Watch", ((TextView) about.findViewById(R.id.txtabout)).getText().toString());
		String msg = ((TextView) about.findViewById(R.id.txtCompanyMsg)).getText().toString();
		// msg doubles as the assertion message, so a failure prints the whole text.
		assertTrue(msg, msg.endsWith("http://www.election-watch.example/"));
		shadowOf(home).clickMenuItem(R.id.DevlopedBy);
		msg = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtCompanyMsg)).getText().toString();
		assertTrue(msg, msg.endsWith("http://developer.example"));
		shadowOf(home).clickMenuItem(R.id.Declimer);
		Dialog disclaimer = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.Desclimer),
				((TextView) disclaimer.findViewById(R.id.txtCompanyMsg)).getText().toString());
		disclaimer.findViewById(R.id.btnCloseD).performClick();
		assertTrue(!disclaimer.isShowing());
	}

	@Test
	public void withoutANetworkHomeSaysSoAndCloses() {
		ConnectivityManager cm = context().getSystemService(ConnectivityManager.class);
		// A null active network is how the screen detects that there is no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		ElectionAppActivity home = Robolectric.buildActivity(ElectionAppActivity.class).setup().get();
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertTrue(home.isFinishing());
	}

	@Test
	public void bannerShowsTheDownloadedAdsInTurnAndOpensTheTappedOne() {
		Robolectric.buildActivity(Stratscreen.class).setup();
		// The wait covers both pictures, so each banner slot has a bitmap before home opens.
		waitFor(() -> Stratscreen.addList.size() == 2 && Stratscreen.addList.get(0).getBitmap() != null
				&& Stratscreen.addList.get(1).getBitmap() != null);
		ElectionAppActivity home = Robolectric.buildActivity(ElectionAppActivity.class).setup().get();
		ImageView banner = (ImageView) home.findViewById(R.id.imgAdd);
		// At adIndex 1 a tap opens vote.example, and at 0 it opens register.example, so the link
		// follows the index the timer last set.
		waitFor(() -> DashBoard.adIndex == 1);
		banner.performClick();
		Intent ad = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, ad.getAction());
		assertEquals("http://www.vote.example", ad.getDataString());
		waitFor(() -> DashBoard.adIndex == 0);
		banner.performClick();
		assertEquals("http://www.register.example", shadowOf(home).getNextStartedActivity().getDataString());
		home.findViewById(R.id.btnBack).performClick();
		// Back cancels and clears the shared timer, as the null check shows.
		assertNull(DashBoard.timer);
		assertTrue(home.isFinishing());
	}

	@Test
	public void anAdPictureWithoutAUsableAddressIsSkipped() {
		// A relative path with no host gives null, so that ad gets no picture.
		assertNull(Robolectric.buildActivity(TwoOptionsClass.class).setup().get().downloadFile("ads/ad1.png", 0));
	}

	@Test
	public void bannerShowsThePlaceholderUntilTheAdPictureArrives() {
		Robolectric.buildActivity(Stratscreen.class).setup();
		waitFor(() -> Stratscreen.addList.size() == 2 && Stratscreen.addList.get(0).getBitmap() != null);
		// Clearing the first bitmap after the download makes that slot fall back to the
		// placeholder.
		Stratscreen.addList.get(0).setBitmap(null);
		ElectionAppActivity home = Robolectric.buildActivity(ElectionAppActivity.class).setup().get();
		waitFor(() -> DashBoard.adIndex == 1);
		// getCreatedFromResId identifies the drawable by its resource id, so no pixels are
		// compared.
		assertEquals(R.drawable.savegirl,
				shadowOf(((ImageView) home.findViewById(R.id.imgAdd)).getDrawable()).getCreatedFromResId());
	}
}
