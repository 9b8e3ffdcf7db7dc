/*
 * Handles a deep-link launch by reading the authkey and reqseq query values from the launching
 * URI. It forwards them to IntroActivity as the qr_auth_key and qr_seq extras, then closes itself
 * with no transition animation. If WellPermission reports a missing permission, it only requests
 * permissions and forwards nothing.
 */
package com.galrevan.exmanuser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.galrevan.permission.WellPermission;

public class UrlSchemeActivity extends Activity {

private String sParamAuthKey = "";
	
	private String sParamSeq = "";
	
	public UrlSchemeActivity(){
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		if(!WellPermission.checkAllPermission(getApplicationContext())){
			WellPermission.requestAllPermission(UrlSchemeActivity.this,false,true);
		}else{

			Log.v("UrlSchemeActivity","sParamAuthKey in");

			// 인증키
			if (getIntent() != null && getIntent().getData() != null) {

				Uri authUri = getIntent().getData();

				if (authUri != null) {
					// getQueryParameter returns null when the key is absent, so an extra may carry
					// null instead of the empty default.
					sParamAuthKey = authUri.getQueryParameter("authkey");
					sParamSeq = authUri.getQueryParameter("reqseq");
				}
			}

			// Logs only whether a key arrived, not the key itself.
			Log.v("UrlSchemeActivity","sParamAuthKey received = "+(sParamAuthKey != null && sParamAuthKey.length() > 0));
			Log.v("UrlSchemeActivity","sParamSeq = "+sParamSeq);

			Intent it = new Intent(getApplicationContext(), IntroActivity.class);
			it.putExtra("qr_auth_key", sParamAuthKey);
			it.putExtra("qr_seq", sParamSeq);

			startActivity(it);
			overridePendingTransition(0,0);
			// Finishing removes this activity, so pressing Back from IntroActivity does not return
			// here.
			finish();

		}
    }
}
