/*
 * Sends one stored-procedure call over HTTP and holds its answer for reading. A caller sets the
 * procedure name and the parameter vector, then calls IsExcute. It reads the result set row by row
 * through a cursor (IsEOF, FieldValue, IsRecordsetNext) and the output parameters through
 * getOutputValue or OutPutString. IsExcute clears the previous rows and error before each call and
 * writes output values back into the parameter objects it was given, so one instance can serve
 * several calls in sequence.
 */
package com.galrevan.exmanuser.HttpClient;

import android.content.Context;
import android.util.Log;

import com.galrevan.exmanuser.StaticObj;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Runs one stored procedure on the school's server per IsExcute call.
 *
 * Protocol: POST http://SVR_ADDRESS:HOST_PORT/sp with a form body (UTF-8): sp=NAME, then one
 * field per parameter in order, "in.NAME=value" for an input and "out.NAME=" for an output. The
 * answer is a JSON object {"columns":[...], "rows":[[...],...], "out":{"NAME":"value",...},
 * "error":""}; a non-empty error (or a status other than 200) is a failed call.
 */
public class HttpClientHelper {
    private static final String TAG = "HttpClientHelper";
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 30000;

    private final Context mContext;
    private boolean debug;
    private String commandText = "";
    /**
     * After setParameter this is the caller's vector itself, so output values written by IsExcute
     * are also seen through the caller's references.
     */
    private Vector<HttpClientParameter> parameters = new Vector<HttpClientParameter>();
    private ArrayList<String> rowKey = new ArrayList<String>();
    private ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
    /**
     * Index into rows of the current row; each call starts it at the first row.
     */
    private int cursor;
    private String errorMsg = "";

    public HttpClientHelper(Context context) {
        this.mContext = context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Drops parameters and results but keeps commandText and errorMsg.
     */
    public void ClearParameter() {
        parameters = new Vector<HttpClientParameter>();
        rowKey = new ArrayList<String>();
        rows = new ArrayList<ArrayList<String>>();
        cursor = 0;
    }

    public void setCommandText(String sp) {
        this.commandText = sp;
    }

    @SuppressWarnings("unchecked")
    public void setParameter(Vector params) {
        this.parameters = params;
    }

    /** Sends the call; true when the server ran the procedure, false (with getErrorMsg) if not. */
    public boolean IsExcute() {
        errorMsg = "";
        rowKey = new ArrayList<String>();
        rows = new ArrayList<ArrayList<String>>();
        cursor = 0;
        HttpURLConnection conn = null;
        try {
            // A procedure "dbo.X" with input A = 1 and output B gives the body
            // "sp=dbo.X&in.A=1&out.B=". A null input value is sent as an empty field.
            StringBuilder body = new StringBuilder("sp=").append(URLEncoder.encode(commandText, "UTF-8"));
            for (HttpClientParameter p : parameters) {
                body.append('&').append(p.isOutput() ? "out." : "in.").append(URLEncoder.encode(p.getName(), "UTF-8"))
                        .append('=').append(p.isOutput() ? "" : URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
            URL url = new URL("http://" + StaticObj.SVR_ADDRESS + ":" + StaticObj.HOST_PORT + "/sp");
            if (debug) {
                Log.d(TAG, url + " " + body);
            }
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The streaming length is the byte count of the UTF-8 body, not its character count,
            // since Korean text takes three bytes per character.
            byte[] out = body.toString().getBytes("UTF-8");
            conn.setFixedLengthStreamingMode(out.length);
            OutputStream os = conn.getOutputStream();
            os.write(out);
            os.close();

            int status = conn.getResponseCode();
            // A failing status reads the error stream instead, which may be null; either way the
            // text that comes back is parsed.
            InputStream is = status == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            String text = is == null ? "" : readAll(is);
            if (debug) {
                Log.d(TAG, status + " " + text);
            }
            // An empty body parses as an empty object, so a 200 with no body returns true with no
            // rows. A body that is not JSON throws, and the catch below returns false.
            JSONObject answer = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            errorMsg = answer.optString("error", "");
            if (status != HttpURLConnection.HTTP_OK || !errorMsg.isEmpty()) {
                if (errorMsg.isEmpty()) {
                    // A status such as 500 with no error field is reported as "HTTP 500".
                    errorMsg = "HTTP " + status;
                }
                return false;
            }

            JSONArray columns = answer.optJSONArray("columns");
            for (int i = 0; columns != null && i < columns.length(); i++) {
                rowKey.add(columns.getString(i));
            }
            JSONArray rowArr = answer.optJSONArray("rows");
            for (int i = 0; rowArr != null && i < rowArr.length(); i++) {
                JSONArray r = rowArr.getJSONArray(i);
                ArrayList<String> row = new ArrayList<String>();
                for (int j = 0; j < r.length(); j++) {
                    // SQL NULL cells arrive as JSON null and are stored as empty strings, so
                    // stored cells are never null.
                    row.add(r.isNull(j) ? "" : r.getString(j));
                }
                rows.add(row);
            }
            JSONObject outValues = answer.optJSONObject("out");
            for (HttpClientParameter p : parameters) {
                if (p.isOutput()) {
                    // Outputs missing from "out", or null there, get an empty string.
                    p.setValue(outValues == null || outValues.isNull(p.getName()) ? "" : outValues.optString(p.getName(), ""));
                }
            }
            return true;
        } catch (Exception e) {
            errorMsg = e.toString();
            Log.e(TAG, commandText + ": " + errorMsg);
            return false;
        } finally {
            if (conn != null) {
                // Runs on success, failure and exceptions alike.
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream is) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        // Collects all bytes before decoding, so a multibyte character split between two reads is
        // still decoded whole.
        while ((n = is.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        is.close();
        return buf.toString("UTF-8");
    }

    public ArrayList<String> getRowKey() {
        return rowKey;
    }

    public boolean IsEOF() {
        return cursor >= rows.size();
    }

    /** Moves to the next row; false when there is none. */
    public boolean IsRecordsetNext() {
        // The cursor moves first, so a loop reads the current row, then calls this until it
        // returns false. With no rows, IsEOF is already true after IsExcute.
        cursor++;
        return !IsEOF();
    }

    /** The current row's value of a column; empty for SQL NULL or an unknown column. */
    public String FieldValue(String column) {
        int i = rowKey.indexOf(column);
        // Column lookup takes the first matching name. A row shorter than the column list gives an
        // empty string for the missing cells.
        if (i < 0 || IsEOF() || i >= rows.get(cursor).size()) {
            return "";
        }
        return rows.get(cursor).get(i);
    }

    /** Values of the output parameters, in the order they were set. */
    public ArrayList<String> getOutputValue() {
        ArrayList<String> values = new ArrayList<String>();
        for (HttpClientParameter p : parameters) {
            if (p.isOutput()) {
                values.add(p.getValue());
            }
        }
        return values;
    }

    /** Value of the parameter at this position of the parameter list (outputs follow inputs). */
    public String OutPutString(int index) {
        // With two inputs followed by one output, the output is at index 2; an index past the list
        // throws.
        return parameters.get(index).getValue();
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
