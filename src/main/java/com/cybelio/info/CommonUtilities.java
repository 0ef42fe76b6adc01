/*
 * Holds app-wide constants: server endpoints, SharedPreferences file and key names, a log tag, and
 * a broadcast action with its extra key. displayMessage puts a text under EXTRA_MESSAGE in an
 * Intent for that action and broadcasts it, so any receiver registered for the action can show it.
 */
package com.cybelio.info;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public final class CommonUtilities 
{

	static final String HandlerURL = "http://portal.example/election/MobileHandlerElectionApp.ashx";
	static final String uploaderHandler="http://portal.example/election/UploadFeedbackImage.ashx";
	static final String IMAGEURL = "http://portal.example/election";
	
	static final String AddURL = "http://portal.example/election/MobileHandlerElectionApp.ashx?key=getAd";
    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCMDemo";
    public static final String PREFS_NAME = "PFile";
    public static final String PREFS_Count = "lastCount";
    public static final String PREFS_Contact_Last_Updated="ContactFile";
    public static final String FENCING_Count = "fencingCount";
    
    public static final String PREFS_VALUE = "status";
    public static ArrayList<NameValuePair> postParameters;
    /**
     * Sender and receivers must use this exact action string and EXTRA_MESSAGE; a mismatch drops
     * messages without any error.
     */
    static final String DISPLAY_MESSAGE_ACTION =
            "com.cybelio.info.DISPLAY_MESSAGE";

    static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
