package com.info.election.dbservices;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cybelio.dto.PollingBothDto;
import com.info.dbhelper.DBHelper;

public class PollingBoothControllerClass {
	Context con;

	public PollingBoothControllerClass(Context con) {
		this.con = con;
	}

	/**
	 * Inserts one booth row. AcId and district_id are not set, so the row gets the table's
	 * defaults there. Lookups in PollingBoothControllerClass1 that filter on those columns will
	 * not find it.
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

}
