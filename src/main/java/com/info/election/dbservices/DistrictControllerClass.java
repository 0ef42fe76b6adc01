/*
 * Reads and writes the district table. Each method opens its own DBHelper connection and closes it
 * before returning. deleteAllDistrict followed by addDistrict replaces the stored districts with a
 * downloaded list. getAllDistrict lists the names, and getDistrictId turns a name back into its
 * id.
 */
package com.info.election.dbservices;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cybelio.dto.DistrictDto;
import com.info.dbhelper.DBHelper;

import java.util.ArrayList;

public class DistrictControllerClass {

	Context con;

	public DistrictControllerClass(Context con) {
		this.con = con;

	}

	// Method To Get the ID of District by name

	public int getDistrictId(DistrictDto d) {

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
		// The name is bound as a ? parameter, so quotes in a district name need no escaping.
		Cursor c = db
				.rawQuery(
						"select district_id from DISTRICT_TABLE_INFO where district_name=?",
						new String[] { d.getDistrict_name() });
		// An unknown name leaves the cursor empty, and getInt then throws
		// CursorIndexOutOfBoundsException.
		c.moveToFirst();
		id = c.getInt(0);
		c.close();
		db.close();
		return id;
	}

	// Method To insert District Informations
	public void addDistrict(ArrayList<DistrictDto> downloadedListArray) {

		// A failed package lookup leaves version at 0, which SQLiteOpenHelper rejects because it
		// needs a version of 1 or more.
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
		ContentValues val = new ContentValues();

		// Each pass fills the shared ContentValues, inserts it and clears it. An insert returns -1
		// when a district_id already exists, and that result is only logged.
		for (DistrictDto dto : downloadedListArray) {
			val.put("district_id", dto.getDistrict_id());
			val.put("district_name", dto.getDistrict_name());
			long num = db.insert(DBHelper.DATABASE_ELECTION_TABLE_DISTRICT,
					null, val);
			Log.e("District inserted id : ", num + "");
			val.clear();
		}
		db.close();
	}

	// Method To Delete All District Informations
	public void deleteAllDistrict() {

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
		// The sqlite_master check limits the delete to when the table has been created.
		Cursor cursor = db
				.rawQuery(
						"select DISTINCT tbl_name from sqlite_master where tbl_name = '"
								+ DBHelper.DATABASE_ELECTION_TABLE_DISTRICT
								+ "'", null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			// A null where clause empties the table but leaves its schema in place.
			db.delete(DBHelper.DATABASE_ELECTION_TABLE_DISTRICT, null, null);
		}
		cursor.close();
		db.close();
	}

	
	// Method To Retrieve All District From DATABASE

			public String[] getAllDistrict() {
				ArrayList<String> districtArrayList = new ArrayList<String>();
				int version = 0;
				try {
					version = con.getPackageManager().getPackageInfo(
							con.getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				DBHelper handeler = new DBHelper(con, DBHelper.DATABASE_NAME, null,
						version);

				// A readable connection is enough here because this method only runs a SELECT.
				SQLiteDatabase db = handeler.getReadableDatabase();
				Cursor cursor = db.rawQuery("select district_name from DISTRICT_TABLE_INFO", null);
				while (cursor.moveToNext()) {
					districtArrayList.add(cursor.getString(cursor.getColumnIndex("district_name")));
				}
				// The array is allocated after reading, sized to the names collected, and filled
				// in cursor order.
				String[] districtArray = new String[districtArrayList.size()];
				cursor.close();
				db.close();

				for (int i = 0; i < districtArrayList.size(); i++) {
					districtArray[i] = districtArrayList.get(i);

				}
				return districtArray;
			}
}
