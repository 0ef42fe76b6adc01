/*
 * Main dashboard screen of the election app. onCreate records the device id in the static IMEINo,
 * starts UploadImgService, copies the saved district id into CommanFunction.disID and checks the
 * connection. It then makes sure the device is registered for GCM push messages. If GCM has no id,
 * it asks GCM to register; if GCM has an id the app server has not yet confirmed, it sends that id
 * to the server on a background task. initialise then shows the saved state and district and gives
 * each of the four image buttons a listener that opens its own screen. The options menu opens
 * settings or a text dialog.
 */
package com.cybelio.info;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelio.dto.MsgDto;
import com.cybelio.dto.PollingBothDto;
import com.cybelio.dto.VoterDto;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.util.ArrayList;

public class ElectionAppActivity extends DashBoard {
	
	Dialog myDialog;
	/**
	 * These are static, so every instance shares one value; nothing in this class writes them.
	 */
	public static String Msg = "";
	public static String Tit = "";
	public static String Img = "";
	
	/**
	 * Set from haveInternet in onCreate; when false the activity finishes before any registration.
	 */
	boolean InterNet = true;
	AsyncTask<Void, Void, Void> mRegisterTask;
	ArrayList<VoterDto> voterDownloadedList;
	ArrayList<PollingBothDto> pollingBoothDetailsDownloadedList;
	
	ImageView writeToUs;
	ImageView news;
	ImageView directory;
	TextView showSelectedStateDistrict;
	ImageView voterList;
	ProgressDialog progDailog;
	
	/**
	 * Static so that GCMIntentService can read the device id when it registers with the app
	 * server; it is reset on each onCreate.
	 */
	static String IMEINo="";
	TelephonyManager tMgr;
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main); 	
		tMgr =(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		IMEINo = tMgr.getDeviceId();
		
		// The service is started before the connectivity check, so it runs even when the screen
		// then closes for lack of a connection.
		startService(new Intent(ElectionAppActivity.this, UploadImgService.class));
		
		this.checkNotNull("http://api.example/election/MobileHandlerElectionApp.ashx", "SERVER_URL");
		this.checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");
		
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		// Falls back to "0" when no district id was saved, and is copied into the static
		// CommanFunction.disID.
		String disIdSave = getSharedPreferences("SavedDistrictId", MODE_APPEND).getString("my district id", "0");
		CommanFunction.disID=disIdSave;
		InterNet = haveInternet(this);
        // With no connection the screen closes here, before the GCM registration and initialise.
        if(!InterNet)
        {
        	Toast.makeText(ElectionAppActivity.this, "No Internet Connection", 4000).show();
        	finish();
        	return;
        }
        
		// An empty id means GCM has not registered this device; the new id arrives later in
		// GCMIntentService.onRegistered, which passes it on to the app server.
		String regId = GCMRegistrar.getRegistrationId(this);
		Log.e("regId", regId);

		// Automatically registers application on startup.
		if (regId.equals("")) {
			// Registration is not present, register now with GCM
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			// GCM holds an id but the app server has not confirmed it, so the server registration
			// is run again on a background task, since ServerUtilities.register can throw
			// IOException.
			if (GCMRegistrar.isRegisteredOnServer(this)) {
				// Registration is good
				Log.e("Already Reg", "Already Reg");
			} else {
				// Register on our server
				
				final Context activity=this;
				
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						boolean registered = false;
						try {
							// An IOException leaves registered false, which leads to the
							// unregister below.
							registered = ServerUtilities.register(activity, regId,IMEINo);
						} catch (IOException e) {
							e.printStackTrace();
						}

						// Registration with the app server failed, so the
						// device is unregistered from GCM and registration
						// is tried again on the next start.
						if (!registered) {
							GCMRegistrar.unregister(activity);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Clearing the field marks that no registration task is running.
						mRegisterTask = null;
					}

				};

				mRegisterTask.execute(null, null, null);
			}
		}
		// Only reached when a connection was found; initialise also calls TimerMethod, which is
		// not declared in this class.
		initialise();
	}


	/**
	 * Throws NullPointerException when reference is null, otherwise does nothing.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(
					"Please set the %1$s constant "+ "and recompile the app.");
		}
	}
	/**
	 * Returns true only when an active network exists, is connected and is not roaming; with no
	 * active network, info is null and the result is false.
	 */
	public static boolean haveInternet(Context ctx) {

		NetworkInfo info = ((ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();

		if (info == null || !info.isConnected()) {
			return false;
		}
		if (info.isRoaming()) {
			// internet is treated as unavailable while roaming
			return false;
		}
		return true;

	}
	/**
	 * Must run after setContentView, because it looks up views in R.layout.main; a state or
	 * district that was never saved shows as "blank".
	 */
	private void initialise() {
		Log.e("Going to call the timer method from initialise method", "Going to call the timer method from initialise method");
		TimerMethod();
		writeToUs=(ImageView)findViewById(R.id.writeToUs);
		news=(ImageView)findViewById(R.id.news);
		directory=(ImageView)findViewById(R.id.directory);
		voterList=(ImageView)findViewById(R.id.voterList);
		showSelectedStateDistrict=(TextView)findViewById(R.id.MarqueeText);
		
		// The state name and the district name come from two different preference files; the
		// district name is kept in the same file as the district id read in onCreate.
		SharedPreferences getPrefs = getSharedPreferences("SavedStateName", MODE_APPEND);
		String prevStoredStateName=getPrefs.getString("my saved State", "blank");
		SharedPreferences getPrefs1 = getSharedPreferences("SavedDistrictId", MODE_APPEND);		                   
		String prevStoredDistName=getPrefs1.getString("my saved district", "blank");
		
		showSelectedStateDistrict.setText("State: "+ prevStoredStateName + "  District: "+ prevStoredDistName);
		
		
		// One listener class serves all four buttons and switches on the id of the clicked view.
		writeToUs.setOnClickListener(new AllButtonClickListner());
		news.setOnClickListener(new AllButtonClickListner());
		directory.setOnClickListener(new AllButtonClickListner());
		voterList.setOnClickListener(new AllButtonClickListner());
		// Both lists are created empty here and are not filled in this class.
		voterDownloadedList=new ArrayList<VoterDto>();
		pollingBoothDetailsDownloadedList=new ArrayList<PollingBothDto>();
		ImageView img=(ImageView)findViewById(R.id.imgHead);
		img.setImageResource(R.drawable.mainhead);
	}
	/**
	 * Cancels and drops the timer before finishing, so it does not keep firing after the screen
	 * closes; timer is not declared in this class.
	 */
	public void btnBackClick(View v)
	{
		if(timer!=null)
		{
			timer.purge();
			timer.cancel();
			timer=null;
		}
		finish();
	}
	

	
	///--------------------------------Menu item--------------------------------------///
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater infltMenu = new MenuInflater(this);
		infltMenu.inflate(R.menu.mymenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	///-----------------------------------Handling item selection-------------------------------///
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item goes on to the superclass call after its action, and that call gives
		// the method's result.
		switch (item.getItemId()) {
		case R.id.settingsInMenu:
			
			Intent i = new Intent(ElectionAppActivity.this,
					SettingClass.class);
			startActivity(i);
			break;
			
		case R.id.Declimer:
			MsgDto msgDto =new MsgDto();
			// The disclaimer has no URL, so ShowMyDailog shows its text unchanged.
			msgDto.setMasg(getResources().getString(R.string.Desclimer));
			ShowMyDailog("Disclaimer", "", R.drawable.logobig,msgDto);
			break;
			
		case R.id.About:
			msgDto =new MsgDto();
			msgDto.setMasg(getResources().getString(R.string.APP_AboutUs));
			// This URL replaces every {url} placeholder in the About text when the dialog is
			// built.
			msgDto.setUrl("http://www.election-watch.example/");
			ShowMyDailog("About Election Watch", "", R.drawable.logobig,msgDto);
			break;
		
		case R.id.DevlopedBy:
			msgDto =new MsgDto();
			msgDto.setMasg(getResources().getString(R.string.Developedby));
			msgDto.setUrl("http://developer.example");
			ShowMyDailog("Credits", "", R.drawable.logobig,msgDto);
			break;
		}
		
		return super.onOptionsItemSelected(item);

	}

    ///On Back, kills the whole process
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pressing back here ends the whole process rather than only finishing this activity,
		// unlike btnBackClick, which cancels the timer and calls finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
		}
		return super.onKeyDown(keyCode, event);
	}
	private class AllButtonClickListner implements View.OnClickListener {

		@Override
		public void onClick(View v) {
             Intent i=null;
			// Each case sets i for one of the four button ids.
			switch (v.getId() ) {
			case R.id.voterList :
				 i = new Intent(ElectionAppActivity.this, TwoOptionsClass.class);
				 break;
			case R.id.directory:
				i = new Intent(ElectionAppActivity.this, DirectoryClass.class);
				 break;
			case R.id.news:
				i = new Intent(ElectionAppActivity.this, NewsActivity.class);
				 break;
			case R.id.writeToUs:
				i = new Intent(ElectionAppActivity.this, writeToUsClass.class);
				 break;
			}
			
			startActivity(i);
			
		}

	}
	
	
	///Custom Dailog for Menu items
	private void ShowMyDailog(String about, String company, int imgLogo, MsgDto companyMsg) 
	{
		// A new dialog is built on each call and kept in myDialog, so the close button's listener
		// can dismiss it.
		myDialog = new Dialog(ElectionAppActivity.this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.about_dailog);
		final Button btnCloseD = (Button) myDialog.findViewById(R.id.btnCloseD);
		final TextView txtCompany = (TextView) myDialog.findViewById(R.id.txtCompany);
		final TextView txtabout = (TextView) myDialog.findViewById(R.id.txtabout);
		final TextView txtCompanyMsg = (TextView) myDialog.findViewById(R.id.txtCompanyMsg);
		
		txtabout.setText(about);
		txtCompany.setText(company);
		 txtCompanyMsg.setLinksClickable(true);
         // Web addresses and e-mail addresses in the message text become tappable links.
         txtCompanyMsg.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
         txtCompanyMsg.setGravity(Gravity.LEFT);
         
         String url=companyMsg.getUrl();
         // With a URL, every {url} in the message is replaced: for example, "Visit {url}" with the
         // URL "site" shows "Visit site". Without a URL the message is shown as it is.
         if(url!=null)
         {
        	 String msg=companyMsg.getMasg().replace("{url}", url);
        	 
        	
        	 txtCompanyMsg.setText(msg);
         }
         else
         {
         txtCompanyMsg.setText(companyMsg.getMasg());
         }
		
		btnCloseD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		myDialog.show();

	}

}
