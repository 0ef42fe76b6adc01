/*
 * Shows election news for the district id saved in shared preferences. DownloadNews shows a
 * blocking progress dialog, fetches and parses the server's XML into listNews on a background
 * thread, then attaches the adapter and starts one DownloadImage task per row thumbnail. Each
 * DownloadImage stores its bitmap on the matching ImageDto through downloadFile and tells the
 * shared adapter to redraw. Tapping a row passes its message, title and full image name to
 * PuseDialogeActivity and closes this screen; an empty result shows a dialog whose OK also closes
 * it. listNews, the adapter and the progress dialog are fields shared by the activity and its
 * inner tasks.
 */
package com.cybelio.info;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cybelio.dto.ImageDto;
import com.info.adapters.NewsAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NewsActivity  extends DashBoard{
  
	 /**
	  * Parsed response and its Table1 nodes, overwritten by every call of DownloadNewsFromServer.
	  */
	 Document doc;
	 NodeList nodes;
	 /**
	  * progDailog holds the dialog shown in DownloadNews.onPreExecute so that onPostExecute can
	  * dismiss the same instance.
	  */
	 Dialog progDailog,helpDialog;
	 
	 /**
	  * Backing list for the adapter: created in Initilize, filled on the background thread, then
	  * updated in place with bitmaps by downloadFile.
	  */
	 ArrayList<ImageDto> listNews;
	 Button btnhelpicon;
	 ListView listViewNews;
	 NewsAdapter adapter;
	 
	@Override 
     protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           requestWindowFeature(Window.FEATURE_NO_TITLE); 
           setContentView(R.layout.news_page);
            // Must run before the adapter is built, because it creates listNews; the adapter keeps
            // that same list, so rows added later by the download appear without a new adapter.
            Initilize();
          
            adapter=new NewsAdapter(NewsActivity.this, listNews);
            
          DownloadNews news=new DownloadNews();
          news.execute("");
            
            
            TimerMethod();
           
            listViewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, final int pos,long id){
									
					Intent intent= new Intent(NewsActivity.this, PuseDialogeActivity.class);
					intent.putExtra("where", "News");
					intent.putExtra("msg",listNews.get(pos).getMsg());
					intent.putExtra("tit", listNews.get(pos).getTitle());
					intent.putExtra("img",listNews.get(pos).getImageName());
				
					// Request code 345 is what onActivityResult tests; this screen then finishes,
					// and the detail screen's back key starts a new NewsActivity instead of
					// returning here.
					startActivityForResult(intent, 345);
					finish();
				}});

  }	
	
	

protected void onActivityResult(int requestCode, int resultCode, Intent data) 
{
	super.onActivityResult(requestCode, resultCode, data);
		   // Only a RESULT_OK for request 345 triggers a new download; any other result leaves the
		   // list as it is.
		   if (requestCode==345)
		   {
			   
			   if(resultCode==RESULT_OK)
			   {
				  DownloadNews news=new DownloadNews();
				  news.execute("");
				  
			   }
		   }
}

     public void onClickHome(View v){
		  Intent intenHome=new Intent(NewsActivity.this,ElectionAppActivity.class);
          // CLEAR_TOP removes activities stacked above an existing ElectionAppActivity so home is
          // reached without a back trail; finish then drops this screen as well.
          intenHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intenHome);
          finish();
	  }

       public void btnBackClick(View v){
		   finish();
	   }
	   
	   public void BtnClick(View view){
		   
		
	   }

	  /**
	   * Looks up the views and creates listNews; the help button opens the About dialog.
	   */
	  private void Initilize(){
		  
		   
		  TimerMethod();
		  
		   listNews=new ArrayList<ImageDto>();
		   
		   listViewNews=(ListView)findViewById(R.id.listViewNews);
		   
		   
		    TextView TxtTitleHead=(TextView)findViewById(R.id.TxtTitleHead);
			TxtTitleHead.setText("News/Update");

			
			btnhelpicon=(Button)findViewById(R.id.btnhelpicon);
			  btnhelpicon.setOnClickListener(new View.OnClickListener()
			  {
				
				@Override
				public void onClick(View v)
				{
					About();	
			}});
	  }

		private void About()
		{
			
			
			String about = "The application allows you to get instant news updates that are published by election commission.";
			
			TextView tv = new TextView(this);
						tv.setGravity(Gravity.CENTER);
			tv.setText(about); 
			tv.setTextSize(12);
 	    // packageNum is fixed at "1", so (1 - 1) % 10 is 0 and the help dialog is shown on every
 	    // press; the NumberFormatException catch only matters if the string is not an integer.
 	    String  packageNum="1";
           ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
           ScrollView scrollPanel= new ScrollView(this);
           scrollPanel.setLayoutParams(param);
           scrollPanel.addView(tv);
           
 		   try{
           if((Integer.parseInt(packageNum)-1)%10==0)
	     {
		 
           new AlertDialog.Builder(this)
    	.setTitle("News/Update Help")
    	.setView(scrollPanel)
    	.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		}
    	})
    	.show();
	     }
		 }catch(NumberFormatException ne){ne.printStackTrace();}
		
 	  
	}
	   
	  
	   
	   /**
	    * Runs on the DownloadNews background thread. Posts key=getNews plus the district id read
	    * from the SavedDistrictId preferences (empty string when none is saved), parses the reply,
	    * and appends one ImageDto per Table1 element with its title, Message, Time, ThumbImage and
	    * Image values. Any exception is printed and ends the loop, keeping the entries already
	    * added.
	    */
	   private void DownloadNewsFromServer() 
	   {
		   // Replaces the static CommanFunction.postParameters list, so parameters left from
		   // another request are not sent.
		   CommanFunction.postParameters = new ArrayList<NameValuePair>();
		   CommanFunction.postParameters.add(new BasicNameValuePair("key","getNews"));
		   SharedPreferences savedPrefrence=getSharedPreferences("SavedDistrictId", MODE_APPEND);
		   String distrinct_Id=savedPrefrence.getString("my district id", "");
		   Log.e("Saved district id from shared prefrence is",distrinct_Id);
		   CommanFunction.postParameters.add(new BasicNameValuePair("districtid",distrinct_Id));
		   Log.e("Url which i am hitting for fetching news is:", "http://election.example/election/MobileHandlerElectionApp.ashx?key=getNews&districtid="+distrinct_Id);
		   try {
			String res = CustomHttpClient.executeHttpPost("http://election.example/election/MobileHandlerElectionApp.ashx", CommanFunction.postParameters);
			Log.e("Responce News", res + "");	
			
			 // THE RETURN TYPE OF THE DOC WOULD BE THE ORIGINAL FORMAT IN WHICH THE XML
				//IS SO THAT FROM THIS WE CAN GET THE TAGNAME AND SEGREGATE THE VALUES FROM IT  				
			  doc= XMLfunctions.XMLfromString(res);
			  nodes = doc.getElementsByTagName("Table1");
			  Log.e("nodes size is", nodes.getLength()+"---");
			 for(int i=0; i<nodes.getLength();i++){
				
				Element element= (Element) nodes.item(i);  // CAST TO ELEMENT IF NODE FOUND
				
				ImageDto obj = new ImageDto();
				 Log.e("Title "+i, XMLfunctions.getValue(element,"title"));
				 obj.setTitle(XMLfunctions.getValue(element,"title"));
				 Log.e("Message "+i, XMLfunctions.getValue(element,"Message"));
				 obj.setMsg(XMLfunctions.getValue(element,"Message"));
				 Log.e("Time "+i, XMLfunctions.getValue(element,"Time"));
				 obj.setMsgDate(XMLfunctions.getValue(element,"Time"));
				 Log.e("ThumbImage "+i, XMLfunctions.getValue(element,"ThumbImage"));
				 obj.setImageNameThamb(XMLfunctions.getValue(element,"ThumbImage"));
				 Log.e("Image "+i, XMLfunctions.getValue(element,"Image"));
				 obj.setImageName(XMLfunctions.getValue(element,"Image"));
				   
				 
				listNews.add(obj);
				Log.e("List news array list size is:",listNews.size()+"--------");
			
			}////end of for loop
			 
			 Log.e("List news array list size is:",listNews.size()+"--------");
			 
		} catch (Exception e) {
			e.printStackTrace();
			}
		 }
	   
	   /**
	    * Replaces the DashBoard version: fetches fileUrl over HTTP, decodes the stream into a
	    * Bitmap and stores it on listNews at pos, ignoring a position no longer in the list.
	    * Returns null when the connection or decoding fails.
	    */
	   @Override
	   Bitmap downloadFile(String fileUrl,int pos) 
	   {
		   URL myFileUrl =null; 
		   Bitmap bmImg =null; 
		   try {
			   
			    myFileUrl= new URL(fileUrl);
			} 
		   catch (MalformedURLException e) {
		 
			e.printStackTrace();
			}
		   try {
		 
			HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();            
            conn.setDoInput(true);
            conn.connect();
           
             
             
            InputStream is = conn.getInputStream(); 
            bmImg = BitmapFactory.decodeStream(is); 
            is.close();
            conn.disconnect();
            try{
            listNews.get(pos).setImgBitMap(bmImg);
            }catch(Exception e){}
                
            }
            catch (IOException e) 
            {
			 
            	e.printStackTrace();
			  }
			
		return bmImg;
	    }
	   
	   
		 /**
		  * Shows Msg in a dialog whose OK button finishes this activity, so an empty news result
		  * closes the screen.
		  */
		 public  void AboutBox(String Msg,Context con){
				  
				  
				  new AlertDialog.Builder(con)                       
				  
				 .setTitle("Massage!")
	             .setMessage(Msg)
	             .setPositiveButton("OK",
	               new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface arg0, int arg1)
	               {
	            	   
	            	   
	            	   finish();
	            	   
	               }
	              }).show();}
		   
	   
	/**
	 * Loads one thumbnail for row idPos; the path is passed to execute as params[0].
	 */
	class DownloadImage extends AsyncTask<String, String, String>
	{

		int idPos=0;
		public DownloadImage(int pos) 
		{
			Log.e("inside the DownloadImage Async Task constructor","inside the DownloadImage Async Task constructor");
			this.idPos=pos;
		}
		
		@Override
		protected String doInBackground(String... params) 
		{
			Log.e("inside the DownloadImage Async Task doInBackground","inside the DownloadImage Async Task doInBackground");
			Log.e("Image File",""+params[0]); 
			// Strips every "~" before appending the path to the server base, e.g. "~/thumbs/a.jpg"
			// becomes "/thumbs/a.jpg".
			params[0]=params[0].replace("~", "");
			Log.e("Image File after removing ~",""+params[0]); 
			downloadFile("http://election.example/election" +params[0],idPos);	
			
			return null;
		}
		   @Override
                   protected void onPostExecute(String result) {
			   Log.e("inside the DownloadImage Async Task onPostExecute","inside the DownloadImage Async Task onPostExecute");
			  
			   // Redraws the rows on the main thread so the bitmap set by downloadFile appears.
			   adapter.notifyDataSetChanged();
			   
                            super.onPostExecute(result);
                            
                   }
	
	}
	
	class DownloadNews extends AsyncTask<String, String, String>
	{
		 
		@Override
     protected void onPreExecute() {
    	 // Non-cancelable, so the user waits until onPostExecute dismisses it.
    	 progDailog = ProgressDialog.show(NewsActivity.this, "", "Please wait....", true);
    	 progDailog.setCancelable(false);
    	
    	 super.onPreExecute();
     }

		@Override
		protected String doInBackground(String... params) {
			
			DownloadNewsFromServer();
			
			return null;
		}
		   @Override
                   protected void onPostExecute(String result) {
			   
			  progDailog.dismiss();
			
			// An empty list means either no Table1 rows or a failed request, and both end in
			// AboutBox.
			if(listNews.size()>0)
			{
				// the list is shown once the download has filled it
				listViewNews.setAdapter(adapter);
				
                   for(int i=0;i<listNews.size();i++)
                   {
                			 Log.e("inside for loop Going to call DownloadImage AsyncTask for"+listNews.get(i).getImageNameThamb(),"inside for loop Going to call DownloadImage AsyncTask for "+listNews.get(i).getImageNameThamb());
                			 // A task is created for each row but only executed when the thumbnail
                			 // path is non-null; trim removes surrounding whitespace from the XML
                			 // value.
                			 DownloadImage downloadImage=new DownloadImage(i);
                             if(listNews.get(i).getImageNameThamb()!=null)
                             {
                            	 downloadImage.execute(listNews.get(i).getImageNameThamb().trim());	
                             }
                             
                }
				
			}
			else
			{
				AboutBox("No Record Found !!",NewsActivity.this);
			}
			
			
           super.onPostExecute(result);
         
		   }
	}
	   
  }
