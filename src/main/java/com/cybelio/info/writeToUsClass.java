/*
 * Collects a feedback report (name, comment, an optional camera photo and an optional short video)
 * and stores it on the device along with the last known GPS coordinates, the device IMEI and a
 * saved district id. onCreate finds the views, registers for GPS updates and wires the buttons.
 * The camera and video apps return through onActivityResult, which shows previews and records the
 * photo name and video path in static fields. Submit reads those fields, saves a FeedBackDto,
 * clears the form, starts UploadImgService and returns to the home activity.
 */
package com.cybelio.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Thumbnails;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelio.dto.FeedBackDto;
import com.info.election.dbservices.FeedBackControlleCalss;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements LocationListener so GetLocation can pass this activity to requestLocationUpdates.
 */
public class writeToUsClass extends DashBoard implements LocationListener
{
	EditText  commentsEdt;
	/**
	 * Static, so the field is shared by every instance of this screen rather than owned by one.
	 */
	static EditText nameEdt;
	Button  submit;
	Button	reset;
	Button	uploadImage;
	Button 	uploadVideo;
	Button	btnhelpicon;
	ProgressDialog progDailog;
	// The request code used to start a camera activity
	public static final int	REQUEST_CAMERA_ACTIVITY_CODE	= 147;
	Bitmap photo;
    /**
     * Stay 0.0 unless GetLocation finds a last known fix, so a report without a fix stores "0.0"
     * for both.
     */
    double lati, longi;  	
	/**
	 * Static so the static createGpsDisabledAlert and its button listeners can reach the dialog
	 * they close.
	 */
	static Dialog dialog2;
	public static File root = null;
	public static File dir = null;
	public static File file = null;
	Location location;
	LocationManager locationManager;
	/**
	 * ImageName is set before the camera starts and is read again in onActivityResult and at
	 * submit. videoPath is set from the video result. Submit and reset both set them to "". Being
	 * static, they keep their values across instances of this activity in the same process.
	 */
	static String ImageName;
	static String videoName;
	static String videoPath;
	/**
	 * Created together in initialise only when the list is still null, so they live as long as the
	 * class is loaded.
	 */
	static public ArrayList<String> uploadingImageList;
	public static HashMap<String, String> uploadingImageMap;
	ImageView imageViewVideo;
	ImageView imageViewImageInWriteToUs;
	LinearLayout linearLayoutViewImage;
	String tempStoreImageName;
	
	@Override
		protected void onCreate(Bundle savedInstanceState) 
		{	
			super.onCreate(savedInstanceState);
			// A window feature must be requested before setContentView, or Android throws, so this
			// order is required.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			setContentView(R.layout.writetouslayout1);
			// initialise must run before setbuttonHandler, because it assigns the button fields
			// that the handlers attach to.
			initialise();
			setbuttonHandler();		
			btnhelpicon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					About();
				}
			});
		}

		/**
		 * Home action event 
		 * @param v
		 */
		public void onClickHome(View v) {
			Intent intenHome = new Intent(writeToUsClass.this, ElectionAppActivity.class);
			// With CLEAR_TOP, an ElectionAppActivity already in the task is brought forward and
			// the activities above it are closed.
			intenHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intenHome);
			finish();
		}

		private void initialise() 
		{
			TimerMethod();
			nameEdt = (EditText)findViewById(R.id.nameEdt);			
			commentsEdt = (EditText) findViewById(R.id.commentsEdt);			
			submit = (Button)findViewById(R.id.submit);
			reset = (Button)findViewById(R.id.reset);
			btnhelpicon = (Button)findViewById(R.id.btnhelpicon);			
			uploadImage = (Button)findViewById(R.id.uploadImage);
			uploadVideo = (Button)findViewById(R.id.uploadVideo);		
			linearLayoutViewImage = (LinearLayout)findViewById(R.id.linearLayoutViewImage);			
			imageViewVideo = (ImageView) findViewById(R.id.imageViewVideo);
			imageViewVideo.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// After a submit or reset videoPath is "", so a tap does nothing until a new
					// video is recorded.
					if(videoPath!=null && !videoPath.equalsIgnoreCase(""))
					{
						playVideo(writeToUsClass.this,Uri.parse(videoPath),"JORDAN");
					}					
				}
			});
			
			imageViewImageInWriteToUs = (ImageView) findViewById(R.id.imageViewImageInWriteToUs);
			imageViewImageInWriteToUs.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent inf = new Intent(writeToUsClass.this, ShowFullImage.class);
					Log.e("ImageName", "ImageName--->"+ImageName);
					// Passes the current photo name, which is "" after a submit or reset.
					inf.putExtra("ImageName", ImageName);
					startActivity(inf);
				}
			});
			
			GetLocation();
			
			TextView			tvTitleHead		= (TextView) findViewById(R.id.TxtTitleHead);
			tvTitleHead.setText("Write To Us");
			// Because these collections are static, later visits to this screen keep the existing
			// ones and their contents.
			if(uploadingImageList==null)
			{
				uploadingImageList = new ArrayList<String>();
				uploadingImageMap = new HashMap<String, String>();
				
				
			}
		
			
		}
		
		public void playVideo(Activity activity, Uri videourl, String title) {

			// setDataAndType is used because setData on its own would clear any MIME type set
			// earlier.
			Intent intent = (new Intent(Intent.ACTION_VIEW)).setDataAndType(
					videourl, "video/mp4");
			intent.putExtra(Intent.EXTRA_TITLE, title);
			activity.startActivity(intent);
		} // method end

		/**
		 * Static and takes a Context, so it can be called from any screen. It shows a dialog with
		 * two buttons that both close it.
		 */
		public static void createGpsDisabledAlert(final Context con) 
		{
			dialog2 = new Dialog(con, android.R.style.Theme_Translucent_NoTitleBar);
			dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog2.getWindow().setGravity(Gravity.CENTER);
			dialog2.getWindow().setContentView(R.layout.custom_dialog_yes_no);
			
			TextView dialogMsg = (TextView) dialog2.getWindow().findViewById(R.id.txtDialogMsg);
	        Button btnDialogOk = (Button) dialog2.getWindow().findViewById(R.id.btndilogOk);
			Button btnDialogCancel = (Button) dialog2.getWindow().findViewById(R.id.btndialogCancel);
			
			 dialogMsg.setText("GPS is disabled! Would you like to enable it?");
			 btnDialogCancel.setText("No Thanks");
			 btnDialogOk.setText("Enable GPS");
			 
			btnDialogOk.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog2.cancel();
					dialog2.dismiss();
					// Opens the system location settings. Nothing rechecks the provider when the
					// user comes back.
					showGpsOptions(con);				
				}
			});
			
			btnDialogCancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog2.cancel();
					dialog2.dismiss();
				}
			});
			dialog2.show();
		}

		@SuppressWarnings("static-access")
		private static void showGpsOptions(Context con) 
		{
			Intent gpsOptionsIntent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			con.startActivity(gpsOptionsIntent);
		}

		@SuppressLint("NewApi")
		private void GetLocation() 
		{
			Log.e("inside GetLocation method", "inside GetLocation method");
			 locationManager =    (LocationManager) getSystemService(LOCATION_SERVICE);

		    // Asks for GPS updates every 2 seconds with no minimum distance. This happens before
		    // the enabled check, and onDestroy removes it.
		    locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 2 * 1000, 0, this );	 
				if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					// GPS is off, offer to open the location settings
					createGpsDisabledAlert(this);
				}
				// Returns null when GPS has no cached fix. In that case lati and longi keep their
				// previous values, which are 0.0 on a new instance.
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				try{
				if (location != null)  {
					Log.e("Location in Get location method :",location.getLatitude() + " " + location.getLongitude());
					lati = location.getLatitude();
					longi = location.getLongitude();
				}
				else{
					Log.e("Location in Get location method :","null");
				}
				}
				catch(Exception e)
				{
					Log.e("exception is:","exception is:"+e.toString());
				}
		}

		private void setbuttonHandler() {
			// Each button gets its own listener instance, and all of them dispatch on the clicked
			// view's id.
			reset.setOnClickListener(new ButtonClickListener());
			submit.setOnClickListener(new ButtonClickListener());
			uploadImage.setOnClickListener(new ButtonClickListener());
			uploadVideo.setOnClickListener(new ButtonClickListener());

		}

		public boolean eMailValidation(String emailstring) {
			Pattern emailPattern = Pattern
					.compile(".+@.+\\.[a-z]+");
			Matcher emailMatcher = emailPattern.matcher(emailstring);
			return emailMatcher.matches();
		}		
		
		 @Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) 
			{
			 
				// The camera writes the full image to the file passed as EXTRA_OUTPUT, so the
				// returned intent is not read. The file is found again from ImageName.
				if (requestCode == REQUEST_CAMERA_ACTIVITY_CODE && resultCode == Activity.RESULT_OK) 
				{
					Toast.makeText(writeToUsClass.this, "Picture is  taken", Toast.LENGTH_SHORT).show();
					Log.e("After Image Taken ", ImageName + " alex");
					tempStoreImageName = ImageName;
					
					 BitmapFactory.Options options = new BitmapFactory.Options();
					 options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				 	Bitmap bitmap = BitmapFactory.decodeFile( CommanFunction.getFileLocation(this, ImageName).getAbsolutePath(), options);
				 	int h = 100;
				 	int w = 100;
				 	// Decodes the full image first, then scales it to exactly 100 by 100 pixels
				 	// regardless of its aspect ratio. For example, a 3000x4000 photo becomes
				 	// 100x100.
				 	Bitmap scaled = Bitmap.createScaledBitmap(bitmap, h,w, true);
				 	Log.e("Bitmap scaled size is:", "Bitmap scaled size is: "+scaled.getHeight()+"---"+scaled.getWidth());
				 	linearLayoutViewImage.setVisibility(View.VISIBLE);
					
				   imageViewImageInWriteToUs.setVisibility(View.VISIBLE);
				   imageViewImageInWriteToUs.setImageBitmap(scaled);
					
					

				}
				
				// 112 is the request code that the uploadVideo button starts the video capture
				// with.
				if (requestCode == 112 && resultCode == Activity.RESULT_OK) 
				{
		           Log.e("inside onActivity result with request code= "+requestCode, "inside onActivity result with request code= "+requestCode);
				   Uri vid = data.getData();
				   // The content URI is resolved to a file path because createVideoThumbnail takes
				   // a path.
				   videoPath = getRealPathFromURI(vid);
				   Log.e("video path in on activity result after taking video is ", ""+videoPath);
				   Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, Thumbnails.MICRO_KIND);
				   imageViewVideo.setImageBitmap(bmThumbnail);

				}
				
				
			}
		
		/**
		 * Queries MediaStore for the DATA column of the given URI and returns it from the first
		 * row.
		 */
		public String getRealPathFromURI(Uri contentUri) 
		{
			String[] proj = { MediaStore.Video.Media.DATA };
		    Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
		    cursor.moveToFirst();
		    return cursor.getString(column_index);
			 	
			 
		}
		private boolean isMyServiceRunning() 
		   {
			    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			    // Integer.MAX_VALUE as the limit means the full list of running services is
			    // scanned. A match is found by comparing class names.
			    for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) 
			    {
			        if (UploadImgService.class.getName().equals(service.service.getClassName())) 
			        {
			            return true;
			        }
			    }
			    return false;
		   }
		
		/**
		 * Button click listener class
		 */
		private class ButtonClickListener implements View.OnClickListener
		{

			@Override
			public void onClick(View v) 
			{
				switch(v.getId())
				{
					
				case R.id.uploadImage://Upload Image 
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The name is created before capture so that onActivityResult can locate
						// the same file later.
						ImageName = CommanFunction.CreateImageName();
						Log.e("Image Name HERE ", ImageName);
						Uri imageUri = Uri.fromFile(CommanFunction.getFileLocation(writeToUsClass.this,ImageName));
						// Places that into the intent
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
						// Brings up the second activity, providing a way
						// to get a result back.
						startActivityForResult(intent, REQUEST_CAMERA_ACTIVITY_CODE);
						break;

				case R.id.submit://Submit feedback 
						// Only an empty comment blocks submission, and it is not trimmed, so a
						// comment of only spaces is accepted.
						if(!commentsEdt.getText().toString().equalsIgnoreCase("")) 
						{
							FeedBackDto fDto = new FeedBackDto();
							FeedBackControlleCalss feedBackController = new FeedBackControlleCalss(writeToUsClass.this);

							 // The new id is one more than the stored maximum, so a maximum of 4
							 // gives id 5.
							 int maxFeedBackId = feedBackController.getMaxId();
							
							fDto.setFeedback_Id(maxFeedBackId + 1);
							fDto.setName(nameEdt.getText().toString());
							fDto.setPhone("");
							fDto.setEmail("");
							fDto.setComment(commentsEdt.getText().toString());
							fDto.setLatitude(String.valueOf(lati));
							fDto.setLongtitude(String.valueOf(longi));
							fDto.setImeiNo(getImeiNo());
							fDto.setFeedbackimage(ImageName);
							fDto.setVideo(videoPath);
							// Falls back to "" when no district id has been saved under that key.
							String savedDistrictId = getSharedPreferences("SavedDistrictId", MODE_APPEND).getString("my district id", "");
						    fDto.setDistrictid(savedDistrictId);
						    
							// The record is written to local storage before UploadImgService is
							// started below.
							feedBackController.addFeedbackInLocal(fDto);
							
							nameEdt.setText("");
							commentsEdt.setText("");
							// Clearing the statics keeps the next report from reusing this
							// report's attachments.
							ImageName="";
							videoPath="";
							
							Log.e("service not started yet going to ","service not started yet, going to start service for the first time");
							Intent service_intent = new Intent(writeToUsClass.this, UploadImgService.class);
							// Called on every submit. If the service is already running, Android
							// delivers another start command to it instead of creating a second
							// one.
							startService(service_intent);
							
							Toast.makeText(writeToUsClass.this, "Information Sending... ",  Toast.LENGTH_LONG).show();
								Intent in=new Intent(writeToUsClass.this,ElectionAppActivity.class);
								startActivity(in);
								// Finishing removes this form from the back stack.
								finish();
							
							
						} 
						else 
						{
							CommanFunction.AboutBox("Please Enter comment for your feedback", writeToUsClass.this);
						}
						break;

				case R.id.reset://Reset Form 
						// Reset clears the text and the attachment references. The preview images
						// are left unchanged.
						nameEdt.setText("");
						commentsEdt.setText("");
						ImageName="";
						videoPath="";
						break;

				case R.id.uploadVideo://upLOAD Video 
						Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

						// Quality 0 requests low-quality capture.
						takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
						takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30000);
						startActivityForResult(takeVideoIntent, 112); 
						break;

				default:
					break;
				}
			}		
		}

		private void About() {
				String aboutMessage = "You can share your suggestions, feedback, ideas or problems here. In case of any problem, you can even click a picture and send it directly to election officials through this option.";	
				
				TextView tv=new TextView(this);
				tv.setGravity(Gravity.CENTER);
				tv.setText(aboutMessage);
				tv.setTextSize(12);
				String packageNum = "1";

					ScrollView scrollPanel = new ScrollView(this);
					scrollPanel.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					scrollPanel.addView(tv);
					int number2 = 0; 
					try {
						// With packageNum "1", (1 - 1) % 10 is 0, so the help dialog is shown. The
						// catch applies only if the string is not numeric.
						number2 = (Integer.parseInt(packageNum) - 1) % 10;
						
						if (number2 == 0) {
							AlertDialog alertDialog = new AlertDialog.Builder(this)
									.setTitle("Write To Us Help")
									.setView(scrollPanel)
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													dialog.dismiss();
												}
											}).show();
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
			
		}
		
		//Getting Imei Number
		public String getImeiNo(){
			TelephonyManager tMgr =(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		    // getDeviceId requires the READ_PHONE_STATE permission.
		    return tMgr.getDeviceId();
		}
		
		
		private class SendFeedBackAsyncTask extends AsyncTask<String, String, String>
		{

			protected void onPreExecute() 
			{
				// Shows a progress dialog that cannot be cancelled.
				progDailog = new ProgressDialog(writeToUsClass.this);
				progDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progDailog.setMessage(getResources().getString(R.string.uploading_feedback));
				progDailog.show();
				progDailog.setCancelable(false);
					
				super.onPreExecute();
			}
			
			@Override
			protected String doInBackground(String... params) 
			{
				return "";
			}
			protected void onPostExecute(String result) 
			{
				super.onPostExecute(result);
			}

		}
		
		@Override
		protected void onDestroy() {
			// Stops GPS callbacks to this destroyed activity. The null check covers the case where
			// GetLocation never assigned the manager.
			if (locationManager != null) {
				locationManager.removeUpdates(this);
			}
			super.onDestroy();
		}

		/**
		 * The location callbacks leave every field unchanged, so the coordinates come only from
		 * the last known fix read in GetLocation.
		 */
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
	



}
