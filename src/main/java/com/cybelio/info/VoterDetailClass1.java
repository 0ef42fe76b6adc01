/*
 * Activity that shows one voter's details, downloads the voter's photo and opens a driving route
 * to the voter's coordinates. onCreate reads the "From Where" extra to pick the record source: a
 * voter object passed in the intent, or an entry of the static MultipleVoterListAdapter.list
 * chosen by index. It then fills the text views and starts DownloadVoterImage. That task fetches
 * the photo on a background thread through downloadFile, which stores the bitmap in bmImg, and
 * shows it when done. The location button calls GetLocation, which pairs the last GPS fix with the
 * stored latitude and longitude to build a Maps route.
 */
package com.cybelio.info;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelio.dto.VoterDto;
import com.info.adapters.MultipleVoterListAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Implements LocationListener only so GetLocation can register for GPS updates; every callback is
 * empty.
 */
public class VoterDetailClass1 extends DashBoard implements
		LocationListener {

	public String voter_id = "";
	public String voter_Name = "";
	public String distrinct_Id = "";
	public String Ac_Id = "";
	/**
	 * Holds the "From Where" extra, which selects the branch in onCreate that fills the screen.
	 */
	public String data = "";
	String voterImageName="";

	TextView pollingBoothNameTxt, voterIdTxt, voterNameTxt, fathersNameTxt,
			dobTxt, addressTxt, sexTxt, pollingBoothIdTxt,
			pollingBoothAddressTxt;
	/**
	 * Destination coordinates as strings, copied from the voter record in onCreate and put into
	 * the Maps route by GetLocation.
	 */
	String longitude;
	String latitude;
	
	ImageView voterPhoto;
	Button getLocationBtn;
	LocationManager locationManager;
	Location location;
	Boolean singleVoter=false;
	VoterDto singleDto;
	/**
	 * Kept in a field so the button listeners created in createGpsDisabledAlert can close the same
	 * dialog.
	 */
	Dialog dialog2;

	ProgressDialog progDailog;
	/**
	 * Written by downloadFile on the background thread and read by onPostExecute on the UI thread.
	 * If the download fails it keeps its previous value, which starts as null, so the photo view
	 * may get a null bitmap.
	 */
	Bitmap bmImg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voter_details_11);
		// initialise must run before setButtonHandler, because the handler is attached to the
		// button that initialise looks up.
		initialise();
		setButtonHandler();

		// Compared case-insensitively against two fixed markers; if neither matches, no branch
		// runs and the views keep their layout defaults.
		data = getIntent().getExtras().getString("From Where");

		if (data.equalsIgnoreCase("Display From Serach")) {
			singleDto = (VoterDto) getIntent().getExtras().get("singleDto");

			latitude=singleDto.getLatitude();
			Log.e("inside display from search and the latitude is :",
					"inside display from search and the latitude is :"
							+ latitude);
			longitude=singleDto.getLongtitude();
			Log.e("inside display from search and the latitude is :",
					"inside display from search and the longitude is :"
							+ longitude);
						
			Log.e("Voter id", String.valueOf(singleDto.getEpicNo()));
			voterIdTxt.setText(String.valueOf(singleDto.getEpicNo()));

			Log.e("Voter name",
					String.valueOf(singleDto.getFirstName()) + " "
							+ String.valueOf(singleDto.getLastName()));
			voterNameTxt.setText(String.valueOf(singleDto.getFirstName()) + " "
					+ String.valueOf(singleDto.getLastName()));

			Log.e("fathers Name", singleDto.getFHName());
			fathersNameTxt.setText(String.valueOf(singleDto.getFHName()));

			// A null or empty date of birth is shown as "N/A".
			if (singleDto.getDOB() != null
					&& !singleDto.getDOB().toString().equalsIgnoreCase("")) {
				dobTxt.setText(String.valueOf(singleDto.getDOB()));
			} else {
				dobTxt.setText("N/A");
			}
			addressTxt.setText(String.valueOf(singleDto.getAddress()));

			sexTxt.setText(String.valueOf(singleDto.getGender()));

			pollingBoothAddressTxt.setText(singleDto.getArea());
			pollingBoothNameTxt.setText(singleDto.getBoothName());

			DownloadVoterImage image = new DownloadVoterImage();
			Log.e("Image path from array list to be downloaded is",
					"Image path from array list to be downloaded is "
							+ singleDto.getImagePath());

			// A null image path becomes empty, and tildes are removed. For example,
			// "~/Photos/a.jpg" becomes "/Photos/a.jpg", which DownloadVoterImage appends to its
			// base address. No download starts for an empty path.
			String imagenametoBeDownloaded = singleDto.getImagePath() == null ? ""
					: singleDto.getImagePath().replace("~", "");
			if (!imagenametoBeDownloaded.equalsIgnoreCase("")
					&& imagenametoBeDownloaded != null) {
				image.execute(imagenametoBeDownloaded);
			}

		}

		// "VoterClicked" is an index into the shared adapter list; Bundle.getInt returns 0 when
		// the key is absent. The index must lie within the list's bounds.
		if (data.equalsIgnoreCase("From Multiple Voters")) {
			Log.e("position from intent is",
					"position from intent is: "
							+ getIntent().getExtras().getInt("VoterClicked"));

			int id = getIntent().getExtras().getInt("VoterClicked");
			Log.e("Voter id",
					String.valueOf(MultipleVoterListAdapter.list.get(id)
							.getLatitude()));
			latitude = MultipleVoterListAdapter.list.get(id).getLatitude();

			Log.e("Voter id",
					String.valueOf(MultipleVoterListAdapter.list.get(id)
							.getLongtitude()));
			longitude = MultipleVoterListAdapter.list.get(id).getLongtitude();

			Log.e("Voter id",
					String.valueOf(MultipleVoterListAdapter.list.get(id)
							.getEpicNo()));
			voterIdTxt.setText(String.valueOf(MultipleVoterListAdapter.list.get(
					id).getEpicNo()));

			Log.e("Voter name",
					String.valueOf(MultipleVoterListAdapter.list.get(id)
							.getFirstName())
							+ " "
							+ String.valueOf(MultipleVoterListAdapter.list
									.get(id).getLastName()));
			voterNameTxt.setText(String.valueOf(MultipleVoterListAdapter.list
					.get(id).getFirstName()) + " "
					+ String.valueOf(MultipleVoterListAdapter.list.get(id)
							.getLastName()));

			// The log adds the last name, but the text view below shows only the father's or
			// husband's name.
			Log.e("fathers Name",
					String.valueOf(MultipleVoterListAdapter.list.get(id)
							.getFHName())
							+ " "
							+ String.valueOf(MultipleVoterListAdapter.list
									.get(id).getLastName()));
			fathersNameTxt.setText(String.valueOf(MultipleVoterListAdapter.list
					.get(id).getFHName()));

			if (MultipleVoterListAdapter.list.get(id).getDOB() != null
					&& !MultipleVoterListAdapter.list.get(id).getDOB().toString()
							.equalsIgnoreCase("")) {
				dobTxt.setText(String.valueOf(MultipleVoterListAdapter.list.get(
						id).getDOB()));
			} else {
				dobTxt.setText("N/A");
			}
			addressTxt.setText(String.valueOf(MultipleVoterListAdapter.list
					.get(id).getAddress()));

			sexTxt.setText(String.valueOf(MultipleVoterListAdapter.list.get(id)
					.getGender()));

			pollingBoothAddressTxt.setText(MultipleVoterListAdapter.list.get(id)
					.getArea());
			pollingBoothNameTxt.setText(MultipleVoterListAdapter.list.get(id)
					.getBoothName());

			DownloadVoterImage image = new DownloadVoterImage();
			Log.e("Image path from array list to be downloaded is",
					"Image path from array list to be downloaded is "
							+ MultipleVoterListAdapter.list.get(id)
									.getImagePath());

			String imagenametoBeDownloaded = MultipleVoterListAdapter.list.get(id)
					.getImagePath() == null ? "" : MultipleVoterListAdapter.list
					.get(id).getImagePath().replace("~", "");
			if (!imagenametoBeDownloaded.equalsIgnoreCase("")
					&& imagenametoBeDownloaded != null) {
				image.execute(imagenametoBeDownloaded);
			}

		}

	}

	/**
	 * Returns to ElectionAppActivity. FLAG_ACTIVITY_CLEAR_TOP removes the activities above it if
	 * it is already in the task, and finish closes this screen.
	 */
	public void onClickHome(View view) {
		Intent intenHome = new Intent(VoterDetailClass1.this,
				ElectionAppActivity.class);
		intenHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intenHome);
		finish();
	}

	private void setButtonHandler() {
		getLocationBtn.setOnClickListener(new VoterDetailClassButtonHandler());
	}

	/**
	 * Dispatches on view id; only the location button has a case, so other views do nothing.
	 */
	private class VoterDetailClassButtonHandler implements
			android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.getLocationBtn:
				
				Log.e("Get location button clicked",
						"Get location button clicked");
				
				GetLocation();
				break;
			}
		}
	}

	private void initialise() {
		TimerMethod();
		voterIdTxt = (TextView) findViewById(R.id.voterIdTxt);
		voterNameTxt = (TextView) findViewById(R.id.voterNameTxt);
		fathersNameTxt = (TextView) findViewById(R.id.fathersNameTxt);
		dobTxt = (TextView) findViewById(R.id.dobTxt);
		addressTxt = (TextView) findViewById(R.id.addressTxt);
		sexTxt = (TextView) findViewById(R.id.sexTxt);
		pollingBoothIdTxt = (TextView) findViewById(R.id.pollingBoothIdTxt);
		pollingBoothAddressTxt = (TextView) findViewById(R.id.pollingBoothAddressTxt);
		getLocationBtn = (Button) findViewById(R.id.getLocationBtn);
		voterPhoto = (ImageView) findViewById(R.id.voterPhoto);
		pollingBoothNameTxt = (TextView) findViewById(R.id.pollingBoothNameTxt);

		TextView headtv = (TextView) findViewById(R.id.TxtTitleHead);
		headtv.setText("Voter Detail");
	}

	/**
	 * Each call registers this activity for GPS updates every 2 seconds with no distance
	 * threshold. Because the callbacks are empty, the route is built only from the cached last
	 * fix. Registrations last until onDestroy removes them.
	 */
	private void GetLocation() {
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				2000 /* 2 sec */, 0 /* 0 meters */, this);
		// getting GPS status
		boolean isGPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// The dialog does not block, so the lookup below runs straight away even while the dialog
		// is showing.
		if (!isGPSEnabled) {
			createGpsDisabledAlert();
		}

		// Returns null when the GPS provider has no cached fix, which leads to the toast below.
		location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		try {
			// open a route from the current location to the voter's location in Maps
			if (location != null) {
				Log.e("Source Location latitude and Longitude in Get location method :",""+ location.getLatitude()+ " "+ location.getLongitude());
				Log.e("Destination Location latitude and Longitude in Get location method :",""+ latitude+ " " + longitude);
				// Source and destination go in as "lat,lng" pairs. For example, a fix of 12.9,77.6
				// and a voter at "13.0","77.7" give saddr=12.9,77.6&daddr=13.0,77.7.
				Intent in = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://maps.google.com/maps?saddr="
								+ location.getLatitude()
								+ ","
								+ location.getLongitude()
								+ "&daddr="
								+ latitude
								+ ","
								+ longitude));
				// Pins the intent to the Maps app's activity; if that activity cannot be started,
				// the exception is caught and only logged.
				in.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
				startActivity(in);
			} else {
				Toast.makeText(VoterDetailClass1.this,
						"Your current location is temporarily unavailable",
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			Log.e("Location in Get location method :",
					"" + location.getLatitude() + " "
							+ location.getLongitude());
		}
	}

	@Override
	protected void onDestroy() {
		// locationManager is set only after the first button press, hence the null check.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Builds a translucent yes/no dialog from a custom layout. "Enable GPS" closes it and opens
	 * the location settings, while "No Thanks" only closes it.
	 */
	private void createGpsDisabledAlert() {
		dialog2 = new Dialog(VoterDetailClass1.this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		 dialog2.getWindow().setGravity(Gravity.CENTER);  
         dialog2.getWindow().setContentView(R.layout.custom_dialog_yes_no);  
          
		    TextView dialogMsg=(TextView)dialog2.getWindow().findViewById(R.id.txtDialogMsg);  
		    Button btnDialogOk=(Button)dialog2.getWindow().findViewById(R.id.btndilogOk);  
		    Button btnDialogCancel=(Button)dialog2.getWindow().findViewById(R.id.btndialogCancel);
		    
		    dialogMsg.setText("GPS is disabled! Would you like to enable it?");
			btnDialogCancel.setText("No Thanks");
			btnDialogOk.setText("Enable GPS");
         
		 	btnDialogOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel and dismiss both close the dialog; calling dismiss after cancel has no
				// further visible effect.
				dialog2.cancel();  
		         dialog2.dismiss();  
		      		      showGpsOptions();
		      		      
			}
		});
		 
		btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
               dialog2.cancel();  
               dialog2.dismiss();  
            }
         });
		 dialog2.show();

	}

	/**
	 * Opens the system screen where the user can turn location providers on.
	 */
	private void showGpsOptions() {
		Intent gpsOptionsIntent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(gpsOptionsIntent);
	}

	/**
	 * The pos argument is not used. The method opens an HTTP connection, decodes the response body
	 * into bmImg and returns it. BitmapFactory.decodeStream yields null for data it cannot decode.
	 * After an IOException, the field keeps its earlier value.
	 */
	@Override
	Bitmap downloadFile(String fileUrl, int pos) {
		URL myFileUrl = null;
		try {
			myFileUrl = new URL(fileUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bmImg = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bmImg;
	}

	/**
	 * Runs downloadFile off the UI thread, then applies the result on the UI thread. The bitmap is
	 * passed through the bmImg field rather than the String result, which is always null.
	 */
	class DownloadVoterImage extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the tilde-stripped image path from onCreate, appended to a fixed base
			// address.
			final String uri = "http://voters.example/election"+params[0];
			Log.e("Image Download URL HERE ", uri);
			downloadFile(uri, 0);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Runs on the UI thread after doInBackground, so the image view can be updated here.
			voterPhoto.setImageBitmap(bmImg);
			super.onPostExecute(result);
		}
	}

}
