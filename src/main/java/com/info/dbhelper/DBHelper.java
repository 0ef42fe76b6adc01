/*
 * Creates the app's local SQLite schema. The first time the database named by DATABASE_NAME is
 * opened, onCreate builds seven tables: polling booths, voters, states, districts, ACE entries,
 * officer contacts and feedback. The table names are public constants that the controller classes
 * use, and each controller builds its own DBHelper with the app's version code as the schema
 * version. onUpgrade is empty, so a higher version leaves the existing tables and rows as they
 * are.
 */
package com.info.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper
{
	public static final String DATABASE_NAME = "DataBase_ELECTION_APP";
	public static final String DATABASE_ELECTION_TABLE_POLLING_BOOTH = "POLLING_BOOTH_TABLE";
	public static final String DATABASE_ELECTION_TABLE_VOTER_INFO = "VOTER_TABLE_INFO";
	public static final String DATABASE_ELECTION_TABLE_STATE = "STATE_TABLE_INFO";
	public static final String DATABASE_ELECTION_TABLE_DISTRICT = "DISTRICT_TABLE_INFO";
	public static final String DATABASE_ELECTION_TABLE_ACE = "ACE_TABLE_INFO";
	public static final String DATABASE_ELECTION_TABLE_OFFICER_CONTACT = "OFFICER_CONTACT_TABLE_INFO";
	public static final String DATABASE_ELECTION_TABLE_FEEDBACK_TABLE = "FEEDBACK_TABLE";
	

	/**
	 * Kept only so onCreate can log which context created the database.
	 */
	Context context;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);

		this.context = context;

	}

	@Override
	public void onCreate(SQLiteDatabase db){
		Log.e("Lead Frog data base created...", "From context: " + context);

		// Each id declared INTEGER PRIMARY KEY aliases the rowid, so inserting an id that already
		// exists is rejected as a constraint conflict.
		db.execSQL("create table '"+ DATABASE_ELECTION_TABLE_POLLING_BOOTH+"'(PBID INTEGER  PRIMARY KEY,BoothNumber INTEGER,BoothName text,Area text,Latitude text,Longtitude text,ACNo INTEGER,ACName text,AcId text,district_id text)");
		db.execSQL("create table '"+ DATABASE_ELECTION_TABLE_VOTER_INFO+"' (VoterInfoID INTEGER PRIMARY KEY,FirstName text, LastName text,Gender text,FHName text,Address text,BoothNumber INTEGER,ACNo INTEGER,Mobile text,DOB text,SerialNo INTEGER,EpicNo text)");
		db.execSQL("create table'"+ DATABASE_ELECTION_TABLE_STATE+"' (state_id INTEGER PRIMARY KEY,state_name text)");
		db.execSQL("create table'"+ DATABASE_ELECTION_TABLE_DISTRICT+"' (district_id INTEGER PRIMARY KEY,district_name text)");
		db.execSQL("create table '"+ DATABASE_ELECTION_TABLE_ACE+"' (AcId INTEGER PRIMARY KEY,ACNo INTEGER, ACName text,district_id INTEGER)");
		db.execSQL("create table '"+DATABASE_ELECTION_TABLE_OFFICER_CONTACT+"' (cid INTEGER PRIMARY KEY,Nameof_Contact text, Designation text,ContactNo text,district_id INTEGER)");
		db.execSQL("create table '"+DATABASE_ELECTION_TABLE_FEEDBACK_TABLE+"' (feedback_Id INTEGER PRIMARY KEY,name text, phone text,email text,comment text,Latitude text,Longtitude text,imeiNo text,feedbackimage text,Video text,districtid text)");
	
	}

	/**
	 * A version change runs this empty body, so tables created by an earlier onCreate stay as they
	 * were.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
