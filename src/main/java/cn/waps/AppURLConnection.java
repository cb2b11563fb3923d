/*
 * Makes one HTTP GET of url with params as its query string and returns the body with each line
 * ending in a newline. A non-200 status or any exception yields null.
 */
package cn.waps;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class AppURLConnection {
	// Sends the request; returns the reply's body, or null when none comes.
	String request(String url, String params) {
		HttpURLConnection conn = null;
		try {
			// params is appended after '?' exactly as given; nothing here encodes it.
			conn = (HttpURLConnection) new URL(url + "?" + params).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line).append('\n');
			}
			reader.close();
			return body.toString();
		} catch (Exception ex) {
			return null;
		} finally {
			// Runs on every path, including the early null returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
