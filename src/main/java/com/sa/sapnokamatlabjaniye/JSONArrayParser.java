/*
 * Joins the pairs into one form-encoded query string, then sends it either in the URL or, for
 * POST, as the request body. The whole reply is read into memory and decoded as UTF-8 before it is
 * parsed. Any exception from encoding, connecting, reading or parsing is printed and caught, so a
 * caller always gets an array and never null.
 */
package com.sa.sapnokamatlabjaniye;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

/**
 * Sends a request with form-encoded parameters and parses the reply as a JSON array. A failed
 * request, or a reply that is not a JSON array, gives an empty array.
 */
public class JSONArrayParser {

	public JSONArray makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair pair : params) {
				if (query.length() > 0) {
					query.append('&');
				}
				// Names and values are URL-encoded as UTF-8, so a space becomes '+': the pairs
				// q="a b" and n="1" give q=a+b&n=1.
				query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			// Only the exact string "POST" sends a body. Any other method gets the query appended
			// after '?', and only when the query is not empty.
			boolean post = method.equals("POST");
			HttpURLConnection conn = (HttpURLConnection) new URL(post || query.length() == 0 ? url
					: url + "?" + query).openConnection();
			conn.setRequestMethod(method);
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
			in.close();
			return new JSONArray(body.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONArray();
		}
	}
}
