// Stand-in for VolleyPlus's com.android.volley.request.SimpleMultiPartRequest: only the members this
// app calls.
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** A multipart/form-data POST of string parts and file parts; the answer body is a String. */
public class SimpleMultiPartRequest extends Request<String> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Response.Listener<String> listener;
    private final Map<String, String> stringParams = new LinkedHashMap<>();
    private final Map<String, String> files = new LinkedHashMap<>();

    public SimpleMultiPartRequest(int method, String url, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public void addStringParam(String name, String value) {
        stringParams.put(name, value);
    }

    /** Adds the file at {@code filePath} as part {@code name}. */
    public void addFile(String name, String filePath) {
        files.put(name, filePath);
    }

    @Override
    protected String perform() throws VolleyError {
        String boundary = "----" + UUID.randomUUID();
        HttpURLConnection conn = null;
        try {
            // This stub opens its own HttpURLConnection with no timeout and no retry, unlike
            // Volley, which sends the request through its network stack under a retry policy that
            // by default allows a 2.5-second timeout and one retry.
            conn = (HttpURLConnection) new URL(getUrl()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            for (Map.Entry<String, String> param : stringParams.entrySet()) {
                write(out, "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
                        + (param.getValue() == null ? "" : param.getValue()) + "\r\n");
            }
            for (Map.Entry<String, String> file : files.entrySet()) {
                File f = new File(file.getValue());
                String type = URLConnection.guessContentTypeFromName(f.getName());
                write(out, "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + f.getName() + "\"\r\n"
                        + "Content-Type: " + (type == null ? "application/octet-stream" : type)
                        + "\r\n\r\n");
                InputStream in = new FileInputStream(f);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
            out.close();

            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                throw new VolleyError("HTTP " + code + " " + conn.getResponseMessage());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            try {
                copy(in, body);
            } finally {
                in.close();
            }
            return new String(body.toByteArray(), UTF_8);
        } catch (IOException e) {
            throw new VolleyError(e.getMessage() != null ? e.getMessage() : e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(UTF_8));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
