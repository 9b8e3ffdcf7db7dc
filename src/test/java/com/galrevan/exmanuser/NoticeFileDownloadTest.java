package com.galrevan.exmanuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.galrevan.stub.StubServer;
import com.galrevan.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

/**
 * A notice's attached file is downloaded through the download manager, the completion
 * notification of NoticeFileDownloadReceiver shows, and tapping it asks to open the file.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeFileDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadManager manager;

    @Before
    public void setUp() {
        StubServer.start();
        manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // As on a phone, the public Download folder lies inside external storage (FileProvider's
        // external-path); Robolectric keeps the two apart by default.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
    }

    /**
     * Starts the download of notice 1's document the way the notice screen does (its address is
     * the file row's DOMAIN + logical name + extension), then plays the system's download manager:
     * fetches the address, stores the file, and sends the completion broadcast to the app.
     */
    private long downloadNoticeFile(boolean succeeds) throws Exception {
        List<Map<String, String>> rows = StubServer.query("SELECT s.file_domain || f.logical_name || '.' || f.ext AS url "
                + "FROM nt_alarm_file f JOIN nt_alarm a ON a.board_idx = f.board_idx JOIN school s ON s.group_cd = a.group_cd "
                + "WHERE f.board_idx = ? AND f.ext = ?", 1, "pdf");
        String url = rows.get(0).get("url");
        long id = Util.downloadForURL(app, url, Environment.DIRECTORY_DOWNLOADS, "winter_guide.pdf");
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        if (succeeds) {
            File target = new File(shadow.getDestination().getPath());
            target.getParentFile().mkdirs();
            try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            assertTrue(new String(Files.readAllBytes(target.toPath()), "ISO-8859-1").startsWith("%PDF"));
            shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        } else {
            shadow.setStatus(DownloadManager.STATUS_FAILED);
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    private Notification notificationOf(long id) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification((int) id);
        assertNotNull("no notification for download " + id, n);
        return n;
    }

    @Test
    public void completedDownloadNotifiesAndTappingItOpensThePdf() throws Exception {
        long id = downloadNoticeFile(true);

        Notification n = notificationOf(id);
        assertEquals("winter_guide.pdf", shadowOf(n).getContentTitle().toString());
        assertEquals("다운로드가 완료 되었습니다.", shadowOf(n).getContentText().toString());

        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals(app.getPackageName() + ".provider", view.getData().getAuthority());

        // With no app on the phone for the file, the market search is offered for its extension.
        shadowOf(app).checkActivities(true);
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertMarketSearchAct.class.getName(), next.getComponent().getClassName());
        assertEquals("pdf", next.getStringExtra("fileExtension"));
    }

    @Test
    public void failedDownloadIsReportedByItsTitle() throws Exception {
        long id = downloadNoticeFile(false);

        Notification n = notificationOf(id);
        assertEquals("winter_guide.pdf", shadowOf(n).getContentTitle().toString());
        assertEquals("다운로드가 실패 되었습니다.", shadowOf(n).getContentText().toString());
    }
}
