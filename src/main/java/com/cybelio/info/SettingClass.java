/*
 * Lets the user pick a state and a district, stores the choice in shared preferences and fills the
 * local database with what the election service returns for it. On start the activity makes sure
 * the database exists, restores any saved names and ids onto its buttons and downloads the state
 * list. If a state id is already known, it then downloads that state's districts. Picking a state
 * looks up its id in the local state table and downloads its districts; picking a district looks
 * up its id in the district table. Save runs tasks in a fixed order: AC rows, then polling booths,
 * then the main screen opens. The tasks share the static ids, the progDailog field, the inherited
 * doc and nodes fields and the static CommanFunction.postParameters list.
 */
package com.cybelio.info;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybelio.dto.AceDto;
import com.cybelio.dto.DistrictDto;
import com.cybelio.dto.PollingBothDto;
import com.cybelio.dto.StateDto;
import com.info.dbhelper.DBHelper;
import com.info.election.dbservices.ACEControllerClass;
import com.info.election.dbservices.DistrictControllerClass;
import com.info.election.dbservices.PollingBoothControllerClass;
import com.info.election.dbservices.StateControllerClass;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Element;

public class SettingClass extends DashBoard{
	Button stateSelectorBtn, districtSelectorBtn, saveBtn; 
	/**
	 * Filled on a background thread in doInBackground and read on the UI thread in onPostExecute
	 * of the same task.
	 */
	ArrayList<DistrictDto> downloadedDistrictArrayList;
	ArrayList<AceDto> downloadedAceArrayList;
	ArrayList<PollingBothDto> downloadedBoothArayList;
	ArrayList<StateDto> downloadedStateArrayList;
	/**
	 * Sorted display names for the two pick dialogs; a dialog index refers to this sorted order,
	 * so ids are found by name rather than by list position.
	 */
	String[] StateArrayForSpinner;
	String[] districtArrayForSpinner;
	/**
	 * One field for all tasks: each onPreExecute except the booth task's replaces it, and the
	 * booth task dismisses the dialog the AC task opened, so Save shows a single dialog across
	 * both downloads.
	 */
	ProgressDialog progDailog;
	LinearLayout linearLayoutSettings;
	/**
	 * Static, so the chosen ids outlive this activity instance; the AC and booth tasks post
	 * mypresentDistrictId, and the district task posts stateSelectedId.
	 */
	public static String mypresentStateId;
	public static String mypresentDistrictId,StateID,DisID;
	/**
	 * Zero means no state id is known; a positive value makes the state download go on to fetch
	 * that state's districts.
	 */
	public static int stateSelectedId=0, selectedDistrinctId=0;
	static final String DOWNLOAD_FAILED="Could not download the data. Please check your connection and try again.";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_layout);
		// Stays 0 if the package lookup fails; otherwise the app's versionCode becomes the
		// database version given to DBHelper.
		int version = 0;
		PackageInfo pinfo;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version=pinfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper handeler = new DBHelper(SettingClass.this, "DataBase_ELECTION_APP", null, version);
		// Opened only for its effect on the schema; nothing is read or written before it is
		// closed.
		SQLiteDatabase db=handeler.getWritableDatabase();
		db.close();
		// the tables exist before initialise starts the downloads that fill them
		initialise();
	}
	/**
	 * initialise all the the layout create objects for all the widgets
	 */
	private void initialise() {	
		TimerMethod();
		linearLayoutSettings=(LinearLayout) findViewById(R.id.linearLayoutSettings);
		linearLayoutSettings.setBackgroundResource(R.drawable.lightbg);
		downloadedDistrictArrayList=new ArrayList<DistrictDto>();
		downloadedBoothArayList=new ArrayList<PollingBothDto>();
		stateSelectorBtn=(Button) findViewById(R.id.stateSelectorBtn);
		stateSelectorBtn.setOnClickListener(new AllButtonClickListener());
		// Written by Save; the "blank" default marks that nothing was saved, and the button then
		// keeps the placeholder text that the click handlers test for.
		SharedPreferences sharedprefs=getSharedPreferences("SavedStateName",Context.MODE_APPEND);

		String stateName=sharedprefs.getString("my saved State", "blank");
		if(stateName.equalsIgnoreCase("blank") || stateName==null){
			stateSelectorBtn.setText("---Select---");
		}
		else{
			stateSelectorBtn.setText(stateName);
		}
		
		districtSelectorBtn=(Button) findViewById(R.id.districtSelectorBtn);
		districtSelectorBtn.setOnClickListener(new AllButtonClickListener());

		SharedPreferences sharedprefsDIs=getSharedPreferences("SavedDistrictId",Context.MODE_APPEND);

		String disName=sharedprefsDIs.getString("my saved district", "blank");
		if(disName.equalsIgnoreCase("blank") || disName== null){
			districtSelectorBtn.setText("---Select---");

		}
		else{
			
			// A saved district implies an earlier Save, so the saved state id is restored as well;
			// for example a stored "12" sets stateSelectedId to 12, and the state download later
			// fetches districts for state 12, while the default "0" leaves the id unchanged.
			SharedPreferences saredPrefStateID=getSharedPreferences("SavedStateId",Context.MODE_APPEND);
			String stateIDa=saredPrefStateID.getString("my State id", "0");
			Log.e("State ID From SP Sam HERE ",""+stateIDa);
			if(!stateIDa.equals("0")){
			stateSelectedId=Integer.parseInt(stateIDa);
			mypresentStateId=stateIDa;
			}
			// Save without picking again keeps the saved district
			mypresentDistrictId=sharedprefsDIs.getString("my district id", mypresentDistrictId);
			districtSelectorBtn.setText(disName);
			
		}
		
		saveBtn=(Button) findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(new AllButtonClickListener());	
		Log.e("inside initialise method of setting class","inside initialise method of setting class");
		
		// initialise runs on the UI thread from onCreate, so the task starts from there; the state
		// list is recreated so the state task appends into an empty list.
		runOnUiThread(new Runnable() {
			
			public void run() {

				downloadedStateArrayList=new ArrayList<StateDto>();
				downloadedDistrictArrayList=new ArrayList<DistrictDto>();
				DownloadStateListClass downloadStateAsncTaskObj=new DownloadStateListClass();
				downloadStateAsncTaskObj.execute("");


			}
		});

		TextView TxtTitleHead = (TextView) findViewById(R.id.TxtTitleHead);
		TxtTitleHead.setText("Settings");
	}

	/**
	 * On Click Listner for all the buttons in this activity
	 */
	private class AllButtonClickListener implements OnClickListener {

		public void onClick(View v) {
			int id=v.getId();
			switch (id) {
			case R.id.stateSelectorBtn:
				Log.e("inside state selector button clicked","inside state selector button clicked");
				AlertDialog.Builder build=new AlertDialog.Builder(SettingClass.this);
				build.setTitle("Select State");
				// The items are the sorted names, so which indexes that sorted array.
				build.setItems(StateArrayForSpinner, new DialogInterface.OnClickListener() {				
					public void onClick(DialogInterface dialog, int which) {
						
						Log.e("On State Select Fill City List ID " ,which+" State List");
						stateSelectorBtn.setText(StateArrayForSpinner[which]);
						StateControllerClass stateControllerObject=new StateControllerClass(SettingClass.this);
						StateDto s=new StateDto();
						s.setStateName(StateArrayForSpinner[which]);
						// The id is read from the local state table by name, since the sorted
						// dialog order does not match the download order.
						stateSelectedId=stateControllerObject.getStateId(s);
						mypresentStateId=stateSelectedId+"";
						StateID=stateSelectedId+"";
						// Resetting the text forces a fresh district pick before Save, because the
						// old district belonged to the previous state.
						districtSelectorBtn.setText("---Select---");

						// Replaces the local district table with the new state's districts, which
						// the district dialog reads.
						DownloadDistrictAsyncTask districtDownloadObj=new DownloadDistrictAsyncTask();
						districtDownloadObj.execute("");

					}
				});
				AlertDialog dialog=build.create();
				dialog.show();
				break;

			case R.id.districtSelectorBtn:
				Log.e("inside District selector button clicked","inside District selector button clicked");
				DistrictControllerClass districtControllerObj=new DistrictControllerClass(SettingClass.this);
				// Names come from the local district table filled by the last district download;
				// the array is rebuilt and sorted on every click, before the state check.
				districtArrayForSpinner=districtControllerObj.getAllDistrict();
				Arrays.sort(districtArrayForSpinner);
				// The placeholder text, compared ignoring case, is the only marker that nothing
				// has been chosen.
				if(stateSelectorBtn.getText().toString().equalsIgnoreCase("---select---")){
					CommanFunction.AboutBox("Please Select State First", SettingClass.this);
				}
				else{
					AlertDialog.Builder build1=new AlertDialog.Builder(SettingClass.this);
					build1.setTitle("Select District");
					build1.setItems(districtArrayForSpinner, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							districtSelectorBtn.setText(districtArrayForSpinner[which]);
							DistrictControllerClass districtControllerObject=new DistrictControllerClass(SettingClass.this);
							DistrictDto d=new DistrictDto();
							d.setDistrict_name(districtArrayForSpinner[which]);
							// The int id becomes a string, so 7 becomes "7", the form stored in
							// preferences and posted to the service.
							mypresentDistrictId=districtControllerObject.getDistrictId(d)+"";
							DisID=mypresentDistrictId+"";
							Log.e("mypresentDistrictId", ""+mypresentDistrictId);
						}
					});
					AlertDialog dialog1=build1.create();
					dialog1.show();
				}
				break;

			case R.id.saveBtn:
				
				if(stateSelectorBtn.getText().toString().equalsIgnoreCase("---select---")){
					CommanFunction.AboutBox("Please Select State First", SettingClass.this);
				}
				else{
					if(districtSelectorBtn.getText().toString().equalsIgnoreCase("---select---")){
						CommanFunction.AboutBox("Please Select District First", SettingClass.this);

					}
					else{		
						// Four values go into three preference files: the state name, the district
						// name and id (both in SavedDistrictId) and the state id, under the keys
						// initialise reads back.
						SharedPreferences prefsstate = getSharedPreferences("SavedStateName",Context.MODE_APPEND);
						Editor ed1 = prefsstate.edit();
						ed1.putString("my saved State",stateSelectorBtn.getText().toString());
						ed1.commit();

						SharedPreferences prefsDis = getSharedPreferences("SavedDistrictId",Context.MODE_APPEND);
						Editor ed2 = prefsDis.edit();
						ed2.putString("my saved district",districtSelectorBtn.getText().toString());
						ed2.commit();

						SharedPreferences prefsDisId = getSharedPreferences("SavedDistrictId",Context.MODE_APPEND);
						Editor ed3 = prefsDisId.edit();	
						// If no district was picked in this session, this is the id that
						// initialise restored from preferences.
						ed3.putString("my district id",mypresentDistrictId);
						ed3.commit();
						
						
						SharedPreferences prefsStateId = getSharedPreferences("SavedStateId",Context.MODE_APPEND);
						Editor edState = prefsStateId.edit();	
						edState.putString("my State id",mypresentStateId);
						edState.commit();
						
				
						// firstTymChech is read before the write and never updated, so both log
						// lines print the old value.
						SharedPreferences sp=getSharedPreferences("SharedPrefFirstTimeCheckString",Context.MODE_APPEND);
						String firstTymChech=sp.getString("App Installed First Time OR Not", "");
						Log.e("Before setting the firstTymChech", "Before setting the firstTymChech "+firstTymChech);
						Editor ed = sp.edit();
						ed.putString("App Installed First Time OR Not","No");
						ed.commit();
						Log.e("After setting the firstTymChech", "After setting the firstTymChech "+firstTymChech);
						// Starts the save chain; the activity closes only after the booth download
						// succeeds.
						DownloadAceAsynctask obj=new DownloadAceAsynctask();
						obj.execute("");
					}

				}

				break;
			default:
				break;
			}

		}

	}

	/**
	 * For Downloading the AC for a selected district
	 */

	public class DownloadAceAsynctask extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {
			Log.e("inside DownloadAceAsynctask pre execute","inside DownloadAceAsynctask pre execute");

			// This dialog stays up through the booth download and is dismissed either by that task
			// or below on failure.
			progDailog=new ProgressDialog(SettingClass.this);
			progDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progDailog.setMessage("Saving Your prefrences");
			progDailog.show();
			progDailog.setCancelable(false);
			downloadedAceArrayList=new ArrayList<AceDto>();		
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String response = null;
			// A new list for each request, so parameters from an earlier task are never posted
			// with this one.
			CommanFunction.postParameters=new ArrayList<NameValuePair>();
			CommanFunction.postParameters.add(new BasicNameValuePair("key", "getAllACByDistrictId"));
			CommanFunction.postParameters.add(new BasicNameValuePair("districtid", mypresentDistrictId+""));
			Log.e("inside the doInBackground of DownloadAceService ","inside the doInBackground of DownloadAceService");
			try{
				Log.e("url which i am hitting for downloading Ace list in background service is :" ,"http://election.example/election/MobileHandlerElectionApp.ashx?key=getAllACByDistrictId&districtid="+mypresentDistrictId);
				response = CustomHttpClient.executeHttpPost("http://election.example/election/MobileHandlerElectionApp.ashx",CommanFunction.postParameters); 
				Log.e("Response of ACE list Data downloading is: ",response);
				if(response!=null){
					Log.e("Response not equal to null","Response not equal to null");
					downloadedAceArrayList.clear();
					doc=XMLfunctions.XMLfromString(response);
					nodes=doc.getElementsByTagName("Table1");
					// Each Table1 element is one row; a row with AcId 12 becomes an AceDto with
					// acId 12, while a non-numeric number field makes parseInt throw and the catch
					// turns it into a failed download.
					for(int i=0;i<nodes.getLength();i++){
						Element e=(Element)nodes.item(i);
						AceDto o=new AceDto();
						o.setAcId(Integer.parseInt(XMLfunctions.getValue(e, "AcId")));
						o.setACNo(Integer.parseInt(XMLfunctions.getValue(e, "ACNo")));
						o.setACName(XMLfunctions.getValue(e, "ACName"));
						o.setDistrict_id(Integer.parseInt(XMLfunctions.getValue(e, "district_id")));
						downloadedAceArrayList.add(o);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				// Any failure, network or parse, returns null so onPostExecute reports it instead
				// of storing a partial list.
				response=null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("inside DownloadAceAsynctask Post execute","inside DownloadAceAsynctask Post execute");
			// the stored areas are replaced only by a whole download
			if(result!=null){
				// Delete and then add, so the table holds only this district's AC rows; the booth
				// task starts only after they are stored.
				ACEControllerClass aceControllerObject=new ACEControllerClass(SettingClass.this);
				aceControllerObject.deleteAllAce();
				aceControllerObject.addAce(downloadedAceArrayList);
				DownloadAllpoollingBooths boothAsynCtask=new DownloadAllpoollingBooths();
				boothAsynCtask.execute("");	
			}else{
				// The dialog is closed here only on failure; on success it is left for the booth
				// task.
				progDailog.dismiss();
				CommanFunction.AboutBox(DOWNLOAD_FAILED, SettingClass.this);
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Downlaod all the booth in a selected district 
	 */

	public class DownloadAllpoollingBooths extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String response = null;
			CommanFunction.postParameters=new ArrayList<NameValuePair>();
			CommanFunction.postParameters.add(new BasicNameValuePair("key", "getAllPollingBoothWithLatLong"));

			CommanFunction.postParameters.add(new BasicNameValuePair("districtid",mypresentDistrictId+""));

			Log.e("inside the doInBackground of Download all pooling booth data ","inside the doInBackground of Download all pooling booth data");
			try{
				Log.e("url which i am hitting for downloading polling booth list in background service is :" ,"http://election.example/election/MobileHandlerElectionApp.ashx?key=getAllPollingBoothWithLatLong&districtid="+mypresentDistrictId);
				response = CustomHttpClient.executeHttpPost("http://election.example/election/MobileHandlerElectionApp.ashx",CommanFunction.postParameters); 
				Log.e("Response of Booth list Data downloading is: ",response);
				// The booth rows are parsed and written to the database on this background thread,
				// so onPostExecute only has to switch screens.
				if(response!=null){
					doc=XMLfunctions.XMLfromString(response);
					nodes=doc.getElementsByTagName("Table1");
					for(int i=0;i<nodes.getLength();i++){
						Element e=(Element)nodes.item(i);
						PollingBothDto obj=new PollingBothDto();
						obj.setPBID(Integer.parseInt(XMLfunctions.getValue(e, "PBID")));
						obj.setBoothNumber(Integer.parseInt(XMLfunctions.getValue(e, "BoothNumber")));
						obj.setBoothName(XMLfunctions.getValue(e, "BoothName"));
						obj.setArea(XMLfunctions.getValue(e, "Area"));
						obj.setACNo(Integer.parseInt(XMLfunctions.getValue(e, "ACNo")));															
						// AcId and district_id are kept as strings on this DTO, while PBID,
						// BoothNumber and ACNo are parsed to ints.
						obj.setAcId(XMLfunctions.getValue(e, "AcId"));
						obj.setDistrict_id(XMLfunctions.getValue(e, "district_id"));
						obj.setACName(XMLfunctions.getValue(e, "ACName"));
						obj.setLatitude(XMLfunctions.getValue(e, "Latitude"));
						obj.setLongtitude(XMLfunctions.getValue(e, "Longtitude"));
						downloadedBoothArayList.add(obj);
					}
					Log.e("Tootal booth downloaded =", "Tootal booth downloaded ="+downloadedBoothArayList.size());
					PollingBoothControllerClass controllerobject = new PollingBoothControllerClass(SettingClass.this);
					controllerobject.addPollingBoothMethod(downloadedBoothArayList);
				}
			}catch(Exception e){
				e.printStackTrace();
				response=null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismisses the dialog opened by DownloadAceAsynctask, which is still the one held in
			// progDailog.
			progDailog.dismiss();
			if(result!=null){
				// finish removes the settings screen, so Back does not return to it after a
				// successful save.
				Intent in=new Intent(SettingClass.this, ElectionAppActivity.class);
				startActivity(in);
				finish();
			}else{
				CommanFunction.AboutBox(DOWNLOAD_FAILED, SettingClass.this);
			}
		}

	}


	/**
	 * Download All the cities of a State as per the selected State by User
	 */
	public class DownloadDistrictAsyncTask extends AsyncTask<String, String, String>{
		/**
		 * Runs for a state picked in the dialog and for a state id restored at start.
		 */
		protected void onPreExecute() {
			progDailog=new ProgressDialog(SettingClass.this);
			progDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progDailog.setMessage("Please wait...");
			progDailog.show();
			progDailog.setCancelable(false);

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			String response = null;
			CommanFunction.postParameters=new ArrayList<NameValuePair>();
			CommanFunction.postParameters.add(new BasicNameValuePair("key", "getAllDistrictByStateId"));
			CommanFunction.postParameters.add(new BasicNameValuePair("stateid", stateSelectedId+""));

			Log.e("Inside Download City List Sam ","inside the doInBackground of DownloadDistrictAsyncTask");
			try{
				Log.e("Sam Hit GetCityList ", "http://election.example/election/MobileHandlerElectionApp.ashx?key=getAllDistrictByStateId&stateid="+stateSelectedId);
				response = CustomHttpClient.executeHttpPost("http://election.example/election/MobileHandlerElectionApp.ashx",CommanFunction.postParameters); 
				Log.e("Response of City list Data downloading is: ",response);

				if(response!=null){
					
					
					Log.e("After Data Download in side re",response);
					// Cleared so that a second state's districts are not added to the first
					// state's list.
					downloadedDistrictArrayList.clear();
					doc=XMLfunctions.XMLfromString(response);
					nodes=doc.getElementsByTagName("Table1");
					for(int i=0;i<nodes.getLength();i++){
						Element e=(Element)nodes.item(i);
						DistrictDto o=new DistrictDto();
						o.setDistrict_id(Integer.parseInt(XMLfunctions.getValue(e, "district_id")));
						o.setDistrict_name(XMLfunctions.getValue(e, "district_name"));
						downloadedDistrictArrayList.add(o);
					}

					// The table is replaced only after the whole response has parsed; a parse
					// error jumps to the catch and leaves the old districts in place.
					DistrictControllerClass districtControllerObject=new DistrictControllerClass(SettingClass.this);
					districtControllerObject.deleteAllDistrict();
					districtControllerObject.addDistrict(downloadedDistrictArrayList);
					Log.e("Afte rComplete Download ",downloadedDistrictArrayList.size()+" Sam");
				}
			}catch(Exception e){
				e.printStackTrace();
				response=null;
			}
			return response;
		}


		@Override
		protected void onPostExecute(String result) {
			
			// An empty but successful result leaves districtArrayForSpinner as it was.
			if(result==null){
				CommanFunction.AboutBox(DOWNLOAD_FAILED, SettingClass.this);
			}else if(downloadedDistrictArrayList.size()>0){
				districtArrayForSpinner= new String[downloadedDistrictArrayList.size()];
				for(int i=0; i<downloadedDistrictArrayList.size();i++){
					districtArrayForSpinner[i]=downloadedDistrictArrayList.get(i).getDistrict_name();//district_name
				}
				Arrays.sort(districtArrayForSpinner);
			}
			// Dismissed whatever the outcome, after any failure message has been shown.
			progDailog.dismiss();
			super.onPostExecute(result);
		}
	}


	/**
	 * Download all the States
	 *
	 */

	public class DownloadStateListClass extends AsyncTask<String, String, String>{
		protected void onPreExecute() {
			progDailog=new ProgressDialog(SettingClass.this);
			progDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progDailog.setMessage("Please wait...");
			progDailog.show();
			progDailog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String response = null;
			CommanFunction.postParameters=new ArrayList<NameValuePair>();
			CommanFunction.postParameters.add(new BasicNameValuePair("key", "getAllState"));
			try{
				Log.e("url which i am hitting is :" ,"http://election.example/election/MobileHandlerElectionApp.ashx?key=getAllState");
				response = CustomHttpClient.executeHttpPost("http://election.example/election/MobileHandlerElectionApp.ashx",CommanFunction.postParameters); 
				Log.e("Response of State list Data downloading is: ",response);
				if(response!=null){
					doc=XMLfunctions.XMLfromString(response);
					nodes=doc.getElementsByTagName("Table1");
					// Rows are appended to the list recreated in initialise; the state ids reach
					// the click handler only through the table written below.
					for(int i=0;i<nodes.getLength();i++){
						
						Element e=(Element)nodes.item(i);
						StateDto obj=new StateDto();
						obj.setStateName(XMLfunctions.getValue(e, "state_name"));
						obj.setStateId(Integer.parseInt(XMLfunctions.getValue(e, "state_id")));
						downloadedStateArrayList.add(obj);
					}
					StateControllerClass stateControllerObject=new StateControllerClass(SettingClass.this);
					stateControllerObject.addStatesMethod(downloadedStateArrayList);
				}
			}catch(Exception e){
				// The response is not reset here, so onPostExecute builds the names from whatever
				// rows were added before the failure.
				e.printStackTrace();
			}
			return response;
		}


		@Override
		protected void onPostExecute(String result) {
			// With no rows the array is empty and the state dialog shows no items.
			StateArrayForSpinner=new String[downloadedStateArrayList.size()];
			for(int i=0;i<downloadedStateArrayList.size();i++){
				StateArrayForSpinner[i]=downloadedStateArrayList.get(i).getStateName();
			}
			Arrays.sort(StateArrayForSpinner);
			progDailog.dismiss();
			
			// A positive id, restored from preferences or picked earlier in the process, starts
			// the district download so districts load without a new state pick.
			if(stateSelectedId>0){
				Log.e("State ID From SP Sam HERE  INSIDE LOOP DOWNLOAD Dis",""+stateSelectedId);
				runOnUiThread(new Runnable() {
					
					public void run() {
						DownloadDistrictAsyncTask districtDownloadObj=new DownloadDistrictAsyncTask();
						districtDownloadObj.execute("");
					}
				});
			}
		

			super.onPostExecute(result);
		}
	}

	
	public void onClickHome(View v){	
		// FLAG_ACTIVITY_CLEAR_TOP makes an ElectionAppActivity already on the back stack come to
		// the front, removing the activities above it.
		Intent intenHome=new Intent(SettingClass.this, ElectionAppActivity.class);
		intenHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intenHome);
		finish();
	}
	
}
