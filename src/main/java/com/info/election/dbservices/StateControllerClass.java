/*
 * Keeps the list of states in STATE_TABLE_INFO of the local database. addStatesMethod stores them,
 * and getStateId maps a state name back to its id. getStateTableSize counts the rows, and
 * getAllStatesforSpinner returns the names for a selection list. Each method opens its own
 * DBHelper with the app's versionCode as the database version and closes the database before
 * returning.
 */
package com.info.election.dbservices;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cybelio.dto.StateDto;
import com.info.dbhelper.DBHelper;

import java.util.ArrayList;

public class StateControllerClass {

	/**
	 * Context used for the package lookup and to build each DBHelper.
	 */
	Context con;

	public StateControllerClass(Context con) {
		this.con = con;
	}

	/**
	 * Inserts one row per StateDto while one database stays open; a single ContentValues is reused
	 * and cleared between rows.
	 */
	public void addStatesMethod(ArrayList<StateDto> stateData) {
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

		for (StateDto e : stateData) {

			val.put("state_id", e.getStateId());
			val.put("state_name", e.getStateName());

			// A failed insert returns -1, which is only logged.
			long id = db.insert("STATE_TABLE_INFO", null, val);
			Log.e("State inserted id : ", id + "");

			val.clear();
		}
		db.close();

	}

	/**
	 * Looks up the id stored for the state name of s; the name must already be in the table.
	 */
	public int getStateId(StateDto s) {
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
		// String.valueOf turns a null name into the text "null" before binding.
		Cursor c = db.rawQuery("select state_id from STATE_TABLE_INFO where state_name=?",
				new String[] { String.valueOf(s.getStateName()) });
		// The cursor is read at its first row with no count check, so the result comes from the
		// first row with this name.
		c.moveToFirst();
		int id = c.getInt(0);

		c.close();

		db.close();

		return id;

	}

	/**
	 * Counts rows by loading every row of the table into a cursor and reading its size; 0 means no
	 * states have been stored.
	 */
	public int getStateTableSize() {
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
		Cursor c = db.rawQuery("select * from STATE_TABLE_INFO", null);
		int i = c.getCount();
		c.close();
		db.close();
		return i;

	}

	/**
	 * Returns every state name in the order the query yields them, or an empty list when the table
	 * is empty.
	 */
	public ArrayList<String> getAllStatesforSpinner() {
		ArrayList<String> stateList = new ArrayList<String>();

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
		Cursor c = db.rawQuery("select state_name from STATE_TABLE_INFO", null);
		if (c.getCount() > 0) {
			c.moveToFirst();

			do {
				stateList.add(c.getString(0));
			} while (c.moveToNext());

		}
		c.close();
		db.close();
		return stateList;
	}

}
