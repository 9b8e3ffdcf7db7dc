package com.galrevan.exmanuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * One agreement's full text, opened from AgreeFragment: the "title" extra as heading (at the
 * agreement screen's "titleFontSize"), the document of agreement number "agree" (1 to 6) from
 * R.string.provision_url in a web view, and a check button showing "agree_yn". Tapping the check
 * agrees and returns RESULT_OK with "agree_yn" true; closing returns without a result, so the
 * agreement stays as it was.
 */
public class AgreePopActivity extends Activity {

    /** Document codes appended to R.string.provision_url, by agreement number 1 to 6. */
    private static final String[] DOC_CODES = { "TS", "PR", "PA", "LC", "PL", "TP" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agree_pop_activity);

        Intent intent = getIntent();
        int agree = intent.getIntExtra("agree", 1);
        boolean agreeYn = intent.getBooleanExtra("agree_yn", false);
        int titleFontSize = intent.getIntExtra("titleFontSize", 0);

        TextView title = findViewById(R.id.agree_title_text);
        title.setText(intent.getStringExtra("title"));
        if (titleFontSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize);
        }

        View check = findViewById(R.id.agree_pop_check);
        check.setBackgroundResource(agreeYn ? R.drawable.btn_agree_check_on : R.drawable.btn_agree_check_off);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setBackgroundResource(R.drawable.btn_agree_check_on);
                Intent data = new Intent();
                data.putExtra("agree_yn", true);
                setResult(RESULT_OK, data);
                finish();
                overridePendingTransition(0, 0);
            }
        });

        findViewById(R.id.agree_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });

        WebView web = findViewById(R.id.agree_view);
        web.setWebViewClient(new WebViewClient());
        int index = Math.max(1, Math.min(agree, DOC_CODES.length)) - 1;
        web.loadUrl(getString(R.string.provision_url) + DOC_CODES[index]);
    }
}
