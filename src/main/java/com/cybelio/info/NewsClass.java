/*
 * Lists news in a single-text-row ListView. DownloadNewsAsyncTask shows a progress dialog, posts
 * key "News List" to the server on a background thread, and turns each Table1 element into a
 * NewsDto in newsArrayList. It then shows them with a plain ArrayAdapter, whose simple_list_item_1
 * rows display each NewsDto's toString text.
 */
package com.cybelio.info;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cybelio.dto.NewsDto;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NewsClass  extends Activity {
	
	Document doc;
	NodeList nodes;
	ArrayList<NewsDto> newsArrayList;
	ListView newsListView;
	ProgressDialog progDailog;

@Override 
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.news_layout);
	initialise();
}

private void initialise()
{
	newsArrayList = new ArrayList<NewsDto>();
	// newsListView is still assigned in time, because onPostExecute runs on the main thread only
	// after onCreate returns.
	DownloadNewsAsyncTask downloadNewsObject = new DownloadNewsAsyncTask();
	downloadNewsObject.execute("");
	
	newsListView = (ListView)findViewById(R.id.newsListView);
}



public void onClickHome(View v){
	  Intent intenHome=new Intent(NewsClass.this,ElectionAppActivity.class);
	  intenHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  startActivity(intenHome);
	  finish();
}
private class DownloadNewsAsyncTask extends AsyncTask<String, String, String>
{

	@Override
	protected void onPreExecute() 
	{
		progDailog=new ProgressDialog(NewsClass.this);
		progDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progDailog.setMessage(getResources().getString(R.string.downloading_news));
		progDailog.show();
		progDailog.setCancelable(false);
		super.onPreExecute();
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		// Replaces the shared static parameter list before adding the single key for this request.
		CommanFunction.postParameters = new ArrayList<NameValuePair>();
		CommanFunction.postParameters.add(new BasicNameValuePair("key","News List"));
		String response = null;
	       try 
	       {
			response = CustomHttpClient.executeHttpPost("http://election.example/election/MobileHandlerElectionApp.ashx",CommanFunction.postParameters);
			// A null response skips parsing and leaves newsArrayList empty; parse errors are
			// printed and keep the rows already added.
			if(response != null)
			  {
				 // THE RETURN TYPE OF THE DOC WOULD BE THE ORIGINAL FORMAT IN WHICH THE XML
			     //IS SO THAT FROM THIS WE CAN GET THE TAGNAME AND SEGREGATE THE VALUES FROM IT
				  doc  = XMLfunctions.XMLfromString(response);         
					nodes = doc.getElementsByTagName("Table1");               //GETS THE ELEMENTS WITH THIS TAGNAME
                    
					for(int i=0; i<nodes.getLength();i++)
					{	
					  // Each element's title, Message, ThumbImage, Image and time child values
					  // fill one NewsDto.
					  Element e= (Element) nodes.item(i);  // CAST TO ELEMENT IF NODE FOUND
					  String title=XMLfunctions.getValue(e, "title");
					  String Message=XMLfunctions.getValue(e, "Message");
					  String thumb_image_Path=XMLfunctions.getValue(e, "ThumbImage");
					  String image=XMLfunctions.getValue(e, "Image");
					  String time=XMLfunctions.getValue(e, "time");
					 
					  NewsDto dto = new NewsDto();
					  dto.setTitle(title);
					  dto.setMessage(Message);
					  dto.setThumbImage(thumb_image_Path);
					  dto.setImage(image);
					  dto.setTime(time);
					  newsArrayList.add(dto);
					}       
			 }
		} 
	     catch (Exception e)
	     {
			e.printStackTrace();
		 }
	       // The returned response is passed to onPostExecute, which does not use it.
	       return response;
	}
	@Override
	protected void onPostExecute(String result) 
	{
		progDailog.dismiss();
		// An adapter is always set, so a failed or empty download shows an empty list with no
		// message.
		newsListView.setAdapter(new ArrayAdapter<NewsDto>(NewsClass.this, android.R.layout.simple_list_item_1, newsArrayList));
		super.onPostExecute(result);
	}	
}
}
