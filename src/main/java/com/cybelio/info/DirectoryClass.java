/*
 * Screen that lists district officials and lets the user call or text one. initialise starts the
 * inherited ad timer and a DownloadDirectory task. The task posts getContactList with the saved
 * district id, parses each Table1 element into officerList and replaces the locally stored
 * contacts. When it finishes, the list view gets the adapter, or else a dialog closes the screen.
 * Tapping a row offers a call or an SMS.
 */
package com.cybelio.info;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cybelio.dto.OfficialDto;
import com.info.adapters.DirectoryCustomAdapter;
import com.info.election.dbservices.OfficerContactControllerClass;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Extends DashBoard to reuse its ad rotation, so this layout must include the imgAdd view that the
 * inherited handler looks up.
 */
public class DirectoryClass extends DashBoard 
{
	Button btnhelpicon;	
	Document doc;
	NodeList nodes;
	ArrayList<OfficialDto> officerList;
	ListView directoryListView;
	DirectoryCustomAdapter ad;
	ProgressDialog progDailog;
	/**
	 * Set by ShowMyDailog and read by the call and SMS buttons when clicked, so it holds the last
	 * tapped number.
	 */
	String number;
	Dialog intentdialog;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.official_directory_layout);
		initialise();
		
		// Must come after initialise, because btnhelpicon is only looked up there.
		btnhelpicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	About();
            }
		});
		
	}
	public void onClickHome(View v)
	{
		Intent intenHome = new Intent(this, ElectionAppActivity.class);
		intenHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intenHome);
		finish();
	}
	private void About() 
	{

		String about = "Below Listed are all important contact details of officials. You can instantly " +
				"make calls or send a message directly to the person you want to contact.";

		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setText(about);
		tv.setTextSize(12);
		String packageNum = "1";
		ScrollView scrollPanel = new ScrollView(this);
		scrollPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		scrollPanel.addView(tv);
		try {
			// With packageNum 1, (1 - 1) % 10 is 0, so the help dialog is shown.
			if ((Integer.parseInt(packageNum) - 1) % 10 == 0) {
				new AlertDialog.Builder(this).setTitle("Directory Help").setView(scrollPanel)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						}).show();
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
 
	private void initialise()
	{
		Log.e("inside initialise method of Directory class","inside initialise method of Directory class");
		officerList=new ArrayList<OfficialDto>();
		// Starts the inherited ad rotation, and TimerMethod cancels any timer left by another
		// screen.
		TimerMethod();
		TextView TxtTitle = (TextView) findViewById(R.id.TxtTitleHead);
		TxtTitle.setText("Directory");
		btnhelpicon =(Button)findViewById(R.id.btnhelpicon);
		// The task starts before the list view and adapter exist. This works because onPostExecute
		// is queued on the UI thread and so runs only after onCreate returns.
		DownloadDirectory downloadDirectoryObj = new DownloadDirectory();
		downloadDirectoryObj.execute("");
		directoryListView=(ListView)findViewById(R.id.directoryListView);
		directoryListView.setOnItemClickListener(new OnListItemClick());
		ad = new DirectoryCustomAdapter(officerList,this);
	}
	
	
	public class DownloadDirectory extends AsyncTask<String, String, String>
	{		
		
		protected void onPreExecute() 
		{
			Log.e("inside pre execute of downloading officer directory","inside pre execute of downloading officer directory");
			progDailog= new ProgressDialog(DirectoryClass.this);
			progDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progDailog.setMessage(getResources().getString(R.string.cmsg_busy));
			progDailog.show();
			// With cancel disabled, only onPostExecute closes the spinner.
			progDailog.setCancelable(false);
			super.onPreExecute();
		}



		@Override
		protected String doInBackground(String... params) 
		{
			String response=null;
			// A fresh parameter list is built per request, so nothing from an earlier post is
			// sent.
			CommanFunction.postParameters = new ArrayList<NameValuePair>();
			CommanFunction.postParameters.add(new BasicNameValuePair("key", "getContactList"));
			// If no district id was saved, the default empty string is sent as districtid.
			SharedPreferences setPref = getSharedPreferences("SavedDistrictId", Context.MODE_APPEND);
			String savedDistrictId = setPref.getString("my district id", "");
			Log.e("Saved district id from shared prefrence is",savedDistrictId);
			CommanFunction.postParameters.add(new BasicNameValuePair("districtid", savedDistrictId));
			Log.e("Url which i am hitting for Directory downloading is",CommanFunction.HandlerURL+"?key=getContactList"+"&districtid="+savedDistrictId);
			try
			{
				response = CustomHttpClient.executeHttpPost(CommanFunction.HandlerURL, CommanFunction.postParameters);
				Log.e("response from server of downloading officer directory",response);
				if(response!=null)
				{
					doc = XMLfunctions.XMLfromString(response);
					nodes = doc.getElementsByTagName("Table1");
					// With zero elements nothing is added and the stored contacts stay as they
					// were.
					if(nodes.getLength()>0)
					{
					for(int i = 0; i < nodes.getLength(); i++)
					{
						Element e3 = (Element) nodes.item(i);
						OfficialDto obj=new OfficialDto();
						
						// parseInt throws on a missing or non-numeric cid or district_id. The
						// catch below then ends the loop, keeps the rows already in officerList
						// and skips the local-store replace.
						obj.setCid(Integer.parseInt(XMLfunctions.getValue(e3, "cid")));
						obj.setNameof_Contact(XMLfunctions.getValue(e3, "Nameof_Contact"));
						obj.setDesignation(XMLfunctions.getValue(e3, "Designation"));
						obj.setContactNo(XMLfunctions.getValue(e3, "ContactNo"));
						obj.setDistrict_id(Integer.parseInt(XMLfunctions.getValue(e3, "district_id")));
						
						officerList.add(obj);
					}
					// replace the locally stored contacts with the downloaded ones
					OfficerContactControllerClass officerControllerObject=new OfficerContactControllerClass(DirectoryClass.this);
					// Deleting before adding matters: the reverse order would wipe the new rows.
					officerControllerObject.deleteAllOfficerDetails();
					officerControllerObject.addOfficerDetails(officerList);
					}
					
				
				}
				else
				{
					Log.e("No Record Else","No Record Else");
				}

			} 
			catch (Exception e2) 
			{
				e2.printStackTrace();
			}
			// onPostExecute ignores this value and judges success from officerList instead.
			return response;
		}

		protected void onPostExecute(String result)
		{
			// Dismissed first so the spinner closes in both outcomes.
			progDailog.dismiss();
			// the list is shown once the download has filled it
			if(officerList.size()>0)
			 directoryListView.setAdapter(ad);
			else
			 AboutBox("No Record Found !!", DirectoryClass.this);
			
			super.onPostExecute(result);
		}	
	}

	 class OnListItemClick implements AdapterView.OnItemClickListener 
	 {
		 public void onItemClick(AdapterView<?> arg0,View arg1,int position,long arg3)
			{
				// Assumes the row position matches officerList order, since the adapter was built
				// from that list.
				ShowMyDailog(officerList.get(position).getContactNo());
			}
	 }
	 
	 /**
	  * setContentView must come before the findViewById calls on the dialog.
	  */
	 public void ShowMyDailog(String num)
		{
		    try {
				number=num;
				intentdialog = new Dialog(DirectoryClass.this);
				intentdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				intentdialog.setContentView(R.layout.intentdialog);
				intentdialog.show();
				
				ImageButton btncall=(ImageButton)intentdialog.findViewById(R.id.btncall);
				ImageButton btnmessage=(ImageButton)intentdialog.findViewById(R.id.btnsendmessage);
				
				btncall.setOnClickListener(new View.OnClickListener() 
				{					
				  @Override
				  public void onClick(View arg0) 
				  {
					   // ACTION_CALL places the call directly instead of opening the dialer, and
					   // needs the CALL_PHONE permission.
					   Intent intent = new Intent(Intent.ACTION_CALL);
					   intent.setData(Uri.parse("tel:"+number));
					   startActivity(intent);
				  }
				});
				
				btnmessage.setOnClickListener(new View.OnClickListener() 
				{					
					@Override
					public void onClick(View arg0) 
					{
						Intent sms = new Intent();
					 	sms.setAction(android.content.Intent.ACTION_VIEW);
					 	// smsto: opens a messaging app addressed to the number and leaves the text
					 	// to the user.
					 	sms.setData(Uri.parse("smsto:"+number));
					    startActivity(sms);		
					}
				});
			
			} 
		    catch (Exception e1)
			{
			}
		  
			
			
		}
	 
	 /**
	  * This instance method is used in place of the static CommanFunction.AboutBox, and its OK
	  * calls finish(), so "No Record Found" closes the screen.
	  */
	 public void AboutBox(String Msg,Context con)
	 	{
			new AlertDialog.Builder(con).setTitle("Massage!")
					.setMessage(Msg)
					.setPositiveButton(
							"OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									finish();
								}
							}).show();

		}
}
