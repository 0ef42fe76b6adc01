/*
 * Static helpers and shared state: server endpoint constants, a shared POST parameter list, an
 * OK-only message dialog, a storage lookup that prefers mounted external storage over app-private
 * files, and media file names built from the clock. getFileLocation writes the static root, dir
 * and file fields, so each call overwrites them for every caller.
 */
package com.cybelio.info;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class CommanFunction 
{
	
	static final String SENDER_ID = "YOUR_SENDER_ID"; 
	static final String IMAGEURL = "http://portal.example/election";
	static final String AddURL = "http://portal.example/election/MobileHandlerElectionApp.ashx?key=getAd";
	static final String HandlerURL = "http://portal.example/election/MobileHandlerElectionApp.ashx";
	static final String uploaderHandler="http://portal.example/election/UploadFeedbackImage.ashx";
	/**
	 * The list is static and shared between screens, so each caller assigns a new list and fills
	 * it just before posting.
	 */
	public static ArrayList<NameValuePair> postParameters;
	public static String disID="0";
	public static void AboutBox(String Msg,Context con)
	{
		new AlertDialog.Builder(con)
		.setTitle("Massage!")
		.setMessage(Msg)
		.setPositiveButton("OK", null).show();
	}
	public static File file=null;
	public static File dir =null;
	public static File root=null;
	/**
	 * If root is not writable, file keeps its earlier value, which is null on the first call, so
	 * callers must handle null.
	 */
	public static File getFileLocation(Context con,String fileName)
	{
		if(CommanFunction.isSdPresent()){
			root=Environment.getExternalStorageDirectory();
		}
		else	{
			root=con.getFilesDir();	
		}
		try{
			if (root.canWrite()){
				dir=new File(root.getAbsoluteFile()+"/elect");
				if(dir.exists()){
					file=new File(dir, fileName);
				}else{
					dir.mkdir();
					file=new File(dir, fileName);
				}
			}
		}
		catch(Exception ex)  {}
		return file;
	}
	 public static boolean isSdPresent() 
	 {
		 return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		 
	 }
	public static String CreateImageName()
	{
		// A clock value of 123456 gives 123456.jpg; two calls within one millisecond produce the
		// same name.
		String ImageName=String.format("%d.jpg",System.currentTimeMillis());
		return ImageName;
	}
	public static String CreateVedioName()
	{
		String vedioName=String.format("%d.mp4",System.currentTimeMillis());
		return vedioName;
	}

}
