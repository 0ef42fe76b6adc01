/*
 * Reads and writes the ACE table. Each method opens a short-lived connection through a new
 * DBHelper, runs one job and closes it. Calling deleteAllAce before addAce replaces the stored
 * rows with a downloaded list; without the delete, rows whose AcId already exists are rejected.
 * getAllAce and getAceByDistrictID return ACName values as arrays, and getAceID maps a name back
 * to its AcId.
 */
package com.info.election.dbservices;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cybelio.dto.AceDto;
import com.info.dbhelper.DBHelper;

import java.util.ArrayList;

public class ACEControllerClass {

	Context con;

	public ACEControllerClass(Context con) {
		this.con = con;

	}

	// Method To Delete All ACE Informations
	public void deleteAllAce() {
		Log.e("inside the delete all ace method",
				"inside the delete all ace method");
		// If the package lookup fails, version stays 0, and SQLiteOpenHelper throws
		// IllegalArgumentException for any version below 1.
		int version = 0;
		try {
			version = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper handeler = new DBHelper(con, DBHelper.DATABASE_NAME, null,
				version);

		SQLiteDatabase db = handeler.getWritableDatabase();
		// Queries sqlite_master so the delete runs only when the table exists.
		Cursor cursor = db
				.rawQuery(
						"select DISTINCT tbl_name from sqlite_master where tbl_name = '"
								+ DBHelper.DATABASE_ELECTION_TABLE_ACE + "'",
						null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			// A null where clause removes every row but keeps the table.
			db.delete(DBHelper.DATABASE_ELECTION_TABLE_ACE, null, null);
		}
		cursor.close();
		db.close();
	}

	// Method To insert AcDto Informations
	public void addAce(ArrayList<AceDto> downloadedAceArrayList) {
		Log.e("inside the addAce method", "inside the addAce method");
		int version = 0;
		try {
			version = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper handeler = new DBHelper(con, DBHelper.DATABASE_NAME, null,
				version);

		SQLiteDatabase db = handeler.getWritableDatabase();
		// One ContentValues is reused and cleared after each insert, so no field carries over to
		// the next row.
		ContentValues val = new ContentValues();

		for (AceDto dto : downloadedAceArrayList) {
			val.put("AcId", dto.getAcId());
			val.put("ACNo", dto.getACNo());
			val.put("ACName", dto.getACName());
			val.put("district_id", dto.getDistrict_id());
			// insert returns the new row id, or -1 when the row is rejected, for example for a
			// duplicate AcId. Rejections are only logged.
			long num = db.insert(DBHelper.DATABASE_ELECTION_TABLE_ACE, null,
					val);
			Log.e("Ace inserted id : ", num + "");
			val.clear();
		}
		db.close();
	}

	// Method To Get the ID of ACE by name

	public int getAceID(AceDto d) {

		int id;
		int version = 0;
		try {
			version = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper handeler = new DBHelper(con, DBHelper.DATABASE_NAME, null,
				version);

		SQLiteDatabase db = handeler.getWritableDatabase();
		// Matches the exact ACName. If names repeat, the first row SQLite returns supplies the id.
		Cursor c = db
				.rawQuery(
						"select AcId from ACE_TABLE_INFO where ACName=?",
						new String[] { d.getACName() });
		// With no matching name the cursor is empty, and getInt throws
		// CursorIndexOutOfBoundsException.
		c.moveToFirst();
		id = c.getInt(0);
		c.close();
		db.close();
		return id;
	}

	// Method To Retrieve All ACE From DATABASE

	public String[] getAllAce() {
		ArrayList<String> AceArrayList = new ArrayList<String>();
		int version = 0;
		try {
			version = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper handeler = new DBHelper(con, DBHelper.DATABASE_NAME, null,
				version);

		SQLiteDatabase db = handeler.getWritableDatabase();
		// There is no ORDER BY, so the names come back in whatever order SQLite scans the table.
		Cursor c = db.rawQuery("select ACName from ACE_TABLE_INFO", null);
		while (c.moveToNext()) {
			AceArrayList.add(c.getString(c.getColumnIndex("ACName")));
		}
		// The array is sized after the cursor loop ends, so it holds exactly the names read.
		String[] AceArray = new String[AceArrayList.size()];
		c.close();
		db.close();

		for (int i = 0; i < AceArrayList.size(); i++) {
			AceArray[i] = AceArrayList.get(i);

		}
		return AceArray;
	}

	// Method To Retrieve All ACE From DATABASE By District ID

	public String[] getAceByDistrictID(String districtId) {
		ArrayList<String> AceArrayList = new ArrayList<String>();
		// parseInt throws NumberFormatException for non-numeric input. Otherwise only an int
		// reaches the SQL text; for example, "07" becomes 7.
		int districtIdint = Integer.parseInt(districtId);
		int version = 0;
		try {
			version = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DBHelper handeler = new DBHelper(con, DBHelper.DATABASE_NAME, null,
				version);

		SQLiteDatabase db = handeler.getWritableDatabase();
		// district_id has INTEGER affinity, so SQLite compares the quoted '7' as the number 7.
		Cursor c = db.rawQuery(
				"select ACName from ACE_TABLE_INFO where district_id='"
						+ districtIdint + "'", null);
		while (c.moveToNext()) {
			AceArrayList.add(c.getString(c.getColumnIndex("ACName")));
		}
		String[] AceArray = new String[AceArrayList.size()];
		c.close();
		db.close();

		for (int i = 0; i < AceArrayList.size(); i++) {
			AceArray[i] = AceArrayList.get(i);

		}
		return AceArray;
	}

}
