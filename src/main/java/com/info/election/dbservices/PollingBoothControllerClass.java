/*
 * Stores polling booth rows in POLLING_BOOTH_TABLE and answers lookups on them for lists and map
 * coordinates. Rows arrive one at a time or as a list. Only the list form writes AcId and
 * district_id, the columns that the AC- and district-filtered lookups match on. Each method opens
 * its own DBHelper with the app's versionCode and closes the database before returning, so calls
 * can come in any order. Lookups return an empty list or an empty string when nothing matches.
 */
package com.info.election.dbservices;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cybelio.dto.PollingBothDto;
import com.info.dbhelper.DBHelper;

import java.util.ArrayList;

public class PollingBoothControllerClass {
	/**
	 * Context used for the package lookup and to build each DBHelper.
	 */
	Context con;

	public PollingBoothControllerClass(Context con) {
		this.con = con;
	}

	/**
	 * Inserts one booth row. AcId and district_id are not set, so the row gets the table's
	 * defaults there. The lookups below that filter on those columns will not find it.
	 */
	public void addPollingBoothMethod(PollingBothDto pb) {
		int versionCode = 0;

		try {
			PackageInfo pinfo = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0);

			versionCode = pinfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper handeler = new DBHelper(con, "DataBase_ELECTION_APP", null,
				versionCode);
		SQLiteDatabase db = handeler.getWritableDatabase();

		ContentValues val = new ContentValues();
		val.put("PBID", pb.getPBID());
		val.put("BoothNumber", pb.getBoothNumber());
		val.put("BoothName", pb.getBoothName());
		val.put("Area", pb.getArea());
		val.put("Latitude", pb.getLatitude());
		val.put("Longtitude", pb.getLongtitude());
		val.put("ACNo", pb.getACNo());
		val.put("ACName", pb.getACName());

		long id = db.insert("POLLING_BOOTH_TABLE", null, val);
		Log.e("Polling booth  inserted id : ", id + "");
		db.close();
	}

	/**
	 * Inserts every booth in the list and closes the database once at the end; unlike the
	 * single-row overload, it also writes AcId and district_id.
	 */
	public void addPollingBoothMethod(ArrayList<PollingBothDto> dtoList) {
		
		Log.e("inside addPollingBoothMethod method","inside addPollingBoothMethod method and the size of dtolist is:" +dtoList.size());
		int versionCode = 0;

		try {
			PackageInfo pinfo = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0);

			versionCode = pinfo.versionCode;
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}
		DBHelper handeler = new DBHelper(con, "DataBase_ELECTION_APP", null,
				versionCode);
		SQLiteDatabase db = handeler.getWritableDatabase();

		for (PollingBothDto pb : dtoList) {

			// A fresh ContentValues is built for each booth, so no column value carries over from
			// the previous row.
			ContentValues val = new ContentValues();
			val.put("PBID", pb.getPBID());
			val.put("BoothNumber", pb.getBoothNumber());
			val.put("BoothName", pb.getBoothName());
			val.put("Area", pb.getArea());
			val.put("Latitude", pb.getLatitude());
			val.put("Longtitude", pb.getLongtitude());
			val.put("ACNo", pb.getACNo());
			val.put("ACName", pb.getACName());
			val.put("AcId", pb.getAcId());
			val.put("district_id", pb.getDistrict_id());

			db = handeler.getWritableDatabase();
			long id = db.insert("POLLING_BOOTH_TABLE", null,
					val);
			Log.e("Polling booth  inserted id : ", id + "");
			val.clear();
		}
		db.close();
	}

	/**
	 * Returns the booth names for one AC in the order the query yields them, or an empty list if
	 * none match.
	 */
	public ArrayList<String> FetchAllBoothName(String AceId) {
		String boothNameArray[] = null;
		ArrayList<String> boothNameData = new ArrayList<String>();
		int versionCode = 0;
		// AceId must be a decimal integer string; otherwise Integer.parseInt throws
		// NumberFormatException before the database is opened.
		int AceIdInt = Integer.parseInt(AceId);

		try {
			PackageInfo pinfo = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0);

			versionCode = pinfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper handeler = new DBHelper(con, "DataBase_ELECTION_APP", null,
				versionCode);
		SQLiteDatabase db = handeler.getReadableDatabase();
		// Only the parsed int is placed in the query text, inside quotes, e.g. "12" gives where
		// AcId='12'.
		String fetchingQuerry = "select BoothName from POLLING_BOOTH_TABLE where AcId='"
				+ AceIdInt + "'";
		Cursor c = db.rawQuery(fetchingQuerry, null);

		if (c.getCount() > 0) {
			// Rows are copied into a list, then into an array sized by the cursor count, and after
			// the cursor is closed into the returned list; each copy keeps the same order.
			boothNameArray = new String[c.getCount()];

			ArrayList<String> boothNameArrayList = new ArrayList<String>();
			c.moveToFirst();

			do {
				boothNameArrayList.add(c.getString(0));

			} while (c.moveToNext());

			for (int i = 0; i < boothNameArrayList.size(); i++) {
				boothNameArray[i] = boothNameArrayList.get(i);
			}
		}

		c.close();
		db.close();

		if (boothNameArray != null) {
			for (String cString : boothNameArray) {
				boothNameData.add(cString);
			}
		}

		return boothNameData;

	}

	/**
	 * Returns the booth numbers of one AC as strings, or an empty list; AceId must parse as an
	 * int, as in FetchAllBoothName.
	 */
	public ArrayList<String> FetchAllBoothNo(String AceId) {
		String boothNo[] = null;
		ArrayList<String> boothNumberData = new ArrayList<String>();
		int versionCode = 0;
		int AceIdInt = Integer.parseInt(AceId);

		try {
			PackageInfo pinfo = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0);

			versionCode = pinfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper handeler = new DBHelper(con, "DataBase_ELECTION_APP", null,
				versionCode);
		SQLiteDatabase db = handeler.getReadableDatabase();
		String fetchingQuerry = "select BoothNumber from POLLING_BOOTH_TABLE where AcId='"
				+ AceIdInt + "'";
		Cursor c = db.rawQuery(fetchingQuerry, null);

		if (c.getCount() > 0) {
			boothNo = new String[c.getCount()];

			ArrayList<String> boothNoArrayList = new ArrayList<String>();
			c.moveToFirst();

			do {
				// BoothNumber is read as an int and turned back into text, e.g. a stored 7 becomes
				// "7".
				boothNoArrayList.add(String.valueOf(c.getInt(c
						.getColumnIndex("BoothNumber"))));

			} while (c.moveToNext());

			for (int i = 0; i < boothNoArrayList.size(); i++) {
				boothNo[i] = boothNoArrayList.get(i);
			}
		}

		c.close();
		db.close();

		if (boothNo != null) {
			for (String cString : boothNo) {
				boothNumberData.add(cString);
			}
		}

		return boothNumberData;

	}

	/**
	 * Returns the name of the first booth with this number in the given AC and district, or "" if
	 * none matches.
	 */
	public String boothNameFromBoothNumber(String boothNumber, String selectedAc_id,String selectedDistrict_Id) {
		String boothName = "";
		// boothNumber is parsed first, so a non-numeric value throws before the database is
		// opened; leading zeros are dropped, e.g. "007" is queried as '7'.
		int boothNumberInt=Integer.parseInt(boothNumber);
		int versionCode = 0;

		try {
			PackageInfo pinfo = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0);

			versionCode = pinfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper handeler = new DBHelper(con, "DataBase_ELECTION_APP", null,
				versionCode);
		SQLiteDatabase db = handeler.getReadableDatabase();
		String fetchingQuerry = "select BoothName from POLLING_BOOTH_TABLE where BoothNumber = '"
				+ boothNumberInt
				+ "' and AcId=? and district_id=?";
		// The two ids are bound in placeholder order: AcId first, then district_id; String.valueOf
		// turns a null id into the text "null".
		Cursor c = db.rawQuery(fetchingQuerry, new String[] {
				String.valueOf(selectedAc_id), String.valueOf(selectedDistrict_Id) });

		if (c.getCount() > 0) {

			c.moveToFirst();

			boothName = c.getString(0);
		}

		c.close();
		db.close();

		return boothName;
	}

	/**
	 * Returns "latitude,longitude" for the booth with this number in the given AC and district, or
	 * "" when no row matches.
	 */
	public String getLatLongFromBoothNumber(String boothNo,String districtId,String acId) {
		String latLong = "";

		int versionCode = 0;

		try {
			PackageInfo pinfo = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0);

			versionCode = pinfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper handeler = new DBHelper(con, "DataBase_ELECTION_APP", null,
				versionCode);
		SQLiteDatabase db = handeler.getReadableDatabase();
		// Placeholders are filled in the order booth number, AcId, district_id, which differs from
		// the parameter order districtId, acId.
		String fetchingQuerry = "select Latitude,Longtitude from POLLING_BOOTH_TABLE where BoothNumber = ?"
				+ " and AcId=? and district_id=?";
		// Only the booth with exactly this number matches, e.g. "1" does not match 10 or 21.
		Cursor c = db.rawQuery(fetchingQuerry, new String[] {
				boothNo, String.valueOf(acId), String.valueOf(districtId) });

		if (c.getCount() > 0) {
			c.moveToFirst();

			Log.e("c.getString(0)", "" + c.getString(0) + "----"
					+ c.getString(1));

			// Latitude and longitude are joined with a comma and no space, e.g. 12.97 and 77.59
			// give "12.97,77.59".
			latLong = c.getString(0);
			latLong = latLong + ",";
			latLong = latLong + c.getString(1);

		}else{
			Log.e("cursor has 0 rows", "cursor has 0 rows");
		}
		Log.e("lat long in getLatLongFromBoothNumber", "lat long in getLatLongFromBoothNumber"+latLong);
		c.close();
		db.close();

		return latLong;
	}

	/**
	 * Returns "latitude,longitude" for the first booth whose name contains boothName, within the
	 * district and AC when they are given (not null), or "" if none does.
	 */
	public String getLatLongFromBoothName(String boothName, String districtId,String acId) {
		String latLong = "";

		Log.e("-getLatLongFromBoothName--", "getLatLongFromBoothName");

		int versionCode = 0;

		try {
			PackageInfo pinfo = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0);

			versionCode = pinfo.versionCode;
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}
		DBHelper handeler = new DBHelper(con, "DataBase_ELECTION_APP", null,
				versionCode);
		SQLiteDatabase db = handeler.getReadableDatabase();
		// With % on both sides, LIKE matches the name anywhere in BoothName, e.g. "School" matches
		// "Govt School 2"; any % or _ inside boothName also acts as a wildcard.
		String fetchingQuerry = "select * from POLLING_BOOTH_TABLE where BoothName like ?";
		// Arguments are added in the same order as their placeholders are appended, so each
		// optional filter stays aligned with its value.
		ArrayList<String> args = new ArrayList<String>();
		args.add("%" + boothName + "%");
		if (districtId != null) {
			fetchingQuerry += " and district_id=?";
			args.add(districtId);
		}
		if (acId != null) {
			fetchingQuerry += " and AcId=?";
			args.add(acId);
		}
		Cursor c = db.rawQuery(fetchingQuerry, args.toArray(new String[0]));

		if (c.getCount() > 0) {
			// When several booths match, only the first row the cursor returns is used.
			c.moveToFirst();

			Log.e("c.getString(0)",
					"" + c.getString(c.getColumnIndex("Latitude")) + "----"
							+ c.getString(c.getColumnIndex("Longtitude")));

			latLong = c.getString(c.getColumnIndex("Latitude"));
			latLong = latLong + ",";
			latLong = latLong + c.getString(c.getColumnIndex("Longtitude"));

		}
		c.close();
		db.close();

		return latLong;
	}

	/**
	 * Returns every booth number in the table as text, across all ACs and districts, or an empty
	 * list.
	 */
	public ArrayList<String> getAllPollingBoothNumbers()
	{
		ArrayList<String> boothNumberList=new  ArrayList<String>();
		
		int versionCode = 0;
		try {
			PackageInfo pinfo = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0);

			versionCode = pinfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper handeler = new DBHelper(con, "DataBase_ELECTION_APP", null,
				versionCode);
		SQLiteDatabase db = handeler.getReadableDatabase();
		String fetchingQuerry = "select BoothNumber from POLLING_BOOTH_TABLE" ;
		Cursor c = db.rawQuery(fetchingQuerry, null);

		if (c.getCount() > 0) {
			c.moveToFirst();

			do{
				
				boothNumberList.add(String.valueOf(c.getInt(c.getColumnIndex("BoothNumber"))));
				
			}while(c.moveToNext());
			}
		c.close();
		db.close();
		
		return boothNumberList;
		
	}

	/**
	 * Returns every booth name in the table, across all ACs and districts, or an empty list.
	 */
	public ArrayList<String> getAllPollingBoothName()
	{
		ArrayList<String> boothNameList=new  ArrayList<String>();
		
		int versionCode = 0;
		try {
			PackageInfo pinfo = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0);

			versionCode = pinfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper handeler = new DBHelper(con, "DataBase_ELECTION_APP", null,
				versionCode);
		SQLiteDatabase db = handeler.getReadableDatabase();
		String fetchingQuerry = "select BoothName from POLLING_BOOTH_TABLE" ;
		Cursor c = db.rawQuery(fetchingQuerry, null);

		if (c.getCount() > 0) {
			c.moveToFirst();

			do{
				
				boothNameList.add(c.getString(c.getColumnIndex("BoothName")));
				
			}while(c.moveToNext());
			}
		c.close();
		db.close();
		
		return boothNameList;
		
	}

}
