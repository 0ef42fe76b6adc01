/*
 * Walks through the voter screens: the menu, the search form, the list of matches, and the detail
 * screen with its directions. Searches run in the background against the stub backend, so each
 * test waits for the progress dialog before it reads the started activity. The list passes voters
 * to the detail screen through intent extras and a static adapter list. GPS tests check the route
 * URL, the settings prompt, and that updates stop when the detail screen goes away.
 */
package com.cybelio.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybelio.dto.VoterDto;
import com.info.adapters.MultipleVoterListAdapter;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The voter menu, the search, the list and the detail screen. */
public class VoterTest extends AppTestBase {

	/**
	 * Set by each search, so the helper and the tests read the same screen.
	 */
	private VoterSearchClass1 search;

	private Intent searchFor(String voterId) {
		search = Robolectric.buildActivity(VoterSearchClass1.class).setup().get();
		// Chooses search by voter id before the id is typed.
		search.findViewById(R.id.voterIdRadio).performClick();
		((EditText) search.findViewById(R.id.searchVoterIdEdt)).setText(voterId);
		search.findViewById(R.id.searchBtn).performClick();
		waitFor(() -> !search.progDailog.isShowing());
		// Null when the search started nothing, for example when no record was found.
		return shadowOf(search).getNextStartedActivity();
	}

	private String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void voterMenuOpensSearchAndBoothDirections() {
		TwoOptionsClass menu = Robolectric.buildActivity(TwoOptionsClass.class).setup().get();
		// The first option opens search, and the second opens booth directions.
		menu.findViewById(R.id.option1).performClick();
		assertEquals(VoterSearchClass1.class.getName(), nextStarted(menu));
		menu.findViewById(R.id.option2).performClick();
		assertEquals(GetPollingDetailsClass.class.getName(), nextStarted(menu));
	}

	@Test
	public void searchByVoterIdShowsThatVoterWithBirthDateAndPhoto() {
		saveIndorePrefs();
		Intent detail = searchFor("MP0002001");
		assertEquals(VoterDetailClass1.class.getName(), detail.getComponent().getClassName());
		VoterDetailClass1 screen = Robolectric.buildActivity(VoterDetailClass1.class, detail).setup().get();
		assertEquals("MP0002001", text(screen, R.id.voterIdTxt));
		assertEquals("Sunita Devi", text(screen, R.id.voterNameTxt));
		assertEquals("Raj Kumar", text(screen, R.id.fathersNameTxt));
		// The birth date is shown as day/month/year.
		assertEquals("21/01/1990", text(screen, R.id.dobTxt));
		assertEquals("Female", text(screen, R.id.sexTxt));
		assertEquals("Girls College Rajwada", text(screen, R.id.pollingBoothNameTxt));
		assertEquals("Rajwada", text(screen, R.id.pollingBoothAddressTxt));
		// The photo loads after the screen is set up, so the test waits for it.
		waitFor(() -> ((ImageView) screen.findViewById(R.id.voterPhoto)).getDrawable() != null);
	}

	@Test
	public void anUnknownVoterIdFindsNoRecord() {
		saveIndorePrefs();
		// An unknown id starts nothing and shows a dialog.
		assertNull(searchFor("XX0000000"));
		assertEquals("No Record Found !!", shadowOf(latestDialog()).getMessage().toString());
	}

	@Test
	public void emptyFieldsAreRefusedWithAMessage() {
		search = Robolectric.buildActivity(VoterSearchClass1.class).setup().get();
		// Checks run in order: name first in name mode, then area, then the id once id mode is on.
		search.findViewById(R.id.searchBtn).performClick();
		assertEquals("Please enter voter name", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.searchNameEdt)).setText("Ramesh");
		search.findViewById(R.id.searchBtn).performClick();
		assertEquals("Please select your Area", ShadowToast.getTextOfLatestToast());
		search.findViewById(R.id.voterIdRadio).performClick();
		search.findViewById(R.id.searchBtn).performClick();
		assertEquals("Please enter voter id number", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void aNameMatchingTwoVotersListsBothAndATapOpensThatVoter() {
		// Stores the Indore areas, so the area picker has entries to choose from.
		chooseIndore();
		search = Robolectric.buildActivity(VoterSearchClass1.class).setup().get();
		((EditText) search.findViewById(R.id.searchNameEdt)).setText("Ramesh");
		search.findViewById(R.id.AcSelectorBtn).performClick();
		// Picking the first area writes its name onto the picker button.
		shadowOf(latestDialog()).clickOnItem(0);
		assertEquals("Indore-1", text(search, R.id.AcSelectorBtn));
		search.findViewById(R.id.searchBtn).performClick();
		waitFor(() -> !search.progDailog.isShowing());
		Intent list = shadowOf(search).getNextStartedActivity();
		assertEquals(MultipleVoterListingClass1.class.getName(), list.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		ArrayList<VoterDto> voters = (ArrayList<VoterDto>) list.getSerializableExtra("Multiple Voter List");
		assertEquals("03/09/1975", voters.get(1).getDOB());

		MultipleVoterListingClass1 listing = Robolectric.buildActivity(MultipleVoterListingClass1.class, list).setup().get();
		ListView rows = (ListView) listing.findViewById(R.id.multipleVoterListView);
		assertEquals(2, rows.getAdapter().getCount());
		// The row photos load in the background, so the test waits before it builds a row.
		waitFor(() -> voters.get(0).getImgBitMap() != null && voters.get(1).getImgBitMap() != null);
		android.view.View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("Ramesh Patel", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
		// The second line of the row shows the father or husband name with a label, not the birth
		// date.
		assertEquals("Father/Husband : Mohan Patel", ((TextView) row.findViewById(R.id.txtDob)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.imgVoter)).getDrawable());
		// Tapping a row's holder layout opens that voter's detail.
		row.findViewById(R.id.voterHolderLinearLayout).performClick();
		Intent detail = shadowOf(listing).getNextStartedActivity();
		VoterDetailClass1 screen = Robolectric.buildActivity(VoterDetailClass1.class, detail).setup().get();
		assertEquals("MP0001002", text(screen, R.id.voterIdTxt));
		assertEquals("Ramesh Patel", text(screen, R.id.voterNameTxt));
		assertEquals("03/09/1975", text(screen, R.id.dobTxt));
	}

	@Test
	public void getLocationRoutesFromTheLastFixToTheVotersBooth() {
		saveIndorePrefs();
		// The last fix is 22.70, 75.80, and the route prints these as 22.7 and 75.8.
		gpsFix(22.70, 75.80);
		VoterDetailClass1 screen = Robolectric.buildActivity(VoterDetailClass1.class, searchFor("MP0002001")).setup().get();
		screen.findViewById(R.id.getLocationBtn).performClick();
		Intent route = shadowOf(screen).getNextStartedActivity();
		// The destination is the coordinates of the voter's booth, stored by the earlier search.
		assertEquals("http://maps.google.com/maps?saddr=22.7,75.8&daddr=22.7186,75.8552", route.getDataString());
		assertEquals("com.google.android.apps.maps", route.getComponent().getPackageName());
	}

	/** A voter the server sent without a photo path, as the detail screen is opened for it. */
	private ActivityController<VoterDetailClass1> detailWithoutPhoto(String fromWhere) {
		VoterDto voter = new VoterDto();
		voter.setFirstName("Ramesh");
		voter.setLastName("Kumar");
		voter.setFHName("Suresh Kumar");
		// The static adapter list holds the same voter at position 0, so both ways of opening the
		// screen find it.
		MultipleVoterListAdapter.list = new ArrayList<VoterDto>(java.util.Arrays.asList(voter));
		Intent open = new Intent(context(), VoterDetailClass1.class).putExtra("From Where", fromWhere)
				.putExtra("singleDto", voter).putExtra("VoterClicked", 0);
		return Robolectric.buildActivity(VoterDetailClass1.class, open).setup();
	}

	@Test
	public void aVoterWithoutAPhotoPathIsShownFromTheSearchAndFromTheList() {
		assertEquals("Ramesh Kumar", text(detailWithoutPhoto("Display From Serach").get(), R.id.voterNameTxt));
		assertEquals("Ramesh Kumar", text(detailWithoutPhoto("From Multiple Voters").get(), R.id.voterNameTxt));
	}

	@Test
	public void leavingTheDetailStopsTheGpsUpdates() {
		ActivityController<VoterDetailClass1> screen = detailWithoutPhoto("Display From Serach");
		screen.get().findViewById(R.id.getLocationBtn).performClick();
		// Pressing get-location adds exactly one GPS listener.
		assertEquals(1, gpsListeners().size());
		screen.pause().stop().destroy();
		// Taking the screen through pause, stop and destroy leaves no GPS listener registered.
		assertTrue(gpsListeners().isEmpty());
	}

	@Test
	public void getLocationWithGpsOffOffersTheLocationSettings() {
		saveIndorePrefs();
		VoterDetailClass1 screen = Robolectric.buildActivity(VoterDetailClass1.class, searchFor("MP0002001")).setup().get();
		// GPS is turned off after the screen opens, so the press meets a disabled provider.
		shadowOf(context().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		screen.findViewById(R.id.getLocationBtn).performClick();
		android.app.Dialog yesNo = ShadowDialog.getLatestDialog();
		assertEquals("GPS is disabled! Would you like to enable it?",
				((TextView) yesNo.findViewById(R.id.txtDialogMsg)).getText().toString());
		// Confirming the prompt opens the device's location settings.
		yesNo.findViewById(R.id.btndilogOk).performClick();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(screen).getNextStartedActivity().getAction());
	}
}
