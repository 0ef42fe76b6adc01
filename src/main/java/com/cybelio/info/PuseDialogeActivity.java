/*
 * Shows one news item in detail. The message, title and image name come from the launching intent,
 * and the text is set at once. DownloadImage then fetches the full image behind a progress dialog
 * before setting it and the text again. The "where" extra decides what the back key does: for
 * "News" it starts a new NewsActivity, because that screen finished itself when opening this one.
 */
package com.cybelio.info;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PuseDialogeActivity  extends DashBoard {
	
	TextView txtMsg,txtTitle;
	Dialog dialog;
	ImageView imgNotice;
	/**
	 * The empty defaults remain only when reading the extras throws before a value is assigned.
	 */
	String msg="",tit="",img="",fromwhere = "";
	Bitmap noticeBitmap;
	Dialog progDailog;
	
    @Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_dialog_page);
		Initilize();

		TimerMethod();
		
		try
		{
		 msg=getIntent().getExtras().getString("msg");
		 
		 tit=getIntent().getExtras().getString("tit");
	     img=getIntent().getExtras().getString("img"); 
	     Log.e("Bigger Image name from intent is:", "Bigger Image name from intent is: " +img);
		}catch(Exception e){e.printStackTrace();}
		
		// Read separately so that a failure here keeps the values already read above.
		try{
		
		fromwhere=getIntent().getExtras().getString("where");
		
		}catch(Exception ne){}
		
		txtMsg.setText(msg.trim());
		
		Log.e("Title",tit);
        txtTitle.setText(tit);
     
        
       
        DownloadImage image= new DownloadImage();
        image.execute(img);
 	}
	
	
	private void Initilize(){
		
		
		txtMsg=(TextView)findViewById(R.id.txtMsg);
		
		txtTitle=(TextView)findViewById(R.id.txtTitle);
		
		imgNotice=(ImageView)findViewById(R.id.imgNotice);

	    TextView TxtTitleHead=(TextView)findViewById(R.id.TxtTitleHead);
		TxtTitleHead.setText("News Detail");

	
		
	}
	
	/* ------------------Home Click Method------------- */
	public void onClickHome(View v){
		 
		 Intent intenHome=new Intent(PuseDialogeActivity.this,ElectionAppActivity.class);
         intenHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         startActivity(intenHome);
         finish();
	 }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back is consumed: finish runs for any origin, and returning true stops the default
    	// handling; other keys go to the superclass.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		
    		if("News".equalsIgnoreCase(fromwhere)){
   	 			
    			Intent intent= new Intent(PuseDialogeActivity.this, NewsActivity.class);
    			startActivity(intent); 
   	 		}
   	 		
    		finish();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
	
	  /**
	   * Fetches fileUrl over HTTP and decodes it; returns null when the connection or decoding
	   * fails, which leaves the ImageView blank.
	   */
	  Bitmap downloadFile(String fileUrl) 
	   {
		   Log.e("inside downloadFile method of PuseDialogeActivity", "inside downloadFile method of PuseDialogeActivity");
		   URL myFileUrl =null; 
		   Bitmap bmImg =null; 
		   try {
			   
			    myFileUrl= new URL(fileUrl);
				 
			} 
		   catch (MalformedURLException e1) {
		 
			e1.printStackTrace();
			}
		   try {
		 
			HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();            
            conn.setDoInput(true);
            conn.connect();
           
             
             
            InputStream is = conn.getInputStream(); 
            
            bmImg = BitmapFactory.decodeStream(is); 
            is.close();
            conn.disconnect();
            
            }
            catch (IOException e1) 
            {
			 
            	e1.printStackTrace();
			  }
			
		return bmImg;
	    }
	
	class DownloadImage extends AsyncTask<String, String, String>
	{
		
		
		
		@Override
		protected String doInBackground(String... params) 
		{
			
			Log.e("Image File in do in background for bigger image is",""+params[0]); 
			// Removes every "~" so the image name joins the server base path, e.g. "~/img/b.jpg"
			// becomes "/img/b.jpg".
			params[0]=params[0].replace("~", "");
			noticeBitmap=  downloadFile("http://election.example/election"+params[0]);
			return null;
			
		}
		
		 @Override
	         protected void onPostExecute(String result) {
			    // Any exception while updating the views is swallowed, so the screen stays as set
			    // in onCreate.
			    try{
			    	
			         progDailog.dismiss();
				   imgNotice.setImageBitmap(noticeBitmap);
				   txtMsg.setText(msg);
					
					Log.e("Title",tit);
			        txtTitle.setText(tit);
			    
			    	
			    }catch(Exception e){}
			   
	          super.onPostExecute(result);
	         
	 }
		 
		 @Override
		protected void onPreExecute() {
			 
			 // Stored in progDailog so onPostExecute can dismiss it once the image has loaded or
			 // failed.
			 progDailog = ProgressDialog.show(PuseDialogeActivity.this, "Downloading", "Please wait....", true);
			super.onPreExecute();
		}
		
	}
}
