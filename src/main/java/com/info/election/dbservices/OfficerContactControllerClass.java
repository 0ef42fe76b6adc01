/*
 * Keeps the officer contact list in OFFICER_CONTACT_TABLE_INFO of the local database.
 * addOfficerDetails inserts one row per OfficialDto, and deleteAllOfficerDetails empties the
 * table. Each method opens its own DBHelper with the app's versionCode as the database version and
 * closes the database before returning, so nothing stays open between calls.
 */
package com.info.election.dbservices;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cybelio.dto.OfficialDto;
import com.info.dbhelper.DBHelper;

import java.util.ArrayList;

public class OfficerContactControllerClass {

	/**
	 * Context used for the package lookup and to build each DBHelper.
	 */
	Context con;

	public OfficerContactControllerClass(Context con) {
		this.con = con;
	}

	/**
	 * Inserts the whole list while one database stays open; an empty list opens and closes the
	 * database without writing.
	 */
	public void addOfficerDetails(ArrayList<OfficialDto> acDto) {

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

		// One ContentValues is reused for every row and cleared after each insert, so no value
		// from one officer carries into the next.
		ContentValues val = new ContentValues();

		for (OfficialDto e : acDto) {

			val.put("cid", e.getCid());
			val.put("Nameof_Contact",
					e.getNameof_Contact());
			val.put("Designation", e.getDesignation());
			val.put("ContactNo", e.getContactNo());
			val.put("district_id", e.getDistrict_id());

			// A failed insert returns -1; that is logged and the loop moves on to the next
			// officer.
			long id = db.insert("OFFICER_CONTACT_TABLE_INFO",
					null, val);
			Log.e("Officer details inserted id : ", id + "");

			val.clear();
		}
		db.close();

	}

	/**
	 * Removes every officer row but leaves the table itself in place.
	 */
	public void deleteAllOfficerDetails() {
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

		// only clear the table when it exists
		String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'OFFICER_CONTACT_TABLE_INFO'";
		Cursor c = db.rawQuery(sql, null);
		if (c != null && c.getCount() > 0) {
			c.close();
			// A null where clause makes delete match all rows.
			db.delete("OFFICER_CONTACT_TABLE_INFO", null, null);
		}
		c.close();
		db.close();
	}
}
