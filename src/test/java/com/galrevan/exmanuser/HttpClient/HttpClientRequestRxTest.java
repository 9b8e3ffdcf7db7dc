/*
 * Robolectric tests that send ParamData requests through HttpClientRequest_RX to a local
 * StubServer and read what reaches a main-thread Handler. Each request is built as its screen
 * builds it; send() creates the request and pumps the main looper until the handler holds a copied
 * Message. The checks cover msg.what echoing the return flag, arg1 carrying a procedure result,
 * the rowSet and outPutSet lists in msg.obj, the rows the server wrote, and how
 * StaticObj.SVR_ADDRESS changes after success and failure. An unregistered phone ends with -1003
 * in msg.what, a failure with -1000 and the request itself as msg.obj.
 */
package com.galrevan.exmanuser.HttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galrevan.exmanuser.StaticObj;
import com.galrevan.stub.StubServer;
import com.galrevan.util.ParamData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Requests through HttpClientRequest_RX to the school's server stand-in. */
@RunWith(RobolectricTestRunner.class)
// The plain Application until ExmanUserApplication (which names IntroActivity) is in the build.
@Config(application = android.app.Application.class)
public class HttpClientRequestRxTest {
    private static final String PHONE = "01012345678";
    /**
     * The Robolectric application, given to each request as its context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Started before every test; the failure test stops it and starts it again in its finally
        // block.
        StubServer.start();
        // Cleared so each test sees which host the request leaves here: server1.example after a
        // login, server2.example after a failure.
        StaticObj.SVR_ADDRESS = "";
        StaticObj.PHONE_NUMBER = PHONE;
    }

    /** The login request of IntroFragment (9035), as it builds it. */
    private static ParamData loginRequest(String version, String uuid) {
        return loginRequest(PHONE, version, uuid);
    }

    private static ParamData loginRequest(String phone, String version, String uuid) {
        // Eleven parameters for the first procedure, the phone first and the version second; the
        // version is what the failure test spoils.
        ArrayList<String> login = new ArrayList<>(Arrays.asList(phone, version, "A", "Pixel", uuid,
                "app login cust info", "EXK", "K", "", "", ""));
        ArrayList<ArrayList<String>> params = new ArrayList<>();
        params.add(login);
        // The second procedure gets no parameters of its own; the login assertions show it ran
        // with the school the first one returned.
        params.add(new ArrayList<>());
        ParamData data = new ParamData();
        // 9035 comes back as msg.what; 903 is the type these multi-procedure requests use, with
        // one entry per procedure in each list that follows.
        data.setReturnFlag(9035);
        data.setReturnType(903);
        data.setMultiSpArr(new ArrayList<>(Arrays.asList("dbo.KIDSLOVE_S_CUST_NEW_INFO_V26", "dbo.KIDSLOVE_S_CUST_OUTPUT_OPTION_V3")));
        data.setMultiParamArr(params);
        // Counts follow the procedure order: 59 fields and 11 outputs for the first, 27 and 0 for
        // the second; the 11 matches the login output size asserted below.
        data.setMultiFieldCountArr(new ArrayList<>(Arrays.asList(59, 27)));
        data.setMultiOutputCountArr(new ArrayList<>(Arrays.asList(11, 0)));
        return data;
    }

    /** Sends the request and runs the main looper until the handler gets its message. */
    private Message send(ParamData data) throws InterruptedException {
        // A one-element array lets the anonymous handler hand its result back to this method.
        final Message[] got = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message, because the looper recycles the original once handleMessage
                // returns.
                got[0] = Message.obtain(msg);
            }
        };
        // Constructing the request starts it; nothing else is called on it.
        new HttpClientRequest_RX(handler, context, data);
        // Up to 1000 rounds: idle runs the main thread's queued work and the 10 ms sleep gives the
        // request's background work time, about ten seconds in all.
        for (int i = 0; i < 1000 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer reached the handler", got[0]);
        return got[0];
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loginRowsAndOutputsFromTheServerReachTheHandler() throws Exception {
        Message msg = send(loginRequest(StaticObj.APP_VERSION_CODE, "device-1"));

        assertEquals(9035, msg.what);
        assertEquals(1, msg.arg1);
        // A successful login leaves the first host's name in SVR_ADDRESS.
        assertEquals("server1.example", StaticObj.SVR_ADDRESS);
        HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
        // outPutSet holds one list of output values per procedure and rowSet one list of rows per
        // procedure, each row a map from column name to value.
        List<List<String>> outputs = (List<List<String>>) data.get("outPutSet");
        List<List<Map<String, String>>> rows = (List<List<Map<String, String>>>) data.get("rowSet");
        // nick_nm, nick_cust_cd, agree, update, ..., default_cust_cd, default_group_cd
        List<String> login = outputs.get(0);
        assertEquals(11, login.size());
        // The values come from the server's data for this phone: two children, the first with 1200
        // points.
        assertEquals(Arrays.asList("하늘맘", "C0001", "1", "N"), login.subList(0, 4));
        assertEquals(Arrays.asList("C0001", "G0001"), login.subList(6, 8));
        List<Map<String, String>> children = rows.get(0);
        assertEquals(2, children.size());
        assertEquals("이하늘", children.get(0).get("cust_nm"));
        assertEquals("해바라기반", children.get(1).get("part_nm"));
        assertEquals("1200", children.get(0).get("point"));
        // The second procedure ran with the school that the first one gave.
        assertEquals("G0001", rows.get(1).get(0).get("intro_group_cd"));
        assertEquals("이부모", rows.get(1).get(0).get("parent_nm"));
        // The login wrote the device to the server's database.
        assertEquals("device-1", StubServer.query("SELECT uuid FROM parent WHERE phoneno = ?", PHONE).get(0).get("uuid"));
    }

    @Test
    public void loginOfAPhoneNoSchoolRegisteredEndsWithMinus1003() throws Exception {
        // A phone with no school registered ends the request with -1003 in msg.what.
        assertEquals(-1003, send(loginRequest("01099998888", StaticObj.APP_VERSION_CODE, "device-4")).what);
    }

    @Test
    public void pushTokenWriteReportsTheProcedureResultAndIsStored() throws Exception {
        // As MyFirebaseMessagingService.sendRegistrationToServer builds it (902: one integer output).
        ParamData data = new ParamData();
        data.setSP("dbo.KIDSLOVE_I_GCM_ID_V3");
        data.setReturnFlag(8044);
        // The procedure's integer result arrives in arg1, 1 here, and the token is then read back
        // from the parent row.
        data.setReturnType(902);
        data.setParamArr(new ArrayList<>(Arrays.asList("G0001", PHONE, "token-1", "Pixel", "N", "K", "A", "test")));
        Message msg = send(data);

        assertEquals(8044, msg.what);
        assertEquals(1, msg.arg1);
        assertEquals("token-1", StubServer.query("SELECT gcm_id FROM parent WHERE phoneno = ?", PHONE).get(0).get("gcm_id"));

        // The same request with another phone number reports 0.
        data.getParamArr().set(1, "01000000000");
        assertEquals(0, send(data).arg1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void measurementResultListCarriesItsNewestMeasurementIntoTheItemsGrade() throws Exception {
        // 8025 as MeasureFragment builds it, with the items grade after the list: the grade call's
        // two parameters are replaced by the list's first auth_key and reg_seq.
        ArrayList<ArrayList<String>> params = new ArrayList<>();
        // One parameter list per procedure; the second's blanks are replaced as the comment above
        // says.
        params.add(new ArrayList<>(Arrays.asList("C0001", "1")));
        params.add(new ArrayList<>(Arrays.asList("", "")));
        ParamData data = new ParamData();
        data.setReturnFlag(8025);
        data.setReturnType(903);
        data.setMultiSpArr(new ArrayList<>(Arrays.asList("dbo.KIDSLOVE_PAPS_S_CUST_RESULT_LIST", "dbo.KIDSLOVE_PAPS_S_CUST_ITEMS_GRADE_V2")));
        data.setMultiParamArr(params);
        // Zero counts for both procedures; the rows still arrive in rowSet.
        data.setMultiOutputCountArr(new ArrayList<>(Arrays.asList(0, 0)));
        data.setMultiFieldCountArr(new ArrayList<>(Arrays.asList(0, 0)));
        Message msg = send(data);

        assertEquals(8025, msg.what);
        List<List<Map<String, String>>> rows = (List<List<Map<String, String>>>) ((HashMap<String, Object>) msg.obj).get("rowSet");
        assertEquals("A1002", rows.get(0).get(0).get("auth_key"));
        assertEquals(1, rows.get(1).size());
        // The grade row carries the list's first auth_key and a reg_seq of 2, showing the
        // replacement took place.
        assertEquals("A1002", rows.get(1).get(0).get("auth_key"));
        assertEquals("2", rows.get(1).get(0).get("reg_seq"));
        assertEquals("78", rows.get(1).get(0).get("total_score"));
    }

    /** The number goes to the phone only by text: the reply to the request names the request alone. */
    @Test
    @SuppressWarnings("unchecked")
    public void theReplyToTheConfirmationNumberRequestDoesNotCarryTheNumber() throws Exception {
        // As IntroFragment.wexm_i_phone_auth_num builds it.
        ParamData data = new ParamData();
        data.setSP("dbo.wexm_i_phone_auth_num");
        data.setReturnFlag(9066);
        data.setReturnType(901);
        // Type 901 with an output count of 2: outPutSet is then a flat list of two values, not one
        // list per procedure.
        data.setParamArr(new ArrayList<>(Arrays.asList("", PHONE, PHONE)));
        data.setOutputCount(2);
        List<String> reply = (List<String>) ((HashMap<String, Object>) send(data).obj).get("outPutSet");

        // The number the server stored for this phone, to compare with the reply.
        String texted = StubServer.query("SELECT auth_num FROM phone_auth WHERE phone_no = ?", PHONE).get(0).get("auth_num");
        assertEquals(2, reply.size());
        // The first output is not "0", and the stored number appears nowhere in the reply.
        assertNotEquals("0", reply.get(0));
        assertFalse(reply.contains(texted));
    }

    @Test
    public void failingProcedureAndSilentServerReachTheHandlerAsMinus1000() throws Exception {
        // The server cannot read "x1" as a version number: the procedure fails there.
        ParamData bad = loginRequest("x1", "device-2");
        Message msg = send(bad);
        assertEquals(-1000, msg.what);
        // On -1000 the handler gets the very ParamData that was sent, not rows.
        assertSame(bad, msg.obj);
        // A failed call switches to the other host for the next request.
        assertEquals("server2.example", StaticObj.SVR_ADDRESS);
        // Its first statement, recording the device, was rolled back.
        assertNotEquals("device-2", StubServer.query("SELECT uuid FROM parent WHERE phoneno = ?", PHONE).get(0).get("uuid"));

        // With the server stopped no answer comes, and the request ends the same way as a failing
        // procedure.
        StubServer.stop();
        try {
            ParamData data = loginRequest(StaticObj.APP_VERSION_CODE, "device-3");
            msg = send(data);
            assertEquals(-1000, msg.what);
            assertSame(data, msg.obj);
        } finally {
            // Restarted even when an assertion fails, so later tests find the server up.
            StubServer.start();
        }
    }
}
