/*
 * Shows a web page inside a dialog and sends every way of closing it through the caller's
 * listener. The listener's dismiss() is called before the dialog's own dismiss() on each close
 * path: the OK and cancel buttons, the back key when the page has no history, and the two calls
 * the page script can make through the HybridApp bridge. The OK button also saves a notice index
 * to the "deviceInfo" preferences first. onCreate sizes the window to the screen minus two
 * dimension margins.
 */
package com.galrevan.exmanuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.galrevan.exmanuser.R;

/**
 * Full-screen-styled dialog whose page can close it from script; the listener must be supplied,
 * since every close path calls it.
 */
public class NoticePickerDialog extends Dialog{	
	private DialogDismissListener mListener;
	private WebView wv_content;
	private Button btnOk, btnCancel;

	/**
	 * noPopupIdx is saved only when OK is clicked; passing okButton false hides that button, so
	 * the index is never stored.
	 */
	public NoticePickerDialog(Context context, String url, final String noPopupIdx, DialogDismissListener listener, boolean okButton) {
		super(context, R.style.full_screen_dialog);
		mListener = listener;
		
		View dialogView = View.inflate(context, R.layout.rn_notice_picker_pop, null);
		
		wv_content = (WebView) dialogView.findViewById(R.id.wv_content); 
		btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
		btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
		
		wv_content.getSettings().setBuiltInZoomControls(true);
		wv_content.getSettings().setSupportZoom(true);                      
		wv_content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv_content.addJavascriptInterface(new AndroidBridge(), "HybridApp");					  
		wv_content.getSettings().setJavaScriptEnabled(true);
		wv_content.getSettings().setUseWideViewPort(true);

		// Every link the page follows is loaded in this same WebView, and returning true stops the
		// system from handing it to another app.
		wv_content.setWebViewClient(new WebViewClient() {				    	
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true; 
			}
		});			    	
		wv_content.loadUrl(url);
		// This is applied after loadUrl has been called, and it blocks HTTP subresources on HTTPS
		// pages.
		wv_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

		btnOk.setText("다시 보지 않기");
		if(!okButton)
			btnOk.setVisibility(View.GONE);
		
		setContentView(dialogView);
		setCanceledOnTouchOutside(true);
		setCancelable(true);	
	
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickOk(noPopupIdx);
			}
		});
		
        btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				onClickCancel(v);				
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		int deviceWidth = metrics.widthPixels;
		int deviceHeight = metrics.heightPixels;
		// getDimension returns pixels, and the cast drops any fraction.
		int mDialogWidthMargin = (int) getContext().getResources().getDimension(R.dimen.custom_dialog_width_margin);            
		int mDialogHeightMargin = (int) getContext().getResources().getDimension(R.dimen.custom_dialog_height_margin);            
	
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// A 1080-pixel-wide screen with a 60-pixel width margin gives a 1020-pixel dialog; height
		// is worked out the same way.
		params.width = deviceWidth - mDialogWidthMargin;
		params.height = deviceHeight - mDialogHeightMargin;
		getWindow().setAttributes(params);	
	}
	
	/**
	 * Exposed to the page as window.HybridApp; both methods close the dialog the same way as the
	 * cancel button.
	 */
	private class AndroidBridge {         	
    	@JavascriptInterface
        public void noticePopClose() { 
    		try{
    			mListener.dismiss();
        		dismiss();
    		}catch(Exception e){
    			e.printStackTrace();
    		}
		}    	
    	
    	@JavascriptInterface
    	public void MovePrev() {
    		Log.d("test", "MovePrev");
    		try{
    			mListener.dismiss();
        		dismiss();
    		}catch(Exception e){
    			e.printStackTrace();
    		}
		}
    }
	
	public void onClickOk(String idx) {
		try{
			SharedPreferences prefs = getContext().getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// A single value is kept, so each OK click overwrites the index stored earlier; commit
			// writes synchronously.
			editor.putString("no_popup_idx", idx);
			editor.commit();
			mListener.dismiss();
			dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void onClickCancel(View v) {
		mListener.dismiss();
		dismiss();
	}
	
	@Override
	public Bundle onSaveInstanceState() {		
		return super.onSaveInstanceState();
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {	
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// Back first steps back through the page history and closes the dialog only when there is
		// no history left; returning true consumes the key in both cases.
		switch( keyCode ){
		case KeyEvent.KEYCODE_BACK:		
			if(wv_content.canGoBack()){
            	wv_content.goBack();
            }else{
            	mListener.dismiss();
            	dismiss();
            }
			return true;
			
		}
		return super.onKeyUp(keyCode, event);
	}	
	
	// 다이얼로그 종료 리스너
	public interface DialogDismissListener{
		// 다이얼로그 종료시 호출 되는 리스너 함수
		public void dismiss();
	}
}
