/*
 * Gathers diagnostic text about the running app and device for logging: Java heap figures,
 * telephony, SIM and network state, recent log lines from this process, and the first output line
 * of a shell command. Every method is static and keeps no shared state, so calls may come in any
 * order. Each one builds its text in a buffer and appends the exception message instead of
 * throwing, so a caller always gets a string back, which may be partial. The telephony methods
 * need the READ_PHONE_STATE permission and return an empty string without it.
 */
package com.galrevan.exmanuser;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class LogUtils {
    /**
     * Returns four newline-separated heap lines. Max, Total and Free are byte counts, and
     * Allocated is total minus free. Free and Allocated are each followed by their share of the
     * total heap as a percent.
     */
    public static String getRuntimeLog() {
        StringBuilder s = new StringBuilder();

        try {
            s.append("Heap Max : " + Runtime.getRuntime().maxMemory() + "\n");
            s.append("Heap Total : " + Runtime.getRuntime().totalMemory() + "\n");

            String x = "Heap Free : " + Runtime.getRuntime().freeMemory();
            String y = "Heap Allocated : " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());

            // Each Runtime call takes a fresh reading, so the figures are close to each other but
            // not one exact snapshot. For example, total 200 MB and free 50 MB give p1 = 25 and p2
            // = 75.
            Float p1 = ((float) Runtime.getRuntime().freeMemory() / (float) Runtime.getRuntime().totalMemory()) * 100.f;
            Float p2 = 100 - (((float) Runtime.getRuntime().freeMemory() / (float) Runtime.getRuntime().totalMemory()) * 100.f);

            // The %.0f format rounds the percent to a whole number, so 24.6 prints as 25.
            s.append(String.format("%s (%.0f) \n", x, p1));
            s.append(String.format("%s (%.0f)", y, p2));
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any text built before the failure is kept, and the message is appended directly
            // after it.
            s.append(ex.getMessage());
        }

        return s.toString();
    }

    /**
     * Reports the same heap figures as getRuntimeLog, but on one line with each entry in square
     * brackets.
     */
    public static String getRuntimeLog2() {
        StringBuilder s = new StringBuilder();

        try {
            s.append("[Heap Max : " + Runtime.getRuntime().maxMemory() + "] ");
            s.append("[Heap Total : " + Runtime.getRuntime().totalMemory() + "] ");

            String x = "[Heap Free : " + Runtime.getRuntime().freeMemory();
            String y = "[Heap Allocated : " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());

            Float p1 = ((float) Runtime.getRuntime().freeMemory() / (float) Runtime.getRuntime().totalMemory()) * 100.f;
            Float p2 = 100 - (((float) Runtime.getRuntime().freeMemory() / (float) Runtime.getRuntime().totalMemory()) * 100.f);

            // The opening bracket is part of x and y, so these closing brackets finish the Free
            // and Allocated entries.
            s.append(String.format("%s (%.0f) ] ", x, p1));
            s.append(String.format("%s (%.0f) ]", y, p2));
        } catch (Exception ex) {
            ex.printStackTrace();
            s.append(ex.getMessage());
        }

        return s.toString();
    }

    public static String getNetWorkLog(Context context)
    {
        // Without the permission, none of the TelephonyManager queries below are attempted.
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            return "";
        }

        StringBuilder s = new StringBuilder();

        try
        {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);

            // Each section starts with a heading line and ends with two newlines, leaving a blank
            // line between sections.
            s.append("음성통화 상태 조회\n");

            // There is no default case, so a call state not listed here adds only the heading and
            // the blank line.
            switch (telManager.getCallState()) {
                case TelephonyManager.CALL_STATE_IDLE:
                    s.append("getCallState :" + "CALL_STATE_IDLE");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    s.append("getCallState :" + "CALL_STATE_RINGING");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    s.append("getCallState :" + "CALL_STATE_OFFHOOK");
                    break;
            }

            s.append("\n");
            s.append("\n");

            s.append("데이터통신 상태 조회\n");

            // The data and Wi-Fi checks come from NetworkUtils, not from TelephonyManager.
            if (NetworkUtils.isMobileDataEnabled(context)) {
                s.append("isMobileDataConnection :" + "DATA_CONNECTED");
            } else {
                s.append("isMobileDataConnection :" + "DATA_DISCONNECTED");
            }

            s.append("\n");
            s.append("\n");

            s.append("와이파이통신 상태 조회\n");

            if (NetworkUtils.isWifiConnection(context)) {
                s.append("isWifiConnection :" + "WIFI_CONNECTED");
            } else {
                s.append("isWifiConnection :" + "WIFI_DISCONNECTED");
            }

            s.append("\n");
            s.append("\n");

            s.append("SW버전 조회\n");
            // String concatenation turns a null return into the text "null" rather than throwing.
            s.append("getDeviceSoftwareVersion :" + telManager.getDeviceSoftwareVersion());

            s.append("\n");
            s.append("\n");

            s.append("전화번호 조회\n");
            s.append("getLine1Number :" + telManager.getLine1Number());

            s.append("\n");
            s.append("\n");

            s.append("국가코드 조회\n");
            s.append("getNetworkCountryIso :" + telManager.getNetworkCountryIso());
            s.append("\n");
            s.append("getSimCountryIso :" + telManager.getSimCountryIso());

            s.append("\n");
            s.append("\n");

            s.append("망 사업자코드 조회\n");
            s.append("getNetworkOperator :" + telManager.getNetworkOperator());
            s.append("\n");
            s.append("getSimOperator :" + telManager.getSimOperator());

            s.append("\n");
            s.append("\n");

            s.append("망 사업자명 조회\n");
            s.append("getNetworkOperatorName :" + telManager.getNetworkOperatorName());
            s.append("\n");
            s.append("getSimOperatorName :" + telManager.getSimOperatorName());

            s.append("\n");
            s.append("\n");

            s.append("단말기 종류 조회\n");

            // Phone types not listed here, like call states above, leave the value empty.
            switch (telManager.getPhoneType()) {
                case TelephonyManager.PHONE_TYPE_NONE:
                    s.append("getPhoneType :" + "PHONE_TYPE_NONE");
                    break;
                case TelephonyManager.PHONE_TYPE_GSM:
                    s.append("getPhoneType :" + "PHONE_TYPE_GSM");
                    break;
                case TelephonyManager.PHONE_TYPE_CDMA:
                    s.append("getPhoneType :" + "PHONE_TYPE_CDMA");
                    break;
                case TelephonyManager.PHONE_TYPE_SIP:
                    s.append("getPhoneType :" + "PHONE_TYPE_SIP");
                    break;
            }

            s.append("\n");
            s.append("\n");

            s.append("SIM카드 상태 조회\n");

            // Only six SIM states are mapped, so any other state adds only the heading to the
            // text.
            switch (telManager.getSimState()) {
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    s.append("getSimState :" + "SIM_STATE_UNKNOWN");
                    break;
                case TelephonyManager.SIM_STATE_ABSENT:
                    s.append("getSimState :" + "SIM_STATE_ABSENT");
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    s.append("getSimState :" + "SIM_STATE_PIN_REQUIRED");
                    break;
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    s.append("getSimState :" + "SIM_STATE_PUK_REQUIRED");
                    break;
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    s.append("getSimState :" + "SIM_STATE_NETWORK_LOCKED");
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    s.append("getSimState :" + "SIM_STATE_READY");
                    break;
            }


        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            s.append(ex.getMessage());
        }

        return s.toString();
    }

    /**
     * Runs logcat in time format for the last cnt lines and keeps only the lines tagged with this
     * process id, one per line.
     */
    public static String getDDMSLogCat(int cnt) {
         final StringBuffer stringBuffer = new StringBuffer();

         try {
             // With the time format, the process id appears in parentheses after the tag, as in
             // "D/Tag( 1234):". For pid 1234 the search text is "1234):".
             String pid = Integer.toString(android.os.Process.myPid()) + "):";

             // The -t option makes logcat print the most recent cnt lines and exit, so the read
             // loop ends when the output closes.
             Process process = Runtime.getRuntime().exec(String.format("logcat -t %d -v time", cnt));
             BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()), 8192);
             String line;

             while ((line = br.readLine()) != null) {

                 // keep only lines logged by this process
                 if (pid != null && !line.contains(pid)) {
                     continue;
                 }
                 stringBuffer.append(line+ "\n");

             }
             br.close();
             process.destroy();

         } catch (Exception e) {
             // If exec or reading fails, whatever lines were collected are returned with the error
             // message after them.
             stringBuffer.append(e.getMessage());
         }

         return stringBuffer.toString();
     }

    /**
     * Runs cmd as a separate process and returns its first line of standard output.
     */
    public static String getADBCommand(String cmd) {
        final StringBuffer stringBuffer = new StringBuffer();

        try {
            String pid = Integer.toString(android.os.Process.myPid());

            Process process = Runtime.getRuntime().exec(cmd);
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()), 8192);

            // only the first output line is returned
            stringBuffer.append(br.readLine());
            // The process is destroyed after one line, so any output after that line is dropped.
            br.close();
            process.destroy();

        } catch (Exception e) {
            // If the command has no output, readLine returns null and the result is the text
            // "null".
            stringBuffer.append(e.getMessage());
        }

        return stringBuffer.toString();
    }

    /**
     * Builds a compact record of "Key:value|" pairs: call state, network and SIM operator names,
     * SIM state, mobile data and Wi-Fi. Call state and SIM state are written as raw
     * TelephonyManager integers, not as names.
     */
    public static String getNetWorkLogForSMDB(Context context)
    {
        StringBuilder s = new StringBuilder();

        try
        {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // The permission check comes after the service lookup, and a denied permission returns
            // an empty string.
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            {
                return s.toString();
            }

            s.append("Call:" + telManager.getCallState() + "|");

            s.append("NetOperNm:" + telManager.getNetworkOperatorName() + "|");

            s.append("SimOperNm:" + telManager.getSimOperatorName() + "|");

            s.append("SimStatus:" + telManager.getSimState() + "|");

            if (NetworkUtils.isMobileDataEnabled(context)) {
                s.append("MobileData:ON|");
            } else {
                s.append("MobileData:OFF|");
            }

            if (NetworkUtils.isWifiConnection(context)) {
                s.append("Wifi:ON|");
            } else {
                s.append("Wifi:OFF|");
            }
        }
        catch(Exception ex)
        {
            // The trailing pipe keeps the error in the same field-separated form as the other
            // entries.
            s.append(ex.getMessage() + "|");
        }

        return s.toString();
    }

}
