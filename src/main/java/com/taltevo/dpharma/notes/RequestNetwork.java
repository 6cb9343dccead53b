/*
 * Sends one HTTP request per startRequestNetwork call, on a new thread, and reports back through a
 * RequestListener on the activity's UI thread. setParams must come first when a JSON body is
 * wanted. The map and type stay on the object and apply to every later request it sends. The tag
 * is handed back unchanged, so one listener can tell its requests apart.
 */
package com.taltevo.dpharma.notes;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestNetwork {
	
	private HashMap<String, Object> params = new HashMap<>();
	/**
	 * Any value but 1, including this default 0, sends no body: only the method and URL.
	 */
	private int requestType = 0;
	private Activity activity;
	
	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Type 1 sends the map as the request's JSON body.
	 */
	public void setParams(HashMap<String, Object> params, int requestType) {
		this.params = params;
		this.requestType = requestType;
	}
	
	/**
	 * The request runs on its own thread; the listener is called back on the activity's UI thread,
	 * with the reply body (the error body for a 4xx or 5xx status), or with onErrorResponse when no
	 * reply could be had.
	 */
	public void startRequestNetwork(final String method, final String url, final String tag, final RequestListener requestListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method);
					if (requestType == 1) {
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/json");
						OutputStream body = connection.getOutputStream();
						body.write(new Gson().toJson(params).getBytes("UTF-8"));
						body.close();
					}
					// getInputStream throws for a status of 400 or more, so that body is read from
					// the error stream; a 404 page therefore reaches onResponse, not
					// onErrorResponse.
					InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
					ByteArrayOutputStream reply = new ByteArrayOutputStream();
					// An error status with no body has no error stream.
					if (in != null) {
						byte[] buffer = new byte[4096];
						for (int n; (n = in.read(buffer)) != -1; ) {
							reply.write(buffer, 0, n);
						}
						in.close();
					}
					// Decoded only once all bytes are in, so a UTF-8 character split across two
					// 4096-byte reads stays whole.
					final String response = reply.toString("UTF-8");
					final HashMap<String, Object> headers = new HashMap<>();
					for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
						// The status line is listed under a null key and is skipped; repeated
						// headers are joined with ", ".
						if (header.getKey() != null) {
							headers.put(header.getKey(), TextUtils.join(", ", header.getValue()));
						}
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onResponse(tag, response, headers);
						}
					});
				} catch (final IOException e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onErrorResponse(tag, e.getMessage());
						}
					});
				}
			}
		}).start();
	}
	
	public interface RequestListener {
		void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);
		void onErrorResponse(String tag, String message);
	}
}
