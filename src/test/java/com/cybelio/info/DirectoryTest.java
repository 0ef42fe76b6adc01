/*
 * Checks the officials directory for the saved district. For district 10, the list shows two
 * officials, and the same rows are written to OFFICER_CONTACT_TABLE_INFO in cid order. Tapping an
 * entry opens a dialog whose buttons start a call and an SMS to that official's number. For
 * district 20, the screen says No Record Found !! and finishes after the positive button is
 * pressed. Each check waits until the progress dialog closes, since loading runs in the
 * background.
 */
package com.cybelio.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.info.dbhelper.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The district's officials, stored locally, with call and message. */
public class DirectoryTest extends AppTestBase {

	@Test
	public void officialsAreListedStoredAndCanBeCalledOrMessaged() {
		saveIndorePrefs();
		DirectoryClass directory = Robolectric.buildActivity(DirectoryClass.class).setup().get();
		ListView list = (ListView) directory.findViewById(R.id.directoryListView);
		waitFor(() -> !directory.progDailog.isShowing());
		assertEquals(2, list.getAdapter().getCount());
		// getView with a null convertView inflates a fresh row, so row 1 can be read without
		// scrolling the list.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Rekha Verma", ((TextView) row.findViewById(R.id.txtOfficialName)).getText().toString());
		assertEquals("Returning Officer", ((TextView) row.findViewById(R.id.txtOfficialDesignation)).getText().toString());
		assertEquals("07312449222", ((TextView) row.findViewById(R.id.txtOfficialPhno)).getText().toString());

		// Opens the same database, version 1, to show that the list was stored as well as shown.
		SQLiteDatabase db = new DBHelper(directory, DBHelper.DATABASE_NAME, null, 1).getReadableDatabase();
		Cursor c = db.rawQuery("select Nameof_Contact from OFFICER_CONTACT_TABLE_INFO order by cid", null);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("Anil Sharma", c.getString(0));
		c.close();
		db.close();

		// Item 0 is a different official from row 1 above, so the number differs from 07312449222.
		shadowOf(list).performItemClick(0);
		Dialog choices = ShadowDialog.getLatestDialog();
		choices.findViewById(R.id.btncall).performClick();
		Intent call = shadowOf(directory).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:07312449111", call.getDataString());
		// The null check shows that the call button started exactly one activity.
		assertNull(shadowOf(directory).getNextStartedActivity());
		choices.findViewById(R.id.btnsendmessage).performClick();
		assertEquals("smsto:07312449111", shadowOf(directory).getNextStartedActivity().getDataString());
		assertNull(shadowOf(directory).getNextStartedActivity());
	}

	@Test
	public void aDistrictWithNoOfficialsSaysSoAndCloses() {
		// Only the district id preference is written, pointing at a district with no officials.
		context().getSharedPreferences("SavedDistrictId", 0).edit().putString("my district id", "20").commit();
		DirectoryClass directory = Robolectric.buildActivity(DirectoryClass.class).setup().get();
		waitFor(() -> !directory.progDailog.isShowing());
		assertEquals("No Record Found !!", shadowOf(latestDialog()).getMessage().toString());
		latestDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits instead of asserting at once, so the looper can run the dialog's handler.
		waitFor(() -> directory.isFinishing());
	}
}
