/*
 * Sends requests with HttpURLConnection and returns the whole response body decoded as UTF-8.
 * executeHttpPost builds the form body itself, and then both methods pass their connection to
 * readBody, which reads until the end of the stream. The failure signal is the exception that
 * getInputStream raises.
 */
package com.cybelio.info;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Talks to the app's server. Both calls return the response body and throw when the request
 * fails or the server answers with an error status.
 */
public class CustomHttpClient {

	/** Posts the pairs as a URL-encoded form. */
	public static String executeHttpPost(String url, ArrayList<NameValuePair> postParameters) throws Exception {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : postParameters) {
			// A separator goes before every pair but the first, so the pairs a=1 and b=2 give
			// a=1&b=2.
			if (form.length() > 0) {
				form.append('&');
			}
			// URLEncoder.encode throws on null, so a null value is sent as an empty field, name=.
			String value = pair.getValue() == null ? "" : pair.getValue();
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Asking for output turns the default GET into a POST once getOutputStream is called.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		return readBody(conn);
	}

	public static String executeHttpGet(String url) throws Exception {
		return readBody((HttpURLConnection) new URL(url).openConnection());
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			body.write(buffer, 0, n);
		}
		in.close();
		// Decoding happens only after the last byte, so a UTF-8 character split across two
		// 4096-byte reads stays whole.
		return body.toString("UTF-8");
	}
}
