/*
 * Registers and unregisters this device's GCM id with the app's server by posting a form, whose
 * key field names the action, to CommonUtilities.HandlerURL. register reports failure by throwing,
 * so the GCMRegistrar flag is set only after a successful post. unregister logs a failure and
 * clears the flag either way.
 */
package com.cybelio.info;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Tells the app's server about this device's GCM registration.
 */
public final class ServerUtilities {

	/**
	 * Sends the registration id and device id; once the server took them, marks the device
	 * registered on the server.
	 */
	static boolean register(Context context, String regId, String deviceId) throws IOException {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", "register"));
		params.add(new BasicNameValuePair("regid", regId));
		params.add(new BasicNameValuePair("imei", deviceId));
		try {
			CustomHttpClient.executeHttpPost(CommonUtilities.HandlerURL, params);
		} catch (Exception e) {
			// Rethrown as IOException, so the throws clause stays narrow and the original cause
			// stays attached.
			throw new IOException("Registration on the server failed", e);
		}
		GCMRegistrar.setRegisteredOnServer(context, true);
		// Returns only true; a failure leaves through the exception, never as false.
		return true;
	}

	static void unregister(Context context, String regId) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", "unregister"));
		params.add(new BasicNameValuePair("regid", regId));
		try {
			CustomHttpClient.executeHttpPost(CommonUtilities.HandlerURL, params);
		} catch (Exception e) {
			Log.e(CommonUtilities.TAG, "Unregistration on the server failed", e);
		}
		// Runs after the catch, so the local flag is cleared even when the post failed.
		GCMRegistrar.setRegisteredOnServer(context, false);
	}
}
