/*
 * Drives the news screens against the stub backend for the saved district. The list screen loads
 * messages and their pictures in the background, so each test waits before it reads the rows. A
 * tap on a row hands one message to PuseDialogeActivity, and the back key returns to the list. A
 * district with no news shows a message instead of rows, and NewsClass fills its own list from the
 * server.
 */
package com.cybelio.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybelio.dto.ImageDto;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The district's news, one message in full, and the news list. */
public class NewsTest extends AppTestBase {

	/**
	 * The full text of the first message; the list row shows only its opening.
	 */
	private static final String FIRST = "Polling in all booths of Indore runs from 7 am to 5 pm on 28 November. Carry your voter id card.";

	@Test
	public void newsListsTheDistrictsMessagesAndATapShowsOneInFull() {
		saveIndorePrefs();
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		// The pictures arrive after the messages, so the wait covers both rows and both bitmaps.
		waitFor(() -> news.listNews.size() == 2 && news.listNews.get(0).getImgBitMap() != null
				&& news.listNews.get(1).getImgBitMap() != null);
		ListView list = (ListView) news.findViewById(R.id.listViewNews);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Polling on 28 November", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
		// A long message is cut to its first 30 characters, with four dots added.
		assertEquals(FIRST.substring(0, 30) + "....", ((TextView) row.findViewById(R.id.txtMsg)).getText().toString());
		assertEquals("20/11/2026", ((TextView) row.findViewById(R.id.txtMsgDate)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.imgNews)).getDrawable());
		// The second message is short, so it is shown whole with no dots.
		assertEquals("Two new booths in Vijay Nagar.",
				((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txtMsg)).getText().toString());
		assertEquals("Polling on 28 November", ((ImageDto) list.getItemAtPosition(0)).getTitle());

		// Tapping the first row starts the page for that message and finishes the list.
		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(news).getNextStartedActivity();
		assertEquals(PuseDialogeActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(news.isFinishing());
		PuseDialogeActivity page = Robolectric.buildActivity(PuseDialogeActivity.class, open).setup().get();
		// The page loads its content behind a progress dialog, so the texts are read only once the
		// dialog closes.
		waitFor(() -> !page.progDailog.isShowing());
		assertEquals(FIRST, ((TextView) page.findViewById(R.id.txtMsg)).getText().toString());
		assertEquals("Polling on 28 November", ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
		assertNotNull(((ImageView) page.findViewById(R.id.imgNotice)).getDrawable());

		// The back key starts the news list again and finishes the page.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(NewsActivity.class.getName(), nextStarted(page));
		assertTrue(page.isFinishing());
	}

	@Test
	public void aDistrictWithoutNewsSaysSo() {
		// District "20" has no news, so the screen answers with a dialog.
		context().getSharedPreferences("SavedDistrictId", 0).edit().putString("my district id", "20").commit();
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		waitFor(() -> !news.progDailog.isShowing());
		assertEquals("No Record Found !!", shadowOf(latestDialog()).getMessage().toString());
	}

	@Test
	public void newsListFillsFromTheServer() {
		NewsClass news = Robolectric.buildActivity(NewsClass.class).setup().get();
		waitFor(() -> !news.progDailog.isShowing());
		assertEquals(3, news.newsArrayList.size());
		assertEquals(3, news.newsListView.getAdapter().getCount());
		// The adapter's item prints as its title, here the third message's title.
		assertEquals("Counting day", news.newsListView.getAdapter().getItem(2).toString());
	}
}
