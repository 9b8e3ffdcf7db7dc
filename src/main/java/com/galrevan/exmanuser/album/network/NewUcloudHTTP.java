/*
 * Creates, for two upload actions, a storage container and a directory inside it on a remote
 * object store, then reports the outcome to a caller's Handler. The constructor starts an RxJava
 * task at once: on an io thread it fetches a storage URL and auth token into the static
 * CommonInfo.STORAGE_URL and CommonInfo.AUTH_TOKEN, retrying when either is empty, then sends PUT
 * requests for the container and directory. The result is posted back on the main thread as a
 * Message whose what is the action and whose arg1 is a success, fail or timeout code. asyncHandler
 * gives a second reply path for timeouts, and the asyncFinish flag lets only one of the two paths
 * answer. The other private helpers send GET, PUT and DELETE requests to the same storage URL with
 * the X-Auth-Token header, and one of them fills mFileData from a container listing.
 */
package com.galrevan.exmanuser.album.network;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.album.data.FileData;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import com.galrevan.exmanuser.album.util.CommonInfo;
import com.galrevan.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class NewUcloudHTTP {

    /**
     * Caller's handler that receives the single result Message; it must be usable before the
     * constructor runs, because the work starts inside it.
     */
    private Handler mHandler;
    /**
     * Subscription of the work started in the constructor; the subscriber disposes it right after
     * posting its reply.
     */
    public Disposable task;
    /**
     * Chosen operation. Only PHOTO_UPLOAD_INIT and SOS_UPLOAD_INIT cause network calls, and it is
     * also copied into Message.what.
     */
    private int mAction = 0;

    /**
     * Directory name created inside the container by putContainerDirectory.
     */
    private String mUploadPath = "";
    private String mResult;

    private Context mContext;
    /**
     * Filled by getContainerInfo with one entry per listed object. Nothing in this class clears
     * it, so repeated listings add to it.
     */
    private ArrayList<FileData> mFileData = new ArrayList<FileData>();

    /**
     * Set by whichever reply goes out first, the result or the timeout, so that the other is
     * suppressed.
     */
    private boolean asyncFinish = false;

    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        public void onCancel(DialogInterface dialog) {
        }
    };

    /**
     * Logs each hostname checked and returns the same answer as the verifier held in
     * DEFAULT_VERIFIER.
     */
    private static class FakeHostnameVerifier implements HostnameVerifier {
        /**
         * Captured when this class first initialises, which happens as the first instance is
         * created, before any setDefaultHostnameVerifier call in this file passes it in. It
         * therefore holds the default that was in place earlier.
         */
        private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

        @Override
        public boolean verify(final String hostname, final SSLSession session) {
            Log.v("FakeHostnameVerifier", "hostname = " + hostname);

            return DEFAULT_VERIFIER.verify(hostname, session);
        }
    }

    /**
     * Runs on the main looper. A message with what == 1 becomes a PHOTO_UPLOAD_INIT_TIMEOUT reply
     * to mHandler, tagged with mAction, unless a reply was already sent.
     */
    public Handler asyncHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                // Sends the arg1 = PHOTO_UPLOAD_INIT_TIMEOUT message at most once, and not at all
                // once the upload result has set asyncFinish. This handler and the subscribe
                // callback both run on the main thread, so the flag needs no locking.
                if (!asyncFinish) {
                    asyncFinish = true;
                    Message hdMsg = mHandler.obtainMessage();
                    hdMsg.what = mAction;
                    hdMsg.arg1 = CommonInfo.PHOTO_UPLOAD_INIT_TIMEOUT;
                    mHandler.sendMessage(hdMsg);
                }
            }
        }
    };

    //--------------------------------------------------------------------------------------
    //Init.
    //--------------------------------------------------------------------------------------
    public NewUcloudHTTP(Context context, Handler handler, int action, String uploadPath) {
        // Stores the caller's handler, action and directory, then starts the background work; no
        // separate start call is needed.
        this.mContext = context;
        mHandler = handler;
        mAction = action;
        mUploadPath = uploadPath;
        RxTask();
    }

    private void RxTask() {
        // The callable returns 1 only when both the container and the directory steps succeed, and
        // 0 otherwise.
        task = Observable.fromCallable(() -> {
                    int result = 0;
                    // Only actions PHOTO_UPLOAD_INIT and SOS_UPLOAD_INIT touch the network. Action
                    // PHOTO_UPLOAD_INIT writes into a PHOTO_ container, SOS_UPLOAD_INIT into a SOS_
                    // one.
                    if (mAction == CommonInfo.PHOTO_UPLOAD_INIT || mAction == com.galrevan.util.CommonInfo.SOS_UPLOAD_INIT) { //업로드
                        // Token fetch with up to two retries. When either static value is still
                        // empty it waits 1 s and fetches again, then waits 2 s more and fetches a
                        // third time, so the worst case adds 3 s of sleep plus three requests.
                        // Values left by an earlier fetch count as present.
                        getAuthInfo();
                        if (Util.nvl(CommonInfo.STORAGE_URL).equals("") || Util.nvl(CommonInfo.AUTH_TOKEN).equals("")) {
                            try {
                                Thread.sleep(1000);
                                getAuthInfo();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (Util.nvl(CommonInfo.STORAGE_URL).equals("") || Util.nvl(CommonInfo.AUTH_TOKEN).equals("")) {
                            try {
                                Thread.sleep(2000);
                                getAuthInfo();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        // The container name is the action prefix followed by the first four
                        // characters of Util.getTodayDate().
                        String container = (mAction == CommonInfo.PHOTO_UPLOAD_INIT ? "PHOTO_" : "SOS_") + Util.getTodayDate().substring(0, 4);
                        Log.d("yun_log", "putContainer(container) = " + putContainer(container));

                        // Each putContainer call sends its own PUT, so with the log line above up
                        // to four PUTs go out. The directory is created only if one of them returns
                        // HTTP_OK, HTTP_CREATED or HTTP_ACCEPTED, checked in that order and
                        // stopping at the first match.
                        if (putContainer(container) == HttpURLConnection.HTTP_CREATED || putContainer(container) == HttpURLConnection.HTTP_ACCEPTED || putContainer(container) == HttpURLConnection.HTTP_OK) {

                            // Only HTTP_CREATED counts here, even though the container step above
                            // also accepts HTTP_OK and HTTP_ACCEPTED.
                            if (putContainerDirectory(container, mUploadPath) == HttpURLConnection.HTTP_CREATED) {
                                result = 1;
                            }
                        }
                    }
                    // Logs 0 for any action other than the two upload actions, because those skip
                    // the network block.
                    Log.e("yun_log", "newUcloudHttp result = " + result);
                    return result;
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Delivered on the main thread because of observeOn. For any other action,
                    // arg1 stays at 0 and asyncFinish is not set.
                    Message msg = mHandler.obtainMessage();
                    msg.what = mAction;
                    if (mAction == CommonInfo.PHOTO_UPLOAD_INIT || mAction == com.galrevan.util.CommonInfo.SOS_UPLOAD_INIT) {
                        if (result == 1) {
                            msg.arg1 = CommonInfo.PHOTO_UPLOAD_INIT_SUCCESS;
                        } else {
                            msg.arg1 = CommonInfo.PHOTO_UPLOAD_INIT_FAIL;
                        }
                        // Blocks a later what == 1 message on asyncHandler from sending a second
                        // reply. It is set only for actions PHOTO_UPLOAD_INIT and SOS_UPLOAD_INIT.
                        asyncFinish = true;
                    }
                    // The reply is sent whether or not the timeout message already went out. The
                    // flag only stops the timeout path from following a result, not a result from
                    // following a timeout.
                    mHandler.sendMessage(msg);
                    // Disposing after the one reply ends the subscription; the task runs once per
                    // instance.
                    task.dispose();
                });
    }

    protected void onProgressUpdate(Integer... values) {
    }

    //--------------------------------------------------------------------------------------
    //Upload
    //--------------------------------------------------------------------------------------
    private int getAuthInfo() {
        // Its outcome goes only into the CommonInfo statics, and the return value is always 0. Any
        // exception is logged, and the earlier static values are left as they were.
        try {
            // The token endpoint is StaticObj.schoolDomain followed by
            // StaticObj.UCLOUD_TOKEN_URL_V2.
            String loginUrl = StaticObj.schoolDomain + StaticObj.UCLOUD_TOKEN_URL_V2;
            URL upLoadServerUrl = new URL(loginUrl);

            Log.d("yun_log", "upload token url = " + upLoadServerUrl);

            HttpURLConnection conn = (HttpURLConnection) upLoadServerUrl.openConnection();

            if (conn != null) {
                conn.setReadTimeout(5000);
                conn.setConnectTimeout(5000);

                conn.setRequestMethod("POST");


                conn.setDoInput(true);
                // setDoOutput is needed so that getOutputStream can send the POST body.
                conn.setDoOutput(true);

                //Post변수
                ArrayList<NameValuePair> params = null;
                // The list is empty, so getQuery returns an empty string and the POST carries no
                // body parameters.
                params = new ArrayList<>();
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "utf-8"));

                writer.write(getQuery(params));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();


                // json데이터를 읽는다.
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Only the first line of the reply is parsed, so the JSON object must fit on one
                // line.
                String read = br.readLine();

                try {
                    // A reply without Storage_Url or Auth_Token throws JSONException. That can
                    // leave STORAGE_URL updated and AUTH_TOKEN unchanged, because the two are
                    // assigned one after the other.
                    JSONObject jParent = new JSONObject(read);
                    CommonInfo.STORAGE_URL = jParent.getString("Storage_Url");
                    CommonInfo.AUTH_TOKEN = jParent.getString("Auth_Token");

                } catch (JSONException e) {
                    Log.e("NewUcloudHttp", "JSONException = " + e);
                }
            }

            conn.disconnect();
        } catch (Exception err) {
            Log.e("NewUcloudHttp", "getAuthInfo upload err = " + err);
        }
        return 0;
    }

    /**
     * Builds a form-encoded string with each name and value URL-encoded as UTF-8 and joined by &.
     * For example, the pairs (a, "x y") and (b, "1") give a=x+y&b=1, and an empty list gives an
     * empty string.
     */
    private String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // The first flag puts an & before every pair except the first, so there is no leading or
        // trailing separator.
        for (NameValuePair pair : params) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(pair.getName(), "utf-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "utf-8"));
        }

        return result.toString();
    }

    //------------------------------------------------------------------
    //Storage 조회
    //------------------------------------------------------------------
    private int getStorageInfo() {
        // Sends a GET to the account-level storage URL and returns the HTTP status, or -1 on an
        // IOException. The JSON array it reads is parsed but not stored.
        int responseCode;
        try {
            URL url = new URL(CommonInfo.STORAGE_URL + "?format=json");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The default verifier is process-wide, so the one set here applies to
            // HttpsURLConnection objects created after this call.
            HttpsURLConnection.setDefaultHostnameVerifier(new FakeHostnameVerifier());

            conn.setDoInput(true);

            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("X-Auth-Token", CommonInfo.AUTH_TOKEN);
            conn.setRequestMethod("GET");
            conn.connect();
            InputStream inputStream = null;
            // getInputStream throws for an error status, so such replies land in the catch and
            // come back as -1 rather than as their status code.
            inputStream = conn.getInputStream();


            responseCode = conn.getResponseCode();

            if (HttpURLConnection.HTTP_OK == responseCode) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String recv = br.readLine();
                try {

                    JSONArray jArray = new JSONArray(recv);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                    }
                } catch (JSONException e) {
                }
            }

        } catch (IOException e) {
            responseCode = -1;
            Log.d("myLog", "-getStorageInfo ERROR->" + e.getMessage());
        }

        return responseCode;
    }

    //------------------------------------------------------------------
    //Container 조회
    //------------------------------------------------------------------
    private int getContainerInfo(String container, String dir) {
        // Lists a container, or a folder inside it when dir is not blank, and appends each
        // object's hash, last_modified, bytes, name and content_type to mFileData. Returns the
        // HTTP status or -1.
        int responseCode;
        try {
            String query = "";
            // With dir "d", the request is STORAGE_URL/container?format=json&path=d; with a null
            // or empty dir, the path parameter is dropped.
            if (!AlbumUtil.nvl(dir).equals("")) { //폴더 정보 조회
                query = container + "?format=json&path=" + dir;
            } else {
                query = container + "?format=json";
            }
            URL url = new URL(CommonInfo.STORAGE_URL + "/" + query);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            HttpsURLConnection.setDefaultHostnameVerifier(new FakeHostnameVerifier());

            conn.setDoInput(true);

            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("X-Auth-Token", CommonInfo.AUTH_TOKEN);
            conn.setRequestMethod("GET");
            conn.connect();
            InputStream inputStream = null;
            // As in getStorageInfo, a 4xx or 5xx status raises an IOException here, and the method
            // returns -1.
            inputStream = conn.getInputStream();

            responseCode = conn.getResponseCode();

            if (HttpURLConnection.HTTP_OK == responseCode) {

                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String recv = br.readLine();
                try {

                    JSONArray jArray = new JSONArray(recv);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);

                        // A missing key in any entry throws JSONException, which ends the loop.
                        // Entries already added stay in mFileData.
                        FileData data = new FileData();
                        data.Hash = jsonObject.getString("hash");
                        data.Date = jsonObject.getString("last_modified");
                        data.Bytes = jsonObject.getLong("bytes");
                        data.Name = jsonObject.getString("name");
                        data.ContentType = jsonObject.getString("content_type");

                        mFileData.add(data);
                    }
                } catch (JSONException e) {
                }
            }

        } catch (IOException e) {
            responseCode = -1;
            Log.d("myLog", "-getContainerInfo ERROR->" + e.getMessage());
        }
        return responseCode;
    }

    /**
     * Creates or updates a container with a PUT and returns the raw status, or -1 when the
     * connection fails, so the caller can compare against several success codes.
     */
    private int putContainer(String container) {
        int responseCode;

        try {
            URL url = new URL(CommonInfo.STORAGE_URL + "/" + container);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            HttpsURLConnection.setDefaultHostnameVerifier(new FakeHostnameVerifier());
            conn.setDoInput(true);

            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);

            // Sets the x-container-read header to .r:* together with a directory content type.
            conn.setRequestProperty("x-container-read", ".r:*");
            conn.setRequestProperty("X-Auth-Token", CommonInfo.AUTH_TOKEN);
            conn.setRequestProperty("Content-Type", "application/directory"); //폴더 생성시 추가
            conn.setRequestMethod("PUT");
            conn.connect();
            // getResponseCode returns the status of an error reply without throwing, so failures
            // such as 401 come back as their code here.
            responseCode = conn.getResponseCode();
            conn.disconnect();



        } catch (IOException e) {
            responseCode = -1;
            Log.d("yun_log", "-putContainer ERROR->" + e.getMessage());
        }
        return responseCode;
    }

    /**
     * Sends a DELETE for a whole container and returns the status, or -1 on an IOException.
     */
    private int delContainer(String container) {
        int responseCode;

        try {
            URL url = new URL(CommonInfo.STORAGE_URL + "/" + container);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            HttpsURLConnection.setDefaultHostnameVerifier(new FakeHostnameVerifier());

            conn.setDoInput(true);

            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);

            conn.setRequestProperty("X-Auth-Token", CommonInfo.AUTH_TOKEN);
            conn.setRequestMethod("DELETE");
            conn.connect();

            responseCode = conn.getResponseCode();

        } catch (IOException e) {
            responseCode = -1;
            Log.d("myLog", "-delContainer ERROR->" + e.getMessage());
        }
        return responseCode;
    }

    //------------------------------------------------------------------
    //Object 다운로드
    //------------------------------------------------------------------
    private int fileDownLoad(String container, String dir, String file) {
        // Downloads container/dir/file, or container/file when dir is blank, into the app's
        // BASE_PATH folder under the bare file name. It starts at -1, and the existing assignment
        // below replaces that value only after the try body finishes.
        int responseCode = -1;
        try {
            String objectname = "";
            // With dir "d", the object path is container/d/file; a null or empty dir drops the
            // middle part.
            if (!AlbumUtil.nvl(dir).equals("")) { //폴더 정보 조회
                objectname = container + "/" + dir + "/" + file;
            } else {
                objectname = container + "/" + file;
            }
            URL url = new URL(CommonInfo.STORAGE_URL + "/" + objectname);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            HttpsURLConnection.setDefaultHostnameVerifier(new FakeHostnameVerifier());
            conn.setRequestProperty("X-Auth-Token", CommonInfo.AUTH_TOKEN);
            conn.setRequestMethod("GET");
            conn.connect();

            // This first request is used only for its status code. The bytes are fetched by the
            // second request opened below.
            int code = conn.getResponseCode();

            if (HttpURLConnection.HTTP_OK == code) {
                //이미지 다운로드
                String path = StaticObj.setAppDataPath("BASE_PATH", mContext) + "/" + file;

                // Creates the parent folders only when the target file is absent; an existing file
                // is overwritten by FileOutputStream.
                File pathFile = new File(path);
                if (!pathFile.exists()) {
                    File parentDir = pathFile.getParentFile();
                    if (parentDir != null) parentDir.mkdirs();
                }

                int count;
                // URL.openStream sends a fresh GET to the same object URL, separate from conn.
                URL urlDown = new URL(CommonInfo.STORAGE_URL + "/" + objectname);
                try (InputStream input = new BufferedInputStream(urlDown.openStream());
                     OutputStream output = new FileOutputStream(path)) {

                // Copies in 1024-byte chunks, writing only count bytes each time so that a short
                // final read adds no stale data.
                byte data[] = new byte[1024];

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
                }
            }

            // only reported once the download itself went through
            responseCode = code;

        } catch (IOException e) {
            // Any IOException, including one while writing the file, leaves the result at -1.
            Log.d("myLog", "-objectDownLoad ERROR->" + e.getMessage());
        }

        return responseCode;
    }

    //------------------------------------------------------------------
    //Object 삭제
    //------------------------------------------------------------------
    private int fileDelete(String container, String object) {
        // Deletes one object at container/object and returns the status, or -1 on an IOException.
        int responseCode;

        try {
            URL url = new URL(CommonInfo.STORAGE_URL + "/" + container + "/" + object);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            HttpsURLConnection.setDefaultHostnameVerifier(new FakeHostnameVerifier());

            conn.setDoInput(true);

            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);

            conn.setRequestProperty("X-Auth-Token", CommonInfo.AUTH_TOKEN);
            conn.setRequestMethod("DELETE");
            conn.connect();

            responseCode = conn.getResponseCode();

        } catch (IOException e) {
            responseCode = -1;
            Log.d("myLog", "-fileDelete ERROR->" + e.getMessage());
        }
        return responseCode;
    }

    //-----------------------------------------------------------------------
    //폴더생성
    //-----------------------------------------------------------------------
    private int putContainerDirectory(String container, String dir) {
        // Creates the directory marker at container/dir and returns the status, or -1 when the
        // connection fails; RxTask treats only 201 as success.
        int responseCode;
        Log.e("yun_log", "putContainerDirectory directory = " + dir);

        try {
            // dir is joined into the URL unencoded, so a value holding slashes makes nested path
            // segments.
            URL url = new URL(CommonInfo.STORAGE_URL + "/" + container + "/" + dir);
            Log.e("yun_log", "putContainerDirectory url = " + url.getPath());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            HttpsURLConnection.setDefaultHostnameVerifier(new FakeHostnameVerifier());

            conn.setDoInput(true);

            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);

            conn.setRequestProperty("x-container-read", ".r:*");
            conn.setRequestProperty("X-Auth-Token", CommonInfo.AUTH_TOKEN);
            // A PUT with Content-Type application/directory stores a marker object named dir. The
            // caller counts only HTTP_CREATED as success.
            conn.setRequestProperty("Content-Type", "application/directory");
            conn.setRequestMethod("PUT");
            conn.connect();

            responseCode = conn.getResponseCode();

        } catch (IOException e) {
            // On failure, this logs with the same message prefix that putContainer uses.
            responseCode = -1;
            Log.d("yun_log", "-putContainer ERROR->" + e.getMessage());
        }
        return responseCode;
    }
}
