/*
 * Lets the user pick a district and area, type a polling booth number or name with autocomplete,
 * and open a route from the device's last GPS fix to that booth. initialise fills the district
 * list and both autocomplete lists from the database controllers. Picking an area through
 * AllButtonClickListener resolves the district and area ids and narrows the lists to that area.
 * GetLocation then reads those ids and the typed text to look up the booth's coordinates. The
 * activity registers itself for GPS updates and unregisters in onDestroy.
 */
package com.cybelio.info;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelio.dto.AceDto;
import com.cybelio.dto.DistrictDto;
import com.info.election.dbservices.ACEControllerClass;
import com.info.election.dbservices.DistrictControllerClass;
import com.info.election.dbservices.PollingBoothControllerClass;

import java.util.ArrayList;
import java.util.Arrays;

public class GetPollingDetailsClass extends DashBoard implements LocationListener{

	Button getLocationBtn;
	/**
	 * Destination coordinates as text, split from the booth's comma-separated string in
	 * GetLocation; they hold the last found booth until another lookup replaces them.
	 */
	String latitude;
	String longitude;
	Location location;
	/**
	 * Stays null until GetLocation runs, which is why onDestroy checks it before removing updates.
	 */
	LocationManager locationManager;
	Button districtBtn,areaBtn;
	AutoCompleteTextView boothNoAuto,boothNameauto;
	/**
	 * Sorted name arrays shown as dialog items; a tapped index is turned back into a name by
	 * position in the same array.
	 */
	String[] aceArrayForSpinner,districtArrayForSpinner;
	/**
	 * Ids as strings from String.valueOf of the controllers' lookups; both become null when a new
	 * district is chosen and are set again only by picking an area, so a booth lookup can receive
	 * null for either.
	 */
	String selectedDistrictId,selectedAceId;
	
	/**
	 * Autocomplete sources: every booth at start, then only the chosen area's booths once an area
	 * is picked.
	 */
	ArrayList<String> boothNoArrayList,boothNameArrayList; 
	
	String boothNoArray[],boothNameArray[];
	
	Button btnhelpicon;

	ArrayAdapter<String> adapter,adapter1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because the platform rejects
		// feature requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.get_direction_layout);
		initialise();
		
		// btnhelpicon is assigned inside initialise, so its listener can only be attached after
		// that call.
		btnhelpicon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				About();
			}
		});
	}

	
	private void initialise() {
		
		TimerMethod();
		
		btnhelpicon = (Button) findViewById(R.id.btnhelpicon);
		
		districtBtn = (Button)findViewById(R.id.districtBtn);
		
		// The default "blank" means nothing was saved under "my saved district", and the button
		// then shows the default district name.
		String previouslySavedDistrict = this.getSharedPreferences("SavedDistrictId",Context.MODE_APPEND).getString("my saved district", "blank");
		
		// Any other stored text becomes the label, and because the area dialog later resolves the
		// district id from this label, it must match a district name known to the database.
		if((previouslySavedDistrict.equalsIgnoreCase("blank")) || (previouslySavedDistrict==null))
		{
			districtBtn.setText("Indore");
		}
		else
		{
			districtBtn.setText(previouslySavedDistrict);
		}
		
		districtBtn.setOnClickListener(new AllButtonClickListener());
		
		areaBtn = (Button)findViewById(R.id.areaBtn);
		areaBtn.setText("Select Area");
		areaBtn.setOnClickListener(new AllButtonClickListener());
		
		boothNoAuto = (AutoCompleteTextView)findViewById(R.id.boothNoAuto);
		boothNameauto = (AutoCompleteTextView)findViewById(R.id.boothNameauto);
		
		
		getLocationBtn = (Button)findViewById(R.id.getLocationBtn);
		getLocationBtn.setOnClickListener(new AllButtonClickListener());
		
		TextView screenTitle = (TextView)findViewById(R.id.TxtTitleHead);
		screenTitle.setText("Get Directions");
		
		
		// Sorting in place keeps the dialog alphabetical, and the dialog's item indices refer to
		// this sorted order.
		DistrictControllerClass districtControllerObject =new DistrictControllerClass(this);
		districtArrayForSpinner =districtControllerObject.getAllDistrict();
		Arrays.sort(districtArrayForSpinner);
				
		boothNoArrayList = new ArrayList<String>();
		boothNameArrayList = new ArrayList<String>();
		
		// Before any area is chosen, every booth number and name is offered, so a booth can be
		// searched without picking a district or area.
		PollingBoothControllerClass controllerObject = new PollingBoothControllerClass(this);
		boothNoArrayList = controllerObject.getAllPollingBoothNumbers();
		boothNameArrayList = controllerObject.getAllPollingBoothName();
		
		Log.e("boothNameArrayList size and boothNoArrayList size are", "boothNameArrayList size and boothNoArrayList size are =="+boothNameArrayList.size()+"===="+boothNoArrayList.size());
		
		adapter = new ArrayAdapter<String>(this,android.R.layout.select_dialog_item, boothNoArrayList);
		boothNoAuto.setAdapter(adapter);
		
		adapter1 = new ArrayAdapter<String>(this,android.R.layout.select_dialog_item, boothNameArrayList);
		boothNameauto.setAdapter(adapter1);
		
	}
	
	public void onClickHome(View v)
	{
		Intent intenHome = new Intent(GetPollingDetailsClass.this, ElectionAppActivity.class);
		intenHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intenHome);
		
		finish();
	}

	/**
	 * Shared by the district, area and location buttons; the view id picks the action, and any
	 * other id falls to the default case and does nothing.
	 */
	private class AllButtonClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			
			int id = v.getId();
			
			switch (id) {
				// Choosing a district changes the button text and clears the chosen area; the
				// district id is resolved from that text later, when the area button is pressed.
				case R.id.districtBtn:
					
					AlertDialog.Builder build1 = new AlertDialog.Builder(GetPollingDetailsClass.this);
					build1.setTitle("Select District");
					build1.setItems(districtArrayForSpinner,new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{
							districtBtn.setText(districtArrayForSpinner[which]);
							areaBtn.setText("Select Area");
							selectedDistrictId = null;
							selectedAceId = null;
						}
					});

					AlertDialog alert1 = build1.create();
					alert1.show();

					
					break;
		
				case R.id.areaBtn:

					// The district id is looked up from the button's current label each time, so
					// it follows the default, the saved or the newly picked district.
					DistrictControllerClass districtControllerObject = new DistrictControllerClass(GetPollingDetailsClass.this);
					DistrictDto d= new DistrictDto();
					d.setDistrict_name(districtBtn.getText().toString());
					selectedDistrictId =String.valueOf(districtControllerObject.getDistrictId(d));
					Log.e("mypresentDistrictId", ""+selectedDistrictId);

					ACEControllerClass aceControllerObject =new ACEControllerClass(GetPollingDetailsClass.this);
					// The area list is sorted so that the dialog index below maps into this same
					// sorted array.
					aceArrayForSpinner = aceControllerObject.getAceByDistrictID(selectedDistrictId);
					Arrays.sort(aceArrayForSpinner);
					
					AlertDialog.Builder build2 = new AlertDialog.Builder(GetPollingDetailsClass.this);
					build2.setTitle("Select Area");
					build2.setItems(aceArrayForSpinner,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								
									areaBtn.setText(aceArrayForSpinner[which]);
									
									// The area id is resolved from the area name alone, through a
									// DTO that carries only that name.
									AceDto dto= new AceDto();
									dto.setACName(areaBtn.getText().toString());

									ACEControllerClass object = new ACEControllerClass(GetPollingDetailsClass.this);
									selectedAceId = String.valueOf(object.getAceID(dto));
									
									Log.e("selectedAceId in district button click", "selectedAceId in district button click "+selectedAceId);
									
									// Clearing empties the lists still backing the current
									// adapters before the fields are pointed at the per-area
									// lists.
									boothNameArrayList.clear();
									boothNoArrayList.clear();
									
									PollingBoothControllerClass controllerObject = new PollingBoothControllerClass(GetPollingDetailsClass.this);
									boothNoArrayList = controllerObject.FetchAllBoothNo(selectedAceId);
									boothNameArrayList = controllerObject.FetchAllBoothName(selectedAceId);
									
									Log.e("boothNoArrayList size is", "boothNoArrayList size is "+boothNoArrayList.size());
								    Log.e("boothNameArrayList size is", "boothNameArrayList size is "+boothNameArrayList.size());
									
									// These local adapters shadow the adapter and adapter1 fields,
									// which keep the adapters built in initialise.
									ArrayAdapter<String> adapter = new ArrayAdapter<String>(GetPollingDetailsClass.this,android.R.layout.select_dialog_item, boothNoArrayList);
									boothNoAuto.setAdapter(adapter);
									
									ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(GetPollingDetailsClass.this,android.R.layout.select_dialog_item, boothNameArrayList);
									boothNameauto.setAdapter(adapter1);
								    
							}
					});

					AlertDialog alert2 = build2.create();
					alert2.show();
					
					break;
					
				case R.id.getLocationBtn:
					
					Log.e("Get location button clicked", "Get location button clicked");
					
					GetLocation();
					break;
			
				default:
					break;
				}
		}
	}

	private void GetLocation() {
		
		 // Updates are requested with a 2000 ms minimum interval and no minimum distance;
		 // onLocationChanged ignores them, so the route start comes only from
		 // getLastKnownLocation, which can be null until GPS has produced a fix.
		 locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
	     // GPS Provider
	     locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0,  this);
	     
	     
	     // The enable-GPS dialog does not block, so the method carries on at once and, with GPS
	     // off, the last known fix may be null and the toast below appears.
	     if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
	     {
	    	 createGpsDisabledAlert();
	     }

	     
	     location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

	     try
	     {
		     if(location != null) {
		    	 
		    	 Log.e("Source Location latitude and Longitude in Get location method :", ""+location.getLatitude()+" "+location.getLongitude());
		    	 Log.e("Destination Location latitude and Longitude in Get location method :", ""+latitude+" "+longitude);
	
		    	 
		    	 // A typed booth number takes precedence; the booth name is used only when the
		    	 // number field is empty, and the district and area ids narrow the lookup.
		    	 PollingBoothControllerClass controller = new PollingBoothControllerClass(GetPollingDetailsClass.this);
		
			       if(!boothNoAuto.getText().toString().equalsIgnoreCase(""))
			       {
			    		String latLongString=controller.getLatLongFromBoothNumber(boothNoAuto.getText().toString(), selectedDistrictId, selectedAceId);
			    		
			    		Log.e("Latlong string:", "Latlong string: "+latLongString);
			    		
			    		if(!latLongString.equalsIgnoreCase("") && latLongString!= null)
			    		{
					    	// The lookup returns "latitude,longitude"; for example "12.5,34.25"
					    	// gives latitude "12.5" and longitude "34.25", which become daddr
					    	// while the GPS fix becomes saddr in the route URL.
					    	String[] latLongArray = latLongString.split(",");
					    	
					    	latitude =latLongArray[0] ;
					    	longitude =latLongArray[1];

					    	
				    	 	Intent in = new Intent(android.content.Intent.ACTION_VIEW,
							Uri.parse("http://maps.google.com/maps?saddr="+location.getLatitude()+","+location.getLongitude()+"&daddr="+latitude+","+longitude));
	
							// Setting the class name sends the intent only to the maps activity
							// named here, instead of letting the system choose a handler.
							in.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
							startActivity(in);
			    			
			    		}
			    		else
	    				{
	    					CommanFunction.AboutBox("No Location found", GetPollingDetailsClass.this);
	    				}
			    		
			        }
			        else if(!boothNameauto.getText().toString().equalsIgnoreCase(""))
			        {
			        	// Same lookup and route launch as the number branch, keyed by booth name.
			        	String latLongString=controller.getLatLongFromBoothName(boothNameauto.getText().toString(), selectedDistrictId, selectedAceId);				    		

			        	if(!latLongString.equalsIgnoreCase("") && latLongString!= null)
			    		{
					    	String[] latLongArray = latLongString.split(",");
					    	
					    	latitude =latLongArray[0] ;
					    	longitude =latLongArray[1];
	
					    	
				    	 	Intent in = new Intent(android.content.Intent.ACTION_VIEW,
							Uri.parse("http://maps.google.com/maps?saddr="+location.getLatitude()+","+location.getLongitude()+"&daddr="+latitude+","+longitude));
	
							in.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
							startActivity(in);
			    			
			    		}
			    		else
	    				{
	    					CommanFunction.AboutBox("No Location found", GetPollingDetailsClass.this);
	    				}
			        }
			        else
			        {
			        	Log.e("inside the condition of no entry selected", "inside the condition of no entry selected");
			        	CommanFunction.AboutBox("Please enter booth number or booth name first", GetPollingDetailsClass.this);
			        }
	 
		   
		    }
	        else
	        {
	        	// Reached whenever there is no last known fix, whatever was typed in the booth
	        	// fields.
	        	Toast.makeText(GetPollingDetailsClass.this, "Your current location is temporarily unavailable", Toast.LENGTH_LONG).show();
	        }
		    
	     }
	     catch (Exception e) {
	    	 
	    	 Log.e("Location in Get location method :", ""+location.getLatitude()+" "+location.getLongitude());
	    	 
		}
		
	}

	@Override
	protected void onDestroy() {
		// Removing updates ends the GPS registration made in GetLocation.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		super.onDestroy();
	}

	/**
	 * These callbacks are empty; the activity implements LocationListener only so it can be passed
	 * to requestLocationUpdates.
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

	
	/**
	 * Kept as a field so the button listeners built in createGpsDisabledAlert can close this same
	 * dialog.
	 */
	Dialog dialog2;
	
	private void createGpsDisabledAlert() 
	{
		
		 // Uses a translucent, title-less theme with the yes/no layout; the message and both
		 // button labels are set in code.
		 dialog2 = new Dialog(GetPollingDetailsClass.this, android.R.style.Theme_Translucent_NoTitleBar);
		 dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog2.getWindow().setGravity(Gravity.CENTER);
		 dialog2.getWindow().setContentView(R.layout.custom_dialog_yes_no);
	
		 TextView dialogMsg = (TextView)dialog2.getWindow().findViewById(R.id.txtDialogMsg);
		 Button btnDialogOk = (Button)dialog2.getWindow().findViewById(R.id.btndilogOk);
		 Button btnDialogCancel = (Button)dialog2.getWindow().findViewById(R.id.btndialogCancel);
		 
		 dialogMsg.setText("GPS is disabled! Would you like to enable it?");
		 btnDialogCancel.setText("No Thanks");
		 btnDialogOk.setText("Enable GPS");
		 
		btnDialogOk.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {

				dialog2.cancel();
				dialog2.dismiss();
				showGpsOptions();
			}
		});

		// Click listener on No button
		btnDialogCancel.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						dialog2.cancel();
						dialog2.dismiss();
					}
				});

		dialog2.show();
		 
	}

	/**
	 * Opens the system location settings; nothing here reruns the lookup when the user comes back,
	 * so the location button must be pressed again.
	 */
	private void showGpsOptions() 
	{
		Intent gpsOptionsIntent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(gpsOptionsIntent); 
	}
	
	
	private void About() {
		
		String about ="You can get a complete details of you polling booth location. All you need to do is, just fill in the required details and push 'Get Location' button for desired results.";
		
		TextView tv = new TextView(GetPollingDetailsClass.this);
		tv.setGravity(Gravity.CENTER);
		tv.setText(about);
		tv.setTextSize(12);

		String packageNum="1";

		ScrollView scrollPanel=new ScrollView(this);
		scrollPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		scrollPanel.addView(tv);

		try {


			// packageNum is the constant "1", so 1 - 1 = 0 and 0 % 10 == 0, and the help dialog is
			// shown on every tap.
			if (((Integer.parseInt(packageNum))-1) % 10 == 0) {
				new AlertDialog.Builder(GetPollingDetailsClass.this)
				.setTitle("Get Directions Help")
				.setView(scrollPanel)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				})
				.show();
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
	}
	
}
