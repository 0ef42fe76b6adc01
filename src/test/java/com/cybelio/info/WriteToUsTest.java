/*
 * Tests the write-to-us form, which stores feedback locally, starts the upload, and attaches a
 * camera photo or video. A content provider registered under "media" answers the media queries the
 * form makes. Each form is built after saved prefs, a GPS fix and a device id are in place, so the
 * stored row can carry them. Photo and video results are fed back through the form's activity
 * results.
 */
package com.cybelio.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelio.dto.FeedBackDto;
import com.info.election.dbservices.FeedBackControlleCalss;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The feedback form, its photo and video, and the full photo. */
public class WriteToUsTest extends AppTestBase {

	/**
	 * The device's media store: it scans the file the camera is to write, and answers where a
	 * recorded video lies.
	 */
	public static class MediaStoreOfTheDevice extends ContentProvider {
		/**
		 * Reports success, so the provider is usable as soon as it is registered.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Video.Media.DATA });
			cursor.addRow(new Object[] { "/sdcard/DCIM/" + uri.getLastPathSegment() + ".mp4" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "video/mp4";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private ActivityController<writeToUsClass> start() {
		// Registers the provider under "media" and sets up prefs, GPS fix and device id, all
		// before the form is built.
		Robolectric.setupContentProvider(MediaStoreOfTheDevice.class, "media");
		saveIndorePrefs();
		gpsFix(22.70, 75.80);
		shadowOf(context().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		return Robolectric.buildActivity(writeToUsClass.class).setup();
	}

	private writeToUsClass open() {
		return start().get();
	}

	/**
	 * Sets the text of any TextView, which covers the form's edit fields.
	 */
	private void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	@Test
	public void submitStoresTheFeedbackUnderTheNextIdAndStartsTheUpload() {
		FeedBackDto earlier = new FeedBackDto();
		// An existing row with id 7 means the new feedback must get id 8.
		earlier.setFeedback_Id(7);
		earlier.setComment("earlier");
		new FeedBackControlleCalss(context()).addFeedbackInLocal(earlier);
		writeToUsClass form = open();
		type(form, R.id.nameEdt, "Asha");
		type(form, R.id.commentsEdt, "The booth has no ramp");
		form.findViewById(R.id.submit).performClick();

		ArrayList<FeedBackDto> rows = new FeedBackControlleCalss(context()).getAllFeedBack();
		assertEquals(2, rows.size());
		FeedBackDto row = rows.get(1);
		assertEquals(8, row.getFeedback_Id());
		assertEquals("Asha", row.getName());
		assertEquals("The booth has no ramp", row.getComment());
		// The GPS fix 22.70, 75.80 is stored as "22.7" and "75.8".
		assertEquals("22.7", row.getLatitude());
		assertEquals("75.8", row.getLongtitude());
		assertEquals("356938035643809", row.getImeiNo());
		assertEquals("10", row.getDistrictid());
		// Submit starts the upload service and then returns to home.
		assertEquals(UploadImgService.class.getName(),
				shadowOf(form).getNextStartedService().getComponent().getClassName());
		assertEquals(ElectionAppActivity.class.getName(), nextStarted(form));
	}

	@Test
	public void anEmptyCommentIsRefusedAndResetClearsTheForm() {
		writeToUsClass form = open();
		type(form, R.id.nameEdt, "Asha");
		form.findViewById(R.id.submit).performClick();
		// An empty comment is refused with a dialog, and nothing is stored.
		assertEquals("Please Enter comment for your feedback", shadowOf(latestDialog()).getMessage().toString());
		assertEquals(0, new FeedBackControlleCalss(context()).getAllFeedBack().size());
		type(form, R.id.commentsEdt, "late opening");
		// Reset clears both the name and the comment.
		form.findViewById(R.id.reset).performClick();
		assertEquals("", ((TextView) form.findViewById(R.id.nameEdt)).getText().toString());
		assertEquals("", ((TextView) form.findViewById(R.id.commentsEdt)).getText().toString());
	}

	@Test
	public void aPhotoFromTheCameraIsPreviewedShownInFullAndStoredWithTheFeedback() throws Exception {
		writeToUsClass form = open();
		form.findViewById(R.id.uploadImage).performClick();
		Intent camera = shadowOf(form).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent names the file to write, and the test puts a picture there as the
		// camera would.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.copy(new File("stubs/backend/pictures/photos/voter.png").toPath(), photo.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// Returning RESULT_OK makes the form read that file and show the preview.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);

		ImageView preview = (ImageView) form.findViewById(R.id.imageViewImageInWriteToUs);
		assertEquals(View.VISIBLE, form.findViewById(R.id.linearLayoutViewImage).getVisibility());
		// The preview bitmap is scaled to a width of 100.
		assertEquals(100, ((android.graphics.drawable.BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
		preview.performClick();
		Intent full = shadowOf(form).getNextStartedActivity();
		// Tapping the preview opens the full image by file name only.
		assertEquals(photo.getName(), full.getStringExtra("ImageName"));
		ShowFullImage shown = Robolectric.buildActivity(ShowFullImage.class, full).setup().get();
		assertNotNull(((ImageView) shown.findViewById(R.id.fullImageView)).getDrawable());

		type(form, R.id.commentsEdt, "crowd at the gate");
		form.findViewById(R.id.submit).performClick();
		// The stored feedback keeps the photo's file name.
		assertEquals(photo.getName(), new FeedBackControlleCalss(context()).getAllFeedBack().get(0).getFeedbackimage());
	}

	@Test
	public void theVideoPreviewPlaysNothingBeforeAVideoIsRecorded() {
		// Static, so it is cleared here to make sure no earlier test left a video behind.
		writeToUsClass.videoPath = null;
		writeToUsClass form = open();
		form.findViewById(R.id.imageViewVideo).performClick();
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void leavingTheFormStopsTheGpsUpdates() {
		ActivityController<writeToUsClass> form = start();
		// Building the form registers exactly one GPS listener.
		assertEquals(1, gpsListeners().size());
		form.pause().stop().destroy();
		assertTrue(gpsListeners().isEmpty());
	}

	@Test
	public void aRecordedVideoIsKeptAndATapPlaysIt() {
		writeToUsClass form = open();
		form.findViewById(R.id.uploadVideo).performClick();
		Intent camera = shadowOf(form).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/video/media/41")));
		form.findViewById(R.id.imageViewVideo).performClick();
		Intent play = shadowOf(form).getNextStartedActivity();
		assertEquals("/sdcard/DCIM/41.mp4", play.getDataString());
		assertEquals("video/mp4", play.getType());
	}
}
