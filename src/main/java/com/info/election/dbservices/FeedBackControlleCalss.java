/*
 * Stores, reads and deletes feedback records in FEEDBACK_TABLE of the app's local SQLite database.
 * Every method opens its own DBHelper, passing the installed app's versionCode as the database
 * version. Each does one piece of work and closes the database before returning, so no connection
 * is kept between calls and no call order is required. addFeedbackInLocal writes one row per
 * FeedBackDto, and getAllFeedBack reads the rows back into DTOs using the same column names.
 * getMaxId reports the largest feedback_Id, and Deletefeedback removes rows by that id. The only
 * state held is the Context given to the constructor.
 */
package com.info.election.dbservices;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cybelio.dto.FeedBackDto;
import com.info.dbhelper.DBHelper;

import java.util.ArrayList;

public class FeedBackControlleCalss {

	/**
	 * Context used for the package lookup and to build each DBHelper; it is held for the object's
	 * lifetime.
	 */
	Context con;


	public FeedBackControlleCalss(Context con) {
		this.con = con;
	}
	
	
	public void addFeedbackInLocal(FeedBackDto fDto){
		// Stays 0 when the package lookup fails, and that 0 is then passed to DBHelper as the
		// database version.
		int versionCode = 0;

		try {
			PackageInfo pinfo = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0);

			versionCode = pinfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// The database name and version are built the same way in every method here, so all of
		// them open the same database file at the same version.
		DBHelper handeler = new DBHelper(con,
				"DataBase_ELECTION_APP", null, versionCode);
		SQLiteDatabase db = handeler.getWritableDatabase();
		
		// Keys must match FEEDBACK_TABLE column names exactly, including the spellings Longtitude
		// and Video, because getAllFeedBack reads the rows back by these names.
		ContentValues val = new ContentValues();
		val.put("feedback_Id", fDto.getFeedback_Id());
		Log.e("FeedbackId to be stored in local database is:", "FeedbackId to be stored in local database is: "
				+ fDto.getFeedback_Id());
		
		val.put("name", fDto.getName());
		Log.e("name to be stored in local database is:", "name to be stored in local database is: "
				+ fDto.getName());
		
		val.put("phone", fDto.getPhone());
		Log.e("phone to be stored in local database is:", "phone to be stored in local database is: "
				+ fDto.getPhone());
		
		val.put("email", fDto.getEmail());
		Log.e("email to be stored in local database is:", "email to be stored in local database is: "
				+ fDto.getEmail());
		
		val.put("comment", fDto.getComment());
		Log.e("comment to be stored in local database is:", "comment to be stored in local database is: "
				+ fDto.getComment());
		
		val.put("Latitude", fDto.getLatitude());
		Log.e("Latitude to be stored in local database is:", "Latitude to be stored in local database is: "
				+ fDto.getLatitude());
		
		val.put("Longtitude", fDto.getLongtitude());
		Log.e("Longtitude to be stored in local database is:", "Longtitude to be stored in local database is: "
				+ fDto.getLongtitude());
		
		val.put("imeiNo", fDto.getImeiNo());
		Log.e("imeiNo to be stored in local database is:", "imeiNo to be stored in local database is: "
				+ fDto.getImeiNo());
		
		val.put("feedbackimage", fDto.getFeedbackimage());
		Log.e("feedbackimage to be stored in local database is:", "feedbackimage to be stored in local database is: "
				+ fDto.getFeedbackimage());
		
		val.put("Video", fDto.getVideo());
		Log.e("Video to be stored in local database is:", "Video to be stored in local database is: "
				+ fDto.getVideo());
		
		val.put("districtid", fDto.getDistrictid());
		Log.e("districtid to be stored in local database is:", "districtid to be stored in local database is: "
				+ fDto.getDistrictid());
		
		// insert returns the new row id, or -1 if the row could not be written; the value is only
		// logged, not returned.
		long id = db.insert("FEEDBACK_TABLE", null, val);
		Log.e("Feedback inserted id : ", id + "");

		val.clear();
		db.close();
	}
	
	
	
	/**
	 * Returns the largest feedback_Id stored; the result starts at 0 and keeps that value when no
	 * row is read.
	 */
	public int getMaxId()
	{
		
		int versionCode = 0; 
		int maxFeedbackID = 0;
		try
		{
		PackageInfo pinfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);

		versionCode = pinfo.versionCode;
		}
		catch ( NameNotFoundException e)
		{
			e.printStackTrace();
		}
		 DBHelper handeler = new DBHelper(con, "DataBase_ELECTION_APP", null, versionCode);
			SQLiteDatabase db = handeler.getWritableDatabase();
			
			   // An aggregate without GROUP BY yields exactly one row even on an empty table,
			   // where the single value is NULL, so the count check below passes whenever the
			   // query runs.
			   Cursor c=   db.rawQuery("select max(feedback_Id) from FEEDBACK_TABLE", null);
			   if(c.getCount()>0){
				   c.moveToFirst();
				   maxFeedbackID=c.getInt(0);
			   }
			   c.close();
			   db.close();
		
		return maxFeedbackID;
		
	}
	  /**
	   * Returns one FeedBackDto per row of FEEDBACK_TABLE, or an empty list when the table has no
	   * rows.
	   */
	  public ArrayList<FeedBackDto> getAllFeedBack()
	  {
		  ArrayList<FeedBackDto> feedbackList=new ArrayList<FeedBackDto>();
		  int versionCode = 0;

			try {
				PackageInfo pinfo = con.getPackageManager().getPackageInfo(
						con.getPackageName(), 0);

				versionCode = pinfo.versionCode;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			
			DBHelper handeler = new DBHelper(con,
					"DataBase_ELECTION_APP", null, versionCode);
			SQLiteDatabase db = handeler.getWritableDatabase();
			Cursor c = db.rawQuery("select * from FEEDBACK_TABLE", null);
			if (c.getCount() > 0) {
				c.moveToFirst();

				// The do-while after moveToFirst visits each row once; the count check above keeps
				// it from reading an empty cursor.
				do {
					FeedBackDto dto = new FeedBackDto();
					// Columns are found by name, so this mapping does not depend on the table's
					// column order.
					dto.setFeedback_Id(c.getInt(c.getColumnIndex("feedback_Id")));
					dto.setName(c.getString(c.getColumnIndex("name")));
					dto.setPhone(c.getString(c.getColumnIndex("phone")));
					dto.setEmail(c.getString(c.getColumnIndex("email")));
					dto.setComment(c.getString(c.getColumnIndex("comment")));
					dto.setLatitude(c.getString(c.getColumnIndex("Latitude")));
					dto.setLongtitude(c.getString(c.getColumnIndex("Longtitude")));
					dto.setImeiNo(c.getString(c.getColumnIndex("imeiNo")));
					dto.setFeedbackimage(c.getString(c.getColumnIndex("feedbackimage")));
					dto.setVideo(c.getString(c.getColumnIndex("Video")));
					dto.setDistrictid(c.getString(c.getColumnIndex("districtid")));

					feedbackList.add(dto);
				} while (c.moveToNext());
			}
			c.close();
			db.close();		  
		  
		return feedbackList;  
		  
	  }
		/**
		 * Deletes every row whose feedback_Id equals id; an id that is not present removes
		 * nothing.
		 */
		public void Deletefeedback(int id){
		
		     int versionCode = 0;

			try {
				PackageInfo pinfo = con.getPackageManager().getPackageInfo(
						con.getPackageName(), 0);

				versionCode = pinfo.versionCode;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			DBHelper handeler = new DBHelper(con, "DataBase_ELECTION_APP",
					null, versionCode);
			SQLiteDatabase db = handeler.getWritableDatabase();
			
			// The int is bound as a string argument, e.g. 42 becomes "42"; delete returns the
			// number of rows removed, which is only logged.
			long i =  db.delete("FEEDBACK_TABLE", "feedback_Id=?", 
					new String[]{id+""});
			Log.e("Deleted!",i+"");
		    
			db.close();
			}
	  
}
