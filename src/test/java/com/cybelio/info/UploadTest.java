/*
 * Checks UploadImgService as it sends each stored feedback row to the stub backend. Feedback rows
 * go into the local table first, together with an optional photo file. The service is then started
 * and the test waits until it stops itself. Rows the server accepts are deleted, while rows it
 * refuses, or rows left unsent while the server is down, stay for the next run.
 */
package com.cybelio.info;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.cybelio.dto.FeedBackDto;
import com.info.election.dbservices.FeedBackControlleCalss;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The upload of stored feedback. */
public class UploadTest extends AppTestBase {

	/**
	 * Built when the test instance is created, and shared by the helper and the assertions.
	 */
	private final FeedBackControlleCalss store = new FeedBackControlleCalss(context());

	/**
	 * Each row gets the same name, device id and district "10", and differs only in id, comment
	 * and image.
	 */
	private void storeFeedback(int id, String comment, String image) {
		FeedBackDto dto = new FeedBackDto();
		dto.setFeedback_Id(id);
		dto.setName("Asha");
		dto.setComment(comment);
		dto.setImeiNo("356938035643809");
		dto.setFeedbackimage(image);
		dto.setDistrictid("10");
		store.addFeedbackInLocal(dto);
	}

	private UploadImgService upload() {
		return Robolectric.buildService(UploadImgService.class).create().startCommand(0, 1).get();
	}

	@Test
	public void eachFeedbackIsSentWithItsPhotoAndDeletedOnceTaken() throws Exception {
		byte[] photo = Files.readAllBytes(new File("stubs/backend/pictures/photos/voter.png").toPath());
		// The photo is written where CommanFunction places files, so the service can find it by
		// name.
		Files.write(CommanFunction.getFileLocation(context(), "1765900000000.jpg").toPath(), photo);
		storeFeedback(1, "no ramp at the booth", "1765900000000.jpg");
		// An empty image name means the server gets the row but no file, so only one upload is
		// recorded.
		storeFeedback(2, "queue is long", "");
		UploadImgService service = upload();
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		assertEquals(0, store.getAllFeedBack().size());
		assertEquals(2, backend.feedbacks.size());
		Map<String, String> first = backend.feedbacks.get(0);
		assertEquals("no ramp at the booth", first.get("comment"));
		assertEquals("1765900000000.jpg", first.get("image"));
		assertEquals("356938035643809", first.get("imei"));
		assertEquals("10", first.get("districtid"));
		assertArrayEquals(photo, backend.uploads.get("1765900000000.jpg"));
		assertEquals(1, backend.uploads.size());
	}

	@Test
	public void feedbackTheServerDidNotTakeStaysForTheNextUpload() {
		// The image file "missing.jpg" was never written, so this row is the one left behind
		// below.
		storeFeedback(1, "no ramp at the booth", "missing.jpg");
		storeFeedback(2, "queue is long", null);
		UploadImgService service = upload();
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		assertEquals(1, store.getAllFeedBack().size());
		// The row with no image went through, and only row 1 remains.
		assertEquals(1, store.getAllFeedBack().get(0).getFeedback_Id());
		backend.stop();
		UploadImgService again = upload();
		waitFor(() -> shadowOf(again).isStoppedBySelf());
		// With the server down, the remaining row is kept again.
		assertEquals(1, store.getAllFeedBack().size());
	}
}
