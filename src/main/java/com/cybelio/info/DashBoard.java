/*
 * Base activity that rotates ads. DownloadAdd fills the shared Stratscreen.addList from an ad XML
 * feed, then starts one DownloadImage task per entry to attach its bitmap. TimerMethod wakes
 * handler every five seconds while the list is non-empty. handler, on the UI thread, shows the ad
 * at adIndex in imgAdd, links a click to the ad's url and advances the index.
 */
package com.cybelio.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.cybelio.dto.AddDto;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DashBoard extends Activity {

	/**
	 * Static, so every DashBoard subclass shares one position in addList.
	 */
	public static int adIndex = 0;
	public static Timer timer;
	Document doc;
	NodeList nodes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	/**
	 * Shows the next ad in imgAdd every few seconds while there are ads. One timer runs at a time:
	 * the screen that calls this last gets the ads.
	 */
	public void TimerMethod() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (!Stratscreen.addList.isEmpty()) {
					handler.sendEmptyMessage(0);
				}
			}
		}, 0, 5000);
	}

	/**
	 * Created on the UI thread, so handleMessage runs there; the timer thread posts here because
	 * it may not touch views itself. The current layout must contain R.id.imgAdd.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final ImageView image = (ImageView) findViewById(R.id.imgAdd);
			// Requires adIndex to be below addList.size(); the timer only checks that the list is
			// non-empty.
			if (Stratscreen.addList.get(adIndex).getBitmap() != null) {
				image.setImageBitmap(Stratscreen.addList.get(adIndex).getBitmap());
			} else {
				// Shown while an ad's image is not yet downloaded or could not be decoded.
				image.setImageResource(R.drawable.savegirl);
			}
			// Captured so that a click opens the ad that was on screen, not the one adIndex has
			// moved to since.
			final int urlid = adIndex;
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String ImageURL = Stratscreen.addList.get(urlid).getUrl().toString();
					if (!ImageURL.startsWith("http://") && !ImageURL.startsWith("https://")) {
						ImageURL = "http://" + ImageURL;
					}
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(ImageURL.trim()));
					startActivity(intent);
				}
			});
			// advance to the next ad, wrapping around at the end of the list
			if (adIndex + 1 < Stratscreen.addList.size()) {
				adIndex = adIndex + 1;
			} else {
				adIndex = 0;
			}
		}
	};

	/**
	 * Runs on a background thread: it empties the shared list, then adds one AddDto per Table1
	 * element, with its id set to the element's position. A failure is only printed and keeps the
	 * entries added so far.
	 */
	private void DownLoad() {
		Stratscreen.addList.clear();
		try {
			doc = XMLfunctions.XMLfromString(CustomHttpClient.executeHttpGet(CommanFunction.AddURL));
			nodes = doc.getElementsByTagName("Table1");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element item = (Element) nodes.item(i);
				AddDto obj = new AddDto();
				obj.setId(i);
				obj.setUrl(XMLfunctions.getValue(item, "url"));
				obj.setTitel(XMLfunctions.getValue(item, "title"));
				String ImageName = XMLfunctions.getValue(item, "image");
				// A server path such as ~/ads/a.jpg becomes IMAGEURL + /ads/a.jpg.
				ImageName = ImageName.replace("~/", CommanFunction.IMAGEURL + "/");
				obj.setImagUrl(ImageName);
				Stratscreen.addList.add(obj);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	class DownloadAdd extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... param) {
		  DownLoad();
			return null;
		}

		@Override
		protected void onPostExecute(String Result) {
			// Back on the UI thread, each image task gets its entry's index, so its bitmap lands
			// on the matching AddDto.
			for (int i = 0; i < Stratscreen.addList.size(); i++) {
				DownloadImage imageDwn = new DownloadImage(i);
				if (Stratscreen.addList.get(i).getImagUrl() != null) {
					imageDwn.execute(Stratscreen.addList.get(i).getImagUrl());
				}
			}
			super.onPostExecute(Result);
		}
	}

	class DownloadImage extends AsyncTask<String, String, String> {
		int idPos = 0;

		public DownloadImage(int pos) {
			idPos = pos;
		}

		@Override
		protected String doInBackground(String... aurl) {
			downloadFile(aurl[0], idPos);
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}
	}

	/**
	 * An invalid URL returns null without touching the list. A decode failure stores null, so the
	 * fallback drawable keeps showing. A failed setBitmap on a changed list is ignored.
	 */
	Bitmap downloadFile(String fileUrl, int pos) {

		URL myFileUrl = null;
		Bitmap bmImg = null;
		try {
			myFileUrl = new URL(fileUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bmImg = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			try {
				Stratscreen.addList.get(pos).setBitmap(bmImg);
			} catch (Exception ex) {

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmImg;
	}

}
