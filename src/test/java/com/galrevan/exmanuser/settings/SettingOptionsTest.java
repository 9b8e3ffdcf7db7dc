/*
 * Robolectric tests for the settings fragments of RenewalSubActivity. Each test changes a setting
 * through the UI, waits through SettingsHost.waitFor until StubServer's tables or a toast show the
 * result, and often pops the fragment and opens it again to check the value shown. attendSwitch,
 * wellSwitch and nicknames open a fragment by tag and return the view under test. The manual test
 * answers the DownloadManager request by hand, and the photo tests feed the crop result straight
 * into onActivityResult and then read the stored file or path.
 */
package com.galrevan.exmanuser.settings;

import static org.junit.Assert.assertEquals;

import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.stub.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The SMS switches, the child's sex and the nicknames are saved on the server and shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // the start's phone screen, where the finger touches
public class SettingOptionsTest {

    private static CompoundButton attendSwitch(RenewalSubActivity act) throws Exception {
        // The fragment is opened by the activity call and then found by tag once its view exists,
        // the same pattern used by the other helpers below.
        act.goSettingSmsFragment(100, 60, "SMS");
        SettingsHost.waitFor(() -> act.getSupportFragmentManager().findFragmentByTag("SettingSmsFragment") != null
                && act.getSupportFragmentManager().findFragmentByTag("SettingSmsFragment").getView() != null);
        Fragment f = act.getSupportFragmentManager().findFragmentByTag("SettingSmsFragment");
        RecyclerView list = f.getView().findViewById(R.id.recycler_view_options);
        SettingsHost.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Position 1 is bound into a new ViewHolder made by the adapter instead of one from the
        // laid-out list, so the switch returned carries the listeners the adapter binds. The label
        // check makes sure position 1 is the attendance option.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("출석", ((TextView) row.itemView.findViewById(R.id.tv_option_name)).getText().toString());
        return row.itemView.findViewById(R.id.switch_option);
    }

    private static String smsAttend() {
        return StubServer.query("SELECT sms_att_yn FROM cust_option WHERE group_cd = ? AND cust_cd = ?",
                "G0001", "C0001").get(0).get("sms_att_yn");
    }

    private static String wellPush() {
        return StubServer.query("SELECT well_push_yn FROM parent WHERE phoneno = ?", "01012345678").get(0).get("well_push_yn");
    }

    private static android.widget.Switch wellSwitch(RenewalSubActivity act) throws Exception {
        act.goSettingAppFragment(100, 60, "G0001");
        SettingsHost.waitFor(() -> act.getSupportFragmentManager().findFragmentByTag("SettingAppFragment") != null
                && act.getSupportFragmentManager().findFragmentByTag("SettingAppFragment").getView() != null);
        return act.getSupportFragmentManager().findFragmentByTag("SettingAppFragment").getView().findViewById(R.id.well_noti_switch);
    }

    @Test
    public void appNoticeSwitchIsSavedAndShownAgain() throws Exception {
        RenewalSubActivity act = SettingsHost.open();
        // Sets the static flag before the fragment opens, so the switch starts checked from it.
        com.galrevan.exmanuser.StaticObj.WELL_PUSH_YN = "Y";
        android.widget.Switch well = wellSwitch(act);
        // The switch is hidden until the alarm row is opened.
        assertEquals(false, well.isShown());
        SettingsHost.tap(act.findViewById(R.id.app_alarm_btn)); // 알림 설정's > shows the switch at the first touch
        assertEquals(true, well.isShown());
        well.setChecked(false);
        // Each setChecked writes to the server on its own. The second wait also needs the toast
        // count to be 2, one toast for each change.
        SettingsHost.waitFor(() -> wellPush().equals("N"));
        well.setChecked(true);
        SettingsHost.waitFor(() -> wellPush().equals("Y") && ShadowToast.shownToastCount() == 2);
        act.getSupportFragmentManager().popBackStackImmediate();
        // The reopened fragment shows the value saved last, checked.
        assertEquals(true, wellSwitch(act).isChecked());
    }

    @Test
    public void appManualDownloadSaysSoAndOffersTheManual() throws Exception {
        RenewalSubActivity act = SettingsHost.open();
        wellSwitch(act);
        // Tapping the manual row starts a download; the app stores the download id in the
        // "fileInfo" preferences under the file name, which is read back here with -1 as the
        // default.
        SettingsHost.tap(act.findViewById(R.id.app_use_view));
        android.content.Context app = RuntimeEnvironment.getApplication();
        long id = app.getSharedPreferences("fileInfo", 0).getLong("키즈사랑_학부모용V2.pdf", -1);
        android.app.DownloadManager manager = (android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // The shadow request gives the destination the app asked for, and the test creates an
        // empty file there itself.
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = org.robolectric.Shadows.shadowOf(org.robolectric.Shadows.shadowOf(manager).getRequest(id));
        java.io.File saved = new java.io.File(request.getDestination().getPath()); // where the download manager saves it
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        // as on a phone, the public Download folder lies inside external storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(saved.getParentFile().getParentFile().toPath());
        // Marks the request successful and sends the completion broadcast with its id, restricted
        // to the app's package so only its receiver gets it.
        request.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new android.content.Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(app.getPackageName()));
        SettingsHost.waitFor(() -> "다운로드가 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // After completion the row's text offers to view the manual instead of downloading it.
        assertEquals("앱 매뉴얼 보기", ((TextView) act.findViewById(R.id.app_use_text)).getText().toString());
        assertEquals(false, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // the download's spinner

        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true); // FileProvider keeps the folders of the test that used it first (each test has its own)
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        SettingsHost.tap(act.findViewById(R.id.app_use_view)); // 앱 매뉴얼 보기 opens the saved manual
        // Still one request: the second tap opens the saved file and does not download again.
        assertEquals(1, org.robolectric.Shadows.shadowOf(manager).getRequestCount());
        android.content.Intent open = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals("application/pdf", open.getType());
        assertEquals("키즈사랑_학부모용V2.pdf", open.getData().getLastPathSegment());
    }

    private static ListView nicknames(RenewalSubActivity act) throws Exception {
        act.goSettingCustFragment();
        SettingsHost.waitFor(() -> act.getSupportFragmentManager().findFragmentByTag("SettingCustFragment") != null
                && act.getSupportFragmentManager().findFragmentByTag("SettingCustFragment").getView() != null);
        return act.getSupportFragmentManager().findFragmentByTag("SettingCustFragment").getView().findViewById(R.id.listview);
    }

    @Test
    public void nicknameIsSavedAndShownAgain() throws Exception {
        RenewalSubActivity act = SettingsHost.open();
        ListView list = nicknames(act);
        // Adapter position of the first data row, just after the headers.
        int first = list.getHeaderViewsCount();
        list.getAdapter().getView(first, null, list).findViewById(R.id.edit_btn).performClick();
        SettingsHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.input_edit)).setText("하늘아빠");
        // The nickname dialog saves only through its positive button; the server row is checked
        // after the toast.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        SettingsHost.waitFor(() -> "닉네임이 변경되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("하늘아빠", StubServer.query("SELECT nick_nm FROM cust WHERE cust_id = ?", "C0001").get(0).get("nick_nm"));

        act.getSupportFragmentManager().popBackStackImmediate();
        ListView again = nicknames(act);
        // The reopened list puts the "닉네임 : " prefix before the saved nickname.
        assertEquals("닉네임 : 하늘아빠", ((TextView) again.getAdapter().getView(again.getHeaderViewsCount(), null, again)
                .findViewById(R.id.nick_name_text)).getText().toString());
    }

    @Test
    public void anotherChildsNicknameIsPicked() throws Exception {
        RenewalSubActivity act = SettingsHost.open();
        // A second child with its own nickname is added to the activity's list before the fragment
        // opens, so it shows as a second row.
        com.galrevan.exmanuser.item.CustInfoItem sea = com.galrevan.exmanuser.MainScreenHost.child("C0002", "이바다");
        sea.setNickName("바다맘");
        act.mCustInfoArr.add(sea);
        ListView list = nicknames(act);
        // Waits for both data rows to be laid out as children, since the select button is tapped
        // on a real child view.
        SettingsHost.waitFor(() -> list.getChildCount() == list.getHeaderViewsCount() + 2);
        SettingsHost.tap(list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.select_btn));
        SettingsHost.waitFor(() -> "닉네임이 설정되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // Selecting the second child stores its id as the parent's default and shows its nickname
        // in the activity's header.
        assertEquals("C0002", StubServer.query("SELECT default_cust_id FROM parent WHERE phoneno = ?", "01012345678").get(0).get("default_cust_id"));
        assertEquals("바다맘", ((TextView) act.findViewById(R.id.nick_text)).getText().toString());
    }

    @Test
    public void smsSwitchAndSexAreSavedAndShownAgain() throws Exception {
        RenewalSubActivity act = SettingsHost.open();
        CompoundButton sw = attendSwitch(act);
        // The switch's first state is read first, so the test works from either value: true
        // expects "N" on the server, false expects "Y".
        boolean was = sw.isChecked();
        sw.performClick();
        SettingsHost.waitFor(() -> smsAttend().equals(was ? "N" : "Y"));

        act.getSupportFragmentManager().popBackStackImmediate();
        // Reopening shows the switched value, the opposite of the first state.
        assertEquals(!was, attendSwitch(act).isChecked());

        act.goSettingChildFragment(0); // the chosen child's key, as the child list hands it on
        SettingsHost.waitFor(() -> act.getSupportFragmentManager().findFragmentByTag("SettingChildFragment") != null
                && act.getSupportFragmentManager().findFragmentByTag("SettingChildFragment").getView() != null);
        Fragment child = act.getSupportFragmentManager().findFragmentByTag("SettingChildFragment");
        ListView groups = child.getView().findViewById(R.id.listview); // its belt's answer resets the page's sex choice: wait for it
        SettingsHost.waitFor(() -> "노란띠".equals(((TextView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.belt_text)).getText().toString()));
        SettingsHost.tap(child.getView().findViewById(R.id.sex_text2_1)); // the girl's page offers the boy
        child.getView().findViewById(R.id.save_view).performClick();
        SettingsHost.waitFor(() -> "변경되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // The server gets "M" and the activity's first child gets etc2 "1" from the same save.
        assertEquals("M", StubServer.query("SELECT sex FROM cust WHERE cust_id = ?", "C0001").get(0).get("sex"));
        assertEquals("1", act.mCustInfoArr.get(0).getEtc2());
    }

    @Test
    public void childPhotoIsUploadedSavedAndShownAgain() throws Exception {
        RenewalSubActivity act = SettingsHost.open();
        act.goSettingChildFragment(0);
        SettingsHost.waitFor(() -> act.getSupportFragmentManager().findFragmentByTag("SettingChildFragment") != null
                && act.getSupportFragmentManager().findFragmentByTag("SettingChildFragment").getView() != null);
        Fragment child = act.getSupportFragmentManager().findFragmentByTag("SettingChildFragment");
        // the crop screen hands back the cropped photo and its thumbnail
        java.io.File dir = RuntimeEnvironment.getApplication().getCacheDir();
        java.io.File photo = new java.io.File(dir, "crop_1.jpg");
        // A 40x40 JPEG is written to the cache and copied as its thumbnail. Its bytes are kept to
        // compare with what the file host returns.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        java.nio.file.Files.copy(photo.toPath(), new java.io.File(dir, "thumb_crop_1.jpg").toPath());
        byte[] sent = java.nio.file.Files.readAllBytes(photo.toPath());
        // The crop result is handed to the fragment directly, with the file paths and names it
        // expects as extras.
        child.onActivityResult(com.galrevan.exmanuser.fragment.SettingChildFragment.GO_CROP_IMAGE, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("filePath", photo.getPath()).putExtra("fileName", "crop_1.jpg")
                        .putExtra("thumbFilePath", new java.io.File(dir, "thumb_crop_1.jpg").getPath()).putExtra("thumbFileName", "thumb_crop_1.jpg"));
        child.getView().findViewById(R.id.save_view).performClick();
        SettingsHost.waitFor(() -> "변경되었습니다.".equals(ShadowToast.getTextOfLatestToast()));

        String path = StubServer.query("SELECT photo_file FROM cust WHERE cust_id = ?", "C0001").get(0).get("photo_file");
        // The stored path is made from the group, the child and the file name.
        assertEquals("/profile/G0001/C0001/crop_1.jpg", path);
        // The uploaded file is fetched from the file host at that path and must match the bytes
        // written above.
        try (java.io.InputStream in = new java.net.URL("http://files.example:27180" + path).openStream()) {
            org.junit.Assert.assertArrayEquals(sent, in.readAllBytes());
        }
        act.getSupportFragmentManager().popBackStackImmediate();
        act.goSettingChildFragment(0);
        // Reopening the child page leaves the activity's child with IMAGE_DOMAIN joined to the
        // stored path.
        assertEquals(com.galrevan.exmanuser.StaticObj.IMAGE_DOMAIN + path, act.mCustInfoArr.get(0).getPhotoFile());
    }

    @Test
    public void childPhotoIsDeletedAndNoneShown() throws Exception {
        RenewalSubActivity act = SettingsHost.open();
        // The child is given a photo first so there is one to delete.
        act.mCustInfoArr.get(0).setPhotoFile(com.galrevan.exmanuser.StaticObj.IMAGE_DOMAIN + "/photo/C0001.png");
        act.goSettingChildFragment(0);
        SettingsHost.waitFor(() -> act.getSupportFragmentManager().findFragmentByTag("SettingChildFragment") != null
                && act.getSupportFragmentManager().findFragmentByTag("SettingChildFragment").getView() != null);
        Fragment child = act.getSupportFragmentManager().findFragmentByTag("SettingChildFragment");
        child.getView().findViewById(R.id.photo_delete_view).performClick();
        // Deleting asks for confirmation; the positive button sends the change.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        SettingsHost.waitFor(() -> "변경되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", StubServer.query("SELECT photo_file FROM cust WHERE cust_id = ?", "C0001").get(0).get("photo_file"));
        assertEquals("", act.mCustInfoArr.get(0).getPhotoFile()); // no photo, as the server's list gives it
    }
}
