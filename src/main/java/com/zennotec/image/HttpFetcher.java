/*
 * Fetches text over HTTP GET with a cookie header and optional query parameters, returning the
 * body or an error marker.
 */
package com.zennotec.image;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpFetcher {

	public static String fetchText(String url, String cookie, String condition)
			throws Exception {
		String newUrl = "";
		// A URL not containing "http" is taken as a path on the fixed host and prefixed with it.
		if(!url.contains("http"))
			newUrl = "http://t.news.example" + url;
		else
			newUrl = url;
		
		// condition holds comma-separated pairs joined with & after '?'; e.g. "a=1,b=2" on "/x"
		// gives "/x?a=1&b=2".
		if (condition != null && !"".equals(condition)) {
			if (!newUrl.contains("?"))
				newUrl = newUrl + "?";
			String[] conditionStr = condition.split(",");
			for (int i = 0; conditionStr != null && i < conditionStr.length; i++) {
				if (i == 0)
					newUrl += conditionStr[i];
				else
					newUrl += "&" + conditionStr[i];
			}

		}
		HttpGet request = new HttpGet(newUrl);
		request.addHeader("Cookie", cookie);
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 10000);
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		StringBuffer strBuff = new StringBuffer();
		try {
			HttpResponse response = httpClient.execute(request);
			// Any other status skips the body and returns an empty string.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(entity.getContent()));
				String line = null;
				while ((line = reader.readLine()) != null) {
					// readLine drops line terminators, so the lines are joined with no separator.
					strBuff.append(line);
				}
				reader.close();
				reader = null;
			}
		} catch (Exception e) {

			e.printStackTrace();

			// Failures, timeouts included, return "*&" instead of throwing, so callers must test
			// for it.
			return "*&";

		} finally {
			httpClient.getConnectionManager().shutdown();

		}
		return strBuff.toString();
	}

}
