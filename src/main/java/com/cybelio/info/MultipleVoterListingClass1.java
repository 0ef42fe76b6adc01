/*
 * Shows a list of voters handed over by the previous screen and fills in each voter's photo from
 * the network. initialise takes the VoterDto list from the intent, binds it to
 * MultipleVoterListAdapter, and starts one DownloadMultipleVoterImage task per voter. Each task
 * downloads through downloadFile, which stores the bitmap on the voter at the task's position. The
 * task then tells the adapter to redraw, so rows gain their photos as each download ends. Back
 * navigation opens the voter search screen.
 */
package com.cybelio.info;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cybelio.dto.VoterDto;
import com.info.adapters.MultipleVoterListAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class MultipleVoterListingClass1 extends DashBoard {

	ListView multipleVoterListView;
	ArrayList<VoterDto> list;
	MultipleVoterListAdapter adapter;
	Button btnhelpicon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.multiple_voter_list_layout);
		initialise();
		
	}

	public void onClickHome(View v)
	{
		Intent intenHome = new Intent(MultipleVoterListingClass1.this, ElectionAppActivity.class);
		intenHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intenHome);
		
		finish();
	}
	
	private void initialise() {
	
		TimerMethod();
		
		multipleVoterListView= (ListView)findViewById(R.id.multipleVoterListView);
		// The intent must carry an extra named "Multiple Voter List" holding the voter list; it is
		// read with a raw cast and there is no fallback if it is absent.
		list=(ArrayList)getIntent().getExtras().get("Multiple Voter List");
		
		
		Log.e("List size from voter details class", "List size from voter details class is " + list.size());
		
		
		Log.e("Going to display all voters latitude and longitude downloaded from server in multiple voter list", "Going to display all voters latitude and longitude downloaded from server in multiple voter list");
		
		for(VoterDto v:list)
		{
			Log.e("Latitude and Logitude for name searched "+v.getFHName(), "Latitude and Logitude for name searched "+v.getFHName()+" "+v.getLatitude()+" ----"+v.getLongtitude());
		}
		
		
		// The adapter and the download tasks share this one list, so bitmaps the tasks set on its
		// entries show up once the adapter is notified.
		adapter=new MultipleVoterListAdapter(list,MultipleVoterListingClass1.this);
		multipleVoterListView.setAdapter(adapter);
		
		
		// Each task gets its voter's index so its bitmap lands on the right entry; tildes are
		// stripped from the path, so "~/a.jpg" becomes "/a.jpg".
		for(int i=0;i<list.size();i++)
		{
			DownloadMultipleVoterImage dwnObj = new DownloadMultipleVoterImage(i);
			String imagePath = list.get(i).getImagePath().replace("~", "");

			Log.e("Image path from the array list which i got from previous activity", "Image path from the array list which i got from previous activity "+imagePath);

			dwnObj.execute(new String[] { imagePath });	
		}
		
		btnhelpicon=(Button)findViewById(R.id.btnhelpicon);
		

		btnhelpicon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				About();
				
			}

			
		});
		
		
		
		
		TextView screenTitle = (TextView)findViewById(R.id.TxtTitleHead);
		screenTitle.setText("Voter List");
		
		
	}
	
	
	class DownloadMultipleVoterImage  extends AsyncTask<String,String,String>
	{
		int idPos=0;
		

		public DownloadMultipleVoterImage(int pos) {
			
			Log.e("inside the DownloadMultipleVoterImage Async Task constructor", "inside the DownloadMultipleVoterImage Async Task constructor");
			
			idPos=pos;
		}

		@Override
		protected String doInBackground(String... params) {
			
			Log.e("inside the DownloadMultipleVoterImage Async Task doInBackground", "inside the DownloadMultipleVoterImage Async Task doInBackground");
			
			Log.e("Image File", ""+params[0]);

			params[0] = params[0].replace("~", "");

			Log.e("Image File after removing ~", ""+params[0]);

			// The cleaned path is appended to the fixed image base URL; the bitmap is stored
			// inside downloadFile, and the task's own result is always null.
			downloadFile("http://images.example/election"+params[0],idPos);

			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			Log.e("inside the DownloadImage Async Task onPostExecute", "inside the DownloadImage Async Task onPostExecute");
			
			// Runs on the UI thread after the download, which is where the newly stored bitmap
			// becomes visible in the list.
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
			
		}
		
		
	}
	
	@Override
	Bitmap downloadFile(String fileUrl,int pos) {
		URL myFileUrl = null;

		Bitmap bmImg = null;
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
			try{
				
				// Any exception from storing the bitmap is swallowed, so the bitmap is still
				// returned even when pos has no entry.
				list.get(pos).setImgBitMap(bmImg);	
				
			}
			catch (Exception e) {
				
			}
			
			
		} catch (IOException e) {

			e.printStackTrace();
		}
		return bmImg;
	}

	@Override
	public void onBackPressed() {
	// Starts the voter search screen before the default back handling finishes this activity.
	Intent in=new Intent(MultipleVoterListingClass1.this, VoterSearchClass1.class);
		startActivity(in);
		super.onBackPressed();
	}
	
private void About() {
		
		String about ="This option gives complete information on voter's details, including polling booth name and address along with the voter's photograph.";
		
		TextView tv = new TextView(MultipleVoterListingClass1.this);
		tv.setGravity(Gravity.CENTER);
		tv.setText(about);
		tv.setTextSize(12);

		String packageNum="1";

		ScrollView scrollPanel=new ScrollView(this);
		scrollPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		scrollPanel.addView(tv);

		try {


			// packageNum is always "1", so (1 - 1) % 10 is 0 and the help dialog is shown on every
			// tap.
			if (((Integer.parseInt(packageNum))-1) % 10 == 0) {
				new AlertDialog.Builder(MultipleVoterListingClass1.this)
				.setTitle("Voter Search Help")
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
