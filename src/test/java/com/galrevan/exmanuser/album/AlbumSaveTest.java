package com.galrevan.exmanuser.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.KidsAlbumDownload.AlbumListPagerFragment;
import com.galrevan.exmanuser.KidsAlbumDownload.ImageDownloadForeground;
import com.galrevan.exmanuser.KidsAlbumDownload.KidsAlbumDownloadMain;
import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/** Every photo of the newest album is saved to the phone's pictures, with the progress shown. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AlbumSaveTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** The save-all screen of child C0001, as the floating menu's item9 starts it, with its photo grid shown. */
    private static KidsAlbumDownloadMain openWithGrid() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The login's albumDomain_v2 (KIDSLOVE_S_CUST_OUTPUT_OPTION_V3): the school's file domain and "/".
        StaticObj.UCLOUD_DOMAIN_V2 = StubServer.query("SELECT file_domain || '/' AS d FROM school WHERE group_cd = ?", "G0001").get(0).get("d");
        StaticObj.PHONE_NUMBER = "01012345678";
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        CustInfoItem child = new CustInfoItem();
        child.setGroupCd("G0001");
        child.setCustId("C0001");
        child.setCustNm("이하늘");
        ArrayList<CustInfoItem> children = new ArrayList<>();
        children.add(child);
        Intent intent = new Intent(app, KidsAlbumDownloadMain.class).putParcelableArrayListExtra("mCustInfoArr", children)
                .putExtra("startAct", "slide").putExtra("position", 0); // as the floating menu's item9 starts it
        KidsAlbumDownloadMain main = Robolectric.buildActivity(KidsAlbumDownloadMain.class, intent).setup().get();
        AlbumHost.waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.all_image_listview);
            return list != null && list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null;
        });
        return main;
    }

    /** Once the count has reached ten, the save's end also asks for a review; its 다시 보지 않기 keeps that prompt away. */
    @Test
    public void photosOfAnAlbumAreSavedWithProgress() throws Exception {
        KidsAlbumDownloadMain main = openWithGrid();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences global = app.getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
        global.edit().putInt("login_count", 10).commit();
        // The save service as the system would run it, bound to the screen.
        ServiceController<ImageDownloadForeground> service = Robolectric.buildService(ImageDownloadForeground.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ImageDownloadForeground.class),
                service.get().onBind(new Intent()));
        ByteArrayOutputStream[] saved = new ByteArrayOutputStream[3];
        for (int i = 0; i < 3; i++) {
            saved[i] = new ByteArrayOutputStream();
            shadowOf(app.getContentResolver()).registerOutputStream(
                    Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + (i + 1)), saved[i]);
        }

        RecyclerView list = main.findViewById(R.id.all_image_listview);
        // The newest album (미술 시간, 1 photo) comes first; its date title selects its photos.
        Finger.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo_date_title));
        AlbumHost.waitFor(() -> true);
        Finger.tap(main.findViewById(R.id.select_img_save_text));
        AlbumHost.waitFor(() -> true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlbumHost.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        ArrayList<?> list2 = start.getParcelableArrayListExtra("saveList");
        assertEquals(1, list2.size());
        assertEquals("저장중", ((TextView) main.findViewById(R.id.save_icon_text)).getText().toString());

        service.withIntent(start).startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AlbumHost.waitFor(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(
                n -> "1개의 사진 저장 완료.".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))));
        byte[] expected;
        try (InputStream in = new URL(StaticObj.UCLOUD_DOMAIN_V2 + "PHOTO_2026/20261208/G0001/art1_R.jpg").openStream()) {
            expected = in.readAllBytes();
        }
        assertArrayEquals(expected, saved[0].toByteArray());
        assertEquals(0, saved[1].size());

        AlbumHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        ArrayList<View> again = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(again, "다시 보지 않기", View.FIND_VIEWS_WITH_TEXT);
        Finger.tap((CheckBox) again.get(0));
        AlbumHost.waitFor(() -> true);
        assertEquals(true, global.getBoolean("phot_review_yn", false)); // the prompt's own key, read before it opens
        assertEquals(false, global.getBoolean("review_yn", false)); // the main screen's review prompt is left alone
    }

    /** Opened without saying from where or for which child, the screen says it has no child and closes on 확인. */
    @Test
    public void withoutItsStartTheScreenSaysItHasNoChildAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<CustInfoItem> children = new ArrayList<>();
        children.add(new CustInfoItem());
        Intent intent = new Intent(app, KidsAlbumDownloadMain.class).putParcelableArrayListExtra("mCustInfoArr", children);
        KidsAlbumDownloadMain main = Robolectric.buildActivity(KidsAlbumDownloadMain.class, intent).setup().get();
        AlbumHost.waitFor(() -> true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("자녀정보를 받아올 수 없습니다.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Finger.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        AlbumHost.waitFor(() -> true);
        assertEquals(true, main.isFinishing());
    }

    /** The 알림장 tab lists the images of the notices to the child, the 단체방 tab those of the talks. */
    @Test
    public void eachTabListsItsOwnPhotos() throws Exception {
        KidsAlbumDownloadMain main = openWithGrid();
        int[] tabs = {R.id.alarm_tab_text, R.id.talk_tab_text};
        String[] expected = {"[/notice/snow]", "[/photo/C0001]"};
        for (int i = 0; i < 2; i++) {
            Finger.tap(main.findViewById(tabs[i]));
            AlbumHost.waitFor(() -> !main.photoItems.isEmpty());
            assertEquals(expected[i], main.photoItems.stream().map(p -> p.getA_file_path_t())
                    .filter(p -> !p.isEmpty()).collect(java.util.stream.Collectors.toList()).toString());
        }
    }

    /** 사진 불러오기 shows at the grid's end while photos are left and adds the next page (100 a page: 3 dates, 100 photos, then 4). */
    @Test
    public void theLoadButtonAddsTheNextPageUntilTheEnd() throws Exception {
        KidsAlbumDownloadMain main = openWithGrid();
        RecyclerView list = main.findViewById(R.id.all_image_listview);
        android.view.View load = main.findViewById(R.id.image_load_btn);
        assertEquals(false, load.isShown());
        list.scrollToPosition(102);
        AlbumHost.waitFor(() -> load.isShown());
        assertEquals("4개 사진 불러오기", ((TextView) main.findViewById(R.id.next_image_count_text)).getText().toString());
        Finger.tap(load);
        AlbumHost.waitFor(() -> list.getAdapter().getItemCount() > 103);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AlbumHost.waitFor(() -> true);
        assertEquals(107, list.getAdapter().getItemCount());
        assertEquals(false, load.isShown());
    }

    @Test
    public void aPhotosZoomOpensItsPagerOverTheGrid() throws Exception {
        KidsAlbumDownloadMain main = openWithGrid();
        TextView help = main.findViewById(R.id.help_manual);
        assertEquals("도움말", help.getText().toString()); // the button is its word
        Finger.tap(help); // asks before fetching the manual
        AlbumHost.waitFor(() -> true);
        assertEquals("메뉴얼은 앱 내부에 저장되며 앱 삭제시 자동으로 삭제됩니다.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true); // FileProvider keeps the folders of the test that used it first (each test has its own)
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        Finger.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)); // 확인: the manual is fetched and opened
        AlbumHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("kids_photo_download_manual.pdf", shadowOf(main).getNextStartedActivity().getData().getLastPathSegment());
        RecyclerView list = main.findViewById(R.id.all_image_listview);
        // Row 1: the newest album's photo (미술 시간), under its date title.
        Finger.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rc_grid_img_zoom));
        AlbumHost.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.pager_replace_layout) instanceof AlbumListPagerFragment
                && main.findViewById(R.id.touch_imageview) != null && main.findViewById(R.id.touch_imageview).getWidth() > 0);
        assertEquals("미술 시간", ((TextView) main.findViewById(R.id.kids_list_title)).getText().toString());
        assertEquals(false, help.isShown()); // no 도움말 on the photo page
        Finger.tap(main.findViewById(R.id.select_image)); // the photo shown is picked
        AlbumHost.waitFor(() -> true);
        assertEquals("Y", main.photoItems.get(1).getSelectYN());
    }

    /** 봄 소풍's first photo (row 3, after 미술 시간's title and photo and its own title) zooms to itself, the pager's second page. */
    @Test
    public void aPhotosZoomOpensOnThatPhoto() throws Exception {
        KidsAlbumDownloadMain main = openWithGrid();
        RecyclerView list = main.findViewById(R.id.all_image_listview);
        Finger.tap(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rc_grid_img_zoom));
        AlbumHost.waitFor(() -> main.findViewById(R.id.all_image_pager) != null);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.all_image_pager)).getCurrentItem());
    }
}
