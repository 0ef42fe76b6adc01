/*
 * When started, runs one background task that reads every stored feedback row and handles each in
 * its own try, so a failure skips only that row. Each row's photo, if any, is uploaded before its
 * form post, and the row is deleted only after both have succeeded. Once the loop ends, the
 * service stops itself. The photo goes as raw bytes with its name in the query string, and the
 * form names the same file in its image field.
 */
package com.cybelio.info;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.cybelio.dto.FeedBackDto;
import com.info.election.dbservices.FeedBackControlleCalss;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the stored feedback to the server, each with its photo, deletes every row the server
 * took, and stops.
 */
public class UploadImgService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new UploadFeedbackTask().execute();
		// If the process dies the system does not restart the service, so unsent rows wait for the
		// next explicit start.
		return START_NOT_STICKY;
	}

	class UploadFeedbackTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			FeedBackControlleCalss controller = new FeedBackControlleCalss(UploadImgService.this);
			for (FeedBackDto dto : controller.getAllFeedBack()) {
				try {
					String image = dto.getFeedbackimage();
					// Rows without a photo skip the file upload; their form still carries the
					// image value, and a null value is posted as an empty field.
					if (image != null && !image.equals("")) {
						uploadImage(image);
					}
					ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
					form.add(new BasicNameValuePair("key", "saveFeedback"));
					form.add(new BasicNameValuePair("name", dto.getName()));
					form.add(new BasicNameValuePair("phone", dto.getPhone()));
					form.add(new BasicNameValuePair("email", dto.getEmail()));
					form.add(new BasicNameValuePair("comment", dto.getComment()));
					form.add(new BasicNameValuePair("latitude", dto.getLatitude()));
					form.add(new BasicNameValuePair("longitude", dto.getLongtitude()));
					form.add(new BasicNameValuePair("imei", dto.getImeiNo()));
					form.add(new BasicNameValuePair("image", image));
					form.add(new BasicNameValuePair("video", dto.getVideo()));
					form.add(new BasicNameValuePair("districtid", dto.getDistrictid()));
					CustomHttpClient.executeHttpPost(CommanFunction.HandlerURL, form);
					// Reached only when no call above threw, so a failed photo or form post leaves
					// the row in place for a retry.
					controller.Deletefeedback(dto.getFeedback_Id());
				} catch (Exception e) {
					// the row stays and is sent again on the next start
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread after the loop has finished, so the service stays alive for
			// the whole upload.
			stopSelf();
		}
	}

	/** Posts the photo file's bytes to the upload handler under its name. */
	private void uploadImage(String imageName) throws IOException {
		// The name is URL-encoded, so a name like a b.jpg arrives as FileName=a+b.jpg.
		URL url = new URL(CommanFunction.uploaderHandler + "?FileName=" + URLEncoder.encode(imageName, "UTF-8"));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/octet-stream");
		InputStream in = new FileInputStream(CommanFunction.getFileLocation(this, imageName));
		OutputStream out = conn.getOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
		// Opening the response completes the request and throws on an error status, so a rejected
		// photo aborts that row before its form is posted.
		conn.getInputStream().close();
	}
}
