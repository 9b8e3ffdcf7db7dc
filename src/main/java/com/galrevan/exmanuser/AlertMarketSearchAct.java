/*
 * Shows only a yes/no dialog, over an activity with no layout of its own, built from the
 * "fileExtension" extra. Every way out of the dialog finishes the activity, so nothing is left on
 * screen behind it.
 */
package com.galrevan.exmanuser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Started by NoticeFileDownloadReceiver when no installed app opens a downloaded file. Asks
 * whether to search the market for a viewer of the file's extension (as Util.showDownloadFile
 * does from an activity), and closes either way.
 */
public class AlertMarketSearchAct extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String fileExtension = getIntent().getStringExtra("fileExtension");

        new AlertDialog.Builder(this)
                .setMessage("해당 확장자를 실행할수 있는 어플이 없습니다\n마켓으로 이동하여 다운받으시겠습니까?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Searches the market app for "<extension> viewer". If no app takes
                            // the market scheme, startActivity throws and the error is dropped, so
                            // the activity still closes.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + fileExtension + " viewer")));
                        } catch (Exception e) {
                        }
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back or a touch outside dismisses the dialog without a button; finishing
                        // here keeps an empty activity from staying open.
                        finish();
                    }
                })
                .show();
    }
}
