/*
 * Sends one request with HttpURLConnection. The params are joined into a single encoded string,
 * which is written as the body for POST or appended to the URL otherwise. The whole response is
 * then read as text and parsed into a JSONObject.
 */
package br.velritix.ndrawer.ui.activity;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the params form-encoded (POST body, or the query of a GET) and parses the answer as a
 * JSONObject. Blocking: call it from a background thread. Returns null when the request or the
 * parsing fails.
 */
public class JSONParser {

    public JSONParser() {
    }

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            // Names and values are URL-encoded as UTF-8 and joined with &. For the params (name,
            // "a b") and (id, null) the query is name=a+b&id=, since a null value becomes empty.
            for (NameValuePair param : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }

            HttpURLConnection conn;
            // The comparison is case-sensitive, so "post" or any other string sends a GET.
            if (method.equals("POST")) {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write(query.toString().getBytes("UTF-8"));
                os.close();
            } else {
                // The ? is added even when there are no params, which gives the URL followed by a
                // bare ?.
                conn = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            }

            // getInputStream throws an IOException for an HTTP error status, which ends in the
            // null return. readLine strips line endings, so each line gets its \n back.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
            reader.close();
            conn.disconnect();
            // A body that is not a JSON object, such as a top-level array, throws JSONException
            // and also yields null.
            return new JSONObject(body.toString());
        } catch (IOException e) {
            Log.e("JSON Parser", "Error requesting " + url + ": " + e.toString());
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        return null;
    }
}
