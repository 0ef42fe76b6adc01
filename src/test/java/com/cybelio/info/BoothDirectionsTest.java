/*
 * Drives the polling-booth screen after Indore is saved and a GPS fix at 22.70, 75.80 is set, and
 * checks the maps link that the location button starts. Each expected link uses the fix as saddr
 * and the chosen booth's coordinates as daddr. Choosing area Indore-2 narrows the booth numbers
 * from 1, 12 and 21 to just 21, and the names to one. Other tests check the prompts for empty and
 * unmatched input, and that destroying the screen removes its GPS listener.
 */
package com.cybelio.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Directions to a polling booth from the stored tables. */
public class BoothDirectionsTest extends AppTestBase {

	private GetPollingDetailsClass open() {
		// The settings flow saves district 10, and the fix is set before the screen is built.
		chooseIndore();
		gpsFix(22.70, 75.80);
		return Robolectric.buildActivity(GetPollingDetailsClass.class).setup().get();
	}

	private String route(GetPollingDetailsClass screen) {
		screen.findViewById(R.id.getLocationBtn).performClick();
		// The route is the data string of the intent the button started.
		return shadowOf(screen).getNextStartedActivity().getDataString();
	}

	private String items(ListAdapter adapter) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item is followed by a semicolon, so the items 1, 12 and 21 read as 1;12;21;.
			s.append(adapter.getItem(i)).append(';');
		}
		return s.toString();
	}

	@Test
	public void pickingAnAreaAndABoothNumberRoutesToThatBooth() {
		GetPollingDetailsClass screen = open();
		assertEquals("Indore", ((TextView) screen.findViewById(R.id.districtBtn)).getText().toString());
		AutoCompleteTextView boothNo = (AutoCompleteTextView) screen.findViewById(R.id.boothNoAuto);
		assertEquals("1;12;21;", items(boothNo.getAdapter()));
		screen.findViewById(R.id.areaBtn).performClick();
		shadowOf(latestDialog()).clickOnItem(1);
		assertEquals("Indore-2", ((TextView) screen.findViewById(R.id.areaBtn)).getText().toString());
		assertEquals("21;", items(boothNo.getAdapter()));
		assertEquals("Girls College Rajwada;",
				items(((AutoCompleteTextView) screen.findViewById(R.id.boothNameauto)).getAdapter()));
		boothNo.setText("21");
		// saddr shows 22.70 as 22.7, the shortest form of the double.
		assertEquals("http://maps.google.com/maps?saddr=22.7,75.8&daddr=22.7186,75.8552", route(screen));
	}

	@Test
	public void aBoothNameAloneRoutesToTheFirstBoothContainingIt() {
		GetPollingDetailsClass screen = open();
		((TextView) screen.findViewById(R.id.boothNameauto)).setText("vijay");
		// No area or number is chosen here, so the name alone decides the destination.
		assertEquals("http://maps.google.com/maps?saddr=22.7,75.8&daddr=22.7533,75.8937", route(screen));
	}

	@Test
	public void leavingTheScreenStopsTheGpsUpdates() {
		ActivityController<GetPollingDetailsClass> screen = Robolectric.buildActivity(GetPollingDetailsClass.class).setup();
		// A tap registers exactly one listener, even without a saved district or a fix, and
		// destroy must remove it.
		screen.get().findViewById(R.id.getLocationBtn).performClick();
		assertEquals(1, gpsListeners().size());
		screen.pause().stop().destroy();
		assertTrue(gpsListeners().isEmpty());
	}

	@Test
	public void nothingTypedOrNothingFoundIsSaid() {
		GetPollingDetailsClass screen = open();
		screen.findViewById(R.id.getLocationBtn).performClick();
		assertEquals("Please enter booth number or booth name first", shadowOf(latestDialog()).getMessage().toString());
		((TextView) screen.findViewById(R.id.boothNameauto)).setText("Stadium");
		screen.findViewById(R.id.getLocationBtn).performClick();
		assertEquals("No Location found", shadowOf(latestDialog()).getMessage().toString());
		// Neither message may be followed by a started activity, since no route exists.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
