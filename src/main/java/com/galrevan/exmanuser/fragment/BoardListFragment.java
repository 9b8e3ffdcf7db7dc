/*
 * Shows a paged list of board posts for one group and customer and lets the user open a post,
 * reply to it, delete it, follow its link, or mark posts as read. Each server call builds a
 * ParamData with a stored procedure name, positional parameters and a return flag, and hands it
 * with mHandler to HttpClientRequest_RX. mHandler switches on msg.what to handle list pages,
 * delete and read results, server errors, and the touch messages that BoardListAdapter sends
 * through the same handler. onScroll, the list request and the handler share the paging fields,
 * and the popup actions read the selection fields that a touch filled in. When a server call
 * fails, it is resent after a delay up to a maximum count, and after that the user is asked
 * whether to try again.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.BoardListAdapter;
import com.galrevan.exmanuser.item.AlbumItem;
import com.galrevan.exmanuser.item.BoardGroupItem;
import com.galrevan.exmanuser.item.BoardListItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.util.ActionItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.QuickAction;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the scroll listener so that reaching the end of the list requests the next page.
 */
public class BoardListFragment extends Fragment implements AbsListView.OnScrollListener {

	private View mRoot;
	private RenewalSubActivity mAct;
	private MyProgressDialog	 mProgressDialog;

	private View back_view, option_view, option_view_point;
	private TextView new_qna_btn;
	private ListView listview;
	/**
	 * Backing list shared with BoardListAdapter. The handler appends each page here and the reload
	 * paths clear it, and BOARD_TOUCH positions index straight into it.
	 */
	private ArrayList<BoardListItem> mBoardListItemArr = new ArrayList<BoardListItem>();
	private BoardListAdapter mAdapter;

	private String sPhone			= "";
	private String sGroupCd		= "";
	/**
	 * sGroupNm and sCustNm start as this list's names, but the touch cases overwrite them with the
	 * touched post's names. sMyGroupNm and sMyCustNm keep the originals for the new-question
	 * button.
	 */
	private String sGroupNm		= "";
	private String sCustCd			= "";
	private String sCustNm		= "";
	private String sPartNm		= "";
	/**
	 * The fields from here to sSectionMsg describe the post last touched in the adapter.
	 * BOARD_OPTION_TOUCH and BOARD_LINK_TOUCH fill them, and the cell popup actions,
	 * KIDSLOVE_D_BOARD and linkItemClick read them.
	 */
	private String sBoardGroupCd       = "";
	private String sBoardCustCd        = "";
	private String sCIdx               = "";
	private String sBIdx               = "";
	private String sSection            = "";
	private String sSectionIdx         = "";
	private String sSectionMsg         = "";
	/**
	 * Board index of the post last opened from the list. boardReadCheck uses it on return to find
	 * and update that row.
	 */
	private String sReadBidx	= "";
	private String sMyGroupNm	= "";
	private String sMyCustNm	= "";

	private ScalableLayout footerView, headerView;

	/**
	 * While true, onScroll sends no page request. It starts locked and is released 100 ms after a
	 * page arrives, or at once on a server error.
	 */
	private boolean lockListView = true;
	/**
	 * Next page to request. It starts at 1 and is incremented after each page is processed, so
	 * after N pages it holds N+1.
	 */
	private int nPageNum = 1;
	private int nAllCnt = 0;
	/**
	 * Page count derived from nAllCnt. onScroll stops paging once nPageNum-1 equals it.
	 */
	private int nLastPageNum = 0;
	private boolean lastPage = false;

	private CustInfoItem mCustItem = new CustInfoItem();

	private QuickAction quickActionV3, quickActionV4;

	public BoardListFragment()
	{
		// Retaining the instance keeps mBoardListItemArr and the paging fields across recreation,
		// so onCreateView can find the list already filled and skip the fetch.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// mAct stays null when another activity hosts the fragment. Most navigation below checks
		// it first.
		if (getActivity() instanceof RenewalSubActivity) {
			mAct = (RenewalSubActivity)getActivity();
		}

		mRoot = inflater.inflate(R.layout.board_list_fragment, container, false);

		Bundle bundle = getArguments();

		// Arguments must be set, because the bundle is dereferenced without a null check.
		sPhone = bundle.getString("phone");
		// A parcelable customer item, when present, takes priority over the separate string
		// arguments. Without it, the part name comes from the shared StaticObj value.
		mCustItem = bundle.getParcelable("custItem");

		if (mCustItem != null) {
			sGroupCd = mCustItem.getGroupCd();
			sCustCd = mCustItem.getCustId();
			sGroupNm = mCustItem.getGroupNm();
			sCustNm = mCustItem.getCustNm();
			sPartNm = mCustItem.getPartNm();
		} else {
			sGroupCd = bundle.getString("groupCd");
			sCustCd = bundle.getString("custCd");
			sGroupNm = bundle.getString("groupNm");
			sCustNm = bundle.getString("custNm");
			sPartNm = StaticObj.sPartNm;
		}

		sMyGroupNm = sGroupNm;
		sMyCustNm = sCustNm;

		back_view = mRoot.findViewById(R.id.back_view);

		option_view	= mRoot.findViewById(R.id.option_view);

		new_qna_btn = (TextView) mRoot.findViewById(R.id.new_qna_btn);

		listview = (ListView) mRoot.findViewById(R.id.listview);
		listview.setOnScrollListener(this);

        option_view_point = mRoot.findViewById(R.id.option_view_point);

		// header view setting
		setHeaderFooter();

		// listview setting
		mAdapter = new BoardListAdapter(getActivity(), mBoardListItemArr, mHandler);
		// setHeaderFooter runs before setAdapter because on older platform versions ListView
		// rejects addHeaderView once an adapter is set.
		listview.setAdapter(mAdapter);

		// 뒤로가기
		back_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		option_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Shows the list options popup anchored at option_view_point. quickActionV3 is
				// built by setQuickPop3 at the end of onCreateView, so it exists before any click.
				quickActionV3.show(option_view_point);
			}
		});

		// 질문하기 작성
		new_qna_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new question is opened with empty category, board and section indexes, section
				// "QST" and mode "new".
				mAct.goBoardDetailListFragment("", "", sGroupCd, sMyGroupNm, sCustCd, sMyCustNm, sPartNm, "QST", "", "", "new");
			}
		});

		// 리스트 데이터 가져오기
    	if(StaticObj.SUB_BOARD_LIST_RELOAD == 1) {
    		// A global reload request resets paging and empties the list, so the empty-list check
    		// below then fetches page 1.
    		StaticObj.SUB_BOARD_LIST_RELOAD = 0;
    		nPageNum = 1;
			lockListView = true;
    		mBoardListItemArr.clear();
    	}

    	// An empty list means first creation or a reset, so page 1 is fetched with the progress
    	// dialog. A retained non-empty list is refetched only when the activity's boardReload flag
    	// is set.
    	if(mBoardListItemArr.size() == 0)
		{
			nPageNum = 1;
			lockListView = true;
			KIDSLOVE_S_BOARD_LIST(true);
		}
    	else if(mAct != null && mAct.boardReload){
			mAct.boardReload = false;
			nPageNum = 1;
			lockListView = true;
			mBoardListItemArr.clear();
			KIDSLOVE_S_BOARD_LIST(true);
		}

		setQuickPop3();

		setQuickPop4();

		return mRoot;
	}

	/*
	 * listview's option pop menu
	 */
	public void setQuickPop3() {
		// Single action with id 1. The click handler below acts only on that id and dismisses the
		// popup for any id.
		ActionItem mActionItem	= new ActionItem(1, "전체읽음표시", getResources().getDrawable(R.drawable.k_iconimg63));
		quickActionV3 = new QuickAction(getActivity(), 1);
		quickActionV3.addActionItem(mActionItem);

		quickActionV3.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			public void onItemClick(QuickAction source, int pos, int actionId) {

				if(actionId == 1) {
					// An empty list shows a toast instead of sending a request.
					if(mBoardListItemArr.size() > 0) {

						// With no group or customer code the list is unfiltered, so the read
						// request keyed by phone is sent. Otherwise the request keyed by this
						// list's group and customer codes is sent.
						if(Util.nvl(sGroupCd).equals("") && Util.nvl(sCustCd).equals("")) {

							// 전체읽음표시
							KIDSLOVE_U_ALL_READ();

						} else {

							// 선택학교만 읽음표시
							KIDSLOVE_U_CUST_ALL_READ();
						}
					} else
						Toast.makeText(getContext(), "작성하신 문의내용이 없습니다.", Toast.LENGTH_SHORT).show();
					// 작성하신 문의내용이 없습니다.
				}

				quickActionV3.dismiss();
			}
		});
	}

	/*
	 * listview's cell pop menu
	 */
	public void setQuickPop4() {
		// Cell popup: id 1 opens the touched post in reply mode, and id 2 asks for confirmation
		// before deleting it.
		ActionItem noticeModViewItem	= new ActionItem(1, "작성", getResources().getDrawable(R.drawable.k_iconimg43));
		ActionItem viewDeleteItem	= new ActionItem(2, "삭제", getResources().getDrawable(R.drawable.k_iconimg64));
		quickActionV4 = new QuickAction(getActivity(), 1);
		quickActionV4.addActionItem(noticeModViewItem);
		quickActionV4.addActionItem(viewDeleteItem);

		quickActionV4.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			public void onItemClick(QuickAction source, int pos, int actionId) {

				// This uses the fields recorded in case BOARD_OPTION_TOUCH when the popup was
				// shown.
				if(actionId == 1) {

					if(mAct != null)
						mAct.goBoardDetailListFragment(sCIdx, sBIdx, sBoardGroupCd, sGroupNm, sBoardCustCd, sCustNm, sPartNm, sSection, sSectionIdx, sSectionMsg, "reply");

				}
				else if(actionId == 2) {

					// 삭제
					try {
						// The positive button is cancel and does nothing. Deletion runs only from
						// the negative button and uses the sBIdx recorded when the popup opened.
						new AlertDialog.Builder(getActivity())
								.setMessage("내용이 영구 삭제되며 학교/원 관리자도 해당 내용을 볼 수 없습니다.\n삭제하시겠습니까?")
								.setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								}).setNegativeButton("삭제", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										KIDSLOVE_D_BOARD();
									}
								}).show();
					} catch(Exception e) {}
				}

				quickActionV4.dismiss();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, including a return from a detail page, so the list reflects what
		// that page left on the activity.
		boardReadCheck();
	}

	/**
	 * Patches the row last opened (sReadBidx) from values held on the activity instead of
	 * refetching the list. A non-empty sBoardRNewOrderDate copies the reply index, content, admin
	 * id, visit count and order date into each row with a matching board index. It then clears
	 * those activity fields so the patch applies only once. The boardListReload flag only turns a
	 * visit count of "0" into "1" on matching rows.
	 */
	private void boardReadCheck() {

		try {
			// 저장된 sOrderDate가 있는 경우
			if(mAct != null && !Util.nvl(mAct.sBoardRNewOrderDate).equals("")) {

				for(int i=0; i<mBoardListItemArr.size(); i++) {
					if(Util.nvl(sReadBidx).equals(mBoardListItemArr.get(i).getBIdx())) {
						mBoardListItemArr.get(i).setRAdminId(mAct.sBoardRAdminId);
						mBoardListItemArr.get(i).setVisitCount(mAct.sBoardVisitCount);

						mBoardListItemArr.get(i).setRIdx(mAct.sBoardRIdx);
						mBoardListItemArr.get(i).setRContent(mAct.sBoardRContent);

						mBoardListItemArr.get(i).setOrderDate(mAct.sBoardRNewOrderDate);

					}
				}
				mAdapter.notifyDataSetChanged();

				mAct.sBoardOrderDate = "";
				mAct.sBoardRIdx = "";
				mAct.sBoardRAdminId = "";
				mAct.sBoardVisitCount = "";
				mAct.sBoardRContent = "";
				mAct.sBoardRNewOrderDate = "";
			}


			// 답변을 읽은 경우
			if(mAct != null && mAct.boardListReload) {

				// The flag is cleared before the loop so this update runs once per time it is set.
				mAct.boardListReload = false;

				for(int i=0; i<mBoardListItemArr.size(); i++) {
					if(Util.nvl(sReadBidx).equals(mBoardListItemArr.get(i).getBIdx()) &&  Util.nvl(mBoardListItemArr.get(i).getVisitCount()).equals("0")) {
						mBoardListItemArr.get(i).setVisitCount("1");
					}
				}
				mAdapter.notifyDataSetChanged();
			}

		} catch (Exception e) {}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True once the last visible item reaches the end of the list. For example, with 22 items
		// and 8 visible, it fires when firstVisibleItem reaches 14. totalItemCount includes the
		// header and footer views.
		if (firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0) {
			if (lockListView == false) {
				if(nAllCnt > 0) {
					// Load more items when user gets to last item in ListView
					if(nLastPageNum != (nPageNum-1)) {
						// Locking before the request stops further scroll events from sending a
						// second request for the same page.
						lockListView = true;
						// Append more items to your ListView
						KIDSLOVE_S_BOARD_LIST(true);
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/*
	 * header & footer view location setting method
	 */
	private void setHeaderFooter() {

		try{
			// header view set
			headerView = new ScalableLayout(getActivity(), 1080, 0);
			// The header holds the empty-list image and message. It stays attached to the list and
			// is shown or cleared after each page, depending on whether any rows exist.
			View ll_empty = new View(getActivity());
			ll_empty.setBackgroundResource(R.drawable.ic_empty);
			headerView.addView(ll_empty, 365, 150, 350, 265);
			TextView txt_nodata = new TextView(getActivity());
			txt_nodata.setGravity(Gravity.CENTER);
			txt_nodata.setText("작성하신 문의내용이 없습니다.");
			txt_nodata.setTextColor(Color.parseColor("#777777"));
			headerView.addView(txt_nodata, 0, 415, 1080, 100);
			headerView.setScale_TextSize(txt_nodata, 42);

			listview.addHeaderView(headerView);
			listview.setHeaderDividersEnabled(false);

			// footer view set
			footerView = new ScalableLayout(getActivity(), 1080, 20);
			// The footer is shown or cleared opposite to the header after each page load.
			listview.addFooterView(footerView);
			listview.setFooterDividersEnabled(false);
		} catch(Exception e) {}
	}

	/*
	 * listview's cell item click : each detail page go
	 */
	private void linkItemClick() {
		// Routes by the sSection set in BOARD_LINK_TOUCH. The DM codes go to goBusDetailFragment,
		// ALB to the album page, ACD to the schedule page, and the payment codes to
		// goPayDetailFragment. PMS, NOT, LNC, KNC and MSG each go to goNotiDetailFragment with
		// their own code. Any other code, including an empty one, does nothing.
		if(mAct != null) {

			if(Util.nvl(sSection).equals("DMS") || Util.nvl(sSection).equals("DMA") || Util.nvl(sSection).equals("DMB") || Util.nvl(sSection).equals("DMC") || Util.nvl(sSection).equals("DMD"))
				mAct.goBusDetailFragment(sBoardGroupCd, sBoardCustCd, sGroupNm, false);
			else if(Util.nvl(sSection).equals("ALB")) {
				// A new, empty AlbumItem is passed along with sSectionIdx.
				AlbumItem item = new AlbumItem();
				mAct.goAlbumDetailFragment(item, sBoardGroupCd, sBoardCustCd, sGroupNm, sCustNm, sSectionIdx, "");
			}
			else if(Util.nvl(sSection).equals("ACD"))
				mAct.goSchDetailFragment(null, sBoardGroupCd, sBoardCustCd, sGroupNm, sCustNm, sSectionIdx);
			else if(Util.nvl(sSection).equals("PMT") || Util.nvl(sSection).equals("PUT") || Util.nvl(sSection).equals("PUS") || Util.nvl(sSection).equals("PCS")) {
				mAct.goPayDetailFragment(sBoardGroupCd, sBoardCustCd, sGroupNm, sCustNm);
			}
			else if(Util.nvl(sSection).equals("PMS"))
				mAct.goNotiDetailFragment(sBoardGroupCd, sBoardCustCd, sGroupNm, sCustNm, sSectionIdx, "PMS");
			else if(Util.nvl(sSection).equals("NOT"))
				mAct.goNotiDetailFragment(sBoardGroupCd, sBoardCustCd, sGroupNm, sCustNm, sSectionIdx, "NOT");
			else if(Util.nvl(sSection).equals("LNC"))
				mAct.goNotiDetailFragment(sBoardGroupCd, sBoardCustCd, sGroupNm, sCustNm, sSectionIdx, "LNC");
			else if(Util.nvl(sSection).equals("KNC"))
				mAct.goNotiDetailFragment(sBoardGroupCd, sBoardCustCd, sGroupNm, sCustNm, sSectionIdx, "KNC");
			else if(Util.nvl(sSection).equals("MSG"))
				mAct.goNotiDetailFragment(sBoardGroupCd, sBoardCustCd, sGroupNm, sCustNm, sSectionIdx, "MSG");

		}
	}

	/*
	 * 리스트 가져오기
	 */
	private void KIDSLOVE_S_BOARD_LIST(boolean bShow) {

		// A false bShow lets a caller keep a progress dialog that is already open, as the delete
		// flow does.
		if(bShow)
			progressShow();

		// Parameters are positional for the stored procedure: phone, group code, customer code and
		// page number, followed by fixed values.
		ArrayList<String> arr = new ArrayList<String>();
		arr.add(sPhone);
		arr.add(Util.nvl(sGroupCd));
		arr.add(Util.nvl(sCustCd));
		arr.add(Integer.toString(nPageNum));
		arr.add("");
		arr.add("EXK");
		arr.add("");

		ParamData postParams = new ParamData();
		postParams.setSP("dbo.KIDSLOVE_S_BOARD_LIST_V4");
		// The return flag comes back as msg.what and selects the matching case in mHandler
		// (KIDSLOVE_S_BOARD_LIST here).
		postParams.setReturnFlag(CommonInfo.KIDSLOVE_S_BOARD_LIST);
		postParams.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		// One output value is expected. The handler reads it as the total post count.
		postParams.setOutputCount(1);
		postParams.setParamArr(arr);
		postParams.setFieldCount(27);

		new HttpClientRequest_RX(mHandler, getActivity(), postParams);
	}

	/*
	 * 게시물 삭제
	 */
	private void KIDSLOVE_D_BOARD() {

		progressShow();

		ArrayList<String> arr = new ArrayList<String>();
		// The board index comes from the last BOARD_OPTION_TOUCH. The group and customer codes are
		// this list's own filter, not the touched post's.
		arr.add(sBIdx);
		arr.add(sGroupCd);
		arr.add(sCustCd);
		arr.add("qna delete");
		arr.add("");

		ParamData postParams = new ParamData();
		postParams.setSP("dbo.KIDSLOVE_D_BOARD");
		postParams.setReturnFlag(CommonInfo.KIDSLOVE_D_BOARD);
		postParams.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
		postParams.setParamArr(arr);

		new HttpClientRequest_RX(mHandler, getActivity(), postParams);
	}

	/*
	 * 읽음표시
	 */
	private void KIDSLOVE_U_ALL_READ() {

		progressShow();

		ArrayList<String> arr = new ArrayList<String>();
		arr.add(sPhone);
		arr.add("qna all read");
		arr.add("C");
		arr.add("");

		ParamData postParams = new ParamData();
		postParams.setSP("dbo.KIDSLOVE_U_ALL_READ");
		postParams.setReturnFlag(CommonInfo.KIDSLOVE_U_ALL_READ);
		postParams.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
		postParams.setParamArr(arr);

		new HttpClientRequest_RX(mHandler, getActivity(), postParams);
	}

	/*
	 * 전체읽음표시 : 학교만
	 */
	private void KIDSLOVE_U_CUST_ALL_READ() {

		progressShow();

		ArrayList<String> arr = new ArrayList<String>();
		// Keyed by this list's group and customer codes rather than by phone.
		arr.add(sGroupCd);
		arr.add(sCustCd);
		arr.add("qna all read");
		arr.add("");

		ParamData postParams = new ParamData();
		postParams.setSP("dbo.KIDSLOVE_U_CUST_ALL_READ");
		postParams.setReturnFlag(CommonInfo.KIDSLOVE_U_CUST_ALL_READ);
		postParams.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
		postParams.setParamArr(arr);

		new HttpClientRequest_RX(mHandler, getActivity(), postParams);
	}

	/*
	 * Http Return 처리영역
	 */
	@SuppressWarnings({ "unchecked" })
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Messages can arrive after the fragment has left its activity or while the activity
			// is finishing, and those are dropped.
			if(getActivity() == null || getActivity().isFinishing()) {
				return;
			}

			ParamData targetParams = null;

			switch(msg.what) {

				// server connection errors
				case CommonInfo.SERVER_TIME_OUT:
				case CommonInfo.PARAMETER_ERROR:
				case CommonInfo.SERVER_CONNECT_ERROR:
					// Paging is unlocked so that a later scroll can request again.
					// serverErrAlertShow stops a second error from starting another retry or
					// dialog while one is pending. msg.obj carries the failed ParamData so it can
					// be resent.
					lockListView = false;
					if(!serverErrAlertShow) {
						serverErrAlertShow = true;
						targetParams = (ParamData)msg.obj;
						serverConnectError((msg.what == CommonInfo.PARAMETER_ERROR ? "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?" : "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?"), targetParams);
					}
					break;

				// board list
				case CommonInfo.KIDSLOVE_S_BOARD_LIST:

					// A successful response resets the retry count.
					mServerRetryCount = 0;

					progressDismiss();

					ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String,String>>();
					ArrayList<String> totalCountArr = new ArrayList<String>();

					HashMap<String, Object> result = (HashMap<String, Object>) msg.obj;

					// rowSet holds one map per post, keyed by server column names. The first entry
					// of outPutSet is the total count.
					arr.addAll((ArrayList<HashMap<String, String>>) result.get("rowSet"));
					totalCountArr.addAll((ArrayList<String>) result.get("outPutSet"));

					for(int i=0;i<arr.size();i++) {
						BoardListItem item = new BoardListItem();

						item.setGroupCd(arr.get(i).get("group_cd"));
						item.setGroupNm(arr.get(i).get("group_nm"));
						item.setCIdx(arr.get(i).get("CAT_IDX"));
						item.setBIdx(arr.get(i).get("BOARD_IDX"));
						item.setBWriteId(arr.get(i).get("B_WRITER_ID"));
						item.setBWriteName(arr.get(i).get("B_WRITER_NAME"));
						item.setBContent(arr.get(i).get("B_CONTENT"));
						item.setBWriteDay(arr.get(i).get("B_WRITEDAY"));
						item.setBVisitCount(arr.get(i).get("B_VISIT_COUNT"));
						item.setSection(arr.get(i).get("SECTION"));
						item.setSectionIdx(arr.get(i).get("SECTION_IDX"));
						item.setSectionMsg(arr.get(i).get("SECTION_MSG"));
						item.setRIdx(arr.get(i).get("REPLY_IDX"));
						item.setRWriteId(arr.get(i).get("R_WRITER_ID"));
						item.setRWriteName(arr.get(i).get("R_WRITER_NAME"));
						item.setRContent(arr.get(i).get("R_COMMENT"));
						item.setRVisitCount(arr.get(i).get("R_VISIT_COUNT"));
						item.setOrderDate(arr.get(i).get("order_date"));
						item.setBAdminId(arr.get(i).get("B_ADMIN_ID"));
						item.setRAdminId(arr.get(i).get("R_ADMIN_ID"));
						item.setVisitCount(arr.get(i).get("visit_count"));
						item.setRAttachFile(arr.get(i).get("R_ATTACH_FILE"));
						item.setImageCount(arr.get(i).get("img_count"));
						item.setSectorName(arr.get(i).get("B_SECTOR_NM"));
						// Rows are appended, so earlier pages stay in the list. Every page-1
						// reload clears the list before requesting.
						mBoardListItemArr.add(item);
					}

					// If outPutSet is empty or its first entry is not numeric, an exception is
					// thrown out of handleMessage.
					nAllCnt = Integer.parseInt(totalCountArr.get(0));
					// Example: 41 posts give ceil(41/20) = 3 pages. With 0 posts the result is 0,
					// and onScroll never pages because nAllCnt is 0.
					nLastPageNum = (int) Math.ceil((float)nAllCnt / 20.0F); 	// 20은 한페이지에 보여줄 게시물 개수
					// nPageNum now names the next page to request.
					nPageNum++;

					// Paging unlocks 100 ms later, after notifyDataSetChanged below, so scroll
					// events fired while the new rows are laid out still see the lock.
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							lockListView = false;
						}
					}, 100);

					// An empty result shows the header message and clears the footer. Otherwise
					// the header is cleared and the footer is shown.
					if(mBoardListItemArr.size() == 0) {
						Util.setListViewHeader(headerView);
						Util.setListViewFooterClear(footerView);
					} else {
						Util.setListViewHeaderClear(headerView);
						Util.setListViewFooter(footerView);
					}
					mAdapter.setBoardItemArr(mBoardListItemArr);
					mAdapter.notifyDataSetChanged();
					break;

				// board delete
				case CommonInfo.KIDSLOVE_D_BOARD:

					mServerRetryCount = 0;

					// arg1 of 1 means the delete succeeded.
					if(msg.arg1 == 1) {

						// Flags other lists through StaticObj to reload on their next creation.
						StaticObj.SUB_NEWS_LIST_RELOAD = 1;
						StaticObj.SUB_ALARM_LIST_RELOAD = 1;

						if(mAct != null) {

							// Resets to page 1 and refetches, so the list is rebuilt from the
							// server.
							nPageNum = 1;
							mBoardListItemArr.clear();
							// The list reload reuses the progress dialog opened for the delete.
							// Case KIDSLOVE_S_BOARD_LIST dismisses it.
							KIDSLOVE_S_BOARD_LIST(false);
						}

						// The toast shows even when mAct is null and no reload ran.
						Toast.makeText(getContext(), "삭제되었습니다.", Toast.LENGTH_LONG).show();

					} else {

						progressDismiss();

						Toast.makeText(getContext(), "삭제에 실패했습니다.", Toast.LENGTH_LONG).show();
					}
					break;

				// all read
				case CommonInfo.KIDSLOVE_U_ALL_READ:

					mServerRetryCount = 0;

					if(msg.arg1 == 1) {
						// On success the dialog is dismissed only when mAct is set. The rows are
						// not updated locally, so their read state changes only on a later reload.
						if(mAct != null)
							progressDismiss();

						Toast.makeText(getContext(), "처리되었습니다.", Toast.LENGTH_LONG).show();
					} else {
						progressDismiss();

						Toast.makeText(getContext(), "처리에 실패했습니다.", Toast.LENGTH_LONG).show();
					}
					break;

				// cust all read
				case CommonInfo.KIDSLOVE_U_CUST_ALL_READ:

					mServerRetryCount = 0;

					// Same handling as KIDSLOVE_U_ALL_READ.
					if(msg.arg1 == 1) {

						if(mAct != null)
							progressDismiss();

						Toast.makeText(getContext(), "처리되었습니다.", Toast.LENGTH_LONG).show();
					} else {
						progressDismiss();

						Toast.makeText(getContext(), "처리에 실패했습니다.", Toast.LENGTH_LONG).show();
					}
					break;

				// cell pop menu
				case CommonInfo.BOARD_OPTION_TOUCH:

					try {
						// msg.obj carries the touched view, used as the popup anchor, and its
						// BoardGroupItem. Any exception is swallowed, so the selection fields may
						// keep values from an earlier touch.
						HashMap<String, Object> sResult = (HashMap<String, Object>) msg.obj;

						// The popup is shown before the fields are filled, but its actions run
						// only after this case returns, so they see the new values.
						quickActionV4.show((View) sResult.get("view"));

						BoardGroupItem item = (BoardGroupItem) sResult.get("item");

						sBoardGroupCd = Util.nvl(item.getGroupCd());
						sBoardCustCd = Util.nvl(item.getCustId());
						sCIdx = Util.nvl(item.getCIdx());
						sBIdx = Util.nvl(item.getBIdx());
						sGroupNm = Util.nvl(item.getGroupNm());
						sCustNm = Util.nvl(item.getCustNm());
						sSection = Util.nvl(item.getSection());
						sSectionIdx = Util.nvl(item.getSectionIdx());
						sSectionMsg = Util.nvl(item.getSectionMsg());
					} catch(Exception e) {}

					break;

				// linked detail page
				case CommonInfo.BOARD_LINK_TOUCH:

					// Unlike BOARD_OPTION_TOUCH, this case does not update sSectionMsg.
					// linkItemClick does not read it.
					BoardGroupItem item = (BoardGroupItem) msg.obj;

					sBoardGroupCd = Util.nvl(item.getGroupCd());
					sBoardCustCd = Util.nvl(item.getCustId());
					sCIdx = Util.nvl(item.getCIdx());
					sBIdx = Util.nvl(item.getBIdx());
					sGroupNm = Util.nvl(item.getGroupNm());
					sCustNm = Util.nvl(item.getCustNm());
					sSection = Util.nvl(item.getSection());
					sSectionIdx = Util.nvl(item.getSectionIdx());

					linkItemClick();

					break;

				// board detail page
				case CommonInfo.BOARD_TOUCH:

					// This local sSectionMsg hides the field. The touched row's message is passed
					// only for the sections listed below. For most of them it is passed only when
					// the section index is not "0", and for QST only when the message is
					// non-empty. Any other section passes an empty string.
					String sSectionMsg = "";
					// arg1 is used directly as an index into mBoardListItemArr, so the sender must
					// pass a position in that list.
					int nPos = msg.arg1;


					if (Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("ACD")) {
						if(!Util.nvl(mBoardListItemArr.get(nPos).getSectionIdx()).equals("0")) {
							sSectionMsg = mBoardListItemArr.get(nPos).getSectionMsg();
						}

					} else if(Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("ALB")) {
						if(!Util.nvl(mBoardListItemArr.get(nPos).getSectionIdx()).equals("0")) {
							sSectionMsg = mBoardListItemArr.get(nPos).getSectionMsg();
						}

					} else if (Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("DMS")
							|| Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("DMA")
							|| Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("DMB")
							|| Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("DMC")
							|| Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("DMD")
							|| Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("PMT")
							|| Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("PUT")
							|| Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("PUS")
							|| Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("PCS")
							|| Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("PMS"))
					{
						sSectionMsg = mBoardListItemArr.get(nPos).getSectionMsg();

					} else if (Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("NOT")) {
						if(!Util.nvl(mBoardListItemArr.get(nPos).getSectionIdx()).equals("0")) {
							sSectionMsg = mBoardListItemArr.get(nPos).getSectionMsg();
						}

					} else if (Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("LNC")) {
						if(!Util.nvl(mBoardListItemArr.get(nPos).getSectionIdx()).equals("0")) {
							sSectionMsg = mBoardListItemArr.get(nPos).getSectionMsg();
						}

					} else if (Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("KNC")) {
						if(!Util.nvl(mBoardListItemArr.get(nPos).getSectionIdx()).equals("0")) {
							sSectionMsg = mBoardListItemArr.get(nPos).getSectionMsg();
						}

					} else if (Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("MSG")) {
						if(!Util.nvl(mBoardListItemArr.get(nPos).getSectionIdx()).equals("0")) {
							sSectionMsg = mBoardListItemArr.get(nPos).getSectionMsg();
						}
					} else if (Util.nvl(mBoardListItemArr.get(nPos).getSection()).equals("QST")) {
						if(!Util.nvl(mBoardListItemArr.get(nPos).getSectionMsg()).equals("")) {
							sSectionMsg = mBoardListItemArr.get(nPos).getSectionMsg();
						}
					}

					// Stored so that boardReadCheck can patch this row when the fragment resumes.
					sReadBidx = mBoardListItemArr.get(nPos).getBIdx();

					if(mAct != null) {
						// The order date goes to the activity before navigating. boardReadCheck
						// clears it later.
						mAct.sBoardOrderDate = mBoardListItemArr.get(nPos).getOrderDate();
						mAct.goBoardDetailListFragment(mBoardListItemArr.get(nPos).getCIdx(), mBoardListItemArr.get(nPos).getBIdx(), mBoardListItemArr.get(nPos).getGroupCd(), mBoardListItemArr.get(nPos).getGroupNm(), mBoardListItemArr.get(nPos).getBWriteId(), mBoardListItemArr.get(nPos).getBWriteName(), sPartNm, mBoardListItemArr.get(nPos).getSection(), mBoardListItemArr.get(nPos).getSectionIdx(), sSectionMsg, "reply");
					}

					break;
			}
		}
	};

	/*
	 * Error Process
	 */
	private int mServerRetryCount = 0;
	/**
	 * Set while an error is being handled and cleared when a retry is scheduled or the dialog
	 * closes.
	 */
	private boolean serverErrAlertShow = false;

	private void serverConnectError(final String msg, final ParamData param) {
		try {
			// While the count is below SERVER_RETRY_MAX_COUNT, the same ParamData is resent after
			// 1 s. For example, with a maximum of 3, three silent retries run, and the fourth
			// failure opens the dialog.
			if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
				mServerRetryCount++;
				serverErrAlertShow = false;
				mHandler.postDelayed(new Runnable() {
					public void run() {
						// A success in the meantime resets the count to 0, so this pending retry
						// is skipped.
						if (mServerRetryCount > 0) {
							ParamData targetParams = param;
							new HttpClientRequest_RX(mHandler, getActivity(), targetParams);
						}
					}
				}, 1000);
			} else {
				// The count resets, so a retry chosen in the dialog gets a fresh round of
				// automatic retries.
				mServerRetryCount = 0;
				lockListView = false;

				progressDismiss();

				new AlertDialog.Builder(getActivity())
						.setMessage(msg)
						.setPositiveButton("예", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								serverErrAlertShow = false;
								progressShow();
								StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
								ParamData targetParams = param;
								new HttpClientRequest_RX(mHandler, getActivity(), targetParams);
							}
						}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								serverErrAlertShow = false;
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								serverErrAlertShow = false;
								return;
							}
						}).show();
			}
		} catch(Exception e) {}
	}

	private void progressDismiss() {

		try {

			// Does nothing when no dialog was created. Exceptions from dismiss are swallowed.
			if(mProgressDialog != null)
				mProgressDialog.dismiss();
		} catch(Exception e) {}
	}

	private void progressShow() {

		// The earlier dialog is closed first because the field holds only the latest one, and an
		// older dialog could not be dismissed later.
		progressDismiss();

		try {

			mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
		} catch(Exception e) {}
	}

}
