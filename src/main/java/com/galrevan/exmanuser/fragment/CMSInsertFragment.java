/*
 * Lets a user register an automatic payment for one child, either as a bank account (CMS) or as a
 * credit card, and shows the current payment amount, pay day and registration status. onCreate
 * turns the two status arguments into nStatus, which fixes the tabs on offer, and nKindType, which
 * picks the form shown. onCreateView wires the views and starts one lookup request. Each request
 * is a stored-procedure call sent with mHandler, and its reply comes back to mHandler on the main
 * thread tagged with a return flag; each case there fills the screen or confirms a save.
 * Connection failures go to serverConnectError, which retries silently and then asks the user.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.FmsBankItem;
import com.galrevan.exmanuser.item.FmsCardItem;
import com.galrevan.exmanuser.item.FmsItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

//CMS계좌등록 프레그먼트
public class CMSInsertFragment extends Fragment {

    /**
     * Set only when the host activity is a RenewalSubActivity and null otherwise; the account-save
     * success path checks for null before handing off to it.
     */
    private RenewalSubActivity mAct;               //Activity
    private View mRoot;

    private View cancel_view, save_view;
    private TextView cms_group_text;
    private TextView cms_pay_text;                 //CMS결제금액 텍스트
    private TextView cms_date_text;                //CMS결제일 텍스트
    private TextView cms_use_text;                 //CMS 현재상태 텍스트
    private EditText cms_info_text2_2;             //예금주 텍스트
    private EditText cms_info_text2_3;             //계좌번호 텍스트
    private EditText cms_info_text2_4;             //예금주 생년월일 텍스트
    private TextView cms_info_text2_1;             //은행명 텍스트
    private View cms_info2_1_arrow;                //은행아이콘 클릭
    private ScalableLayout cms_cust_info_lyaout;   //은행등록없을때 설명추가
    private TextView bank_proc_msg_text;           //은행등록없을때 메시지
    private View bottom_line_view_1, bottom_line_view_2;
    private ScalableLayout bank_input_layout;      //입력레이아웃
    private TextView save_text;                    //등록하기 텍스트
    private TextView cms_use_help_text;            //은행설명텍스트

    private TextView cms_kind_cms, cms_kind_card;  //메뉴 텍스트
    private TextView cms_status_msg_text;          //처리상태 단어

    private ScalableLayout card_input_layout;      //신용카드 레아이아웃
    private EditText card_edt_owner, card_edt_receive_number, card_edt_cardnumber, card_edt_owner_birthday, card_edt_receive_email;   //설명

    private TextView card_txt_month, card_txt_year; //월,년도

    /**
     * Group and child codes come from the fragment arguments, and they are the first two
     * parameters of every request this class sends.
     */
    private String sGroupCd = "";    //어린이집코드
    private String sCustId = "";     //아동코드
    private String sGroupNm = "";    //어린이집명
    private String sCustNm = "";     //아동명

    /**
     * Each account lookup reply appends one FmsItem here; the class only checks the list's size.
     */
    private ArrayList<FmsItem> mFmsItemArr = new ArrayList<>();
    /**
     * setMenuKind reads whether this list is empty to decide if the card lookup still has to be
     * sent; each card lookup reply appends one item.
     */
    private ArrayList<FmsCardItem> mFmsCardItemArr = new ArrayList<>();

    /**
     * Name and code are set together, and only by the bank picker; the save check needs both to be
     * non-empty, and only the code is sent to the server.
     */
    private String sBankName = "";   //은행명
    private String sBankCode = "";   //은행코드
    /**
     * Cache of the bank list, filled by the bank-info reply; once it is non-empty, tapping the
     * bank label opens the picker without a request.
     */
    private ArrayList<FmsBankItem> mFmsBankItemArr = new ArrayList<>();

    private MyProgressDialog mProgressDialog;

    private String sPageFlag = "";
    /**
     * Status texts and colours worked out in the lookup replies; setMenuKind reuses them when the
     * tab changes, so the status line shows the selected tab's status. The colours stay white
     * until a reply arrives.
     */
    private String sCmsUseText = "";    //CMS사용여부
    private String sCardUseText = "";   //카드사용여부
    private int nAppCmsColor = Color.parseColor("#FFFFFF");
    private int nAppCardColor = Color.parseColor("#FFFFFF");
    /**
     * Decides which form the save button checks and which insert request it sends; set in
     * onCreate, by the tab listeners and by setMenuKind.
     */
    private int nKindType = 1;   //1:CMS, 2:신용카드
    private String sCmsFlag = "";  //cms사용 구분
    private String sCmsCardFlag = "";  //카드사용 구분

    //CMS,카드 모두 CASE_1:nStatus=1, CMS만 CASE_1:nStatus=2, 카드만 CASE_1:nStatus=3
    private int nStatus = 0;

    /**
     * Retaining the instance keeps the cached lists, flags and status texts across an activity
     * re-creation, while onCreateView still runs again and sends a new lookup.
     */
    public CMSInsertFragment() {
        this.setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments carry the two status strings, and only their equality with "CASE_1" is
        // used. Example: cms_status "CASE_1" with cms_card_status of any other value gives nStatus
        // 2 and nKindType 1. If neither is "CASE_1", nStatus stays 0 and nKindType keeps its
        // default of 1.
        Bundle bundle = getArguments();
        sGroupCd = bundle.getString("groupCd");
        sCustId = bundle.getString("custId");
        sGroupNm = bundle.getString("groupNm");
        sCustNm = bundle.getString("custNm");
        sCmsFlag = bundle.getString("cms_status");
        sCmsCardFlag = bundle.getString("cms_card_status");
        sPageFlag = bundle.getString("pageFlag");

        // nStatus is reset before the three branches, so a case matching none of them leaves 0,
        // which setMenuKind treats like 1 but without tab listeners.
        nStatus = 0;
        if(sCmsFlag.equals("CASE_1") && sCmsCardFlag.equals("CASE_1"))
        {
            //CMS, 카드 둘다 CASE_1
            nStatus = 1;
            nKindType = 1;
        }
        else if(sCmsFlag.equals("CASE_1") && !sCmsCardFlag.equals("CASE_1"))
        {
            //CMS만 CASE_1
            nStatus = 2;
            nKindType = 1;
        }
        else if(!sCmsFlag.equals("CASE_1") && sCmsCardFlag.equals("CASE_1"))
        {
            //카드만 CASE_1
            nStatus = 3;
            nKindType = 2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host check runs on each view creation, so mAct follows the current activity.
        if (getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity();
        }

        // Every view is looked up once here and kept in fields, because the handler cases and
        // setMenuKind change these views long after this method returns.
        mRoot = inflater.inflate(R.layout.cms_insert_fragment, container, false);

        cancel_view = mRoot.findViewById(R.id.cancel_view);
        save_view = mRoot.findViewById(R.id.save_view);
        cms_group_text = mRoot.findViewById(R.id.cms_group_text);
        cms_pay_text = mRoot.findViewById(R.id.cms_pay_text);
        cms_date_text = mRoot.findViewById(R.id.cms_date_text);
        cms_use_text = mRoot.findViewById(R.id.cms_use_text);
        cms_info_text2_2 = mRoot.findViewById(R.id.cms_info_text2_2);
        cms_info_text2_3 = mRoot.findViewById(R.id.cms_info_text2_3);
        cms_info_text2_4 = mRoot.findViewById(R.id.cms_info_text2_4);
        cms_info_text2_1 = mRoot.findViewById(R.id.cms_info_text2_1);
        cms_info2_1_arrow = mRoot.findViewById(R.id.cms_info2_1_arrow);
        cms_cust_info_lyaout = mRoot.findViewById(R.id.cms_cust_info_lyaout);
        bank_proc_msg_text = mRoot.findViewById(R.id.bank_proc_msg_text);
        bottom_line_view_1 = mRoot.findViewById(R.id.bottom_line_view_1);
        bottom_line_view_2 = mRoot.findViewById(R.id.bottom_line_view_2);
        bank_input_layout = mRoot.findViewById(R.id.bank_input_layout);
        save_text = mRoot.findViewById(R.id.save_text);
        cms_use_help_text = mRoot.findViewById(R.id.cms_use_help_text);
        cms_kind_cms = mRoot.findViewById(R.id.cms_kind_cms);
        cms_kind_card = mRoot.findViewById(R.id.cms_kind_card);
        cms_status_msg_text = mRoot.findViewById(R.id.cms_status_msg_text);
        // Hidden until a lookup reply reports "CASE_3", which is the only status that makes it
        // visible.
        cms_status_msg_text.setVisibility(View.INVISIBLE);

        card_input_layout = mRoot.findViewById(R.id.card_input_layout);
        card_edt_owner = mRoot.findViewById(R.id.card_edt_owner);
        card_edt_receive_number = mRoot.findViewById(R.id.card_edt_receive_number);
        card_edt_cardnumber = mRoot.findViewById(R.id.card_edt_cardnumber);

        card_txt_month = mRoot.findViewById(R.id.card_txt_month);
        card_txt_year = mRoot.findViewById(R.id.card_txt_year);

        card_edt_owner_birthday = mRoot.findViewById(R.id.card_edt_owner_birthday);
        card_edt_receive_email = mRoot.findViewById(R.id.card_edt_receive_email);

        // The group name comes straight from the arguments; the amount, pay day and status labels
        // wait for the lookup reply.
        cms_group_text.setText(sGroupNm);

        //여기서 메뉴 설정하기...
        setMenuKind(nKindType);

        //nStatus가 1일 때만 CMS, 신용카드 변경가능하게함....
        if(nStatus == 1)
        {
            //CMS 선택시
            cms_kind_cms.setOnClickListener(new View.OnClickListener() {
                // Tab listeners are attached only when nStatus is 1, so with any other status the
                // single visible tab does nothing on tap.
                @Override
                public void onClick(View v) {
                    // Setting nKindType here is repeated inside setMenuKind, which also redraws
                    // the tabs and swaps the form.
                    nKindType = 1;
                    setMenuKind(nKindType);
                }
            });

            cms_kind_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nKindType = 2;
                    setMenuKind(nKindType);
                }
            });
        }

        //월선택
        card_txt_month.setOnClickListener(new View.OnClickListener() {
            // Month and year labels act as pickers; the chosen value plus its suffix becomes the
            // label text that the save check reads back.
            @Override
            public void onClick(View v) {
                showCardMonthDialog();
            }
        });

        //년선택
        card_txt_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCardYearDialog();
            }
        });

        //닫기 클릭
        cancel_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared reload flag to 1 before leaving, the same flag the save success
                // paths set.
                StaticObj.SUB_PAY_DETAIL_LIST_RELOAD = 1;
                hideKeyboard();
                // Popping the back stack returns to whatever screen added this fragment.
                getFragmentManager().popBackStack();
            }
        });

        //은행 선택 클릭
        cms_info_text2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap fetches the bank list; the KIDSLOVE_S_FMS_BANK_INFO response fills
                // it and then opens the picker. Later taps reuse the cached list without another
                // request.
                if(mFmsBankItemArr.size() == 0)
                {
                    //은행리스트 가져오기...
                    KIDSLOVE_S_FMS_BANK_INFO();
                }
                else
                {
                    //은행정보 선택 최초가 아니면 이제 바로 보여주기함...
                    showBankDialog();
                }
            }
        });

        //아이콘 클릭
        cms_info2_1_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // The arrow icon reuses the bank label's click path, so the fetch-or-show
                    // choice lives in one place.
                    cms_info_text2_1.performClick();
                }
                catch(Exception e) {}
            }
        });

        //등록하기 클릭
        save_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in screen order and stop at the first failure with a toast, so at
                // most one message appears per tap and no request goes out until every check
                // passes.
                if(nKindType == 1)
                {
                    //CMS입력
                    if(Util.nvl(sBankName).equals(""))
                    {
                        Toast.makeText(getContext(), "은행명을 확인해 주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The code is checked separately from the name because only the code is sent;
                    // both are filled only by the bank picker.
                    if(Util.nvl(sBankCode).equals(""))
                    {
                        Toast.makeText(getContext(), "은행명을 확인해 주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(Util.nvl(cms_info_text2_2.getText().toString()).equals(""))
                    {
                        Toast.makeText(getContext(), "예금주를 확인해 주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(Util.nvl(cms_info_text2_3.getText().toString()).equals(""))
                    {
                        Toast.makeText(getContext(), "계좌번호를 확인해 주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else if(!Util.nvl(cms_info_text2_3.getText().toString()).equals(""))
                    {
                        // Length is counted in characters of the raw text. Example: "1234567" (7)
                        // is rejected, while "12345678" (8) and a 15-character value pass.
                        if(cms_info_text2_3.getText().toString().length() < 8 || cms_info_text2_3.getText().toString().length() > 15)
                        {
                            //계좌번호는 8~15자리 가능합니다.
                            Toast.makeText(getContext(), "계좌번호를 확인해 주세요.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    if(Util.nvl(cms_info_text2_4.getText().toString()).equals(""))
                    {
                        Toast.makeText(getContext(), "예금주 생년월일을 확인해 주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Only the length is checked, so any 8 characters pass, for example
                    // "19820101".
                    if(Util.nvl(cms_info_text2_4.getText().toString()).length() != 8)
                    {
                        Toast.makeText(getContext(), "생년월일은 8자리를 입력해야 합니다.\n(예:19820101)", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The insert call takes bank code, account number, owner, birthday and the
                    // flag "2", so the account field (2_3) is passed before the owner field (2_2)
                    // even though the owner is checked first.
                    hideKeyboard();
                    //CMS계좌정보등록
                    KIDSLOVE_I_FMS_CUST_INFO(sBankCode, Util.nvl(cms_info_text2_3.getText().toString()), Util.nvl(cms_info_text2_2.getText().toString()), Util.nvl(cms_info_text2_4.getText().toString()), "2");
                }
                else if(nKindType == 2)
                {
                    //신용카드 입력
                    if(Util.nvl(card_edt_owner.getText().toString()).equals(""))
                    {
                        Toast.makeText(getContext(), "명의자를 확인해 주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(Util.nvl(card_edt_receive_number.getText().toString()).equals(""))
                    {
                        Toast.makeText(getContext(), "결제수신번호를 확인해 주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(Util.nvl(card_edt_cardnumber.getText().toString()).equals(""))
                    {
                        Toast.makeText(getContext(), "카드번호를 확인해 주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Exactly 16 characters are required; "1234 5678" or a 15-digit number fails
                    // this check.
                    if(Util.nvl(card_edt_cardnumber.getText().toString()).length() != 16)
                    {
                        Toast.makeText(getContext(), "카드번호는 16자리를 입력해야 합니다.\n(예:1234567890123456", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // The month label holds the picker value plus a suffix; stripping the suffix
                    // leaves "01".."12", and a label holding only the suffix or nothing fails the
                    // check.
                    if(Util.nvl(card_txt_month.getText().toString().replace("월", "")).equals(""))
                    {
                        Toast.makeText(getContext(), "카드 유효기간(월)을 확인해 주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(Util.nvl(card_txt_year.getText().toString().replace("년", "")).equals(""))
                    {
                        Toast.makeText(getContext(), "카드 유효기간(년)을 확인해 주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(Util.nvl(card_edt_owner_birthday.getText().toString()).equals(""))
                    {
                        Toast.makeText(getContext(), "명의자 생년월일일 확인해 주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    if(Util.nvl(card_edt_owner_birthday.getText().toString()).length() != 8)
                    {
                        Toast.makeText(getContext(), "생년월일은 8자리를 입력해야 합니다.\n(예:19820101)", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The email is optional: an empty value passes, while a non-empty value
                    // without "@" is rejected. Nothing else about its form is checked.
                    if(Util.nvl(card_edt_receive_email.getText().toString()).contains("@") == false && Util.nvl(card_edt_receive_email.getText().toString()).length() > 0)
                    {
                        Toast.makeText(getContext(), "올바른 이메일 형식을 입력해주세요.\n(예:user@mail.example", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    hideKeyboard();

                    // Year is passed before month here, matching the parameter order of
                    // KIDSLOVE_I_FMS_CUST_CARD_INFO, and both are sent without their suffixes.
                    KIDSLOVE_I_FMS_CUST_CARD_INFO(
                            Util.nvl(card_edt_cardnumber.getText().toString()),
                            Util.nvl(card_txt_year.getText().toString().replace("년", "")),  //년도
                            Util.nvl(card_txt_month.getText().toString().replace("월", "")) , //월
                            Util.nvl(card_edt_owner.getText().toString()),  //명의자
                            Util.nvl(card_edt_owner_birthday.getText().toString()),  //명의자 생년월일
                            Util.nvl(card_edt_receive_number.getText().toString()),  //결제수신전화번호
                            Util.nvl(card_edt_receive_email.getText().toString())  //결제수신이메일
                    );
                }
            }
        });


        //nStatus가 3이면 카드정보 조회
        if(nStatus == 3)
        {
            // When only the card tab exists, only card data is loaded; in every other state the
            // account lookup runs first, and card data for state 1 is fetched when the card tab is
            // first shown.
            KIDSLOVE_S_FMS_CUST_CARD_INFO();
        }
        else
        {
            //자동이체정보 조회
            KIDSLOVE_S_FMS_CUST_INFO();
        }

        return mRoot;
    }

    //CMS,신용카드 메뉴설정...
    private void setMenuKind(int nKind)
    {
        // Stores the kind first so that later reads of nKindType, such as the save check and the
        // account reply, see the tab now on screen.
        nKindType = nKind;

        // Account-only state: the card tab is removed and the account form is always shown,
        // whatever nKind was passed.
        if(nStatus == 2)
        {
            //카드사용 구분 장면 안함....
            cms_kind_cms.setTextColor(Color.parseColor("#FFFFFF"));
            cms_kind_cms.setBackgroundColor(Color.parseColor("#777777"));
            cms_kind_card.setVisibility(View.GONE);

            cms_use_help_text.setText("자동이체 사용여부");

            //CMS입력
            bank_input_layout.setVisibility(View.VISIBLE);
            card_input_layout.setVisibility(View.GONE);
            cms_use_text.setText(sCmsUseText);
            cms_use_text.setTextColor(nAppCmsColor);
        }
        else if(nStatus == 3)
        {
            //CMS구분 장면 안함...
            cms_kind_cms.setTextColor(Color.parseColor("#FFFFFF"));
            cms_kind_cms.setBackgroundColor(Color.parseColor("#777777"));
            // Card-only state: the single remaining tab is relabelled for card payment and the
            // card form is shown, whatever nKind was passed.
            cms_kind_cms.setText("카드결제");
            cms_kind_card.setVisibility(View.GONE);

            cms_use_help_text.setText("자동결제 사용여부");

            //신용카드입력
            bank_input_layout.setVisibility(View.GONE);
            card_input_layout.setVisibility(View.VISIBLE);
            cms_use_text.setText(sCardUseText);
            cms_use_text.setTextColor(nAppCardColor);

        }
        else
        {
            // Covers nStatus 1 and also 0; the selected tab gets the filled style and the other a
            // drawable background.
            if(nKind == 1)
            {
                //CMS
                cms_kind_cms.setTextColor(Color.parseColor("#FFFFFF"));
                cms_kind_cms.setBackgroundColor(Color.parseColor("#777777"));

                cms_kind_card.setTextColor(Color.parseColor("#777777"));
                cms_kind_card.setBackgroundResource(R.drawable.back);

                cms_use_help_text.setText("자동이체 사용여부");

                //CMS입력
                bank_input_layout.setVisibility(View.VISIBLE);
                card_input_layout.setVisibility(View.GONE);
                cms_use_text.setText(sCmsUseText);
                cms_use_text.setTextColor(nAppCmsColor);
            }
            else if(nKind == 2)
            {
                //카드등록
                cms_kind_cms.setTextColor(Color.parseColor("#777777"));
                cms_kind_cms.setBackgroundResource(R.drawable.back);

                cms_kind_card.setTextColor(Color.parseColor("#FFFFFF"));
                cms_kind_card.setBackgroundColor(Color.parseColor("#777777"));

                cms_use_help_text.setText("자동결제 사용여부");

                //신용카드입력
                bank_input_layout.setVisibility(View.GONE);
                card_input_layout.setVisibility(View.VISIBLE);
                cms_use_text.setText(sCardUseText);
                cms_use_text.setTextColor(nAppCardColor);

                //등록되어있는 카드정보가 없다면, 불러오기
                if(mFmsCardItemArr.size() == 0)
                {
                    // The card lookup is sent lazily, on the first switch to the card tab while no
                    // card reply has arrived; its reply fills mFmsCardItemArr, so later switches
                    // skip it.
                    KIDSLOVE_S_FMS_CUST_CARD_INFO();
                }
            }
        }
    }

    /**
     * Hides the soft keyboard using the window tokens of the three account fields; any exception,
     * for example once the activity is gone, is ignored.
     */
    private void hideKeyboard() {
        try {
            ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(cms_info_text2_2.getWindowToken(), 0);
            ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(cms_info_text2_3.getWindowToken(), 0);
            ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(cms_info_text2_4.getWindowToken(), 0);
        } catch (Exception e) {}
    }

    //월선택
    private void showCardMonthDialog() {
        // Months are zero-padded so the value sent after stripping the suffix is always two
        // digits.
        final String [] saMonth = {"01","02","03","04","05","06","07","08","09","10","11","12"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("월 선택")
                .setItems(saMonth,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //월레이블셋팅
                                card_txt_month.setText(saMonth[which] + "월");
                            }
                        });
        builder.create().show();
    }

    private void showCardYearDialog() {
        // Years come from getYearArray, and the chosen one is shown with a suffix that the save
        // check strips again.
        final String [] saYear = getYearArray();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("년도 선택")
                .setItems(saYear,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //년도레이블 셋팅
                                card_txt_year.setText(saYear[which] + "년");
                            }
                        });
        builder.create().show();
    }

    String[] getYearArray()
    {
        // Builds seven consecutive years starting one year before the current one: for current
        // year N the list is N-1, N, N+1 ... N+5.
        int nYear = Calendar.getInstance().get(Calendar.YEAR);

        String[] yearArray = new String[7];

        int nSet = 0;
        for(int i=0;i< 7; i++) {
            nSet = (nYear - 1) + i;
            yearArray[i] = String.valueOf(nSet);
        }

        return yearArray;
    }

    /************** CMS은행정보 선택 시작 **************/

    private void showBankDialog() {

        // Returns without showing anything while the bank list is still empty.
        if(mFmsBankItemArr.size() == 0)
        {
            return;
        }

        try
        {
            // Two parallel arrays share one index, so the row chosen in the picker maps straight
            // to its code.
            final String [] bankName = new String[mFmsBankItemArr.size()];
            final String [] bankCode = new String[mFmsBankItemArr.size()];


            for(int i=0;i<mFmsBankItemArr.size();i++)
            {
                bankName[i] = mFmsBankItemArr.get(i).getCmCodeName();
                bankCode[i] = mFmsBankItemArr.get(i).getCmCode();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("은행 선택")
                    .setItems(bankName,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both fields are set on every choice, so a second choice
                                    // fully replaces the first.
                                    sBankName = bankName[which];
                                    sBankCode = bankCode[which];

                                    cms_info_text2_1.setText(sBankName);
                                }
                            });
            builder.create().show();
        }
        catch(Exception e) {}

    }

    /************** CMS은행정보 선택 끝 **************/


    /************** CMS신규등록/수정(I계열 STORE PROCEDURE)호출 시작 **************/

    //CMS신규등록&수정
    private void KIDSLOVE_I_FMS_CUST_INFO(String bank_cd, String bank_account, String bank_owner, String bank_birthday, String bank_flag) {
        // Each request opens the progress dialog, and its handler case closes it.
        progressShow();
        // The stored procedure reads its parameters by position, so this list must keep these ten
        // entries in this order.
        ArrayList<String> params = new ArrayList<>();
        params.add(sGroupCd);      //어린이집코드
        params.add(sCustId);       //아동코드
        params.add(bank_cd);       //은행코드
        params.add(bank_account);  //계좌번호
        params.add(bank_owner);    //예금주
        params.add(bank_birthday); //생년월일
        params.add(bank_flag);     //추가구분
        // Both fields are sent as empty strings; the child code is sent again as the last entry.
        params.add("");            //수납자 생년월일
        params.add("");            //수납자 명
        params.add(sCustId);       //등록자(아동코드)

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_FMS_CUST_INFO");
        // The return flag is the value the reply carries in msg.what, which routes it to the
        // matching handler case; the reply type asks for an output result, read in the handler
        // from msg.arg1.
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_FMS_CUST_INFO);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(params);
        // The reply comes back on mHandler as what == KIDSLOVE_I_FMS_CUST_INFO, or as a negative
        // code on connection failure.
        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    //CMS신용카드등록&수정
    private void KIDSLOVE_I_FMS_CUST_CARD_INFO(String card_number, String card_year, String card_month, String card_owner,
                                               String card_owner_birthday, String card_receive_number, String card_receive_email) {
        progressShow();
        // The same positional rule applies: ten entries in the order the stored procedure expects.
        // The reply arrives as KIDSLOVE_I_FMS_CUST_CARD_INFO.
        ArrayList<String> params = new ArrayList<>();
        params.add(sGroupCd); //어린이집코드
        params.add(sCustId);  //아동코드
        params.add(card_number);  //카드번호
        params.add(card_year);  //년도
        params.add(card_month);  //월
        params.add(card_owner);  //명의자
        params.add(card_owner_birthday);  //명의자 생년월일
        params.add(card_receive_number);  //결제수신전화번호
        params.add(card_receive_email);   //결제수신이메일주소
        params.add(sCustId);  //등록자(아동코드)

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_FMS_CUST_CARD_INFO");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_FMS_CUST_CARD_INFO);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(params);
        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /************** CMS신규등록/수정(I계열 STORE PROCEDURE)호출 끝 **************/


    /************** CMS은행정보(S계열 STORE PROCEDURE)호출 시작 **************/

    // CMS은행정보
    private void KIDSLOVE_S_FMS_BANK_INFO() {
        // The bank list is requested with the group and child codes, and its reply fills the cache
        // and then opens the picker.
        progressShow();
        ArrayList<String> params = new ArrayList<>();
        params.add(sGroupCd);
        params.add(sCustId);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_FMS_BANK_INFO");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_FMS_BANK_INFO);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setOutputCount(0);
        paramData.setParamArr(params);
        // The three fields match the three columns the handler reads from each row: name, code and
        // view order.
        paramData.setFieldCount(3);  //필드카운트 3개
        new HttpClientRequest_RX(mHandler, getActivity(), paramData);

    }

    /************** CMS은행정보(S계열 STORE PROCEDURE)호출 끝 **************/


    /************** CMS계좌정보(S계열 STORE PROCEDURE)호출 시작 **************/

    //CMS계좌정보 조회...
    private void KIDSLOVE_S_FMS_CUST_INFO() {
        progressShow();
        ArrayList<String> params = new ArrayList<>();
        params.add(sGroupCd);
        params.add(sCustId);

        ParamData paramData = new ParamData();
        // The procedure name has a V2 suffix but the return flag is the plain CUST_INFO one, so
        // the reply lands in the account lookup case.
        paramData.setSP("dbo.KIDSLOVE_S_FMS_CUST_INFO_V2");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_FMS_CUST_INFO);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setOutputCount(0);
        paramData.setParamArr(params);
        // Field count for the account lookup row; the handler reads named columns from the first
        // row only.
        paramData.setFieldCount(28);
        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    //CMS카드정보 조회...
    private void KIDSLOVE_S_FMS_CUST_CARD_INFO() {
        progressShow();
        ArrayList<String> params = new ArrayList<>();
        params.add(sGroupCd);
        params.add(sCustId);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_FMS_CUST_CARD_INFO");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_FMS_CUST_CARD_INFO);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setOutputCount(0);
        paramData.setParamArr(params);
        // Field count for the card lookup row, read in the KIDSLOVE_S_FMS_CUST_CARD_INFO case.
        paramData.setFieldCount(25);
        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /************** CMS계좌정보(S계열 STORE PROCEDURE)호출 끝 **************/


    //핸들러 처리...
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {

            // Replies can arrive after the user leaves; dropping them once the activity is gone or
            // finishing avoids touching its views or showing dialogs on it.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Each case label is the return flag set on the matching request:
            // KIDSLOVE_S_FMS_BANK_INFO bank list, KIDSLOVE_S_FMS_CUST_INFO account lookup,
            // KIDSLOVE_S_FMS_CUST_CARD_INFO card lookup, KIDSLOVE_I_FMS_CUST_INFO account save,
            // KIDSLOVE_I_FMS_CUST_CARD_INFO card save. Negative codes are connection failures whose
            // msg.obj is the ParamData to send again.
            switch (msg.what) {

                //CMS은행명정보 조회
                case CommonInfo.KIDSLOVE_S_FMS_BANK_INFO:
                    // Every reply case resets the retry counter first, so each failure sequence
                    // starts from zero and a pending silent resend is skipped.
                    mServerRetryCount = 0;
                    progressDismiss();

                    ArrayList<HashMap<String, Object>> fmsBankInfoMapArr = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> mapArr = new ArrayList<>();
                    // msg.obj is a map whose "rowSet" entry is the list of row maps; rows are
                    // copied into a local list before being read.
                    mapArr.addAll((ArrayList<HashMap<String, Object>>)((HashMap<String, Object>) msg.obj).get("rowSet"));

                    for (int i = 0; i < mapArr.size(); i++) {
                        FmsBankItem fmsBankItem = new FmsBankItem();
                        fmsBankItem.setCmCodeName((String) mapArr.get(i).get("cm_code_name"));
                        fmsBankItem.setCmCode((String)mapArr.get(i).get("cm_code"));
                        fmsBankItem.setCmCodeViewSeq((String)mapArr.get(i).get("cm_code_viewseq"));

                        // Rows are appended in the order the server returns them, which is the
                        // order the picker shows.
                        mFmsBankItemArr.add(fmsBankItem);
                    }


                    // Opening the picker right after the first fetch makes the first tap on the
                    // bank label behave like later ones.
                    showBankDialog();

                    break;

                //CMS카드정보 등록&수정
                case CommonInfo.KIDSLOVE_I_FMS_CUST_CARD_INFO:
                    mServerRetryCount = 0;
                    progressDismiss();

                    // arg1 holds the insert result; only the value 1 counts as success, and any
                    // other value shows a failure toast and keeps the form.
                    int nRltCd8070 = msg.arg1;

                    if(nRltCd8070 == 1)
                    {
                        //정상..
                        try
                        {
                            //등록완료
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("저장된 내용은 자동으로 카드사로 접수됩니다.\n접수된 이후에는 심사가 완료될때까지 변경이 불가능합니다.")
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The reload flag is set before popping so it is
                                            // already 1 when the previous screen shows again.
                                            StaticObj.SUB_PAY_DETAIL_LIST_RELOAD = 1;
                                            getFragmentManager().popBackStack();
                                        }
                                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    // The cancel listener also pops, but only when the dialog is
                                    // cancelled by a dismissal other than the OK button.
                                    getFragmentManager().popBackStack();
                                }
                            }).setCancelable(false).show();


                        }
                        catch(Exception e) {}

                    }
                    else
                    {
                        Toast.makeText(getContext(), "신청에 실패했습니다.\n다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
                    }

                    break;

                //CMS카드정보 조회
                case CommonInfo.KIDSLOVE_S_FMS_CUST_CARD_INFO:
                    mServerRetryCount = 0;
                    progressDismiss();

                    ArrayList<HashMap<String, Object>> fmsCardInfoMapArr = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> mapArr6 = new ArrayList<>();
                    // The card reply has the same rowSet structure as the bank reply.
                    mapArr6.addAll((ArrayList<HashMap<String, Object>>)((HashMap<String, Object>) msg.obj).get("rowSet"));

                    FmsCardItem fmsCardItem = new FmsCardItem();
                    // Only the first row is read, and each column is copied into the item by its
                    // column name.
                    fmsCardItem.setNotiStatus((String) mapArr6.get(0).get("noti_status"));
                    fmsCardItem.setGroupNm((String) mapArr6.get(0).get("group_nm"));
                    fmsCardItem.setTel((String) mapArr6.get(0).get("tel"));
                    fmsCardItem.setCustId((String) mapArr6.get(0).get("cust_id"));
                    fmsCardItem.setCustNm((String) mapArr6.get(0).get("cust_nm"));
                    fmsCardItem.setStatusNm((String) mapArr6.get(0).get("status_nm"));
                    fmsCardItem.setPayDay((String) mapArr6.get(0).get("payday"));
                    fmsCardItem.setPayment((String) mapArr6.get(0).get("payment"));
                    fmsCardItem.setCardNum((String) mapArr6.get(0).get("card_num"));
                    fmsCardItem.setExpYear((String) mapArr6.get(0).get("exp_year"));
                    fmsCardItem.setExpMonth((String) mapArr6.get(0).get("exp_month"));
                    fmsCardItem.setOwnerNm((String) mapArr6.get(0).get("owner_nm"));
                    fmsCardItem.setOwnerBirthday((String) mapArr6.get(0).get("owner_birthday"));
                    fmsCardItem.setPhone((String) mapArr6.get(0).get("phone"));
                    fmsCardItem.setEmail((String) mapArr6.get(0).get("email"));
                    fmsCardItem.setState((String) mapArr6.get(0).get("state"));
                    fmsCardItem.setCmsStatus((String) mapArr6.get(0).get("cms_status"));
                    fmsCardItem.setRltCd((String) mapArr6.get(0).get("rlt_cd"));
                    fmsCardItem.setRltMsg((String) mapArr6.get(0).get("rlt_msg"));
                    fmsCardItem.setCmsCnt((String) mapArr6.get(0).get("cms_cnt"));
                    fmsCardItem.setGroupStatus((String) mapArr6.get(0).get("group_status"));
                    fmsCardItem.setCmsId((String)mapArr6.get(0).get("cms_id"));
                    fmsCardItem.setCmsKey((String)mapArr6.get(0).get("cms_key"));
                    fmsCardItem.setReceiptStatus((String)mapArr6.get(0).get("receipt_status"));
                    fmsCardItem.setReceiptNum((String)mapArr6.get(0).get("receipt_num"));

                    // The status code becomes a label and a colour: "CASE_9" black; "CASE_1",
                    // "CASE_2", "CASE_7", "CASE_8" red "사용안함"; "CASE_6", "CASE_10" red "해지처리중";
                    // "CASE_4" blue "사용중"; "CASE_3" and "CASE_5" blue "은행처리중". Any other value
                    // leaves an empty label and colour 0.
                    String sNotiStatus6 = Util.nvl(fmsCardItem.getNotiStatus());
                    String sApplyCardStatusText = "";

                    // Hidden again before the mapping, so only a reply with "CASE_3" leaves the
                    // extra message showing.
                    cms_status_msg_text.setVisibility(View.INVISIBLE);

                    int nAddEtColor = 0;
                    if(sNotiStatus6.equals("CASE_9"))
                    {
                        sApplyCardStatusText = "제공안함";
                        nAddEtColor = Color.parseColor("#000000");
                    }
                    else if(sNotiStatus6.equals("CASE_1") || sNotiStatus6.equals("CASE_2") || sNotiStatus6.equals("CASE_6") || sNotiStatus6.equals("CASE_7") || sNotiStatus6.equals("CASE_8") || sNotiStatus6.equals("CASE_10"))
                    {
                        if(sNotiStatus6.equals("CASE_6") || sNotiStatus6.equals("CASE_10"))
                        {
                            sApplyCardStatusText = "해지처리중";
                        }
                        else
                        {
                            sApplyCardStatusText = "사용안함";
                        }
                        nAddEtColor = Color.parseColor("#FF0000");
                   }
                    else if(sNotiStatus6.equals("CASE_4"))
                    {
                        sApplyCardStatusText = "사용중";
                        nAddEtColor = Color.parseColor("#0054FF");
                    }
                    else if(sNotiStatus6.equals("CASE_5"))
                    {
                        sApplyCardStatusText = "은행처리중";
                        nAddEtColor = Color.parseColor("#0054FF");
                    }
                    else if(sNotiStatus6.equals("CASE_3"))
                    {
                        // "CASE_3" shares its label and colour with "CASE_5" and differs only by
                        // showing the extra status message.
                        sApplyCardStatusText = "은행처리중";
                        nAddEtColor = Color.parseColor("#0054FF");

                        //status메시지도 보여주자...
                        cms_status_msg_text.setVisibility(View.VISIBLE);
                    }

                    fmsCardItem.setAppCmsCardStatus(sApplyCardStatusText);
                    fmsCardItem.setAppCmsCardStatusColor(nAddEtColor);
                    // Kept in fields so that switching back to the card tab restores this text and
                    // colour without another request.
                    sCardUseText = sApplyCardStatusText;
                    nAppCardColor = nAddEtColor;

                    mFmsCardItemArr.add(fmsCardItem);

                    // The list is non-empty after the append, so the amount, pay day and status
                    // labels are always refreshed from this reply. Example: payment "150000" and
                    // payday "25" show the formatted amount with "원" and "매월 25일".
                    if(mFmsCardItemArr.size() > 0)
                    {
                        cms_pay_text.setText(Util.getMoneyFormat(Util.nvl(fmsCardItem.getPayment())) + "원");
                        cms_date_text.setText("매월 " + Util.nvl(fmsCardItem.getPayDay()) + "일");
                        cms_use_text.setText(fmsCardItem.getAppCmsCardStatus());
                        cms_use_text.setTextColor(fmsCardItem.getAppCmsCardStatusColor());
                    }

                    // The card form is shown unconditionally, since this reply is requested only
                    // in card-only state or after switching to the card tab.
                    bank_input_layout.setVisibility(View.GONE);
                    card_input_layout.setVisibility(View.VISIBLE);

                    //결제금액&결제일이 없다면, 등록할 수 없습니다.
                    if(Util.nvl(fmsCardItem.getPayment()).equals("") || Util.nvl(fmsCardItem.getPayment()).equals("0"))
                    {
                        //결제금액이 등록되지 않았습니다.
                        cms_cust_info_lyaout.setScaleHeight(380);
                        bank_proc_msg_text.setText("※ 원비/납부일이 등록되지 않았습니다.\n (학교/원 문의)");

                        bottom_line_view_1.setVisibility(View.GONE);
                        bottom_line_view_2.setVisibility(View.VISIBLE);

                        bank_proc_msg_text.setVisibility(View.VISIBLE);

                        card_input_layout.setVisibility(View.INVISIBLE);

                        //등록하기 숨기기
                        save_text.setVisibility(View.GONE);
                        save_view.setVisibility(View.GONE);
                    }
                    //결제일이 없다면, 등록할 수 없습니다.
                    if(Util.nvl(fmsCardItem.getPayDay()).equals("") || Util.nvl(fmsCardItem.getPayDay()).equals("0"))
                    {
                        //결제일이 등록되지 않았습니다.
                        cms_cust_info_lyaout.setScaleHeight(380);
                        // The pay day check runs independently of the payment check with the same
                        // effect, so either value being "" or "0" blocks saving.
                        bank_proc_msg_text.setText("※ 원비/납부일이 등록되지 않았습니다.\n (학교/원 문의)");

                        bottom_line_view_1.setVisibility(View.GONE);
                        bottom_line_view_2.setVisibility(View.VISIBLE);

                        bank_proc_msg_text.setVisibility(View.VISIBLE);

                        card_input_layout.setVisibility(View.INVISIBLE);

                        //등록하기 숨기기
                        save_text.setVisibility(View.GONE);
                        save_view.setVisibility(View.GONE);
                    }

                    break;

                //CMS계좌등록 &수정
                case CommonInfo.KIDSLOVE_I_FMS_CUST_INFO:
                    mServerRetryCount = 0;
                    progressDismiss();

                    // Same success rule as the card save: arg1 equal to 1 means the account was
                    // registered.
                    int nRltCd8060 = msg.arg1;

                    if(nRltCd8060 == 1)
                    {
                        //정상..
                        try
                        {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("저장된 내용은 자동으로 은행으로 접수됩니다.\n접수된 이후에는 심사가 완료될때까지 변경이 불가능합니다.")
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // After popping, the reload flag is set and, when the
                                            // host is a RenewalSubActivity, it is asked to open
                                            // its ARS web view with the same group and child
                                            // codes.
                                            getFragmentManager().popBackStack();
                                            StaticObj.SUB_PAY_DETAIL_LIST_RELOAD = 1;

                                            //등록되면, ARS서비스 호출하기
                                            if(mAct != null) {
                                                mAct.goARSWebViewFragment(sGroupCd, sCustId);
                                            }
                                        }
                                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    getFragmentManager().popBackStack();
                                }
                            }).setCancelable(false).show();
                        }
                        catch(Exception e) {}
                    }
                    else
                    {
                        Toast.makeText(getContext(), "신청에 실패했습니다.\n다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
                    }

                    break;

                //CMS계좌정보 조회
                case CommonInfo.KIDSLOVE_S_FMS_CUST_INFO:
                    mServerRetryCount = 0;
                    progressDismiss();

                    ArrayList<HashMap<String, Object>> fmsCustInfoMapArr = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> mapArr2 = new ArrayList<>();
                    // Account lookup reply: the rowSet is read like the card reply, and only the
                    // first row is used.
                    mapArr2.addAll((ArrayList<HashMap<String, Object>>)((HashMap<String, Object>) msg.obj).get("rowSet"));

                    FmsItem fmsItem = new FmsItem();
                    fmsItem.setNotiStatus((String) mapArr2.get(0).get("noti_status"));   //결제통지상태
                    fmsItem.setGroupNm((String) mapArr2.get(0).get("group_nm"));         //보육시설
                    fmsItem.setTel((String) mapArr2.get(0).get("tel"));                  //전화번호
                    fmsItem.setCustId((String) mapArr2.get(0).get("cust_id"));           //아동코드
                    fmsItem.setCustNm((String) mapArr2.get(0).get("cust_nm"));           //아동명
                    fmsItem.setStatusNm((String) mapArr2.get(0).get("status_nm"));       //은행등록
                    fmsItem.setPayDay((String) mapArr2.get(0).get("payday"));            //4.결제일
                    fmsItem.setPayment((String) mapArr2.get(0).get("payment"));          //5.결제금액
                    fmsItem.setProcessDate((String) mapArr2.get(0).get("process_date")); //6.처리일자&시각
                    fmsItem.setBancCd((String) mapArr2.get(0).get("bank_cd"));           //7.은행코드
                    fmsItem.setBankNm((String) mapArr2.get(0).get("bank_nm"));           //8.은행명
                    fmsItem.setBankAccount((String) mapArr2.get(0).get("bank_account")); //9.계좌번호
                    fmsItem.setBankBirthday((String) mapArr2.get(0).get("bank_birthday"));//10.예금주 생년월일
                    fmsItem.setBankOwner((String) mapArr2.get(0).get("bank_owner"));//11.예금주

                    fmsItem.setState((String) mapArr2.get(0).get("state"));

                    fmsItem.setCmsStatus((String) mapArr2.get(0).get("cms_status"));

                    fmsItem.setAgreeRef((String) mapArr2.get(0).get("agree_ref"));
                    fmsItem.setAgreeId((String) mapArr2.get(0).get("agree_id"));
                    fmsItem.setAgreeStatus((String) mapArr2.get(0).get("agree_status"));
                    fmsItem.setAgreePhone((String) mapArr2.get(0).get("agree_phone"));

                    fmsItem.setRltCd((String) mapArr2.get(0).get("rlt_cd"));
                    fmsItem.setRltMsg((String) mapArr2.get(0).get("rlt_msg"));
                    fmsItem.setCmsCnt((String) mapArr2.get(0).get("cms_cnt"));
                    fmsItem.setGroupStatus((String) mapArr2.get(0).get("group_status"));

                    fmsItem.setCmsId((String)mapArr2.get(0).get("cms_id"));
                    fmsItem.setCmsKey((String)mapArr2.get(0).get("cms_key"));

                    fmsItem.setReceiptStatus((String)mapArr2.get(0).get("receipt_status"));
                    fmsItem.setReceiptNum((String)mapArr2.get(0).get("receipt_num"));


                    // Uses the same status-to-label and colour mapping as the card reply, and
                    // likewise shows the extra message only for "CASE_3".
                    String sNotiStatus = Util.nvl(fmsItem.getNotiStatus());
                    String sApplyCmsStatusText = "";

                    cms_status_msg_text.setVisibility(View.INVISIBLE);

                    int nAddEtColor2 = 0;
                    if(sNotiStatus.equals("CASE_9"))
                    {
                        sApplyCmsStatusText = "제공안함";
                        nAddEtColor2 = Color.parseColor("#000000");
                    }
                    else if(sNotiStatus.equals("CASE_1") || sNotiStatus.equals("CASE_2") || sNotiStatus.equals("CASE_6") || sNotiStatus.equals("CASE_7") || sNotiStatus.equals("CASE_8") || sNotiStatus.equals("CASE_10"))
                    {
                        if(sNotiStatus.equals("CASE_6") || sNotiStatus.equals("CASE_10"))
                        {
                            sApplyCmsStatusText = "해지처리중";
                        }
                        else
                        {
                            sApplyCmsStatusText = "사용안함";
                        }
                        nAddEtColor2 = Color.parseColor("#FF0000");
                    }
                    else if(sNotiStatus.equals("CASE_4"))
                    {
                        sApplyCmsStatusText = "사용중";
                        nAddEtColor2 = Color.parseColor("#0054FF");
                    }
                    else if(sNotiStatus.equals("CASE_5"))
                    {
                        sApplyCmsStatusText = "은행처리중";
                        nAddEtColor2 = Color.parseColor("#0054FF");
                    }
                    else if(sNotiStatus.equals("CASE_3"))
                    {
                        sApplyCmsStatusText = "은행처리중";
                        nAddEtColor2 = Color.parseColor("#0054FF");

                        //status메시지도 보여주자...
                        cms_status_msg_text.setVisibility(View.VISIBLE);
                    }

                    fmsItem.setAppCmsStatus(sApplyCmsStatusText);
                    fmsItem.setAppCmsStatusColor(nAddEtColor2);
                    // Stored for setMenuKind so the account status comes back when the account tab
                    // is reselected.
                    sCmsUseText = sApplyCmsStatusText;
                    nAppCmsColor = nAddEtColor2;

                    mFmsItemArr.add(fmsItem);

                    // Always true after the append, so the summary labels show this reply's
                    // amount, pay day and status; a later card reply overwrites them.
                    if(mFmsItemArr.size() > 0)
                    {
                        cms_pay_text.setText(Util.getMoneyFormat(Util.nvl(fmsItem.getPayment())) + "원");
                        cms_date_text.setText("매월 " + Util.nvl(fmsItem.getPayDay()) + "일");
                        cms_use_text.setText(fmsItem.getAppCmsStatus());
                        cms_use_text.setTextColor(fmsItem.getAppCmsStatusColor());
                    }

                    // The account form is shown when the account tab is selected, and it is
                    // hidden again below if payment or pay day is missing.
                    if(nKindType == 1)
                    {
                        bank_input_layout.setVisibility(View.VISIBLE);
                        card_input_layout.setVisibility(View.GONE);
                    }

                    //결제금액&결제일이 없다면, 등록할 수 없습니다.
                    if(Util.nvl(fmsItem.getPayment()).equals("") || Util.nvl(fmsItem.getPayment()).equals("0"))
                    {
                        //결제금액이 등록되지 않았습니다.
                        cms_cust_info_lyaout.setScaleHeight(380);
                        // When payment is missing, the account form is hidden but keeps its space,
                        // the message is shown and saving is disabled.
                        bank_proc_msg_text.setText("※ 원비/납부일이 등록되지 않았습니다.\n (학교/원 문의)");

                        bottom_line_view_1.setVisibility(View.GONE);
                        bottom_line_view_2.setVisibility(View.VISIBLE);

                        bank_proc_msg_text.setVisibility(View.VISIBLE);

                        bank_input_layout.setVisibility(View.INVISIBLE);

                        //등록하기 숨기기
                        save_text.setVisibility(View.GONE);
                        save_view.setVisibility(View.GONE);
                    }
                    //결제일이 없다면, 등록할 수 없습니다.
                    if(Util.nvl(fmsItem.getPayDay()).equals("") || Util.nvl(fmsItem.getPayDay()).equals("0"))
                    {
                        //결제일이 등록되지 않았습니다.
                        cms_cust_info_lyaout.setScaleHeight(380);
                        // The pay day check runs separately with the same effect, so either
                        // missing value blocks the account form.
                        bank_proc_msg_text.setText("※ 원비/납부일이 등록되지 않았습니다.\n (학교/원 문의)");

                        bottom_line_view_1.setVisibility(View.GONE);
                        bottom_line_view_2.setVisibility(View.VISIBLE);

                        bank_proc_msg_text.setVisibility(View.VISIBLE);

                        bank_input_layout.setVisibility(View.INVISIBLE);

                        //등록하기 숨기기
                        save_text.setVisibility(View.GONE);
                        save_view.setVisibility(View.GONE);
                    }

                    break;


                // The three failure codes share one path; msg.obj holds the ParamData of the
                // failed request so that it can be sent again unchanged.
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.SERVER_CONNECT_ERROR:
                    // The flag stops a second failure from starting another retry or dialog while
                    // one is already pending.
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String sMsg = "";
                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            // The parameter-error message carries a "[P]" tag; the other two codes
                            // share a plain message.
                            sMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        } else {
                            sMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        }
                        serverConnectError(sMsg, (ParamData) msg.obj);
                    }
                    break;

            }
        }
    };

    /**
     * Counts silent retries in the current failure sequence; success replies and the final dialog
     * reset it to 0.
     */
    private int mServerRetryCount = 0;
    /**
     * True while a failure is being handled; cleared before each silent retry and by every dialog
     * button or cancel.
     */
    private boolean serverErrAlertShow = false;

    /**
     * Resends the failed request after one second while the retry count is below
     * StaticObj.SERVER_RETRY_MAX_COUNT, and otherwise asks the user. Example: with a maximum of 3,
     * three silent resends happen, and the fourth consecutive failure shows the dialog.
     */
    private void serverConnectError(String desc, final ParamData paramData) {

        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {

                mServerRetryCount++;
                // The flag is cleared before the delayed resend so that the resend's own failure
                // can enter this method again.
                serverErrAlertShow = false;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If a success reply reset the counter during the one-second delay, the
                        // pending resend is skipped.
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);
            } else {
                // Counter reset and progress closed before the dialog, so a "예" answer starts a
                // fresh sequence of silent retries.
                mServerRetryCount = 0;
                progressDismiss();

                new AlertDialog.Builder(getActivity())
                        .setMessage(desc)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;
                                progressShow();
                                // Sets the shared static flag TIMEOUT_SERVER_INFO_CHANGE before
                                // the manual resend; the request is then sent again with the same
                                // parameters.
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                            }
                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining or cancelling only clears the guard flag, and the
                                // request is not sent again.
                                serverErrAlertShow = false;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface arg0) {
                                serverErrAlertShow = false;
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Closes the current progress dialog if there is one, ignoring errors such as a window that is
     * already gone.
     */
    private void progressDismiss() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    private void progressShow() {
        // Closing first means at most one progress dialog is open and mProgressDialog always
        // refers to the latest one.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {
        }
    }
}
