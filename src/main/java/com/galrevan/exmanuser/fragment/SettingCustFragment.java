/*
 * Shows the user's formatted phone number and a list of customer entries, and lets the user pick
 * the default nickname or register or edit one. The same main-looper handler is given to
 * NicknameAdapter and receives NICKNAME_SELECT_TOUCH and NICKNAME_EDIT_TOUCH messages with a list
 * position in arg1. The handler stores that entry's group and customer codes, then sends a
 * stored-procedure request through HttpClientRequest_RX, whose result returns to the handler under
 * the request's return flag. A success updates mCustInfoArr, the adapter and the host activity.
 * Connection errors go through serverConnectError, which retries automatically before asking the
 * user.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.NicknameAdapter;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class SettingCustFragment extends Fragment {
	private View				mRoot;
	private RenewalSubActivity	mAct;
	private ListView			listview;
	private NicknameAdapter 	mAdapter;
	/**
	 * Customer code of the entry that currently holds the default nickname; the MOD result
	 * compares it with sCustCd to choose the activity's mode argument.
	 */
	private String 				sNickCustCd = "";
	private String 				sPhone 		= "";
	private ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<CustInfoItem>();
	/**
	 * Either "ADD" or "MOD", set by nickNameEditDialog and read when the KIDSLOVE_U_NICKNAME
	 * result arrives.
	 */
	private String 				sNickModFlag= "";

	public SettingCustFragment()
	{
		// Keeps this instance when the activity is recreated, so the selection fields and retry
		// state survive while a request is pending.
		setRetainInstance(true);
	}

	private MyProgressDialog    mProgressDialog;

	//닉네임설정, 닉네임설정등록, 닉네임설정 수정
	private String				sGroupCd = "";
	private String				sCustCd	= "";
	private String				sNickName = "";
	/**
	 * Holds the touched customer code until the server confirms; only a success copies it into
	 * sNickCustCd and the adapter.
	 */
	private String				sNickCustCdTmp = "";

	private Handler mHandler = new Handler(Looper.getMainLooper()){
		public void handleMessage(Message msg){
			// Drops every message once the activity is gone or finishing, because the toasts and
			// dialogs below need a live activity.
			if(getActivity() == null || getActivity().isFinishing()){
				return;
			}

			switch(msg.what){

			case CommonInfo.PARAMETER_ERROR :
			case CommonInfo.SERVER_TIME_OUT :
			case CommonInfo.SERVER_CONNECT_ERROR :
				// The flag keeps a second error message from starting another retry chain while
				// one is in progress; serverConnectError clears it when it schedules a resend or
				// when the alert closes.
				if( !serverErrAlertShow ){
					serverErrAlertShow = true;
					String sMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
					if(msg.what == CommonInfo.PARAMETER_ERROR){
						sMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
					}
					serverConnectError(sMsg, (ParamData)msg.obj);
				}
				break;

			case CommonInfo.KIDSLOVE_U_DEFAULT_NICKNAME: //기본 닉네임 설정 결과
				// Any result resets the retry budget, and the zero also cancels a resend still
				// waiting in serverConnectError.
				mServerRetryCount = 0;
				progressDismiss();
				// arg1 of 1 means success; any other value is reported as a failure.
				if(msg.arg1 == 1){
					// Finds the chosen customer's nickname to pass to the activity; if no entry
					// matches, sNickName keeps its previous value.
					for(int i=0;i<mCustInfoArr.size();i++){
						if(Util.nvl(mCustInfoArr.get(i).getCustId()).equals(Util.nvl(sCustCd))){
							sNickName = mCustInfoArr.get(i).getNickName();
							break;
						}
					}

					if(mAct != null){
						mAct.setNickName(sNickName, sCustCd, 0);
					}

					Toast.makeText(getContext(), "닉네임이 설정되었습니다.", Toast.LENGTH_SHORT).show();

					// The adapter and sNickCustCd both get the new default customer code.
					sNickCustCd = sNickCustCdTmp;
					mAdapter.setNickCustCd(sNickCustCdTmp);
					mAdapter.notifyDataSetChanged();
				}
				else {
					Toast.makeText(getContext(), "닉네임 설정에 실패했습니다.", Toast.LENGTH_SHORT).show();
				}
				break;


			case CommonInfo.NICKNAME_SELECT_TOUCH: //기본 닉네임 설정 요청
				// pos indexes mCustInfoArr directly, so it must be within the list the adapter was
				// built with.
				int pos = msg.arg1;
				sGroupCd = mCustInfoArr.get(pos).getGroupCd();
				sCustCd = mCustInfoArr.get(pos).getCustId();
				sNickCustCdTmp = mCustInfoArr.get(pos).getCustId();
				KIDSLOVE_U_DEFAULT_NICKNAME();
				break;

			case CommonInfo.NICKNAME_EDIT_TOUCH: //닉네임 입력 팝업 요청
				pos = msg.arg1;
				sGroupCd = mCustInfoArr.get(pos).getGroupCd();
				sCustCd = mCustInfoArr.get(pos).getCustId();
				String nickName = mCustInfoArr.get(msg.arg1).getNickName();
				nickNameEditDialog(mCustInfoArr.get(msg.arg1).getNickName());
				break;

			case CommonInfo.KIDSLOVE_U_NICKNAME: //닉네임 등록/수정 결과
				mServerRetryCount = 0;
				progressDismiss();

				// arg1 of 3 reports a duplicate nickname and is checked before the flag, so
				// neither the ADD nor the MOD branch runs and the list is left unchanged.
				if(msg.arg1 == 3){
					Toast.makeText(getContext(), "동일한 닉네임이 있습니다.\n다른 닉네임을 입력하세요.", Toast.LENGTH_SHORT).show();
				}
				else {
					if(Util.nvl(sNickModFlag).equals("MOD")){
						if(msg.arg1 == 1){
							for(int i=0;i<mCustInfoArr.size();i++){
								if(Util.nvl(mCustInfoArr.get(i).getCustId()).equals(Util.nvl(sCustCd))){
									mCustInfoArr.get(i).setNickName(sNickName);
									break;
								}
							}
							if(mAct != null){
								// Passes mode 2 when the edited entry is the current default and
								// mode 1 otherwise.
								if(Util.nvl(sNickCustCd).equals(sCustCd)){
									mAct.setNickName(sNickName, sCustCd, 2);
								}
								else{
									mAct.setNickName(sNickName, sCustCd, 1);
								}
							}

							Toast.makeText(getContext(), "닉네임이 변경되었습니다.", Toast.LENGTH_SHORT).show();
							// Hands the updated list back to the adapter before it redraws.
							mAdapter.setCustInfoItemArr(mCustInfoArr);
							mAdapter.notifyDataSetChanged();
						}
						else{
							Toast.makeText(getContext(),"닉네임이 변경에 실패했습니다.",Toast.LENGTH_SHORT).show();
						}
					}
					else if(Util.nvl(sNickModFlag).equals("ADD")){
						if(msg.arg1 == 1){
							for(int i=0;i<mCustInfoArr.size();i++){
								if(Util.nvl(mCustInfoArr.get(i).getCustId()).equals(Util.nvl(sCustCd))){
									mCustInfoArr.get(i).setNickName(sNickName);
									break;
								}
							}
							if(mAct != null){
								mAct.setNickName(sNickName, sCustCd,1);
							}

							Toast.makeText(getContext(), "닉네임이 등록되었습니다.", Toast.LENGTH_SHORT).show();
							mAdapter.setCustInfoItemArr(mCustInfoArr);
							mAdapter.notifyDataSetChanged();
						}
						else{
							Toast.makeText(getContext(),"닉네임이 등록에 실패했습니다.",Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;

			}
		}
	};



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		if(getActivity() instanceof RenewalSubActivity){
			mAct = (RenewalSubActivity)getActivity();
		}
		mRoot = inflater.inflate(R.layout.setting_cust_fragment, container,false);
		Bundle bundle = getArguments();
		// Assumes the arguments bundle is present and carries "phone", "nickName", "nickCustCd"
		// and "custInfoArr".
		sPhone = bundle.getString("phone");
		sNickName = bundle.getString("nickName");
		sNickCustCd = bundle.getString("nickCustCd");
		// Replaces the empty initial list with the list passed in, which the adapter and every
		// handler case then share.
		mCustInfoArr = bundle.getParcelableArrayList("custInfoArr");

		final View    	back_view = mRoot.findViewById(R.id.back_view);
		TextView		phone_text = (TextView)mRoot.findViewById(R.id.phone_text);

		listview     = (ListView)mRoot.findViewById(R.id.listview);
		mAdapter     = new NicknameAdapter(getActivity(), mCustInfoArr, mHandler, sNickCustCd);
		listview.setAdapter(mAdapter);

		if(!Util.nvl(sPhone).equals("")){
			// Swaps the country prefix for a leading zero before formatting, so "+821012345678"
			// becomes "01012345678".
			String phone = Util.makePhoneNumber(sPhone.replace("+82","0"));
			phone_text.setText(phone);
		}

		back_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The back view pops this fragment off the back stack instead of finishing the
				// activity.
				getFragmentManager().popBackStack();
			}
		});

		return mRoot;
	}

	public void nickNameEditDialog( String sNickName ){  //닉네임 설정
		String sAlertTitle = "닉네임을 입력해주세요";
		String okStr = "";

		// An empty current nickname makes the dialog register (ADD); otherwise it edits (MOD). The
		// KIDSLOVE_U_NICKNAME handler reads this flag.
		if( Util.nvl(sNickName).equals("") ){
			sNickModFlag = "ADD";
			okStr = "등록";
		}
		else{
			sNickModFlag = "MOD";
			okStr = "수정";
		}

		LayoutInflater li = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE );
		View layout = li.inflate(R.layout.nickname_alert_view,(ViewGroup)getActivity().findViewById(R.id.popup_root));

		final EditText edit = (EditText)layout.findViewById(R.id.input_edit);

		if( !Util.nvl(sNickName).equals("")){
			edit.setText(sNickName);
			// Puts the cursor after the existing text so typing appends to the current nickname.
			edit.setSelection(sNickName.length());

		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(sAlertTitle);
		builder.setView(layout);
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.setPositiveButton(okStr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The empty check runs first; the pattern then allows only digits, Latin letters
				// and Hangul in the listed ranges, so "kid_01" is rejected because of the
				// underscore.
				if(Util.nvl(edit.getText().toString()).equals("")){//입력값 체크
					Toast.makeText(getContext(),"닉네임을 입력해주세요",Toast.LENGTH_SHORT).show();
				}
				else if(!edit.getText().toString().matches("[0-9a-zA-Zㄱ-ㅎㅏ-ㅣ가-힝]*")) //특수문자 입력 제한
				{
					Toast.makeText(getContext(), "특수문자를 입력하실수 없습니다.", Toast.LENGTH_SHORT).show();
				}
				else{
					// The parameter shadows the field, so the outer instance is named explicitly.
					// The KIDSLOVE_U_NICKNAME handler reads the field.
					SettingCustFragment.this.sNickName = edit.getText().toString();
					KIDSLOVE_U_NICKNAME();
				}
			}
		});

		AlertDialog alt = builder.create();
		alt.show();
		// The soft input mode is set after show(), when the dialog's window exists, so the
		// keyboard opens with the dialog.
		alt.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * Parameters are sent in this order: phone, group code, customer code, "C", a description and
	 * an empty string; the return flag routes the reply to the matching handler case.
	 */
	private void KIDSLOVE_U_DEFAULT_NICKNAME(){
		progressShow();
		ArrayList<String> arr = new ArrayList<String>();
		arr.add(sPhone);
		arr.add(sGroupCd);
		arr.add(sCustCd);
		arr.add("C");
		arr.add("nickname default update");
		arr.add("");

		ParamData pd = new ParamData();
		pd.setSP("dbo.KIDSLOVE_U_DEFAULT_NICKNAME");
		pd.setReturnFlag(CommonInfo.KIDSLOVE_U_DEFAULT_NICKNAME);
		pd.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
		pd.setParamArr(arr);
		new HttpClientRequest_RX(mHandler,getActivity(), pd);
	}

	/**
	 * Same layout as the default request, with the new nickname inserted before the description,
	 * so sGroupCd, sCustCd and sNickName must be set before the call.
	 */
	private void KIDSLOVE_U_NICKNAME(){
		progressShow();
		ArrayList<String> arr = new ArrayList<String>();
		arr.add(sPhone); //handy
		arr.add(sGroupCd);
		arr.add(sCustCd);
		arr.add("C");
		arr.add(sNickName);
		arr.add("nickname update");
		arr.add("");

		ParamData pd = new ParamData();
		pd.setSP("dbo.KIDSLOVE_U_NICKNAME");
		pd.setReturnFlag(CommonInfo.KIDSLOVE_U_NICKNAME);
		pd.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
		pd.setParamArr(arr);
		new HttpClientRequest_RX(mHandler,getActivity(), pd);
	}

	/**
	 * Counts automatic resends of the current request; each result resets it to zero.
	 */
	private int mServerRetryCount = 0;
	private boolean serverErrAlertShow = false;
	private void serverConnectError(String sMsg, final ParamData paramData)
	{
		try{
			// While the count is below the maximum, the request is resent after one second; with a
			// maximum of 2, the first two failures resend and the third shows the alert.
			if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount)
			{
				mServerRetryCount++;
				//재전송
				serverErrAlertShow = false;
				mHandler.postDelayed(new Runnable(){
					public void run(){
						// Resends only if no result has reset the count to zero during the delay.
						if( mServerRetryCount > 0 ) new HttpClientRequest_RX(mHandler,getActivity(), paramData);
					}
				},1000);//1초후에
			}
			else{
				mServerRetryCount = 0;
				progressDismiss();
				// The count is reset before the alert, so choosing "yes" starts a fresh run of
				// automatic retries if the resend fails again.
				AlertDialog.Builder al = new AlertDialog.Builder(getActivity());
				al.setMessage(sMsg);
				al.setPositiveButton("예", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						serverErrAlertShow = false;
						progressShow();
						StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
						new HttpClientRequest_RX(mHandler,getActivity(), paramData);
					}
				});
				al.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						serverErrAlertShow = false;
					}
				});
				al.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						serverErrAlertShow = false;
					}
				});
				al.show();
			}

		}catch(Exception e){

		}
	}

	/**
	 * Exceptions from dismiss are swallowed, so calling this with no dialog showing or after
	 * detachment does nothing.
	 */
	private void progressDismiss()
	{
		try{
			if(mProgressDialog != null) mProgressDialog.dismiss();
		}catch(Exception e){

		}
	}

	private void progressShow()
	{
		// Dismisses any dialog still showing before the reference is replaced, so only one
		// progress dialog stays visible.
		progressDismiss();
		try{
			mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
		}catch(Exception e){

		}
	}

}
