/*
 * Runs one call, or a chain of calls, to stored procedures on a remote server in the background
 * and hands the outcome to an Android Handler on the main thread. Creating an HttpClientRequest_RX
 * starts the work at once. RxTask picks the shared server address under a class-wide lock, then
 * dispatches on the ParamData return type to one of the call routines. Each routine pairs its
 * positional values with parameter names from fieldArray before executing through
 * HttpClientHelper, and it appends what comes back to the instance's row and output lists. The
 * subscriber wraps those lists and an int result code into a Message. A connection failure
 * switches the shared address between two hosts through setNewSvrAddress and may append an entry
 * to an error log kept in SharedPreferences.
 */
package com.galrevan.exmanuser.HttpClient;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galrevan.exmanuser.StaticObj;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

/**
 * An instance serves one request: the constructor fires it, and mRowSet and mOutPutSet are never
 * reset by the single-procedure routines, so each request needs a new object.
 */
public class HttpClientRequest_RX {
    public static final String TAG = "Socket";
    public static final int RETURN_LOGIN_DATA_ERR = 1;
    /**
     * Equal to the literal 3 that getOutPut_CUD returns after dbo.wexm_u_push_receive_view
     * succeeds; that value reaches the handler in arg1 with the request's flag in what.
     */
    public static final int RETURN_UPDATE_PUSH_RECEIVE_VIEW_SOC = 3;
    /**
     * Equal to the literal 4 that getOutPut_CUD returns when dbo.wexm_u_push_receive_view fails to
     * execute or throws. It travels in arg1 like any other result, so the connection-error branch
     * and its address switch are not taken.
     */
    public static final int RETURN_UPDATE_PUSH_RECEIVE_VIEW_ERR = 4;
    private static final int SERVER_RETRY_MAX_COUNT = 5;
    private int RETURN_AUTO_LOGIN_ERR_DETAIL = 0;
    private int nTableCnt = 0;
    /**
     * Used for RETURN_TYPE_MULTI: one row list per completed procedure, in the order of the
     * procedure list. Each row is a map from column name to trimmed value. The handler receives it
     * under the key rowSet.
     */
    private ArrayList<ArrayList<HashMap<String, String>>> mMultiRowSet = new ArrayList();
    /**
     * Output values per completed procedure, one list each, in the same order as the procedure
     * list; each inner list holds as many strings as that procedure's output count. The handler
     * receives it under the key outPutSet.
     */
    private ArrayList<ArrayList<String>> mMultiOutputSet = new ArrayList();
    private Context mContext;
    private Handler mHandler;
    /**
     * Created inside the background callable for each request and set back to null in its finally
     * block, after its error text is copied; it is used only on the io thread.
     */
    private HttpClientHelper httpClientHelper;
    private int sIntRet = 0;
    private String sRetMsg = "";
    /**
     * Receives the helper's last error text in the finally block, whether the request succeeded or
     * not.
     */
    private String sServerErrMsg = "";
    /**
     * Describes the request: procedure names, values, output and field counts, return type and
     * flag. It is read by the background work and is also handed back to the handler in every
     * message except RETURN_LOGIN_ERR.
     */
    private ParamData mParamData;
    private int mServerRetryCount;
    /**
     * Copied from ParamData before dispatch. It selects the chained MULTI routine, becomes
     * msg.what on a normal result, and is stored as sp with every error-log entry.
     */
    private int mReturnFlag = 0;
    /**
     * Row maps of a single-procedure call, filled by either getRowData overload; it stays empty
     * for output-only and CUD calls.
     */
    private ArrayList<HashMap<String, String>> mRowSet = new ArrayList();
    /**
     * Output values of a single-procedure call, in OUT-name order, filled by the four-argument
     * getRowData and by getOutPut.
     */
    private ArrayList<String> mOutPutSet = new ArrayList();
    /**
     * When true, the subscriber returns before building a message, so the handler hears nothing
     * from this request.
     */
    private boolean timeOutAsyncCancel = false;
    private int nConnectionTimeOut = 10;
    /**
     * Subscription of the single Rx chain; the subscriber disposes it after it has delivered the
     * message.
     */
    private Disposable task;
    /**
     * Address that was in StaticObj.SVR_ADDRESS when this request left the lock; the subscriber
     * compares it with the current address before switching hosts.
     */
    private String mSvrAddressUsed;

    /**
     * Stores the three collaborators and starts the request at once; no further call is needed,
     * and the outcome arrives later as one Message on the handler. The ParamData must already be
     * complete, because the background callable starts reading it as soon as it is scheduled.
     */
    public HttpClientRequest_RX(Handler handler, Context context, ParamData paramData) {
        this.mHandler = handler;
        this.mContext = context;
        this.mParamData = paramData;
        RxTask();
    }

    /**
     * Builds and subscribes the Rx chain. The callable runs on the io scheduler and returns an int
     * code; the subscriber runs on the main thread and turns that code into a Message. The lists
     * that the callable fills are read by the subscriber only after the callable has returned,
     * because observeOn passes the single value on once it exists.
     */
    private void RxTask() {
        // Hook that runs synchronously on the constructing thread, before any background work is
        // scheduled.
        onPreExecute();
        task = Observable
                .fromCallable(() -> {
                    // Without a Context neither preferences nor the helper can be created, so the
                    // request ends as a connection error before any address logic runs.
                    if (mContext == null) {
                        return CommonInfo.SERVER_CONNECT_ERROR;
                    }

                    try {
                        // The lock on the class object serialises address selection across every
                        // running instance, because StaticObj.SVR_ADDRESS and the timeout flag are
                        // static and are read and rewritten here.
                        synchronized (HttpClientRequest_RX.class) {
                            // The flag is cleared before the switch, so when several requests are
                            // waiting only the first one through the lock flips the address for
                            // one raising of the flag.
                            if (StaticObj.TIMEOUT_SERVER_INFO_CHANGE) {
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = false;
                                setNewSvrAddress();
                            }
                            // Fills the shared address from preferences, or with the first host,
                            // only when it is still empty; a value that is already set stays.
                            svrAddressCheck();
                            // Taking the snapshot inside the lock pairs it with the address
                            // selection that this request saw, so the subscriber can tell whether
                            // another request has already switched hosts.
                            mSvrAddressUsed = StaticObj.SVR_ADDRESS;
                        }
                    } catch (Exception e) {
                        return CommonInfo.SERVER_CONNECT_ERROR;
                    }

                    try {
                        // A new helper for each request; debug output is turned off before any
                        // parameter is set.
                        httpClientHelper = new HttpClientHelper(mContext);
                        httpClientHelper.setDebug(false);
                        // Read once before dispatch because the MULTI branch chooses its routine
                        // by this flag; the reads inside the branches below assign the same value
                        // again.
                        mReturnFlag = mParamData.getReturnFlag();
                        // The return type selects the call shape. RETURN_TYPE_ROW reads rows, plus
                        // outputs when an output count is set; RETURN_TYPE_OUTPUT reads only output
                        // parameters; RETURN_TYPE_OUTPUT_CUD reads one integer output;
                        // RETURN_TYPE_MULTI runs a list of procedures in sequence.
                        if (mParamData.getReturnType() == CommonInfo.RETURN_TYPE_ROW) {
                            mReturnFlag = mParamData.getReturnFlag();
                            int outCnt = mParamData.getOutputCount();
                            // An output count of zero selects the overload that sends only inputs;
                            // a positive count also appends that many output parameters. Example:
                            // dbo.KIDSLOVE_S_MAIN_INFO_V10 with 9 values and output count 4 sends
                            // 13 parameters, the outputs at positions 9 to 12.
                            if (outCnt == 0)
                                return getRowData(mParamData.getSP(), mParamData.getParamArr(), mParamData.getFieldCount());
                            else
                                return getRowData(mParamData.getSP(), mParamData.getParamArr(), outCnt, mParamData.getFieldCount());
                        } else if (mParamData.getReturnType() == CommonInfo.RETURN_TYPE_OUTPUT) {
                            mReturnFlag = mParamData.getReturnFlag();
                            int outCnt = mParamData.getOutputCount();
                            // With an output count of 0, only inputs are sent and mOutPutSet stays
                            // empty, yet the result is still 1.
                            return getOutPut(mParamData.getSP(), mParamData.getParamArr(), outCnt);
                        } else if (mParamData.getReturnType() == CommonInfo.RETURN_TYPE_OUTPUT_CUD) {
                            mReturnFlag = mParamData.getReturnFlag();
                            // The code returned here is the procedure's own integer output, not 1,
                            // so the handler has to read arg1 as that value; an empty output gives
                            // -1.
                            return getOutPut_CUD(mParamData.getSP(), mParamData.getParamArr());
                        } else if (mParamData.getReturnType() == CommonInfo.RETURN_TYPE_MULTI) {
                            // RETURN_TYPE_MULTI requests with flag KIDSLOVE_S_PHONE_AUTH_RENEWAL,
                            // KIDSLOVE_PAPS_S_CUST_RESULT_LIST or KIDSLOVE_S_BUS_DETAIL_LOCATION
                            // use routines that feed values from one procedure's result into a
                            // later procedure's parameters. Every other flag runs the list with the
                            // parameters as given.
                            if (mReturnFlag == CommonInfo.KIDSLOVE_S_PHONE_AUTH_RENEWAL) {
                                return getLoginMultiData(mParamData.getMultiSpArr(), mParamData.getMultiParamArr(),
                                        mParamData.getMultiOutputCountArr(), mParamData.getMultiFieldCountArr());
                            } else if (mReturnFlag == CommonInfo.KIDSLOVE_PAPS_S_CUST_RESULT_LIST) {
                                return getPapsCustResultList(mParamData.getMultiSpArr(), mParamData.getMultiParamArr(),
                                        mParamData.getMultiOutputCountArr(), mParamData.getMultiFieldCountArr());
                            } else if (mReturnFlag == CommonInfo.KIDSLOVE_S_BUS_DETAIL_LOCATION) {
                                return getBusDetailMultiData(mParamData.getMultiSpArr(), mParamData.getMultiParamArr(),
                                        mParamData.getMultiOutputCountArr(), mParamData.getMultiFieldCountArr());
                            } else {
                                return getMultiData(mParamData.getMultiSpArr(), mParamData.getMultiParamArr(),
                                        mParamData.getMultiOutputCountArr(), mParamData.getMultiFieldCountArr());
                            }
                        }
                    } catch (Exception e) {
                        // Reached for exceptions thrown outside the per-procedure try blocks.
                        // Examples are the parameter rewrites in getPapsCustResultList and
                        // getBusDetailMultiData when a parameter list is too short, or the
                        // preferences read in getLoginMultiData. These report PARAMETER_ERROR
                        // instead of SERVER_CONNECT_ERROR.
                        Log.e("yun_log", "HttpClientRequest_RX Exception = " + e);
                        return CommonInfo.PARAMETER_ERROR;
                    } finally {
                        // The finally block also runs for each return inside the try, so the
                        // helper is always released and its error text kept, on success as well as
                        // on failure.
                        if (httpClientHelper != null) {
                            sServerErrMsg = httpClientHelper.getErrorMsg();
                            httpClientHelper = null;
                        }
                    }
                    // Reached only when the return type matches none of the four known types; the
                    // subscriber then sends what = mReturnFlag with arg1 = 0 and the empty
                    // single-call lists.
                    return 0;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    // A result arriving after the owning Activity has started finishing is
                    // dropped, so the handler never sees it.
                    if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    // A request flagged as cancelled gets no message, even if its call succeeded.
                    if (timeOutAsyncCancel) {
                        return;
                    }
                    Message msg = mHandler.obtainMessage();
                    // SERVER_CONNECT_ERROR, PARAMETER_ERROR and RETURN_LOGIN_ERR share the int
                    // space with the result codes carried in arg1. A 902 procedure whose output
                    // parses to one of these values is therefore routed through these branches as
                    // well.
                    if (message == CommonInfo.SERVER_CONNECT_ERROR) {
                        // A failed call switches the stored server address, so the next request
                        // goes to the other host, unless the address has already moved away from
                        // the host this request used. It also appends an entry to the server error
                        // log when logging is enabled.
                        if (Util.nvl(StaticObj.SVR_ADDRESS).equals(Util.nvl(mSvrAddressUsed))) {
                            setNewSvrAddress();
                        }
                        // Writes to preferences only when the log level allows it, and commits
                        // before the message is sent, on the main thread.
                        setServerErrLog("SERVER_ERROR");
                        msg.what = CommonInfo.SERVER_CONNECT_ERROR;
                        // The handler receives the ParamData of the request that failed. The
                        // RETURN_LOGIN_ERR case below carries no object.
                        msg.obj = mParamData;
                    } else if (message == CommonInfo.PARAMETER_ERROR) {
                        // Parameter errors and login errors leave the server address and the error
                        // log untouched; only the connection-error branch changes them.
                        msg.what = CommonInfo.PARAMETER_ERROR;
                        msg.obj = mParamData;
                    } else if (message == CommonInfo.RETURN_LOGIN_ERR) {
                        msg.what = CommonInfo.RETURN_LOGIN_ERR;
                    } else {
                        // Every other code lands here, including 1 for success, a CUD output
                        // value, -1, 0 and the push-view codes 3 and 4. Because what carries the
                        // request's flag, a handler tells requests apart by the flag and reads the
                        // outcome from arg1.
                        msg.what = mReturnFlag;
                        msg.arg1 = message;
                        HashMap data = new HashMap();
                        // Both shapes use the same three keys, but under MULTI each list entry is
                        // itself one procedure's list, so a handler has to know which shape its
                        // flag produces.
                        if(mParamData.getReturnType() == CommonInfo.RETURN_TYPE_MULTI) {
                            data.put("rowSet", mMultiRowSet);
                            data.put("outPutSet", mMultiOutputSet);
                            data.put("paramData", mParamData);
                        }
                        else {
                            // The map holds the very list objects that the call routines filled,
                            // so the handler sees exactly what they appended.
                            data.put("rowSet", mRowSet);
                            data.put("outPutSet", mOutPutSet);
                            data.put("paramData", mParamData);
                        }
                        msg.obj = data;
                    }
                    if (msg != null) {
                        mHandler.sendMessage(msg);
                    }
                    // The Observable emits one value, so the subscription is disposed once the
                    // message has been sent.
                    task.dispose();
                });
    }

    protected void onPreExecute() {
    }

    /**
     * Calls one procedure with inputs only and appends its rows to mRowSet. Value i goes out under
     * fieldArray(sp, "IN").get(i), so paramArr may not hold more values than there are names: an
     * extra value throws IndexOutOfBoundsException, which the catch turns into
     * SERVER_CONNECT_ERROR. Returns 1 on success, even when the result has no columns or no rows.
     */
    protected int getRowData(String sp, ArrayList<String> paramArr, int fieldCount) {
        try {
            // Clears parameters left on the helper before the new command text and the new
            // parameter vector are set.
            httpClientHelper.ClearParameter();
            httpClientHelper.setCommandText(sp);
            Vector objHttpClientParameters = new Vector();
            for (int i = 0; i < paramArr.size(); i++) {
                Log.e("http_enumVT", "enumVT = " + HttpClientGlobal.enumVT.typeString.value() + ", enumDIR = " + HttpClientGlobal.enumDIR.typeInput.value() + ", fieldArray = " + fieldArray(sp, "IN").get(i) + ", paramArr = " + paramArr.get(i));
                // Every input is sent with the string type and the input direction, and each call
                // rebuilds the name list through fieldArray.
                objHttpClientParameters.add(new HttpClientParameter(HttpClientGlobal.enumVT.typeString.value(), HttpClientGlobal.enumDIR.typeInput.value(), fieldArray(sp, "IN").get(i), paramArr.get(i).toString()));
            }

            httpClientHelper.setParameter(objHttpClientParameters);
            // A false result from IsExcute is reported like a transport failure, which makes the
            // subscriber switch hosts and log the error.
            if (httpClientHelper.IsExcute()) {
                ArrayList rowKey = new ArrayList();
                // Column names are copied once, and each row below is read by those names.
                rowKey.addAll(httpClientHelper.getRowKey());
                HashMap hashMap;
                // With no columns the row loop is skipped and the call still counts as a success
                // with nothing added to mRowSet.
                if (rowKey.size() > 0) {
                    // IsRecordsetNext moves the cursor on; without it the loop would keep reading
                    // the first row until IsEOF, which it would never reach.
                    while (!httpClientHelper.IsEOF()) {
                        hashMap = new HashMap();
                        for (int i = 0; i < rowKey.size(); ++i) {
                            // Each value is trimmed before it is stored, so whitespace around
                            // values from the server is removed.
                            hashMap.put(rowKey.get(i), httpClientHelper.FieldValue((String) rowKey.get(i)).trim());
                        }
                        mRowSet.add(hashMap);
                        httpClientHelper.IsRecordsetNext();
                    }
                }
                return 1;
            } else {
                return CommonInfo.SERVER_CONNECT_ERROR;
            }
        } catch (Exception e) {
            return CommonInfo.SERVER_CONNECT_ERROR;
        }
    }

    /**
     * Calls one procedure with its inputs followed by outPutCount output parameters, then appends
     * the first outPutCount output values to mOutPutSet and the rows to mRowSet. Outputs are named
     * from fieldArray(sp, "OUT") in order, so outPutCount may not exceed that list. Example:
     * dbo.KIDSLOVE_S_TALK_LIST_V8 with 5 values and count 7 sends inputs at positions 0 to 4 and
     * outputs at 5 to 11.
     */
    protected int getRowData(String sp, ArrayList<String> paramArr, int outPutCount, int fieldCount) {
        try {
            String ex;
            ArrayList tmpOutPutSet = null;
            httpClientHelper.ClearParameter();
            httpClientHelper.setCommandText(sp);
            Vector objHttpClientParameters = new Vector();
            for (int i = 0; i < paramArr.size(); i++) {
                objHttpClientParameters.add(new HttpClientParameter(HttpClientGlobal.enumVT.typeString.value(), HttpClientGlobal.enumDIR.typeInput.value(), fieldArray(sp, "IN").get(i), paramArr.get(i).toString()));
            }

            for (int i = 0; i < outPutCount; i++) {
                // Outputs are appended after all inputs and carry an empty string as their value;
                // their names come from the OUT list, position by position.
                objHttpClientParameters.add(new HttpClientParameter(HttpClientGlobal.enumVT.typeString.value(), HttpClientGlobal.enumDIR.typeOutput.value(), fieldArray(sp, "OUT").get(i), ""));
            }

            httpClientHelper.setParameter(objHttpClientParameters);

            if (httpClientHelper.IsExcute()) {
                tmpOutPutSet = new ArrayList();
                // The output values are copied before any row is read, and the code takes them
                // from index 0 onward.
                tmpOutPutSet.addAll(httpClientHelper.getOutputValue());
                ArrayList rowKey = new ArrayList();
                rowKey.addAll(httpClientHelper.getRowKey());

                for (int i = 0; i < outPutCount; i++) {
                    // If the helper returns fewer values than outPutCount, get(i) throws and the
                    // whole call reports SERVER_CONNECT_ERROR even though the procedure ran.
                    ex = Util.nvl((String) tmpOutPutSet.get(i));
                    mOutPutSet.add(ex);
                }

                if (rowKey.size() > 0) {
                    HashMap hashMap;
                    while (!httpClientHelper.IsEOF()) {
                        hashMap = new HashMap();
                        for (int i = 0; i < rowKey.size(); i++) {
                            hashMap.put(rowKey.get(i), httpClientHelper.FieldValue((String) rowKey.get(i)).trim());
                        }

                        mRowSet.add(hashMap);
                        httpClientHelper.IsRecordsetNext();
                    }
                }
                return 1;
            } else {
                return CommonInfo.SERVER_CONNECT_ERROR;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return CommonInfo.SERVER_CONNECT_ERROR;
        }
    }

    /**
     * Same parameter layout as the four-argument getRowData, but no rows are read: only the first
     * outCount output values are appended to mOutPutSet. Example: dbo.KIDSLOVE_S_CUST_KCP_LOGIN_V2
     * has one input and two OUT names, so it is called with one value and outCount 2 and yields a
     * two-element list.
     */
    protected int getOutPut(String sp, ArrayList<String> paramArr, int outCount) {
        try {
            ArrayList tmpOutPutSet = null;

            httpClientHelper.ClearParameter();
            httpClientHelper.setCommandText(sp);
            Vector objHttpClientParameters = new Vector();
            for (int i = 0; i < paramArr.size(); i++) {
                objHttpClientParameters.add(new HttpClientParameter(HttpClientGlobal.enumVT.typeString.value(), HttpClientGlobal.enumDIR.typeInput.value(), fieldArray(sp, "IN").get(i), paramArr.get(i).toString()));
            }

            for (int i = 0; i < outCount; i++) {
                objHttpClientParameters.add(new HttpClientParameter(HttpClientGlobal.enumVT.typeString.value(), HttpClientGlobal.enumDIR.typeOutput.value(), fieldArray(sp, "OUT").get(i), ""));
            }

            httpClientHelper.setParameter(objHttpClientParameters);

            if (httpClientHelper.IsExcute()) {
                tmpOutPutSet = new ArrayList();
                tmpOutPutSet.addAll(httpClientHelper.getOutputValue());

                // Reads values 0 to outCount - 1; a shorter list from the helper throws here and
                // the call reports SERVER_CONNECT_ERROR.
                for (int i = 0; i < outCount; i++) {
                    String ex = Util.nvl((String) tmpOutPutSet.get(i));
                    mOutPutSet.add(ex);
                }
                return 1;
            } else {
                return CommonInfo.SERVER_CONNECT_ERROR;
            }
        } catch (Exception e) {
            return CommonInfo.SERVER_CONNECT_ERROR;
        }
    }

    /**
     * Calls a procedure that has one output and returns that output parsed as an int instead of a
     * success code. Only the first OUT name is used, so for dbo.KIDSLOVE_I_BOARD_V9 only retVal is
     * requested although three OUT names exist. For dbo.wexm_u_push_receive_view no output is
     * added and the method returns 3 on success and 4 on every failure path, never
     * SERVER_CONNECT_ERROR, so a failed push-view call reaching this method does not switch hosts.
     */
    protected int getOutPut_CUD(String sp, ArrayList<String> paramArr) {
        try {
            // Returned unchanged when the output comes back empty, so a successful call without a
            // value reaches the handler as arg1 = -1.
            int retVal = -1;
            String Output = "";
            httpClientHelper.ClearParameter();
            httpClientHelper.setCommandText(sp);
            Vector objHttpClientParameters = new Vector();
            for (int i = 0; i < paramArr.size(); i++) {
                objHttpClientParameters.add(new HttpClientParameter(HttpClientGlobal.enumVT.typeString.value(), HttpClientGlobal.enumDIR.typeInput.value(), fieldArray(sp, "IN").get(i), paramArr.get(i).toString()));
            }

            // A procedure whose OUT list is empty fails here with IndexOutOfBoundsException on
            // get(0), and the call reports SERVER_CONNECT_ERROR.
            if (!sp.equals("dbo.wexm_u_push_receive_view")) {
                objHttpClientParameters.add(new HttpClientParameter(HttpClientGlobal.enumVT.typeString.value(), HttpClientGlobal.enumDIR.typeOutput.value(), fieldArray(sp, "OUT").get(0), ""));
            }

            httpClientHelper.setParameter(objHttpClientParameters);

            if (httpClientHelper.IsExcute()) {
                if (!sp.equals("dbo.wexm_u_push_receive_view")) {
                    // The output is placed after all inputs, so its index equals the number of
                    // inputs. Example: dbo.KIDSLOVE_U_CUST_OPTION has seven inputs, so
                    // OutPutString is passed 7.
                    int outPutIndex = paramArr.size();
                    Output = Util.nvl(httpClientHelper.OutPutString(outPutIndex));
                    if (!Output.equals("")) {
                        // A non-numeric output makes parseInt throw NumberFormatException, and the
                        // catch returns SERVER_CONNECT_ERROR.
                        retVal = Integer.parseInt(Output);
                        return retVal;
                    } else {
                        return retVal;
                    }
                } else {
                    return 3;
                }
            } else {
                if (sp.equals("dbo.wexm_u_push_receive_view")) {
                    return 4;
                }
                return CommonInfo.SERVER_CONNECT_ERROR;
            }
        } catch (Exception e) {
            if (sp.equals("dbo.wexm_u_push_receive_view")) {
                return 4;
            }
            return CommonInfo.SERVER_CONNECT_ERROR;
        }
    }

    /**
     * Runs each procedure in sp_list in order, taking values, output count and names for index i
     * from the parallel lists. For each completed procedure it appends one output list and one row
     * list to the multi sets. The first failure stops the loop and returns SERVER_CONNECT_ERROR,
     * so later procedures are not called. Example: with three procedures and a failing second one,
     * each multi list holds one entry and the third procedure never runs.
     */
    protected int getMultiData(ArrayList<String> sp_list, ArrayList<ArrayList<String>> paramArr_list, ArrayList<Integer> outCount, ArrayList<Integer> fieldCount_list) {
        ArrayList tmpRowSet = null;
        ArrayList outPutSet = null;
        int i;
        // Both multi sets are emptied first, so after a successful run they hold exactly one entry
        // per procedure in this list.
        mMultiRowSet.clear();
        mMultiOutputSet.clear();
        for (i = 0; i < sp_list.size(); ++i) {
            tmpRowSet = new ArrayList();
            outPutSet = new ArrayList();

            try {
                httpClientHelper.ClearParameter();
                httpClientHelper.setCommandText(sp_list.get(i));
                Vector objHttpClientParameters = new Vector();
                // A missing entry in paramArr_list or outCount at index i throws inside the try
                // and ends the run like a failed call.
                for (int j = 0; j < paramArr_list.get(i).size(); ++j) {
                    objHttpClientParameters.add(new HttpClientParameter(HttpClientGlobal.enumVT.typeString.value(), HttpClientGlobal.enumDIR.typeInput.value(), fieldArray(sp_list.get(i), "IN").get(j), paramArr_list.get(i).get(j)));
                }

                for (int j = 0; j < outCount.get(i).intValue(); ++j) {
                    objHttpClientParameters.add(new HttpClientParameter(HttpClientGlobal.enumVT.typeString.value(), HttpClientGlobal.enumDIR.typeOutput.value(), fieldArray(sp_list.get(i), "OUT").get(j), ""));
                }

                httpClientHelper.setParameter(objHttpClientParameters);
                if (httpClientHelper.IsExcute()) {
                    ArrayList rowKey = new ArrayList();
                    ArrayList tmpOutPutSet = new ArrayList();
                    tmpOutPutSet.addAll(httpClientHelper.getOutputValue());
                    rowKey.addAll(httpClientHelper.getRowKey());

                    HashMap hashMap;

                    for (int j = 0; j < outCount.get(i).intValue(); ++j) {
                        outPutSet.add(Util.nvl((String) tmpOutPutSet.get(j)));
                    }

                    // The output list is added before the rows are read, and the row list only
                    // after the last row, so both sit at index i once the procedure completes.
                    mMultiOutputSet.add(outPutSet);
                    if (rowKey.size() > 0) {
                        while (!httpClientHelper.IsEOF()) {
                            hashMap = new HashMap();
                            for (int j = 0; j < rowKey.size(); ++j) {
                                hashMap.put(rowKey.get(j), httpClientHelper.FieldValue((String) rowKey.get(j)).trim());
                            }

                            tmpRowSet.add(hashMap);
                            httpClientHelper.IsRecordsetNext();
                        }
                    }
                    mMultiRowSet.add(tmpRowSet);
                } else {
                    // Returning here leaves the entries of earlier procedures in the multi sets,
                    // but the subscriber then sends only the ParamData.
                    return CommonInfo.SERVER_CONNECT_ERROR;
                }
            } catch (Exception e) {
                return CommonInfo.SERVER_CONNECT_ERROR;
            }
        }
        return 1;
    }

    /**
     * Runs the login procedure list like getMultiData with two extras. It rewrites the values of
     * dbo.KIDSLOVE_S_CUST_OUTPUT_OPTION_V3 from codes gathered earlier in the same run, and it
     * stops with RETURN_LOGIN_ERR when dbo.KIDSLOVE_S_CUST_NEW_INFO_V26 reports "3" at output
     * index 2. The codes flow forward only, so NEW_INFO_V26 has to come before OUTPUT_OPTION_V3 in
     * sp_list; in the other order the option procedure receives empty codes.
     */
    protected int getLoginMultiData(ArrayList<String> sp_list, ArrayList<ArrayList<String>> paramArr_list, ArrayList<Integer> outCount, ArrayList<Integer> fieldCount_list) {
        String defaultGroupCd = "";
        String defaultCustCd = "";
        String prefGroupCd = "";
        String prefCustCd = "";
        ArrayList tmpRowSet = null;
        ArrayList outPutSet = null;
        int i;
        mMultiRowSet.clear();
        mMultiOutputSet.clear();

        // The push settings are read once per run, before any procedure executes.
        SharedPreferences pref = mContext.getSharedPreferences("gcm_param", Context.MODE_PRIVATE);
        String custInfo = pref.getString("custInfo", "");
        try {
            // Stored codes are taken only when push is "Y" and custInfo is not empty; otherwise
            // both preference codes stay empty and the server defaults are used later.
            if (Util.nvl(pref.getString("push", "")).equals("Y")) {
                if (!Util.nvl(custInfo).equals("")) {
                    // The pattern [|] matches a literal pipe, and the limit of 7 keeps any further
                    // pipes inside the seventh piece. Example: "a|b" splits into two pieces, so
                    // indexes 0 and 1 are assigned, then reading index 6 throws, and the empty
                    // catch keeps both codes.
                    String[] custInfoArr = custInfo.split("[|]", 7);
                    prefGroupCd = custInfoArr[0];
                    prefCustCd = custInfoArr[1];
                    String arr = custInfoArr[6];
                }
            }
        } catch (Exception e) {
        }

        for (i = 0; i < sp_list.size(); ++i) {
            tmpRowSet = new ArrayList();
            outPutSet = new ArrayList();
            String varName;

            // The option procedure's values are rebuilt from scratch: phone number, the default
            // group and customer codes in effect at this point, and the fixed values A and K, five
            // in total, matching its five IN names. Its field count is forced to 27 and its output
            // count to 0, and these changes are written into the lists passed in.
            if (Util.nvl(sp_list.get(i)).equals("dbo.KIDSLOVE_S_CUST_OUTPUT_OPTION_V3")) {
                sp_list.set(i, "dbo.KIDSLOVE_S_CUST_OUTPUT_OPTION_V3");

                paramArr_list.get(i).clear();

                paramArr_list.get(i).add(StaticObj.PHONE_NUMBER);
                paramArr_list.get(i).add(defaultGroupCd);
                paramArr_list.get(i).add(defaultCustCd);
                paramArr_list.get(i).add("A");
                paramArr_list.get(i).add("K");
                fieldCount_list.set(i, 27);
                outCount.set(i, 0);
            }
            try {

                String ex;
                httpClientHelper.ClearParameter();
                httpClientHelper.setCommandText(sp_list.get(i));

                Vector objHttpClientParameters = new Vector();
                for (int j = 0; j < paramArr_list.get(i).size(); ++j) {
                    objHttpClientParameters.add(new HttpClientParameter(HttpClientGlobal.enumVT.typeString.value(), HttpClientGlobal.enumDIR.typeInput.value(), fieldArray(sp_list.get(i), "IN").get(j), paramArr_list.get(i).get(j).toString()));
                }

                for (int j = 0; j < outCount.get(i).intValue(); ++j) {
                    objHttpClientParameters.add(new HttpClientParameter(HttpClientGlobal.enumVT.typeString.value(), HttpClientGlobal.enumDIR.typeOutput.value(), fieldArray(sp_list.get(i), "OUT").get(j), ""));
                }
                httpClientHelper.setParameter(objHttpClientParameters);

                if (httpClientHelper.IsExcute()) {
                    ArrayList rowKey = new ArrayList();
                    ArrayList tmpOutPutSet = new ArrayList();
                    tmpOutPutSet.addAll(httpClientHelper.getOutputValue());
                    rowKey.addAll(httpClientHelper.getRowKey());

                    HashMap hashMap;
                    for (int j = 0; j < outCount.get(i).intValue(); ++j) {
                        ex = Util.nvl((String) tmpOutPutSet.get(j));
                        outPutSet.add(ex);
                    }

                    mMultiOutputSet.add(outPutSet);
                    if (rowKey.size() > 0) {
                        while (!httpClientHelper.IsEOF()) {
                            hashMap = new HashMap();
                            for (int j = 0; j < rowKey.size(); ++j) {
                                hashMap.put(rowKey.get(j), httpClientHelper.FieldValue((String) rowKey.get(j)).trim());
                            }

                            tmpRowSet.add(hashMap);
                            httpClientHelper.IsRecordsetNext();
                        }
                    }
                    mMultiRowSet.add(tmpRowSet);

                    // Output indexes follow this procedure's OUT names in fieldArray: 2 is agree,
                    // 6 default_cust_cd and 7 default_group_cd. It therefore needs an output count
                    // of at least 8; a smaller count makes get(2) or get(7) throw, and the run
                    // ends as SERVER_CONNECT_ERROR.
                    if (Util.nvl(sp_list.get(i)).equals("dbo.KIDSLOVE_S_CUST_NEW_INFO_V26")) {
                        varName = Util.nvl((String) outPutSet.get(2));
                        if (varName.equals("3")) {
                            // Procedures after this one are skipped, and the subscriber sends
                            // RETURN_LOGIN_ERR without the lists collected so far.
                            return CommonInfo.RETURN_LOGIN_ERR;
                        }

                        defaultCustCd = Util.nvl((String) outPutSet.get(6));
                        defaultGroupCd = Util.nvl((String) outPutSet.get(7));
                        Log.d("myLog", "-default_cust_cd->" + defaultCustCd);
                        Log.d("myLog", "-default_group_cd->" + defaultGroupCd);

                        // Group/customer stored with the push settings take precedence over the server defaults
                        if(!Util.nvl(prefGroupCd).equals("") && !Util.nvl(prefCustCd).equals("")) {
                            defaultGroupCd = prefGroupCd;
                            defaultCustCd = prefCustCd;
                        }
                    }
                } else {
                    return CommonInfo.SERVER_CONNECT_ERROR;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return CommonInfo.SERVER_CONNECT_ERROR;
            }
        }
        return 1;
    }

    /**
     * Runs the list like getMultiData, but after dbo.KIDSLOVE_PAPS_S_CUST_RESULT_LIST it takes
     * auth_key and reg_seq from the first result row and writes them into positions 0 and 1 of
     * each later dbo.KIDSLOVE_PAPS_S_CUST_ITEMS_GRADE_V2 entry. If the result-list procedure
     * returns no rows, rowSet.get(0) throws inside the try and the run ends as
     * SERVER_CONNECT_ERROR.
     */
    protected int getPapsCustResultList(ArrayList<String> sp_list, ArrayList<ArrayList<String>> paramArr_list, ArrayList<Integer> outCount, ArrayList<Integer> fieldCount_list) {
        String cust_cd = "";
        String summary = "";
        ArrayList rowSet = null;
        ArrayList outPutSet = null;
        for (int i = 0; i < sp_list.size(); ++i) {
            rowSet = new ArrayList();
            outPutSet = new ArrayList();
            if (Util.nvl(sp_list.get(i)).equals("dbo.KIDSLOVE_PAPS_S_CUST_ITEMS_GRADE_V2")) {
                // The values come from the most recent result-list call in this run; a grade entry
                // placed before any such call receives two empty strings.
                paramArr_list.get(i).set(0, cust_cd);
                paramArr_list.get(i).set(1, summary);
            }
            try {
                httpClientHelper.ClearParameter();
                httpClientHelper.setCommandText(sp_list.get(i));
                Vector objHttpClientParameters = new Vector();
                for (int j = 0; j < paramArr_list.get(i).size(); ++j) {
                    objHttpClientParameters.add(new HttpClientParameter(HttpClientGlobal.enumVT.typeString.value(), HttpClientGlobal.enumDIR.typeInput.value(), fieldArray(sp_list.get(i), "IN").get(j), paramArr_list.get(i).get(j).toString()));
                }

                for (int j = 0; j < outCount.get(i).intValue(); ++j) {
                    objHttpClientParameters.add(new HttpClientParameter(HttpClientGlobal.enumVT.typeString.value(), HttpClientGlobal.enumDIR.typeOutput.value(), fieldArray(sp_list.get(i), "OUT").get(j), ""));
                }

                httpClientHelper.setParameter(objHttpClientParameters);
                if (httpClientHelper.IsExcute()) {
                    ArrayList rowKey = new ArrayList();
                    ArrayList tmpOutPutSet = new ArrayList();
                    tmpOutPutSet.addAll(httpClientHelper.getOutputValue());
                    rowKey.addAll(httpClientHelper.getRowKey());

                    HashMap hashMap;
                    for (int j = 0; j < outCount.get(i).intValue(); ++j) {
                        outPutSet.add(Util.nvl((String) tmpOutPutSet.get(j)));
                    }
                    mMultiOutputSet.add(outPutSet);
                    if (rowKey.size() > 0) {
                        while (!httpClientHelper.IsEOF()) {
                            hashMap = new HashMap();
                            for (int j = 0; j < rowKey.size(); ++j) {
                                hashMap.put(rowKey.get(j), httpClientHelper.FieldValue((String) rowKey.get(j)).trim());
                            }
                            rowSet.add(hashMap);
                            httpClientHelper.IsRecordsetNext();
                        }
                    }

                    if (Util.nvl(sp_list.get(i)).equals("dbo.KIDSLOVE_PAPS_S_CUST_RESULT_LIST")) {
                        // The cast matches how the rows are built above. A column missing from the
                        // first row yields null through HashMap.get, and that null then fails at
                        // toString() when the grade parameters are built, so the run ends as
                        // SERVER_CONNECT_ERROR.
                        HashMap<String, String> hashMap1 = (HashMap<String, String>) rowSet.get(0);
                        cust_cd = hashMap1.get("auth_key");
                        summary = hashMap1.get("reg_seq");
                    }
                    mMultiRowSet.add(rowSet);
                } else {
                    return CommonInfo.SERVER_CONNECT_ERROR;
                }
            } catch (Exception e) {
                return CommonInfo.SERVER_CONNECT_ERROR;
            }
        }
        return 1;
    }

    /**
     * Runs the list like getMultiData, carrying one value forward: output 6 of
     * dbo.KIDSLOVE_S_BUS_DETAIL_LOCATION_V2 becomes value 2 of each later
     * dbo.KIDSLOVE_S_BUS_DETAIL_MAP_V3 entry. The location procedure has to run first and needs an
     * output count of at least seven; with fewer, outPutSet.get(6) throws inside the try and the
     * run ends as SERVER_CONNECT_ERROR.
     */
    protected int getBusDetailMultiData(ArrayList<String> sp_list, ArrayList<ArrayList<String>> paramArr_list, ArrayList<Integer> outCount, ArrayList<Integer> fieldCount_list) {
        ArrayList rowSet = null;
        ArrayList outPutSet = null;
        String cust_location_cd = "";
        for (int i = 0; i < sp_list.size(); ++i) {
            rowSet = new ArrayList();
            outPutSet = new ArrayList();
            if (Util.nvl(sp_list.get(i)).equals("dbo.KIDSLOVE_S_BUS_DETAIL_MAP_V3")) {
                // Before the location procedure has run, the carried value is an empty string.
                paramArr_list.get(i).set(2, cust_location_cd);
            }
            try {
                httpClientHelper.ClearParameter();
                httpClientHelper.setCommandText(sp_list.get(i));
                Vector objHttpClientParameters = new Vector();
                for (int j = 0; j < paramArr_list.get(i).size(); ++j) {
                    objHttpClientParameters.add(new HttpClientParameter(HttpClientGlobal.enumVT.typeString.value(), HttpClientGlobal.enumDIR.typeInput.value(), fieldArray(sp_list.get(i), "IN").get(j), paramArr_list.get(i).get(j).toString()));
                }
                for (int j = 0; j < outCount.get(i).intValue(); ++j) {
                    objHttpClientParameters.add(new HttpClientParameter(HttpClientGlobal.enumVT.typeString.value(), HttpClientGlobal.enumDIR.typeOutput.value(), fieldArray(sp_list.get(i), "OUT").get(j), ""));
                }

                httpClientHelper.setParameter(objHttpClientParameters);
                if (httpClientHelper.IsExcute()) {
                    ArrayList rowKey = new ArrayList();
                    ArrayList tmpOutPutSet = new ArrayList();
                    tmpOutPutSet.addAll(httpClientHelper.getOutputValue());
                    rowKey.addAll(httpClientHelper.getRowKey());

                    HashMap hashMap;
                    for (int j = 0; j < outCount.get(i).intValue(); ++j) {
                        outPutSet.add(Util.nvl((String) tmpOutPutSet.get(j)));
                    }

                    mMultiOutputSet.add(outPutSet);
                    if (rowKey.size() > 0) {
                        while (!httpClientHelper.IsEOF()) {
                            hashMap = new HashMap();
                            for (int j = 0; j < rowKey.size(); ++j) {
                                hashMap.put(rowKey.get(j), httpClientHelper.FieldValue((String) rowKey.get(j)).trim());
                            }
                            rowSet.add(hashMap);
                            httpClientHelper.IsRecordsetNext();
                        }
                    }
                    if (Util.nvl(sp_list.get(i)).equals("dbo.KIDSLOVE_S_BUS_DETAIL_LOCATION_V2")) {
                        // In fieldArray's OUT list for the location procedure, index 0 is
                        // bus_location_order, 2 is cust_location_cd and 6 is sch_id, so the value
                        // carried in cust_location_cd is the sch_id output.
                        cust_location_cd = Util.nvl((String) outPutSet.get(6));
                    }
                    mMultiRowSet.add(rowSet);
                } else {
                    return CommonInfo.SERVER_CONNECT_ERROR;
                }
            } catch (Exception e) {
                return CommonInfo.SERVER_CONNECT_ERROR;
            }
        }
        return 1;
    }

    /**
     * Appends one entry to the serverErrLog preferences when StaticObj.mSVLogLevel is F or J; any
     * other level writes nothing. Entries are numbered from 1 through a stored size counter: with
     * size 2, a call writes error3, time3 and sp3 and sets size to 3. The sp entry holds
     * mReturnFlag, which identifies the failing request. Exceptions are swallowed, so logging
     * cannot stop the message from being sent.
     */
    public void setServerErrLog(String str) {
        try {
            if (Util.nvl(StaticObj.mSVLogLevel).equals("F") || Util.nvl(StaticObj.mSVLogLevel).equals("J")) {
                Calendar date = Calendar.getInstance();
                // SimpleDateFormat formats in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SharedPreferences errorLog = mContext.getSharedPreferences("serverErrLog", Context.MODE_PRIVATE);
                int size = errorLog.getInt("size", 0) + 1;
                SharedPreferences.Editor errorLogEditor = errorLog.edit();
                errorLogEditor.putString("error" + size, str);
                errorLogEditor.putString("time" + size, sdf.format(date.getTime()));
                errorLogEditor.putInt("sp" + size, mReturnFlag);
                errorLogEditor.putInt("size", size);
                // commit writes synchronously, so the entry is stored before the subscriber sends
                // its message.
                errorLogEditor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Switches the shared address to the other of two hosts and stores the choice under
     * deviceInfo/svr_address. The switch is based on the stored value, not on the current static
     * field: an empty stored value selects the first host, the first host is replaced by the
     * second, and any other stored value, the second host included, is replaced by the first.
     * Exceptions are swallowed.
     */
    public void setNewSvrAddress() {
        try {
            SharedPreferences svrPref = mContext.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
            // Because the stored value is reloaded each time, repeated failures alternate hosts:
            // first, then second, then first again.
            StaticObj.SVR_ADDRESS = svrPref.getString("svr_address", "");
            if (Util.nvl(StaticObj.SVR_ADDRESS).equals("")) {
                StaticObj.SVR_ADDRESS = "server1.example";
                SharedPreferences.Editor svrAddressEditor = mContext.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE).edit();
                svrAddressEditor.putString("svr_address", StaticObj.SVR_ADDRESS);
                svrAddressEditor.commit();
            } else {
                if (StaticObj.SVR_ADDRESS.equals("server1.example")) {
                    StaticObj.SVR_ADDRESS = "server2.example";
                } else {
                    StaticObj.SVR_ADDRESS = "server1.example";
                }
                SharedPreferences.Editor svrAddressEditor = mContext.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE).edit();
                svrAddressEditor.putString("svr_address", StaticObj.SVR_ADDRESS);
                svrAddressEditor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills the shared address only while it is empty, so a host already chosen by
     * setNewSvrAddress stays. The stored value is loaded first; if that is empty too, the first
     * host is both stored and used. Exceptions are swallowed.
     */
    public void svrAddressCheck() {
        try {
            SharedPreferences svrPref;
            if (Util.nvl(StaticObj.SVR_ADDRESS).equals("")) {
                svrPref = mContext.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
                StaticObj.SVR_ADDRESS = svrPref.getString("svr_address", "");
                if (Util.nvl(StaticObj.SVR_ADDRESS).equals("")) {
                    StaticObj.SVR_ADDRESS = "server1.example";
                    SharedPreferences.Editor svrAddressEditor = mContext.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE).edit();
                    svrAddressEditor.putString("svr_address", StaticObj.SVR_ADDRESS);
                    svrAddressEditor.commit();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the ordered parameter names of a procedure: flag IN gives input names, OUT gives
     * output names, and each call builds a new list. Callers pair names and values by position, so
     * this order must match the order in which requests fill their value lists. Names are matched
     * exactly, including the dbo. prefix and case. An unknown procedure, or a flag other than IN
     * or OUT, yields an empty list, and any value sent for it fails with IndexOutOfBoundsException
     * inside the callers.
     */
    private ArrayList<String> fieldArray(String sp, String flag) {
        ArrayList<String> fieldArr = new ArrayList();
        // Eleven inputs and eleven outputs. getLoginMultiData reads outputs 2, 6 and 7 by index,
        // which line up here with agree, default_cust_cd and default_group_cd.
        if (sp.equals("dbo.KIDSLOVE_S_CUST_NEW_INFO_V26")) {
            if (flag.equals("IN")) {
                fieldArr.add("phoneno");
                fieldArr.add("version");
                fieldArr.add("os_type");
                fieldArr.add("device_model");
                fieldArr.add("uuid");
                fieldArr.add("summary");
                fieldArr.add("srv_flag");
                fieldArr.add("app_type");
                fieldArr.add("appid");
                fieldArr.add("schema_auth_key");
                fieldArr.add("schema_seq");
            } else if (flag.equals("OUT")) {
                fieldArr.add("nick_nm");
                fieldArr.add("nick_cust_cd");
                fieldArr.add("agree");
                fieldArr.add("update");
                fieldArr.add("new_server_version");
                fieldArr.add("version_msg");
                fieldArr.add("default_cust_cd");
                fieldArr.add("default_group_cd");
                fieldArr.add("qr_login_yn");
                fieldArr.add("update_version");
                fieldArr.add("update_popup_show");
            }
        } else if (sp.equals("dbo.KIDSLOVE_S_MAIN_INFO_V10")) {
            // Nine inputs and four outputs; a row call with output count 4 sends thirteen
            // parameters, the outputs at positions 9 to 12.
            if (flag.equals("IN")) {
                fieldArr.add("phoneno");
                fieldArr.add("group_cd");
                fieldArr.add("cust_id");
                fieldArr.add("sdate");
                fieldArr.add("edate");
                fieldArr.add("pageNumber");
                fieldArr.add("userType");
                fieldArr.add("today");
                fieldArr.add("pageFlag");
            } else if (flag.equals("OUT")) {
                fieldArr.add("albumDomain");
                fieldArr.add("total_count");
                fieldArr.add("allCount");
                fieldArr.add("cal_date");
            }
        } else if (sp.equals("dbo.KIDSLOVE_S_CONTENTS_INFO_V8")) {
            // Eleven inputs here against nine for the main-info procedure, with the same four OUT
            // names; qnaCntSelect and selectFlag account for the difference.
            if (flag.equals("IN")) {
                fieldArr.add("phoneno");
                fieldArr.add("group_cd");
                fieldArr.add("cust_cd");
                fieldArr.add("sdate");
                fieldArr.add("edate");
                fieldArr.add("pageNumber");
                fieldArr.add("userType");
                fieldArr.add("qnaCntSelect");
                fieldArr.add("today");
                fieldArr.add("pageFlag");
                fieldArr.add("selectFlag");
            } else if (flag.equals("OUT")) {
                fieldArr.add("albumDomain");
                fieldArr.add("total_count");
                fieldArr.add("allCount");
                fieldArr.add("cal_date");
            }
        } else if (sp.equals("dbo.KIDSLOVE_S_BANNER_V2")) {
            // No OUT names, so this procedure fits only calls with an output count of 0; any
            // positive count makes the callers' get(0) on the OUT list throw.
            if (flag.equals("IN")) {
                fieldArr.add("group_cd");
                fieldArr.add("cust_cd");
                fieldArr.add("summary");
                fieldArr.add("appid");
            } else if (flag.equals("OUT")) {
            }
        } else if (sp.equals("dbo.KIDSLOVE_S_CONTENT_LAST_DATE_V2")) {
            // Three inputs and one output, so a row call with output count 1 sends content_date at
            // position 3.
            if (flag.equals("IN")) {
                fieldArr.add("phoneno");
                fieldArr.add("group_cd");
                fieldArr.add("cust_cd");
            } else if (flag.equals("OUT")) {
                fieldArr.add("content_date");
            }
        } else if (sp.equals("dbo.KIDSLOVE_S_ALARM_INFO_V6")) {
            // Nine inputs and the same four OUT names as the main and contents procedures.
            if (flag.equals("IN")) {
                fieldArr.add("phoneno");
                fieldArr.add("group_cd");
                fieldArr.add("cust_cd");
                fieldArr.add("sdate");
                fieldArr.add("edate");
                fieldArr.add("pageNumber");
                fieldArr.add("userType");
                fieldArr.add("qnaCntSelect");
                fieldArr.add("today");
            } else if (flag.equals("OUT")) {
                fieldArr.add("albumDomain");
                fieldArr.add("total_count");
                fieldArr.add("allCount");
                fieldArr.add("cal_date");
            }
        } else if (!sp.equals("dbo.KIDSLOVE_S_ATTEND_V6") && !sp.equals("dbo.KIDSLOVE_S_AF_ATTEND")) {
            // The condition just above sends every procedure other than the two attend procedures
            // into this long chain; those two fall through to the last two branches of the method.
            if (sp.equals("dbo.KIDSLOVE_S_ALBUM_LIST_V7")) {
                // Twelve inputs and three outputs; a row call with count 3 sends fifteen
                // parameters.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("rows");
                    fieldArr.add("page");
                    fieldArr.add("cid");
                    fieldArr.add("bid");
                    fieldArr.add("sdate");
                    fieldArr.add("edate");
                    fieldArr.add("keyword");
                    fieldArr.add("user_id");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("userType");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("groupNm");
                    fieldArr.add("custNm");
                    fieldArr.add("reply_yn");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_ALBUM_CATEGORY")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_ALBUM_DETAIL_LIST_V4")) {
                // Seven inputs with phoneno last; no OUT names, so only calls without outputs fit.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("user_id");
                    fieldArr.add("b_idx");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("userType");
                    fieldArr.add("phoneno");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_ALBUM_REPLY_V5")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("bid");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_SCHEDULE_V8")) {
                // Eight inputs and three outputs.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("date");
                    fieldArr.add("idx");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("qnaCntSelect");
                    fieldArr.add("phoneno");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("total_count");
                    fieldArr.add("groupNm");
                    fieldArr.add("custNm");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_TALK_LIST_V8")) {
                // Outputs outnumber inputs here: five inputs and seven outputs.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("sdate");
                    fieldArr.add("edate");
                    fieldArr.add("pageNumber");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("allCount");
                    fieldArr.add("use_level");
                    fieldArr.add("albumDomain");
                    fieldArr.add("photo_max_size");
                    fieldArr.add("photo_quality");
                    fieldArr.add("img_max");
                    fieldArr.add("ucloud_token_url");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_OPTION")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("section");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("result");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CORP_INFO_V2")) {
                // Four inputs and seven outputs; every output must be requested to read the last
                // one, info, at output index 6.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("logo_file");
                    fieldArr.add("tel");
                    fieldArr.add("addr");
                    fieldArr.add("leader");
                    fieldArr.add("lat");
                    fieldArr.add("lon");
                    fieldArr.add("info");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_GROUP_LEADER_INFO")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_ALL_LIST_V2")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("app_type");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_CAR_LIST_V3")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_LOCATION_LIST_V2")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO_V2")) {
                // The V2 variant takes state_idx as its fourth input, five in total, while the
                // unsuffixed variant below takes four; both have route_count as their single
                // output.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("s_idx");
                    fieldArr.add("state_idx");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("route_count");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("s_idx");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("route_count");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO_V7")) {
                // Four inputs and seven outputs.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("date");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("route_count");
                    fieldArr.add("latitude");
                    fieldArr.add("longitude");
                    fieldArr.add("lbs_count");
                    fieldArr.add("lbs_only");
                    fieldArr.add("manual_mode_idx");
                    fieldArr.add("manual_mode_car_idx");
                }
            } else if (sp.equals("dbo.KIDSLOVE_BUS_S_SCH_CUST")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO_V4")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_STATE_INFO_V2")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("date");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_LOCATION")) {
                // Five inputs and five outputs, route_index sitting between date and appid.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("date");
                    fieldArr.add("route_index");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("auto_delay");
                    fieldArr.add("state");
                    fieldArr.add("bus_latitude");
                    fieldArr.add("bus_longitude");
                    fieldArr.add("phone");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_GPS_MAP_V3")) {
                // Same seven inputs as the unsuffixed GPS map procedure below, but five outputs
                // instead of two; reading startlat, startlon or state requires the V3 name and an
                // output count of 5.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("date");
                    fieldArr.add("device_type");
                    fieldArr.add("phone_num");
                    fieldArr.add("member_key");
                    fieldArr.add("route_index");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("latitude");
                    fieldArr.add("longitude");
                    fieldArr.add("startlat");
                    fieldArr.add("startlon");
                    fieldArr.add("state");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_GPS_MAP")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("date");
                    fieldArr.add("device_type");
                    fieldArr.add("phone_num");
                    fieldArr.add("member_key");
                    fieldArr.add("route_index");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("latitude");
                    fieldArr.add("longitude");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_MAP_V2")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("date");
                    fieldArr.add("phone_num");
                    fieldArr.add("c_ref");
                    fieldArr.add("route_index");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("latitude");
                    fieldArr.add("longitude");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_CUST_ROUTE_INFO")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_BUS_S_ARRIVE_LOCATION_TIME")) {
                // Five inputs and nine outputs; the OUT list is identical to that of the
                // detail-location V4 procedure, which takes six inputs.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("date");
                    fieldArr.add("sch_id");
                    fieldArr.add("drive_sch_id");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("auto_delay");
                    fieldArr.add("state");
                    fieldArr.add("bus_location_order");
                    fieldArr.add("cust_location_order");
                    fieldArr.add("cust_location_cd");
                    fieldArr.add("bus_location_cd");
                    fieldArr.add("avg_time");
                    fieldArr.add("arrival_time");
                    fieldArr.add("phone");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_DETAIL_MAP_V2")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("sch_id");
                    fieldArr.add("state_id");
                    fieldArr.add("date");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("latitude");
                    fieldArr.add("longitude");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_DETAIL_LOCATION_V4")) {
                // Six inputs, state_idx fourth and date fifth, and the same nine OUT names as the
                // arrive-location procedure.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("sch_id");
                    fieldArr.add("state_idx");
                    fieldArr.add("date");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("auto_delay");
                    fieldArr.add("state");
                    fieldArr.add("bus_location_order");
                    fieldArr.add("cust_location_order");
                    fieldArr.add("cust_location_cd");
                    fieldArr.add("bus_location_cd");
                    fieldArr.add("avg_time");
                    fieldArr.add("arrival_time");
                    fieldArr.add("phone");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_CUST_ALARM_INFO_V2")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_NONE_CUST_DAY")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("none_date");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("onoff");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_BUS_ALL_LIST_V4")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("week");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("app_type");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION_V3")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("section");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("latitude");
                    fieldArr.add("longitude");
                    fieldArr.add("station_count");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_PAYMENT_LIST_V9")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("pageNumber");
                    fieldArr.add("status");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("app_type");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("all_count");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_PAYMENT_DETAIL_LIST_V13")) {
                // Seven inputs and seven outputs.
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("pageNumber");
                    fieldArr.add("status");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("all_count");
                    fieldArr.add("groupNm");
                    fieldArr.add("custNm");
                    fieldArr.add("cms_check_status");
                    fieldArr.add("cms_card_check_status");
                    fieldArr.add("cms_pay_kind");
                    fieldArr.add("easy_pay_status");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_FMS_BANK_INFO")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_FMS_CUST_INFO_V2")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_FMS_CUST_CARD_INFO")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_POINT")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                    fieldArr.add("select_date");
                    fieldArr.add("summary");
                    fieldArr.add("srv_flag");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            }else if (sp.equals("dbo.KIDSLOVE_S_POINT_V3")) {
                // A single input, phoneno, against six for the unsuffixed point procedure.
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CALENDER_DATE")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("sdate");
                    fieldArr.add("edate");
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_PAPS_S_CUST_RESULT_LIST")) {
                // Two inputs; the rows' auth_key and reg_seq columns are what
                // getPapsCustResultList copies into the grade procedure.
                if (flag.equals("IN")) {
                    fieldArr.add("cust_cd");
                    fieldArr.add("page");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_PAPS_S_CUST_ITEMS_GRADE_V2")) {
                // getPapsCustResultList sets both to the result list's first auth_key and reg_seq.
                if (flag.equals("IN")) {
                    fieldArr.add("auth_key");
                    fieldArr.add("reg_seq");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_PAPS_S_CUST_RESULT_ALL_LIST")) {
                if (flag.equals("IN")) {
                    fieldArr.add("cust_cd_arr_ori");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_BOARD_LIST_V4")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("pageNumber");
                    fieldArr.add("summary");
                    fieldArr.add("srv_flag");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("allCount");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_BOARD_DETAIL_LIST_V9")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("cat_idx");
                    fieldArr.add("bid");
                    fieldArr.add("pageNumber");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("phoneno");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("groupNm");
                    fieldArr.add("custNm");
                    fieldArr.add("groupPhoto");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_BOARD_NEW_COUNT")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd_arr");
                    fieldArr.add("cust_cd_arr");
                    fieldArr.add("view_flag");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("total_count");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_ALARM_BOARD_V7")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("bid");
                    fieldArr.add("section");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("phoneno");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("reply_yn");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_ALARM_BOARD_FILE_V3")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("bid");
                    fieldArr.add("section");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("img_ext");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_ALARM_REPLY_V7")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("bid");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_SHARE_INFO")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("app_type");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_BELT_INFO")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_BELT_INFO_ALL_LIST")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd_arr");
                    fieldArr.add("cust_cd_arr");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_BELT_INFO_ALL")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd_arr");
                    fieldArr.add("cust_cd_arr");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_SCHEDULE_REQ_V3")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("idx");
                    fieldArr.add("add_person");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_BOARD_IDX_V2")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("reply_idx");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("board_idx");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_FMS_INFO_V2")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cdArr");
                    fieldArr.add("cust_cdArr");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_TALK_DETAIL_V7")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("bidx");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("reply_yn");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_PAYMENT_NOTI")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("section");
                    fieldArr.add("section_idx");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_RENEWAL_BUS_DETAIL")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("sch_id");
                    fieldArr.add("state_id");
                    fieldArr.add("date");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_PAPS_S_CUST_HEIGHT_MEASURE_PREDICTION")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_EXCS_NAME")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                    fieldArr.add("phoneno");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_INFO_FOOD")) {
                if (flag.equals("IN")) {
                    fieldArr.add("cust_id");
                    fieldArr.add("phoneno");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_VALIDATE_V2")) {
                // Four inputs and retVal; as a CUD call the output is read at index 4.
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("version");
                    fieldArr.add("os_type");
                    fieldArr.add("summary");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_HEIGHT_AVERAGE")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("phone_no");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_BEACON_INFO_V3")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("sAppId");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_BEACON_ORDER_INFO")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("sAppId");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_SCHEDULE_CONFIRM_REG")) {
                // Two outputs; a CUD call requests only retVal, while getOutPut with count 2 also
                // returns check_reg.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("idx");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                    fieldArr.add("check_reg");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_PAYINFO_NOTI_V2")) {
                // Eight inputs with pay_month fourth, and all_count as the one output.
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("pay_month");
                    fieldArr.add("pageNumber");
                    fieldArr.add("status");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("all_count");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_KCP_LOGIN_V2")) {
                // One input and two outputs, retVal then retMsg.
                if (flag.equals("IN")) {
                    fieldArr.add("kcp_test_id");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                    fieldArr.add("retMsg");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUSTCD_LOGIN")) {
                if (flag.equals("IN")) {
                    fieldArr.add("custcd");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_ATTEND_V3")) {
                // Seven inputs; the OUT names here are sRetVal and sRetMsg, and a CUD call
                // requests only sRetVal.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("atd_date");
                    fieldArr.add("atd_time");
                    fieldArr.add("cust_cd");
                    fieldArr.add("attend");
                    fieldArr.add("reason");
                    fieldArr.add("user_id");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("sRetVal");
                    fieldArr.add("sRetMsg");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_AGREE")) {
                // Eight inputs and retVal.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("phoneno");
                    fieldArr.add("cust_id");
                    fieldArr.add("auth_key");
                    fieldArr.add("section");
                    fieldArr.add("summary");
                    fieldArr.add("srv_flag");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_CUST_OPTION")) {
                // Seven inputs and retVal; as a CUD call the output is read at index 7.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("section");
                    fieldArr.add("flag");
                    fieldArr.add("data");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_CUST_OPTION_ALL_V2")) {
                // Eight inputs, phoneno last, and retVal; a CUD call reads its output at index 8.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd_arr");
                    fieldArr.add("cust_cd_arr");
                    fieldArr.add("section");
                    fieldArr.add("flag");
                    fieldArr.add("data");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("phoneno");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_CUST_SEX")) {
                if (flag.equals("IN")) {
                    fieldArr.add("groupcd_arr");
                    fieldArr.add("sex");
                    fieldArr.add("birthday");
                    fieldArr.add("user_cd_arr");
                    fieldArr.add("photo_file");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_DEFAULT_NICKNAME")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("section");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_NICKNAME")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("section");
                    fieldArr.add("nick_nm");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_WELL_PUSH")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("flag");
                    fieldArr.add("type");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_BOARD")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("cust_nm");
                    fieldArr.add("subject");
                    fieldArr.add("content");
                    fieldArr.add("section");
                    fieldArr.add("section_idx");
                    fieldArr.add("section_msg");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_BOARD_V9")) {
                // Seventeen inputs and three outputs; a CUD call requests only retVal, while
                // getOutPut with count 3 also returns cat_idx and b_idx.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("cust_nm");
                    fieldArr.add("subject");
                    fieldArr.add("content");
                    fieldArr.add("section");
                    fieldArr.add("section_idx");
                    fieldArr.add("section_msg");
                    fieldArr.add("photo_arr");
                    fieldArr.add("photo_size_arr");
                    fieldArr.add("photo_ext_arr");
                    fieldArr.add("photo_width_arr");
                    fieldArr.add("photo_height_arr");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("phone_num");
                    fieldArr.add("storage_version");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                    fieldArr.add("cat_idx");
                    fieldArr.add("b_idx");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_REPLY_BOARD")) {
                if (flag.equals("IN")) {
                    fieldArr.add("cat_idx");
                    fieldArr.add("bid");
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("cust_nm");
                    fieldArr.add("content");
                    fieldArr.add("section");
                    fieldArr.add("section_idx");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_REPLY_BOARD_V6")) {
                // Seventeen inputs. Unlike dbo.KIDSLOVE_I_BOARD_V9, storage_version comes before
                // phone_num here, so callers have to fill those two values in this order.
                if (flag.equals("IN")) {
                    fieldArr.add("cat_idx");
                    fieldArr.add("bid");
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("cust_nm");
                    fieldArr.add("content");
                    fieldArr.add("section");
                    fieldArr.add("section_idx");
                    fieldArr.add("photo_arr");
                    fieldArr.add("photo_size_arr");
                    fieldArr.add("photo_ext_arr");
                    fieldArr.add("photo_width_arr");
                    fieldArr.add("photo_height_arr");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("storage_version");
                    fieldArr.add("phone_num");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_D_BOARD")) {
                if (flag.equals("IN")) {
                    fieldArr.add("bid");
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_ALL_READ")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("summary");
                    fieldArr.add("srv_flag");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_CUST_ALL_READ")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_MENU_READ_COUNT_V2")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("section");
                    fieldArr.add("section_idx");
                    fieldArr.add("phoneno");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_EMOTICON")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("section");
                    fieldArr.add("section_idx");
                    fieldArr.add("emoticon");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_GCM_ID_V3")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("phoneno");
                    fieldArr.add("gcm_id");
                    fieldArr.add("model");
                    fieldArr.add("svcType");
                    fieldArr.add("app_type");
                    fieldArr.add("os_type");
                    fieldArr.add("summary");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_SCHEDULE_REQ_V3")) {
                // Six inputs and two outputs, retVal then stan_cnt.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("sch_idx");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("applicant_persons");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                    fieldArr.add("stan_cnt");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_ALARM_REPLY_V4")) {
                // Twelve inputs with phone_num eleventh; the album reply procedure below puts
                // phone_num fourth, so the two value lists are not interchangeable.
                if (flag.equals("IN")) {
                    fieldArr.add("cat_idx");
                    fieldArr.add("bid");
                    fieldArr.add("r_idx");
                    fieldArr.add("depth");
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("cust_nm");
                    fieldArr.add("content");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("phone_num");
                    fieldArr.add("public_type");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_ALARM_REPLY_V2")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("proc");
                    fieldArr.add("reply_idx");
                    fieldArr.add("content");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("public_type");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_ALBUM_REPLY_V4")) {
                // Eleven inputs with phone_num fourth, right after depth.
                if (flag.equals("IN")) {
                    fieldArr.add("bid");
                    fieldArr.add("r_idx");
                    fieldArr.add("depth");
                    fieldArr.add("phone_num");
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("cust_nm");
                    fieldArr.add("content");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("public_type");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_ALBUM_REPLY_V2")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("proc");
                    fieldArr.add("reply_idx");
                    fieldArr.add("content");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("public_type");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_FMS_CUST_INFO")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("bank_cd");
                    fieldArr.add("bank_account");
                    fieldArr.add("bank_owner");
                    fieldArr.add("bank_birthday");
                    fieldArr.add("agree_type");
                    fieldArr.add("agree_file");
                    fieldArr.add("agree_ext");
                    fieldArr.add("reg_user");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_TALK_V4")) {
                // Twenty-five inputs; the six cust_arr names sit at positions 14 to 19.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("user_cd");
                    fieldArr.add("section");
                    fieldArr.add("title");
                    fieldArr.add("content");
                    fieldArr.add("writer_nm");
                    fieldArr.add("photo_arr");
                    fieldArr.add("photo_size_arr");
                    fieldArr.add("photo_ext_arr");
                    fieldArr.add("photo_width_arr");
                    fieldArr.add("photo_height_arr");
                    fieldArr.add("loc_lat");
                    fieldArr.add("loc_lon");
                    fieldArr.add("location");
                    fieldArr.add("cust_arr1");
                    fieldArr.add("cust_arr2");
                    fieldArr.add("cust_arr3");
                    fieldArr.add("cust_arr4");
                    fieldArr.add("cust_arr5");
                    fieldArr.add("cust_arr6");
                    fieldArr.add("admin_yn");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("storage_version");
                    fieldArr.add("phone_num");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_TALK_V2")) {
                // Twenty-seven inputs: the first twenty-one match the talk insert above, then
                // b_idx, cat_idx, del_photo_arr, del_location, summary and appid.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("user_cd");
                    fieldArr.add("section");
                    fieldArr.add("title");
                    fieldArr.add("content");
                    fieldArr.add("writer_nm");
                    fieldArr.add("photo_arr");
                    fieldArr.add("photo_size_arr");
                    fieldArr.add("photo_ext_arr");
                    fieldArr.add("photo_width_arr");
                    fieldArr.add("photo_height_arr");
                    fieldArr.add("loc_lat");
                    fieldArr.add("loc_lon");
                    fieldArr.add("location");
                    fieldArr.add("cust_arr1");
                    fieldArr.add("cust_arr2");
                    fieldArr.add("cust_arr3");
                    fieldArr.add("cust_arr4");
                    fieldArr.add("cust_arr5");
                    fieldArr.add("cust_arr6");
                    fieldArr.add("admin_yn");
                    fieldArr.add("b_idx");
                    fieldArr.add("cat_idx");
                    fieldArr.add("del_photo_arr");
                    fieldArr.add("del_location");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_D_TALK")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("user_cd");
                    fieldArr.add("section");
                    fieldArr.add("b_idx");
                    fieldArr.add("cat_idx");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_FMS_CUST_CARD_INFO")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("card_num");
                    fieldArr.add("exp_year");
                    fieldArr.add("exp_month");
                    fieldArr.add("owner_nm");
                    fieldArr.add("owner_birthday");
                    fieldArr.add("phone");
                    fieldArr.add("email");
                    fieldArr.add("reg_user");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_FMS_CUST_PAY_KIND")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("pay_kind");
                    fieldArr.add("reg_user");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM_V3")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("type");
                    fieldArr.add("a_ref");
                    fieldArr.add("l_ref");
                    fieldArr.add("c_ref");
                    fieldArr.add("weeks");
                    fieldArr.add("times");
                    fieldArr.add("s_time");
                    fieldArr.add("e_time");
                    fieldArr.add("latitude");
                    fieldArr.add("longitude");
                    fieldArr.add("radius");
                    fieldArr.add("user_alarm_name");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM_V4")) {
                // Same sixteen inputs and output as the V3 alarm procedure above.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("type");
                    fieldArr.add("a_ref");
                    fieldArr.add("l_ref");
                    fieldArr.add("c_ref");
                    fieldArr.add("weeks");
                    fieldArr.add("times");
                    fieldArr.add("s_time");
                    fieldArr.add("e_time");
                    fieldArr.add("latitude");
                    fieldArr.add("longitude");
                    fieldArr.add("radius");
                    fieldArr.add("user_alarm_name");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("none_date");
                    fieldArr.add("sector");
                    fieldArr.add("onoff");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("a_ref");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_RENEWAL_BUS_CUST_ROUTE")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("mode");
                    fieldArr.add("r_ref");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_PAPS_I_CUST_HEIGHT_MEASURE_PREDICTION")) {
                // Eleven inputs; the output is named ret_val here rather than retVal.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                    fieldArr.add("cust_nm");
                    fieldArr.add("last_measure_day");
                    fieldArr.add("sex");
                    fieldArr.add("age");
                    fieldArr.add("cust_height");
                    fieldArr.add("cust_weight");
                    fieldArr.add("father_height");
                    fieldArr.add("mother_height");
                    fieldArr.add("reg_user");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("ret_val");
                }
            } else if (sp.equals("dbo.MEXM_KIDS_I_CUST_MEMO")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("user_id");
                    fieldArr.add("cust_id");
                    fieldArr.add("remark");
                    fieldArr.add("input_date");
                    fieldArr.add("section");
                    fieldArr.add("sAppId");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                    fieldArr.add("retMsg");
                }
            } else if (sp.equals("dbo.DRIVE_BUS_I_SCH_CUST_DAY")) {
                // Eight inputs; the single output is named ReturnCode.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("admin_id");
                    fieldArr.add("s_ref");
                    fieldArr.add("r_ref");
                    fieldArr.add("l_ref");
                    fieldArr.add("cust_cd");
                    fieldArr.add("date");
                    fieldArr.add("o_ref");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("ReturnCode");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_FMS_RECEIPT_REQUEST_V5")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("pay_ref");
                    fieldArr.add("receipt_num");
                    fieldArr.add("save_flag");
                    fieldArr.add("reg_user");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                    fieldArr.add("retMsg");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_PAYMENT_CHARGE")) {
                // Seven inputs and two outputs, retVal then pay_idx.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("payment");
                    fieldArr.add("pay_month");
                    fieldArr.add("pay_day");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                    fieldArr.add("pay_idx");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_CUST_BEACON_INFO_V3")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("phone_no");
                    fieldArr.add("mac_adddress");
                    fieldArr.add("uuid");
                    fieldArr.add("major");
                    fieldArr.add("minor");
                    fieldArr.add("sAppId");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                    fieldArr.add("retMsg");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_HAND_BEACON_BUY_INFO")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phone_no");
                    fieldArr.add("sAppId");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("product_info");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_CUST_BEACON_NAME")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("phone_no");
                    fieldArr.add("mac_adddress");
                    fieldArr.add("card_name");
                    fieldArr.add("sAppId");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                    fieldArr.add("retMsg");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_HAND_BEACON_STATE_V2")) {
                // No OUT names, so as a CUD request the get(0) for its output name throws and the
                // call reports SERVER_CONNECT_ERROR; it fits calls without outputs.
                if (flag.equals("IN")) {
                    fieldArr.add("phone_no");
                    fieldArr.add("state");
                    fieldArr.add("mac_adddress");
                    fieldArr.add("dt_write");
                    fieldArr.add("sAppId");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_RENEWAL_BUS_CUST_ALARM_USE")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("a_ref");
                    fieldArr.add("use_yn");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_BUS_DETAIL_LOCATION_V2")) {
                // Five inputs and twenty outputs; getBusDetailMultiData reads index 6, sch_id, so
                // its output count has to be at least 7.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("week");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("bus_location_order");
                    fieldArr.add("cust_location_order");
                    fieldArr.add("cust_location_cd");
                    fieldArr.add("cust_location_name");
                    fieldArr.add("drive_state");
                    fieldArr.add("ave_time");
                    fieldArr.add("sch_id");
                    fieldArr.add("bus_location_cd");
                    fieldArr.add("arrival_time");
                    fieldArr.add("sch_time");
                    fieldArr.add("groupNm");
                    fieldArr.add("custNm");
                    fieldArr.add("start_date");
                    fieldArr.add("auto_delay");
                    fieldArr.add("push_auto_yn");
                    fieldArr.add("sch_name");
                    fieldArr.add("driver_id");
                    fieldArr.add("admin_nm");
                    fieldArr.add("phone");
                    fieldArr.add("select_sid");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_BUS_DETAIL_MAP_V3")) {
                // Parameter 2 is replaced by getBusDetailMultiData with the location call's sch_id.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("sch_id");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("next_location_name");
                    fieldArr.add("next_forecast_time");
                    fieldArr.add("latitude");
                    fieldArr.add("longitude");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_BUS_DETAIL")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("sch_id");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.wexm_u_push_receive_view")) {
                // One input and no outputs, matching getOutPut_CUD, which adds no output parameter
                // for this procedure.
                if (flag.equals("IN")) {
                    fieldArr.add("id");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_SCHEDULE_FILE_V2")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("bid");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("img_ext");
                }
            } else if (sp.equals("dbo.KIDSLOVE_BUS_S_DRIVE_ALLOW")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("c_ref");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                    fieldArr.add("retMsg");
                }
            } else if (sp.equals("dbo.KIDSLOVE_BUS_S_DRIVER_PHONE")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("c_ref");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_CUST_MEDICINE_V3")) {
                // Fifteen inputs, idx last, and retVal.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                    fieldArr.add("phone_num");
                    fieldArr.add("parent_nm");
                    fieldArr.add("d_date");
                    fieldArr.add("symptom");
                    fieldArr.add("type");
                    fieldArr.add("capacity");
                    fieldArr.add("count");
                    fieldArr.add("time");
                    fieldArr.add("storage");
                    fieldArr.add("cust_memo");
                    fieldArr.add("signature");
                    fieldArr.add("admin_arr");
                    fieldArr.add("idx");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_MEDICINE_V2")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phone_no");
                    fieldArr.add("today");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_ADMIN_V3")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_D_INFO_FOOD")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_NOTI_STATUS")) {
                if (flag.equals("IN")) {
                    fieldArr.add("user_id");
                    fieldArr.add("s_type");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_M_NOTI_STATUS")) {
                if (flag.equals("IN")) {
                    fieldArr.add("user_id");
                    fieldArr.add("ref_idx");
                    fieldArr.add("s_type");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_FAVORITE_MENU_V3")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phone_num");
                    fieldArr.add("reg_user");
                    fieldArr.add("sector");
                    fieldArr.add("data");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_FAVORITE_MENU_V6")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phone_num");
                    fieldArr.add("group_cd");
                    fieldArr.add("reg_user");
                    fieldArr.add("sector");
                    fieldArr.add("app_id");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_QNA_CATEGORY")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("phoneno");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_ATTEND_REASON")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("admin_id");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_MEDICINE_SIGN")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                    fieldArr.add("sign_img_path");
                    fieldArr.add("medicine_idx");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_FOOD_MENU_V4")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("date");
                    fieldArr.add("type");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_OUTPUT_OPTION_V3")) {
                // Five inputs, the same five that getLoginMultiData writes: phone number, default
                // group, default customer, then A at os_type and K at app_type.
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("default_group_cd");
                    fieldArr.add("default_cust_cd");
                    fieldArr.add("os_type");
                    fieldArr.add("app_type");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_ADMIN_CHECK")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                    fieldArr.add("adminArr");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_SERVICE_AUTH")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phone_no");
                    fieldArr.add("cdate");
                    fieldArr.add("reg_user");
                    fieldArr.add("sAppId");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_DAILY_V4")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                    fieldArr.add("reg_user");
                    fieldArr.add("check_date");
                    fieldArr.add("b_idx");
                    fieldArr.add("flag");
                    fieldArr.add("app_id");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_CUST_NON_ATT_YN")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                    fieldArr.add("non_att_yn");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_CUST_DAILY_V3")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                    fieldArr.add("section");
                    fieldArr.add("check_date");
                    fieldArr.add("data");
                    fieldArr.add("start_sleep");
                    fieldArr.add("end_sleep");
                    fieldArr.add("memo");
                    fieldArr.add("reg_user");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_CUST_ALARM_V5")) {
                // Fifteen inputs; photo_ext_arr comes before photo_size_arr here, the reverse of
                // the board insert, so value order has to follow this list.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("phone_num");
                    fieldArr.add("title");
                    fieldArr.add("content");
                    fieldArr.add("cust_nm");
                    fieldArr.add("admin_arr");
                    fieldArr.add("photo_arr");
                    fieldArr.add("photo_ext_arr");
                    fieldArr.add("photo_size_arr");
                    fieldArr.add("photo_width_arr");
                    fieldArr.add("photo_height_arr");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("storage_version");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_CUST_ALARM_V3")) {
                // Seventeen inputs; no cust_nm, and del_photo_arr, b_idx and cat_idx follow the
                // photo names.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("phone_num");
                    fieldArr.add("title");
                    fieldArr.add("content");
                    fieldArr.add("admin_arr");
                    fieldArr.add("photo_arr");
                    fieldArr.add("photo_ext_arr");
                    fieldArr.add("photo_size_arr");
                    fieldArr.add("photo_width_arr");
                    fieldArr.add("photo_height_arr");
                    fieldArr.add("del_photo_arr");
                    fieldArr.add("b_idx");
                    fieldArr.add("cat_idx");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                    fieldArr.add("storage_version");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_D_CUST_ALARM")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                    fieldArr.add("b_idx");
                    fieldArr.add("cat_idx");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_CUST_ANALYSIS")) {
                // Nineteen inputs and two outputs, retVal then retMsg.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("idx");
                    fieldArr.add("reg_user");
                    fieldArr.add("flag");
                    fieldArr.add("p_content1");
                    fieldArr.add("p_content2");
                    fieldArr.add("p_content3");
                    fieldArr.add("p_content4");
                    fieldArr.add("a_content1");
                    fieldArr.add("a_content2");
                    fieldArr.add("a_content3");
                    fieldArr.add("a_content4");
                    fieldArr.add("sub_content1");
                    fieldArr.add("sub_content2");
                    fieldArr.add("sub_content3");
                    fieldArr.add("p_write_yn");
                    fieldArr.add("a_write_yn");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                    fieldArr.add("retMsg");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_ANALYSIS")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("admin_id");
                    fieldArr.add("year");
                    fieldArr.add("idx");
                    fieldArr.add("appId");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_ALBUM_ALL_PHOTO_LIST_V2")) {
                if (flag.equals("IN")) {
                    fieldArr.add("groupCD");
                    fieldArr.add("cust_cd");
                    fieldArr.add("pageNumber");
                    fieldArr.add("rowsPerPage");
                    fieldArr.add("flag");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("saveCount");
                    fieldArr.add("sendPageNum");
                    fieldArr.add("nextItemCount");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_CUST_COORDINATE")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("latitude");
                    fieldArr.add("longitude");
                    fieldArr.add("provider");
                    fieldArr.add("check_time");
                    fieldArr.add("accuracy");
                    fieldArr.add("type");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_LOCATION_MAP")) {
                // Three inputs and three outputs in the order latitude, longitude, retval; reading
                // retval needs an output count of 3.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("latitude");
                    fieldArr.add("longitude");
                    fieldArr.add("retval");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_CUST_LOCATION_YN")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                    fieldArr.add("location_yn");
                    fieldArr.add("appId");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_SOS_INFO")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("sector1");
                    fieldArr.add("sector2");
                    fieldArr.add("att_location");
                    fieldArr.add("att_extension");
                    fieldArr.add("att_size");
                    fieldArr.add("att_width");
                    fieldArr.add("att_height");
                    fieldArr.add("server_flag");
                    fieldArr.add("app_id");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_REPORT_MEMO")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("admin_id");
                    fieldArr.add("appId");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_REPORT_MEMO")) {
                if (flag.equals("IN")) {
                    fieldArr.add("flag");
                    fieldArr.add("app");
                    fieldArr.add("part");
                    fieldArr.add("group_cd");
                    fieldArr.add("user_id");
                    fieldArr.add("board_idx");
                    fieldArr.add("reply_idx");
                    fieldArr.add("section");
                    fieldArr.add("report_memo");
                    fieldArr.add("reg_user");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_ID_PW_LOGIN")) {
                // Two inputs and two outputs, retVal then retMsg.
                if (flag.equals("IN")) {
                    fieldArr.add("cust_id");
                    fieldArr.add("cust_pw");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                    fieldArr.add("retMsg");
                }
            } else if (sp.equals("dbo.MEXM_S_USERPOPUP")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("admin_id");
                    fieldArr.add("srvflag");
                    fieldArr.add("sAppId");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_PUSH_LIST")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("user_id");
                    fieldArr.add("phone_num");
                    fieldArr.add("rsv_date");
                    fieldArr.add("sector");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_UPLOAD_OPTION")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("user_id");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_PHONE_AUTH_CHECK")) {
                if (flag.equals("IN")) {
                    fieldArr.add("phoneno");
                    fieldArr.add("uuid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("login_auth_yn");
                }
            } else if (sp.equals("dbo.wexm_i_phone_auth_num")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("phone_no");
                    fieldArr.add("reg_user");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                    fieldArr.add("retMsg");
                }
            } else if (sp.equals("dbo.wexm_s_phone_authnum_rlt")) {
                if (flag.equals("IN")) {
                    fieldArr.add("aid");
                    fieldArr.add("phone_no");
                    fieldArr.add("auth_num");
                    fieldArr.add("reg_user");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                    fieldArr.add("retMsg");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_CUST_SCHOOL_CODE")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("superior_nm");
                    fieldArr.add("atpt_sc_code");
                    fieldArr.add("sd_schul_code");
                    fieldArr.add("org_nm");
                    fieldArr.add("org_addr");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_I_EZTPAY_AGREE")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("phoneno");
                    fieldArr.add("cust_id");
                    fieldArr.add("summary");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_TRANS")) {
                // Both lists are empty, so this procedure can be called only with no values and no
                // outputs.
                if (flag.equals("IN")) {
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_S_CUST_EXAM_LIST")) {
                // Four inputs and two outputs, search_page then next_page_yn.
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_id");
                    fieldArr.add("date");
                    fieldArr.add("last_page");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("search_page");
                    fieldArr.add("next_page_yn");
                }
            } else if (sp.equals("dbo.wexm_s_group_banks_list")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                } else if (flag.equals("OUT")) {
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_ALARM_REPLY_PUBLIC")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("reply_idx");
                    fieldArr.add("public_type");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            } else if (sp.equals("dbo.KIDSLOVE_U_ALBUM_REPLY_PUBLIC")) {
                if (flag.equals("IN")) {
                    fieldArr.add("group_cd");
                    fieldArr.add("cust_cd");
                    fieldArr.add("reply_idx");
                    fieldArr.add("public_type");
                    fieldArr.add("appid");
                } else if (flag.equals("OUT")) {
                    fieldArr.add("retVal");
                }
            }
        } else if (flag.equals("IN")) {
            // Used only for dbo.KIDSLOVE_S_ATTEND_V6 and dbo.KIDSLOVE_S_AF_ATTEND, the two
            // procedures excluded from the chain above: six inputs and total_count as the one
            // output.
            fieldArr.add("group_cd");
            fieldArr.add("cust_cd");
            fieldArr.add("date");
            fieldArr.add("summary");
            fieldArr.add("appid");
            fieldArr.add("qnaCntSelect");
        } else if (flag.equals("OUT")) {
            fieldArr.add("total_count");
        }
        return fieldArr;
    }

    /**
     * Pairs four names with the ints 0 to 3, read through value(); these values are separate from
     * the int constants at the top of the class, where the push-view codes are 3 and 4.
     */
    public enum enumSocket {
        RETURN_MEASURE_DATA_SYNC_SOC(0),
        RETURN_MEASURE_DATA_SYNC_ERR(1),
        RETURN_UPDATE_PUSH_RECEIVE_VIEW_SOC(2),
        RETURN_UPDATE_PUSH_RECEIVE_VIEW_ERR(3);
        private final int value;

        enumSocket(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }
}
