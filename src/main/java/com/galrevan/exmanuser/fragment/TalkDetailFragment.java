/*
 * Shows one talk post with its location, images, text and replies, and lets the viewer react,
 * reply, edit or delete their own post, report or block, share and translate. onCreate reads the
 * post's identity from the arguments. onCreateView builds the list with a header and sends the
 * detail request. Its multi-result answer is turned into a TalkItem, file lists and reply items,
 * which setReplyTalkData flattens into typed rows for TalkDetailListAdapter. Every server answer
 * and every row tap comes back as a Message to mHandler; after a reply insert, update, delete or
 * reply report, the replies are reloaded through KIDSLOVE_S_ALARM_REPLY. Fields such as sReplyIdx,
 * sReplyDepth, replyUpdateKeyBoard and sUpdateFlag carry state from a tap to its request, and from
 * the request to the toast shown with its result.
 */
package com.galrevan.exmanuser.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.ShareActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.TalkDetailListAdapter;
import com.galrevan.exmanuser.adapter.TransListAdapter;
import com.galrevan.exmanuser.item.AlbumDetailItem;
import com.galrevan.exmanuser.item.NotiFile;
import com.galrevan.exmanuser.item.ReplyItem;
import com.galrevan.exmanuser.item.TalkItem;
import com.galrevan.exmanuser.item.TalkReplyItem;
import com.galrevan.exmanuser.item.TransItem;
import com.galrevan.util.ActionItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.QuickAction;
import com.galrevan.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TalkDetailFragment extends Fragment {
	private RenewalSubActivity mAct;
	private MyProgressDialog mProgressDialog;
	private View mRoot;

	private ListView listview;
	private TalkDetailListAdapter mAdapter;
	private View back_view;
	private View share_view;
	private View delete_view;
	private View update_view;
	private TextView update_text;
	private TextView delete_text;

	private View reply_view;
	private Button reply_btn;
	private EditText reply_edit;
	private ScalableLayout reply_layout;

	private ScalableLayout headerView;
	private View reply_back_view;

	private TextView re_reply_text;
	private View re_reply_delete;
	private ScalableLayout re_reply_layout;

	/**
	 * Identity values copied from the arguments in onCreate and sent as leading parameters of most
	 * requests below.
	 */
	private String sGroupCd = "";
	private String sCustId = "";
	private String sCustNm = "";
	private String sGroupNm = "";

	/**
	 * Set true by the first detail answer; because the instance is retained, a rebuilt view sees
	 * true and refills the header from mTalkItem instead of starting from nothing.
	 */
	private boolean Listload = false;

	/**
	 * Handed to showTelDialog when the phone entry of quickAction2 is picked.
	 */
	private String sTel = "";

	/**
	 * One of "INS", "UPD", "DEL" or "BRT". It is set when a request is sent and read when the
	 * reply list reloads, to pick the matching toast.
	 */
	private String sUpdateFlag = "";

	/**
	 * True from a REPLY_UPDATE_TOUCH until the next insert or update answer. While true, reply_btn
	 * sends an update of sReplyIdx instead of a new reply.
	 */
	private boolean replyUpdateKeyBoard = false;
	/**
	 * Index of the reply being edited, or the parent of a nested reply; it is also sent with every
	 * insert.
	 */
	private String sReplyIdx = "";

	/**
	 * Converts pixel line heights into ScalableLayout units, which assume a 1080 by 1920 screen
	 * (see onCreateView).
	 */
	public float viewScale = 0;
	private float deviceHeight = 0;

	/**
	 * Identity and display data of the post, all from the arguments; sWriteDay is reformatted once
	 * in onCreateView.
	 */
	private String sBoardIdx = "";
	private String sEmoticon = "";
	private String sWriterNm = "";
	private String sWriteDay = "";
	private String sWriterId = "";
	private String sCatIdx = "";

	/**
	 * When true and the post has replies, setReplyTalkData scrolls the list to its last row.
	 */
	private boolean bPushYn = false;

	private Dialog pickerDialog;
	/**
	 * "0" for a top-level reply; REPLY_REPLY_TOUCH sets it to the parent's depth plus one, and
	 * cancel, update taps and a successful insert put it back to "0".
	 */
	private String sReplyDepth = "0";


	/**
	 * quickAction is the five-choice reaction picker and quickAction2 the contact menu; both are
	 * built in onCreateView after the adapter.
	 */
	private QuickAction quickAction;
	private QuickAction quickAction2;

	/**
	 * "B" when a post is reported or blocked, "R" for a reply; kept so the report answer knows
	 * whether to leave the screen.
	 */
	private String sSelectPart = "B";

	/**
	 * Row index and text of the reason picked in the report picker; the text is reset to "" each
	 * time the picker opens.
	 */
	private int selectReportIdx = 0;
	private String selectReportMemo = "";

	/**
	 * Rows shown by the adapter, in the order written by setReplyTalkData. The msg.arg1 values of
	 * row events index into this list.
	 */
	private ArrayList<TalkReplyItem> mTalkReplyItemArr = new ArrayList<>();
	/**
	 * Every attachment from the detail answer; setTalkFile splits it by extension into mImageArr
	 * and mFileArr.
	 */
	private ArrayList<NotiFile> mTalkFileArr = new ArrayList<>();
	private ArrayList<ReplyItem> mReplyItmeList = new ArrayList<>();

	private TalkItem mTalkItem;

	/**
	 * Comma-separated image extensions from the detail answer, with a fixed default when that
	 * value is missing.
	 */
	private String sImgExt = "";
	private ArrayList<NotiFile> mImageArr = new ArrayList<>();
	private ArrayList<NotiFile> mFileArr = new ArrayList<>();
	/**
	 * Report or block reasons from the detail answer; the last entry opens free-text input in
	 * etcView.
	 */
	private ArrayList<String> mReportMemoArr = new ArrayList<>();
	/**
	 * Image entries handed to the photo viewer; TALK_PHOTO_TOUCH finds the tapped image's position
	 * here by attachment index.
	 */
	private ArrayList<AlbumDetailItem> mAlbumDetailItemArr = new ArrayList<>();

	/**
	 * Translation targets, loaded on the first translate tap and reused afterwards.
	 */
	private ArrayList<TransItem> mTransItemArr = new ArrayList<>();
	private TransListAdapter mTransAdapter;
	private AlertDialog mTransDialog;

	public TalkDetailFragment() {
		// A retained instance keeps every field across a configuration change, so only the views
		// are rebuilt in onCreateView.
		setRetainInstance(true);
	}

	/**
	 * Requires arguments to be set; a missing string key yields null, and a missing "pushYn"
	 * yields false, as Bundle does.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle address = getArguments();
		sGroupCd = address.getString("groupCd");
		sCustId = address.getString("custId");
		sGroupNm = address.getString("groupNm");
		sCustNm = address.getString("custNm");
		sBoardIdx = address.getString("boardIdx");
		sEmoticon = address.getString("emoticon");
		sWriterId = address.getString("writerId");
		sWriterNm = address.getString("writerNm");
		sWriteDay = address.getString("writeDay");
		sCatIdx = address.getString("catIdx");
		bPushYn = address.getBoolean("pushYn");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.talk_detail_fragment, container,
				false);

		// mAct stays null under any other host; the navigation calls below check it first.
		if (getActivity() instanceof RenewalSubActivity) {
			mAct = (RenewalSubActivity) getActivity();
		}

		listview = (ListView) mRoot.findViewById(R.id.listview);
		back_view = mRoot.findViewById(R.id.back_view);
		share_view = mRoot.findViewById(R.id.share_view);
		reply_btn = (Button) mRoot.findViewById(R.id.reply_btn);
		reply_layout = (ScalableLayout) mRoot.findViewById(R.id.reply_layout);
		re_reply_layout = (ScalableLayout) mRoot.findViewById(R.id.re_reply_layout);
		reply_view = mRoot.findViewById(R.id.reply_view);
		reply_edit = (EditText) mRoot.findViewById(R.id.reply_edit);
		re_reply_text = (TextView) mRoot.findViewById(R.id.re_reply_text);
		reply_back_view = mRoot.findViewById(R.id.reply_back_view);
		re_reply_delete = mRoot.findViewById(R.id.re_reply_delete);
		update_view = mRoot.findViewById(R.id.update_view);
		delete_view = mRoot.findViewById(R.id.delete_view);
		update_text = (TextView) mRoot.findViewById(R.id.update_text);
		delete_text = (TextView) mRoot.findViewById(R.id.delete_text);

		// Runs on every view build, and the header shows its result.
		sWriteDay = Util.getYearMonthDate6(sWriteDay);

		// 해상도 구하기
		DisplayMetrics disp = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(disp);
		// Takes the smaller ratio so the layout fits both axes. For example, a 1080 by 2400 screen
		// gives min(1080/1080, 1920/2400) = min(1.0, 0.8) = 0.8.
		viewScale = Math.min((float) 1080 / disp.widthPixels, (float) 1920 / (deviceHeight = disp.heightPixels)); // 비율을 구한다.

		// A reaction stored on this device for this user and post overrides the one passed in, and
		// "0" is used when neither exists.
		String sSubEmoticon = getSubEmoticon();
		if (!Util.nvl(sSubEmoticon).equals("")) {
			sEmoticon = sSubEmoticon;
		}
		if (Util.nvl(sEmoticon).equals("")) {
			sEmoticon = "0";
		}

		// Wires the fixed buttons before any data arrives; handlers that need mTalkItem run only
		// on user taps.
		setOnClickEvent();

		// The header must be added before setAdapter below. On first load the header is filled by
		// case KIDSLOVE_S_TALK_DETAIL; on a rebuild it is filled at once from the retained
		// mTalkItem.
		if (!Listload) {
			// Header height 185 is in units of a 1080-wide ScalableLayout.
			setListViewHeader(185, 38);
			KIDSLOVE_S_TALK_DETAIL();
		} else {
			setListViewHeader(185, 38);
			setHeaderViewItem();
			// When another screen has flagged the talk list for reload, the retained data is
			// refreshed from the server too.
			if (StaticObj.SUB_TALK_LIST_RELOAD == 1) {
				KIDSLOVE_S_TALK_DETAIL();
			}

			// 댓글 입력창 크기 재조정
			try {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ScalableLayout.LayoutParams reply_editLp = new ScalableLayout.LayoutParams(
								50, 35, 709, 90, 46);
						ScalableLayout.LayoutParams linepp = new ScalableLayout.LayoutParams(20, 25, 749, 110);

						reply_edit.setLayoutParams(reply_editLp);
						reply_view.setLayoutParams(linepp);

						reply_layout.setScaleHeight(160);
					}
				}, 20);
			} catch (Exception e) {
			}
		}

		// A new adapter wraps the retained row list on each view build, and gets mHandler so that
		// row taps come back as messages.
		mAdapter = new TalkDetailListAdapter(getActivity(), mTalkReplyItemArr, mHandler, sCustId, sEmoticon);

		listview.setAdapter(mAdapter);

		setEmoticonDialog();
		setEmoticonDialog2();

		// Only the writer sees edit and delete. Case KIDSLOVE_S_TALK_DETAIL checks again once the
		// post's sector is known.
		if (Util.nvl(sWriterId).equals(sCustId)) {	// 자신의 글만 수정, 삭제가 가능함
			update_view.setVisibility(View.VISIBLE);
			delete_view.setVisibility(View.VISIBLE);
			update_text.setVisibility(View.VISIBLE);
			delete_text.setVisibility(View.VISIBLE);

		} else {
			update_view.setVisibility(View.GONE);
			delete_view.setVisibility(View.GONE);
			update_text.setVisibility(View.GONE);
			delete_text.setVisibility(View.GONE);
		}

		// The keyboard height minus the system bar height becomes the bottom padding. For example,
		// ime 900 and bar 120 give 780, and a hidden keyboard gives max(0 - 120, 0) = 0. Top
		// padding is forced to 0.
		ViewCompat.setOnApplyWindowInsetsListener(mRoot, (v, insets) -> {
			int navBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
			int imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;

			// ime가 올라올 때만 높이를 키우고, 내려갈 때는 다시 기본 상태로 만듭니다.
			int paddingBottom = Math.max(imeHeight - navBarHeight, 0);

			v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), paddingBottom);
			return insets;
		});

		return mRoot;
	}

	/**
	 * Only installs listeners; the requests they send are all answered in mHandler.
	 */
	private void setOnClickEvent() {
		// Deletes only after the user confirms; the result arrives in case KIDSLOVE_D_TALK.
		delete_view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					new AlertDialog.Builder(getActivity())
							.setMessage("글을 삭제하시겠습니까?")
							.setPositiveButton("삭제",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											KIDSLOVE_D_TALK();
										}
									})
							.setNegativeButton(android.R.string.cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}
									})
							.show();
				} catch (Exception ex) {

				}

			}
		});

		// Opens the write screen in "UPDATE" mode with the loaded images and mTalkItem, which
		// stays null until the detail answer arrives.
		update_view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mAct != null) {
					mAct.goTalkWriteFragment(sGroupCd, sCustId, sGroupNm,
							sCustNm, "UPDATE", mImageArr, mTalkItem);
				}
			}
		});

		// Both the area behind the box and reply_view focus the edit box and raise the keyboard.
		reply_back_view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					reply_edit.requestFocus();
					InputMethodManager mInputMethodManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					mInputMethodManager.showSoftInput(reply_edit, 0);
				} catch (Exception ex) {

				}
			}
		});

		reply_view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					reply_edit.requestFocus();
					InputMethodManager mInputMethodManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					mInputMethodManager.showSoftInput(reply_edit, 0);
				} catch (Exception ex) {
				}
			}
		});

		// On Enter key-down or Done, grows the box to fit one more line, capped at 5. For example,
		// line height 50, 2 lines and viewScale 0.8 give 3 lines and 0.8 × (150 + 50) = 160, so
		// the edit is 140, the line is 160 and the bar is 210. Returning false leaves the key to
		// its default handling.
		reply_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if ((event != null && (event.getAction() == KeyEvent.ACTION_DOWN)
						&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						|| (actionId == EditorInfo.IME_ACTION_DONE)) {

					int iLineHeight = reply_edit.getLineHeight();
					// 엔터로 추가될 줄까지 포함, 최대 5줄
					int iLineCount = reply_edit.getLineCount() + 1;
					float reply_editHeight = 0;
					if (iLineCount > 5) {
						iLineCount = 5;
					}

					reply_editHeight = viewScale * (iLineHeight * iLineCount + iLineHeight);

					ScalableLayout.LayoutParams reply_editLp = new ScalableLayout.LayoutParams(
							50, 35, 709,
							reply_editHeight - 20, 46);
					ScalableLayout.LayoutParams linepp = new ScalableLayout.LayoutParams(20, 25, 749,
							reply_editHeight + 20 - 20);

					reply_edit.setLayoutParams(reply_editLp);
					reply_view.setLayoutParams(linepp);

					reply_layout
							.setScaleHeight(reply_editHeight + 50);
				}
				return false;
			}
		});

		// Resizes the box after every edit using the same formula, without the extra line. A
		// single line falls back to the fixed one-line sizes, and any count above 5 is held at 5.
		reply_edit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				int iLineHeight = reply_edit.getLineHeight();
				int iLineCount = reply_edit.getLineCount();
				float reply_editHeight = 0;
				if (iLineCount == 1) {

					ScalableLayout.LayoutParams reply_editLp = new ScalableLayout.LayoutParams(
							50, 35, 709, 90, 46);
					ScalableLayout.LayoutParams linepp = new ScalableLayout.LayoutParams(20, 25, 749, 110);

					reply_edit.setLayoutParams(reply_editLp);
					reply_view.setLayoutParams(linepp);

					reply_layout.setScaleHeight(160);

				} else {

					if (iLineCount > 5) {
						iLineCount = 5;
					}

					reply_editHeight = viewScale
							* (iLineHeight * iLineCount + iLineHeight);

					ScalableLayout.LayoutParams reply_editLp = new ScalableLayout.LayoutParams(
							50, 35, 709,
							reply_editHeight - 20, 46);
					ScalableLayout.LayoutParams linepp = new ScalableLayout.LayoutParams(20, 25, 749,
							reply_editHeight + 20 - 20);

					reply_edit.setLayoutParams(reply_editLp);
					reply_view.setLayoutParams(linepp);

					reply_layout
							.setScaleHeight(reply_editHeight + 50);
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Only warns at 1,000 characters or more; the text itself is not shortened here.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() >= 1000) {
					Toast.makeText(getContext(),
							"댓글은 1,000글자 이상 입력할 수 없습니다.",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// Touching the box returns the list to NORMAL transcript mode, so it stops jumping to the
		// bottom. Returning false lets the EditText handle the touch as usual.
		reply_edit.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				return false;
			}
		});

		// Text that nvl reduces to empty is refused with a toast before any request is made.
		reply_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if(Util.nvl(reply_edit.getText().toString()).equals("")) {
					Toast.makeText(getContext(),
							"댓글을 입력해 주세요.",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// The text is passed through XSSCheck before sending. replyUpdateKeyBoard, set by
				// case REPLY_UPDATE_TOUCH, chooses between updating sReplyIdx and inserting a new
				// reply.
				String sComment = Util.XSSCheck(reply_edit.getText().toString());

				// The keyboard is hidden right after sending, before the answer arrives.
				if (!replyUpdateKeyBoard) {
					KIDSLOVE_I_ALARM_REPLY(sComment); // 댓글입력
				} else {
					KIDSLOVE_U_ALARM_REPLY(sComment, sReplyIdx, "UPD"); // 댓글을 수정
				}

				try {
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(reply_edit.getWindowToken(), 0);
				} catch (Exception ignore) {
				}

			}
		});

		// Pops this screen first, then hides the keyboard.
		back_view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				getFragmentManager().popBackStack();

				try {
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(reply_edit.getWindowToken(), 0);
				} catch (Exception ignore) {
				}
			}
		});

		// Shares a TalkItem built from the writer, the date and the loaded content. Before the
		// detail arrives, mTalkItem is null and the exception is swallowed, so the tap does
		// nothing.
		share_view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					TalkItem item = new TalkItem();

					item.setWriterNm(sWriterNm);
					item.setWriteday(sWriteDay);
					item.setContent(mTalkItem.getContent());

					Intent intent = new Intent(getActivity(), ShareActivity.class);
					intent.putExtra("share_type", "S");
					intent.putExtra("item_type", 12); // talk : 12
					intent.putExtra("item", item); // talkItem

					getActivity().startActivity(intent);
				} catch (Exception ignore) {
				}

			}
		});

		// Cancels a nested reply: the parent banner is hidden and the next insert goes out at
		// depth "0".
		re_reply_delete.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				re_reply_layout.setVisibility(View.GONE);
				sReplyDepth = "0";
			}
		});

	}

	/**
	 * Action ids 1 to 5 become the reaction code sent to KIDSLOVE_I_EMOTICON as a string. The
	 * picker is shown at the tapped view by case EMOTICON_ICON_TOUCH_EVENT.
	 */
	public void setEmoticonDialog() {
		ActionItem emoticon1 = new ActionItem(1, "최고",
				getResources().getDrawable(R.drawable.k_img10));
		ActionItem emoticon2 = new ActionItem(2, "좋아요",
				getResources().getDrawable(R.drawable.k_img11));
		ActionItem emoticon3 = new ActionItem(3, "보통",
				getResources().getDrawable(R.drawable.k_img12));
		ActionItem emoticon4 = new ActionItem(4, "글쎄요",
				getResources().getDrawable(R.drawable.k_img13));
		ActionItem emoticon5 = new ActionItem(5, "나쁨",
				getResources().getDrawable(R.drawable.k_img14));

		quickAction = new QuickAction(getActivity(),
				0);

		quickAction.addActionItem(emoticon1);
		quickAction.addActionItem(emoticon2);
		quickAction.addActionItem(emoticon3);
		quickAction.addActionItem(emoticon4);
		quickAction.addActionItem(emoticon5);

		quickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(
							@SuppressWarnings("rawtypes") QuickAction source,
							int pos, int actionId) {
						KIDSLOVE_I_EMOTICON(Integer.toString(actionId));

						quickAction.dismiss();
					}
				});
	}

	/**
	 * Id 1 opens the phone dialog, id 2 opens a new inquiry on the board detail screen with this
	 * post's index and title, and id 3 opens the board list.
	 */
	public void setEmoticonDialog2() {
		ActionItem emoticon1 = new ActionItem(1, "전화", getResources()
				.getDrawable(R.drawable.k_iconimg42));
		ActionItem emoticon2 = new ActionItem(2, "새문의", getResources()
				.getDrawable(R.drawable.k_iconimg43));

		ActionItem emoticon3 = new ActionItem(3, "상담문의",
				getResources().getDrawable(R.drawable.k_iconimg51));

		quickAction2 = new QuickAction(getActivity(),
				2);

		quickAction2.addActionItem(emoticon1);
		quickAction2.addActionItem(emoticon2);
		quickAction2.addActionItem(emoticon3);

		quickAction2.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(@SuppressWarnings("rawtypes") QuickAction source, int pos, int actionId) {
						// Each branch checks mAct, because every action needs the hosting
						// activity.
						if (actionId == 1) {
							if (mAct != null) {
								mAct.showTelDialog(sGroupCd, sGroupNm, sTel);
							}
						} else if (actionId == 2) {
							if (mAct != null) {
								mAct.goBoardDetailListFragment("", "",
										sGroupCd, sGroupNm, sCustId, sCustNm,
										StaticObj.sPartNm, "TALK",
										sBoardIdx,
										mTalkItem.getTitle(), "new");
							}
						} else if (actionId == 3) {
							if (mAct != null) {
								mAct.goBoardListFragment(sGroupCd, sGroupNm,
										sCustId, sCustNm);
							}
						}

						quickAction2.dismiss();
					}
				});
	}

	/**
	 * Scans entries 1 to "size"; each key is suffixed with its 1-based index. An entry matches on
	 * section "TLK", this user and this post, and the last match wins. For example, with size 3
	 * and entries 2 and 3 matching, entry 3's reaction is returned; with no match the result is
	 * "".
	 */
	public String getSubEmoticon() {
		SharedPreferences EmoticonPref = getActivity().getSharedPreferences(
				"emoticonPref", Activity.MODE_PRIVATE);

		int list_size = EmoticonPref.getInt("size", 0);

		String emoticon = "";

		for (int i = 0; i < list_size; i++) {
			int listCnt = i + 1;
			if ((EmoticonPref.getString("section" + (listCnt), "")) // 카테고리코드
					.equals("TLK")
					&& (EmoticonPref.getString("custCd" + (listCnt), ""))
					.equals(sCustId)
					&& (EmoticonPref.getString("sectionIdx" + (listCnt), ""))
					.equals(sBoardIdx)) {
				emoticon = EmoticonPref.getString("emoticon" + (listCnt), "");
			}
		}

		return emoticon;
	}


	/**
	 * Creates an empty header layout 1080 units wide; setHeaderViewItem fills it later. Any
	 * failure is swallowed and the list then has no header.
	 */
	private void setListViewHeader(int scaleHeight, int height) {

		try {
			headerView = new ScalableLayout(getActivity(), 1080, scaleHeight);
			listview.addHeaderView(headerView);
			listview.setHeaderDividersEnabled(false);
		} catch (Exception ex) {
		}
	}

	/**
	 * Adds the writer name, the date and a right-aligned "더보기" to the header, placed in 1080-unit
	 * coordinates. "더보기" opens the report or block menu for the post (part "B", reply index "0").
	 * The writer does not see it. It reads mTalkItem, so it needs a loaded item.
	 */
	private void setHeaderViewItem() {

		try {
			TextView textView1 = new TextView(getActivity());

			textView1.setTextColor(Color.parseColor("#000000"));
			textView1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			textView1.setText("From. " + sWriterNm);
			textView1.setSingleLine();
			headerView.addView(textView1, 37, 42, 1040, 57);
			headerView.setScale_TextSize(textView1, 42);

			TextView textView2 = new TextView(getActivity());

			textView2.setTextColor(Color.parseColor("#777777"));
			textView2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			textView2.setText(sWriteDay);
			textView2.setSingleLine();
			headerView.addView(textView2, 37, 94, 1040, 52);
			headerView.setScale_TextSize(textView2, 37);

			TextView textView3 = new TextView(getActivity());

			textView3.setTextColor(Color.parseColor("#777777"));
			textView3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			textView3.setSingleLine();
			headerView.addView(textView3, 740, 100, 300, 57);
			headerView.setScale_TextSize(textView3, 35);

			textView3.setText("더보기");

			textView3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					setMenuDialog(v, "B", mTalkItem.getWriterId(), mTalkItem.getBoardIdx(), "0", "TALK");
				}
			});

			if (mTalkItem.getWriterId().equals(sCustId)) {
				textView3.setVisibility(View.GONE);
			} else {
				textView3.setVisibility(View.VISIBLE);
			}

			headerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		} catch (Exception ex) {
		}
	}

	/**
	 * Rebuilds the adapter rows from the loaded data. An "L" row appears only when latitude,
	 * longitude and location name are all non-empty; then one "I" row per image, one "C" content
	 * row, one "E" row and one "R" row per reply. For example, a post with a location, 2 images
	 * and 3 replies gives L, I, I, C, E, R, R, R: 8 rows.
	 */
	private void setReplyTalkData() {

		mTalkReplyItemArr.clear();

		if (!Util.nvl(mTalkItem.getLat()).equals("") && !Util.nvl(mTalkItem.getLon()).equals("") && !Util.nvl(mTalkItem.getLocation()).equals("")) {
			TalkReplyItem item = new TalkReplyItem();

			item.setType("L");
			item.setLat(mTalkItem.getLat());
			item.setLon(mTalkItem.getLon());
			item.setLocation(mTalkItem.getLocation());

			mTalkReplyItemArr.add(item);
		}

		if (mImageArr.size() > 0) {
			for (int i = 0; i < mImageArr.size(); i++) {
				TalkReplyItem item = new TalkReplyItem();

				item.setType("I");
				item.setAttIdx(mImageArr.get(i).getAttIdx());
				item.setDomain(mImageArr.get(i).getDomain());
				item.setAttPFile(mImageArr.get(i).getAttPFile());
				item.setAttLFile(mImageArr.get(i).getAttLFile());
				item.setAttExt(mImageArr.get(i).getAttExt());
				item.setAttSize(mImageArr.get(i).getAttSize());
				item.setServerFlag(mImageArr.get(i).getServerFlag());
				item.setWidth(mImageArr.get(i).getWidth());
				item.setHeight(mImageArr.get(i).getHeight());

				mTalkReplyItemArr.add(item);
			}
		}

		TalkReplyItem cItem = new TalkReplyItem();
		cItem.setType("C");
		cItem.setContent(Util.nvl(mTalkItem.getContent()));
		mTalkReplyItemArr.add(cItem);

		TalkReplyItem eItem = new TalkReplyItem();
		eItem.setType("E");
		mTalkReplyItemArr.add(eItem);

		// Each reply field is copied from the ReplyItem into a new "R" row; a field added to
		// ReplyItem must be added here too.
		for (int i = 0; i < mReplyItmeList.size(); i++) {
			TalkReplyItem rItem = new TalkReplyItem();
			rItem.setType("R");

			rItem.setReplyIdx(mReplyItmeList.get(i).getReplyIdx());
			rItem.setReplyDepth(mReplyItmeList.get(i).getReplyDepth());
			rItem.setWriterId(mReplyItmeList.get(i).getWriterId());
			rItem.setComment(mReplyItmeList.get(i).getComment());
			rItem.setWriteDay(mReplyItmeList.get(i).getWriteDay());
			rItem.setCustNm(mReplyItmeList.get(i).getCustNm());
			rItem.setC_PhotoFile(mReplyItmeList.get(i).getC_PhotoFile());
			rItem.setA_PhotoFile(mReplyItmeList.get(i).getA_PhotoFile());

			rItem.setAdminYn(mReplyItmeList.get(i).getAdminYn());
			rItem.setAdminNm(mReplyItmeList.get(i).getAdminNm());
			rItem.setCmCodeName(mReplyItmeList.get(i).getCmCodeName());
			rItem.setModDate(mReplyItmeList.get(i).getModDate());
			rItem.setDeleteFlag(mReplyItmeList.get(i).getDeleteFlag());
			rItem.setReportCount(mReplyItmeList.get(i).getReportCount());

			rItem.setSector(mReplyItmeList.get(i).getSector());
			rItem.setSectorName(mReplyItmeList.get(i).getSectorName());
			rItem.setPartName(mReplyItmeList.get(i).getPartName());

			mTalkReplyItemArr.add(rItem);
		}

		mAdapter.setContentItem(mTalkReplyItemArr);
		mAdapter.notifyDataSetChanged();

		// The header takes list position 0, so position size() is the last row.
		if (bPushYn && mReplyItmeList.size() != 0) {
			listview.setSelection(mTalkReplyItemArr.size());
		}

	}

	/**
	 * Sorts each attachment into images or other files by comparing its extension with the
	 * lowercased entries of sImgExt. For example, "jpg,png" with files a.jpg and b.pdf puts a into
	 * mImageArr and b into mFileArr.
	 */
	private void setTalkFile() {


		try {
			ArrayList<String> sExtsArr = new ArrayList<>();
			String[] ArrExt = sImgExt.split(",");
			for (int i = 0; i < ArrExt.length; i++) {
				sExtsArr.add(ArrExt[i].toLowerCase());
			}

			// 1. 이미지만 과 첨부파일만
			for (int i = 0; i < mTalkFileArr.size(); i++) {

				boolean bImgCheck = false;

				for (int e = 0; e < sExtsArr.size(); e++) {


					if (Util.nvl(mTalkFileArr.get(i).getAttExt()).equals(sExtsArr.get(e))) {
						bImgCheck = true;
						break;
					}
				}

				if (bImgCheck) {
					mImageArr.add(mTalkFileArr.get(i));
				} else {
					mFileArr.add(mTalkFileArr.get(i));
				}
			}

		} catch (Exception ignored) {
		}

		// Builds the viewer list from the images: file names are the physical or logical name plus
		// "." and the extension, and the shown name is the part after the last "/". For example,
		// logical "up/2/cat" with ext "png" gives "up/2/cat.png" and the name "cat.png".
		mAlbumDetailItemArr.clear();

		for (int i = 0; i < mImageArr.size(); i++) {
			AlbumDetailItem item = new AlbumDetailItem();

			item.setPhotoFile(mImageArr.get(i).getAttPFile() + "." + mImageArr.get(i).getAttExt());
			item.setPhotoFile_R(mImageArr.get(i).getAttLFile() + "." + mImageArr.get(i).getAttExt());
			item.setaIdx(mImageArr.get(i).getAttIdx());
			item.setVisiblePhoto(1); // 보인다.
			item.setDomain(mImageArr.get(i).getDomain());
			item.setServerFlag(mImageArr.get(i).getServerFlag());

			String sPhotoFileName = "";
			try {
				String sPhotoFile_R = item.getPhotoFile_R();
				sPhotoFileName = sPhotoFile_R.substring(sPhotoFile_R.lastIndexOf("/") + 1, sPhotoFile_R.length());
			} catch (Exception ignored) {
			}
			item.setPhotoName(sPhotoFileName);

			mAlbumDetailItemArr.add(item);
		}
	}

	/**
	 * Builds a new two-item menu on each call: id 1 reports and id 2 blocks. Both carry the part
	 * ("B" post or "R" reply) and the ids of the target through to UgcCheckView.
	 */
	private void setMenuDialog(View bt, final String part, final String write_id, final String board_idx, final String reply_idx, final String section) {
		ActionItem ReportItem = new ActionItem(1, "신고하기", getActivity().getResources().getDrawable(R.drawable.k_iconimg43));
		ActionItem BlockItem = new ActionItem(2, "사용자 차단", getActivity().getResources().getDrawable(R.drawable.k_iconimg64));

		ReportItem.setSticky(true);
		BlockItem.setSticky(true);

		final QuickAction qa = new QuickAction(getActivity(),
				1);

		qa.addActionItem(ReportItem);
		qa.addActionItem(BlockItem);

		qa.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			public void onItemClick(@SuppressWarnings("rawtypes") QuickAction source, int pos, int actionId) {

				if (actionId == 1) {
					UgcCheckView("report", part, write_id, board_idx, reply_idx, section);
				}
				if (actionId == 2) {
					UgcCheckView("block", part, write_id, board_idx, reply_idx, section);
				}

				qa.dismiss();
			}
		});

		qa.show(bt);
	}

	/**
	 * Opens the reason picker over mReportMemoArr. A "report" flag hides the account row; any
	 * other flag shows which account will be blocked.
	 */
	private void UgcCheckView(final String sFlag, final String sPart, final String sWriteId, final String sBoardIdx, final String sReplyIdx, final String sSection) {

		selectReportMemo = "";
		pickerDialog = new Dialog(getActivity());
		View view = View.inflate(getActivity(), R.layout.contents_report_picker, null);

		final TextView confirm_btn = view.findViewById(R.id.confirm_btn);
		final TextView title_txt = view.findViewById(R.id.title_txt);
		final TextView block_txt = view.findViewById(R.id.block_txt);
		final ScalableLayout user_block_view = view.findViewById(R.id.user_block_view);

		final ListView listview = view.findViewById(R.id.listview);

		title_txt.setText((sFlag.equals("report")) ? "신고사유 선택" : "차단사유 선택");
		block_txt.setText("차단할 계정 : [" + sWriteId + "]");

		user_block_view.setVisibility((sFlag.equals("report")) ? View.GONE : View.VISIBLE);

		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.radio_list_item_1, mReportMemoArr);
		listview.setAdapter(arrayAdapter);

		// Marks the tapped row. getChildCount covers only the rows on screen, so only those lose
		// their mark.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// 선택된 아이템만 설정
				for (int i = 0; i < parent.getChildCount(); i++) {
					((TextView) parent.getChildAt(i))
							.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rn_img01, 0);
				}

				((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rn_img01on, 0);
				// Stores the pick by position; confirm_btn reads these fields rather than the
				// list.
				mAct.showToast(mReportMemoArr.get(position), Toast.LENGTH_SHORT);

				selectReportIdx = position;
				selectReportMemo = mReportMemoArr.get(selectReportIdx);
			}
		});

		confirm_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!selectReportMemo.equals("")) {

					// Reasons come from mReportMemoArr, filled in case KIDSLOVE_S_TALK_DETAIL, and
					// its last entry opens free-text input. With no selection, selectReportMemo
					// stays "" (reset on entry) and only a toast is shown.
					if (selectReportIdx == mReportMemoArr.size() - 1) { // 마지막 항목(기타)을 선택했을 경우 사유 직접 입력
						// The free-text path takes over and closes the picker itself once its own
						// confirmation is accepted.
						etcView(sFlag, sPart, sWriteId, sBoardIdx, sReplyIdx, sSection);
					} else {
						// Any other reason needs one more confirmation; the picker closes only
						// when that is accepted.
						AlertDialog.Builder alert_confirm = new AlertDialog.Builder(getActivity());
						alert_confirm.setTitle((sFlag.equals("report") ? "신고" : "차단") + "하기").setMessage("해당 내용으로 " + (sFlag.equals("report") ? "신고" : "차단") + "하시겠습니까?").setPositiveButton("확인",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										pickerDialog.dismiss();
										KIDSLOVE_I_REPORT_MEMO(sFlag, sPart, sWriteId, sBoardIdx, sReplyIdx, sSection, selectReportMemo);
									}
								}).setNegativeButton("취소",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
					}
				} else {
					mAct.showToast("항목을 선택해주세요.", Toast.LENGTH_SHORT);
				}
			}
		});

		// The dialog window wraps its content and gets a transparent background.
		pickerDialog.setContentView(view);

		WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
		params.windowAnimations = R.style.expansion_dialog;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		pickerDialog.getWindow().setAttributes(params);
		pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pickerDialog.show();
	}

	/**
	 * Collects a free-text reason of 1 to 100 characters and sends it in place of a picked one.
	 */
	private void etcView(final String sFlag, final String sPart, final String sWriteId, final String sBoardIdx, final String sReplyIdx, final String sSection) {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle("기타 사유 입력");

		// Set an EditText view to get user input
		final EditText input = new EditText(getActivity());
		input.setTextColor(Color.parseColor("#000000"));
		input.setHint("100자 이내로 작성");

		// The keyboard is forced open for the new field; both buttons toggle it again later.
		input.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

		alert.setView(input);

		// Placeholder listeners; the real ones are set after show(), because getButton has no
		// button before then and a listener set there keeps the dialog open when validation fails.
		alert.setPositiveButton("접수", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		final AlertDialog inputDialog = alert.create();
		inputDialog.show();

		inputDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks the limit before emptiness, so 101 characters get the length toast and 0
				// characters get the empty toast.
				final String rValue = input.getText().toString();

				if (rValue.length() > 100) {
					mAct.showToast("100자 이내로 작성해주세요.", Toast.LENGTH_SHORT);
					return;
				}

				if (rValue.length() == 0) {
					mAct.showToast("신고 사유를 작성해주세요.", Toast.LENGTH_SHORT);
					return;
				}

				InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				AlertDialog.Builder alert_confirm = new AlertDialog.Builder(getActivity());
				alert_confirm.setTitle((sFlag.equals("report") ? "신고" : "차단") + "하기").setMessage("해당 내용으로 " + (sFlag.equals("report") ? "신고" : "차단") + "하시겠습니까?").setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Closes the input dialog and, if still open, the picker, then
								// sends the typed text as the reason.
								inputDialog.dismiss();
								if (pickerDialog.isShowing()) {
									pickerDialog.dismiss();
								}
								KIDSLOVE_I_REPORT_MEMO(sFlag, sPart, sWriteId, sBoardIdx, sReplyIdx, sSection, rValue);
							}
						}).setNegativeButton("취소",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
			}
		});

		inputDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				mAct.showToast("취소 되었습니다.", Toast.LENGTH_SHORT);
				inputDialog.dismiss();
			}
		});

		// Only the two buttons can close this dialog.
		inputDialog.setCanceledOnTouchOutside(false);
	}

	// TALK 상세조회
	private void KIDSLOVE_S_TALK_DETAIL() {
		// The progress dialog stays up until case KIDSLOVE_S_TALK_DETAIL or the error path
		// dismisses it.
		progressShow();

		// One request runs four procedures. StoreProArr, FieldArr, OutputArr and ParamArr line up
		// by index, and case KIDSLOVE_S_TALK_DETAIL reads rowSet 0..3 and outPutSet 0..1 in the
		// same order, so all five lists must change together.
		ArrayList<String> StoreProArr = new ArrayList<>();
		StoreProArr.add("dbo.KIDSLOVE_S_TALK_DETAIL_V7");
		StoreProArr.add("dbo.KIDSLOVE_S_ALARM_BOARD_FILE_V3");
		StoreProArr.add("dbo.KIDSLOVE_S_ALARM_REPLY_V7");
		StoreProArr.add("dbo.KIDSLOVE_S_REPORT_MEMO");

		ArrayList<Integer> FieldArr = new ArrayList<>();
		// Column counts of each procedure's row set; the reply count of 18 matches the one used by
		// KIDSLOVE_S_ALARM_REPLY.
		FieldArr.add(16);
		FieldArr.add(9);			// KIDSLOVE_S_ALARM_BOARD_FILE
		FieldArr.add(18);
		FieldArr.add(1);

		ArrayList<Integer> OutputArr = new ArrayList<>();
		// Output counts 1, 1, 0, 0: the first output list comes from the detail procedure and
		// holds the reply-enabled flag, and the second comes from the file procedure and holds the
		// image extensions.
		OutputArr.add(1);
		OutputArr.add(1);
		OutputArr.add(0);
		OutputArr.add(0);

		ArrayList<ArrayList<String>> ParamArr = new ArrayList<>();

		// Parameter lists in the same order as the procedures; each ends with a label and an empty
		// string.
		ArrayList<String> alP1 = new ArrayList<>();
		alP1.add(sGroupCd);
		alP1.add(sCustId);
		alP1.add(sBoardIdx);
		ParamArr.add(alP1);

		ArrayList<String> alP2 = new ArrayList<>();
		alP2.add(sGroupCd);
		alP2.add(sCustId);
		alP2.add(sBoardIdx);
		alP2.add("TALK");
		alP2.add("talk file select");
		alP2.add("");
		ParamArr.add(alP2);

		ArrayList<String> alP3 = new ArrayList<>();
		alP3.add(sGroupCd);
		alP3.add(sCustId);
		alP3.add(sBoardIdx);
		alP3.add("talk relpy select");
		alP3.add("");
		ParamArr.add(alP3);

		ArrayList<String> alP4 = new ArrayList<>();
		alP4.add(sGroupCd);
		alP4.add(sCustId);
		alP4.add("");
		ParamArr.add(alP4);

		ParamData pdWorkReplySelect = new ParamData();
		pdWorkReplySelect.setReturnFlag(CommonInfo.KIDSLOVE_S_TALK_DETAIL);
		pdWorkReplySelect.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
		pdWorkReplySelect.setMultiSpArr(StoreProArr);
		pdWorkReplySelect.setMultiParamArr(ParamArr);
		pdWorkReplySelect.setMultiFieldCountArr(FieldArr);
		pdWorkReplySelect.setMultiOutputCountArr(OutputArr);
		// The answer is posted to mHandler with what set to KIDSLOVE_S_TALK_DETAIL.
		new HttpClientRequest_RX(mHandler, getActivity(), pdWorkReplySelect);
	}

	private void KIDSLOVE_I_EMOTICON(String emoticon) {
		progressShow();

		// Order matters: case KIDSLOVE_I_EMOTICON reads the user id, section, post index and
		// reaction back from positions 1 to 4 of this list.
		ArrayList<String> alParam = new ArrayList<>();
		alParam.add(sGroupCd);
		alParam.add(sCustId);
		alParam.add("TLK");
		alParam.add(sBoardIdx);
		alParam.add(emoticon);
		alParam.add("emoticon insert");
		alParam.add("");

		ParamData pdEmoticonInsert = new ParamData();
		pdEmoticonInsert.setSP("dbo.KIDSLOVE_I_EMOTICON");
		pdEmoticonInsert.setReturnFlag(CommonInfo.KIDSLOVE_I_EMOTICON);
		pdEmoticonInsert.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
		pdEmoticonInsert.setParamArr(alParam);
		new HttpClientRequest_RX(mHandler, getActivity(), pdEmoticonInsert);

	}

	// 댓글 등록
	private void KIDSLOVE_I_ALARM_REPLY(String sComment) {
		progressShow();
		// Read by case KIDSLOVE_S_ALARM_REPLY to choose the success toast after the reply list
		// reloads.
		sUpdateFlag = "INS"; // 수정, 삭제, 등록 구분 후 메세지 표시하기 위함

		ArrayList<String> alParam = new ArrayList<>();

		// For a nested reply, sReplyIdx and sReplyDepth hold the parent from REPLY_REPLY_TOUCH;
		// for a top-level reply the depth is "0".
		alParam.add(sCatIdx);	// 카테고리
		alParam.add(sBoardIdx);
		alParam.add(sReplyIdx);
		alParam.add(sReplyDepth);
		alParam.add(sGroupCd);
		alParam.add(sCustId);
		alParam.add(sCustNm);
		alParam.add(sComment);
		alParam.add("talk reply insert");
		alParam.add("");
		alParam.add(StaticObj.PHONE_NUMBER);

		ParamData pdReplyInsert = new ParamData();
		pdReplyInsert.setSP("dbo.KIDSLOVE_I_ALARM_REPLY_V4");
		pdReplyInsert.setReturnFlag(CommonInfo.KIDSLOVE_I_ALARM_REPLY);
		pdReplyInsert.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
		pdReplyInsert.setParamArr(alParam);
		new HttpClientRequest_RX(mHandler, getActivity(), pdReplyInsert);

	}

	// 댓글 조회
	private void KIDSLOVE_S_ALARM_REPLY() {

		// Shows no progress dialog of its own. After an insert or update, the caller's dialog
		// stays up until case KIDSLOVE_S_ALARM_REPLY dismisses it.
		ArrayList<String> alParam = new ArrayList<>();
		alParam.add(sGroupCd);
		alParam.add(sCustId);
		alParam.add(sBoardIdx);
		alParam.add("talk reply select");
		alParam.add("");

		ParamData pdReplySelect = new ParamData();
		pdReplySelect.setSP("dbo.KIDSLOVE_S_ALARM_REPLY_V7");
		pdReplySelect.setReturnFlag(CommonInfo.KIDSLOVE_S_ALARM_REPLY);
		pdReplySelect.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		pdReplySelect.setOutputCount(0);
		pdReplySelect.setParamArr(alParam);
		pdReplySelect.setFieldCount(18);
		new HttpClientRequest_RX(mHandler, getActivity(), pdReplySelect);

	}

	// 댓글 수정, 삭제
	private void KIDSLOVE_U_ALARM_REPLY(String sComment, String sReplyIdx,
										String sUpdateFlag) {
		// The parameter shadows the field, so the field is set through this. A delete sends an
		// empty comment.
		progressShow();
		this.sUpdateFlag = sUpdateFlag; // 수정, 삭제, 등록 구분 후 메세지 표시하기 위함

		ArrayList<String> alParam = new ArrayList<>();
		alParam.add(sGroupCd);
		alParam.add(sCustId);
		alParam.add(sUpdateFlag);
		alParam.add(sReplyIdx);
		alParam.add(sComment);
		alParam.add("talk reply update");
		alParam.add("");

		ParamData pdReplyUpdate = new ParamData();
		pdReplyUpdate.setSP("dbo.KIDSLOVE_U_ALARM_REPLY_V2");
		pdReplyUpdate.setReturnFlag(CommonInfo.KIDSLOVE_U_ALARM_REPLY);
		pdReplyUpdate.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
		pdReplyUpdate.setParamArr(alParam);
		new HttpClientRequest_RX(mHandler, getActivity(), pdReplyUpdate);
	}

	/**
	 * Deletes the whole post; case KIDSLOVE_D_TALK closes the screen and flags both lists for
	 * reload on success.
	 */
	private void KIDSLOVE_D_TALK() {
		progressShow();

		ArrayList<String> paramArr = new ArrayList<>();
		paramArr.add(sGroupCd);
		paramArr.add(sCustId);
		paramArr.add("TALK");
		paramArr.add(sBoardIdx);
		paramArr.add(sCatIdx);
		paramArr.add("user talk delete");
		paramArr.add("");

		ParamData pdTalkDelete = new ParamData();
		pdTalkDelete.setSP("dbo.KIDSLOVE_D_TALK");
		pdTalkDelete.setReturnFlag(CommonInfo.KIDSLOVE_D_TALK);
		pdTalkDelete.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
		pdTalkDelete.setParamArr(paramArr);
		new HttpClientRequest_RX(mHandler, getActivity(), pdTalkDelete);
	}

	/**
	 * Sends a report ("report") or a block (any other flag) for a post or a reply; the reply
	 * arrives in case KIDSLOVE_I_REPORT_MEMO.
	 */
	private void KIDSLOVE_I_REPORT_MEMO(String flag, String part, String write_id, String board_idx, String reply_idx, String section, String memo) {

		// Stored because the KIDSLOVE_I_REPORT_MEMO reply carries no part, and that case needs it
		// to decide whether to leave the screen.
		sSelectPart = part;
		progressShow();

		ArrayList<String> alParam = new ArrayList<>();
		// "R" marks a report and "B" a block. The fifth value is the current user for a report and
		// the target writer for a block, and the current user is sent again near the end.
		alParam.add((flag.equals("report")) ? "R" : "B");
		alParam.add("P");
		alParam.add(part);
		alParam.add(sGroupCd);
		alParam.add((flag.equals("report")) ? sCustId : write_id);
		alParam.add(board_idx);
		alParam.add(reply_idx);
		alParam.add(section);
		alParam.add(memo);
		alParam.add(sCustId);
		alParam.add("");

		ParamData pdReportMemo = new ParamData();
		pdReportMemo.setSP("dbo.KIDSLOVE_I_REPORT_MEMO");
		pdReportMemo.setReturnFlag(CommonInfo.KIDSLOVE_I_REPORT_MEMO);
		pdReportMemo.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
		pdReportMemo.setParamArr(alParam);
		new HttpClientRequest_RX(mHandler, getActivity(), pdReportMemo);
	}

	// 번역 언어 목록 조회
	private void KIDSLOVE_S_TRANS() {
		// Takes no parameters; the answer's rows have 4 columns, read in case KIDSLOVE_S_TRANS.
		ArrayList<String> alParam = new ArrayList<>();

		ParamData pdGetTrans = new ParamData();
		pdGetTrans.setSP("dbo.KIDSLOVE_S_TRANS");
		pdGetTrans.setReturnFlag(CommonInfo.KIDSLOVE_S_TRANS);
		pdGetTrans.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		pdGetTrans.setOutputCount(0);
		pdGetTrans.setParamArr(alParam);
		pdGetTrans.setFieldCount(4);
		new HttpClientRequest_RX(mHandler, getActivity(), pdGetTrans);
	}

	/**
	 * All server replies and list-row events arrive here on the main thread; the 8000s and
	 * KIDSLOVE_I_REPORT_MEMO answer the requests built below, while the 5000s are not sent from
	 * this file and come from holders of this handler such as the two adapters it is passed to.
	 * Every case returns early once the activity is gone or finishing, so late replies never touch
	 * dead views.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {

			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}

			ArrayList<HashMap<String, Object>> alC;
			ArrayList<HashMap<String, Object>> alRow;
			ArrayList<ArrayList<HashMap<String, Object>>> alMultiRow;

			// Error codes go to serverConnectError, answer codes fill state and views, and
			// row-event codes act on the row at msg.arg1.
			switch (msg.what) {
			case CommonInfo.SERVER_TIME_OUT:
			case CommonInfo.PARAMETER_ERROR:
			case CommonInfo.SERVER_CONNECT_ERROR:
				// serverErrAlertShow keeps a second failure from opening a second alert while one
				// is handled.
				if (!serverErrAlertShow) {
					serverErrAlertShow = true;
					String msgString = (msg.what == CommonInfo.PARAMETER_ERROR) ? "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?"
							: "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
					serverConnectError(msgString, (ParamData) msg.obj);
				}
				break;
			case CommonInfo.KIDSLOVE_S_TRANS: // 번역 언어 목록 조회 결과

				progressDismiss();

				alC = new ArrayList<>();
				// Each row is one language: display name, language, code and the URL prefix used
				// by showTransDialog.
				alRow =  (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) msg.obj).get("rowSet");

				alC.addAll(alRow);

				mTransItemArr.clear();

				for (int i = 0; i < alC.size(); i++) {
					TransItem item = new TransItem();

					item.setLanguageHan((String) alC.get(i).get("language_han"));
					item.setLanguage((String) alC.get(i).get("language"));
					item.setCode((String) alC.get(i).get("code"));
					item.setTranUrl((String) alC.get(i).get("tran_url"));

					mTransItemArr.add(item);
				}

				// An empty answer opens nothing, and the next tap asks the server again.
				if (!mTransItemArr.isEmpty()) {
					showTransDialog();
				}

				break;

			// Loads the language list once; later taps reuse mTransItemArr. Case KIDSLOVE_S_TRANS
			// opens the dialog only when the list is non-empty.
			case CommonInfo.TRANS_ICON_TOUCH: // 번역 버튼
			{
				if (mTransItemArr.size() == 0) {
					progressShow();
					KIDSLOVE_S_TRANS();
				} else {
					showTransDialog();
				}
				break;
			}

			case CommonInfo.EMOTICON_ICON_TOUCH_EVENT: // 이모티콘 선택 팝업
			{
				try {
					// The event carries a map whose "view" entry anchors the reaction picker.
					Map<String, Object> viewMap = (HashMap<String, Object>) msg.obj;
					quickAction.show((View) viewMap.get("view"));
				} catch (Exception ignore) {
				}
				break;
			}

			case CommonInfo.KIDSLOVE_S_TALK_DETAIL:
				// A successful answer resets the silent-retry count used by serverConnectError.
				mServerRetryCount = 0;
				// Cleared before refilling, so a reload does not repeat the reasons.
				mReportMemoArr.clear();
				progressDismiss();

				Listload = true;


				alMultiRow = (ArrayList<ArrayList<HashMap<String, Object>>>) ((HashMap<String, Object>) msg.obj).get("rowSet");
				ArrayList<ArrayList<String>> alOutput2 = (ArrayList<ArrayList<String>>) ((HashMap<String, Object>) msg.obj).get("outPutSet");

				// The second output list is used as the image extension list (sImgExt) below; the
				// reasons come from row set 3.
				ArrayList<String> alTalkAddSet = alOutput2.get(0);
				ArrayList<String> alReportMemo = alOutput2.get(1);

				ArrayList<HashMap<String, Object>> talkSet = alMultiRow.get(0);
				ArrayList<HashMap<String, Object>> talkFileSet = alMultiRow.get(1);
				ArrayList<HashMap<String, Object>> talkReplySet = alMultiRow.get(2);
				ArrayList<HashMap<String, Object>> talkCateSet = alMultiRow.get(3);

				try {
					// "N" hides the reply bar and any other value shows it; the value is also
					// saved under "talk_reply_yn". A missing output is ignored and the bar keeps
					// its state.
					String push_yn = alTalkAddSet.get(0);		// 댓글 입력 사용 여부

					SharedPreferences pref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Activity.MODE_PRIVATE);

					SharedPreferences.Editor edit_global = pref.edit();
					edit_global.putString("talk_reply_yn", push_yn);
					edit_global.commit();

					if (push_yn.equals("N")) {
						reply_layout.setVisibility(View.GONE);
					} else {
						reply_layout.setVisibility(View.VISIBLE);
					}

				} catch (Exception ignore) {
				}

				// Each row replaces mTalkItem and redraws the header, so with several rows the
				// last one is kept.
				for (int i = 0; i < talkSet.size(); i++) {

					mTalkItem = new TalkItem();
					mTalkItem.setSection((String) talkSet.get(i).get("SECTION"));
					mTalkItem.setBoardIdx((String) talkSet.get(i).get("BOARD_IDX"));
					mTalkItem.setTitle((String) talkSet.get(i).get("TITLE"));
					mTalkItem.setContent((String) talkSet.get(i).get("B_CONTENT"));
					mTalkItem.setWriteday((String) talkSet.get(i).get("B_WRITEDAY"));
					mTalkItem.setWriterId((String) talkSet.get(i).get("B_WRITER_ID"));
					mTalkItem.setImageCnt((String) talkSet.get(i).get("IMAGE_CNT"));
					mTalkItem.setFileCnt((String) talkSet.get(i).get("FILE_CNT"));
					mTalkItem.setReqCnt((String) talkSet.get(i).get("REQ_USER"));
					mTalkItem.setReqCnt((String) talkSet.get(i).get("REQ_CNT"));
					mTalkItem.setCatIdx((String) talkSet.get(i).get("CAT_IDX"));
					mTalkItem.setLat((String) talkSet.get(i).get("LOC_LATITUDE"));
					mTalkItem.setLon((String) talkSet.get(i).get("LOC_LONGITUDE"));
					mTalkItem.setLocation((String) talkSet.get(i).get("LOC_LOCATION"));
					mTalkItem.setSector((String) talkSet.get(i).get("SECTOR"));
					mTalkItem.setSectorName((String) talkSet.get(i).get("SECTOR_NM"));

					setHeaderViewItem();
				}

				// Now that the sector is known, edit and delete stay visible only for the writer,
				// and only when the sector is empty or equals PHONE_SECTOR.
				if (Util.nvl(sWriterId).equals(sCustId) && mTalkItem != null && (mTalkItem.getSector().equals("") || mTalkItem.getSector().equals(StaticObj.PHONE_SECTOR))){
					update_view.setVisibility(View.VISIBLE);
					delete_view.setVisibility(View.VISIBLE);
					update_text.setVisibility(View.VISIBLE);
					delete_text.setVisibility(View.VISIBLE);
				} else {
					update_view.setVisibility(View.GONE);
					delete_view.setVisibility(View.GONE);
					update_text.setVisibility(View.GONE);
					delete_text.setVisibility(View.GONE);
				}

				// 글을 목록을 리턴해 왔는데 아무것도 없으면
				if (talkSet.size() == 0) {

					// No post row means the post is gone: both lists are flagged for reload, a
					// toast is shown and back_view's click pops the screen and hides the keyboard.
					// The return skips filling the views.
					StaticObj.SUB_NEWS_LIST_RELOAD = 1;
					StaticObj.SUB_TALK_LIST_RELOAD = 1;
					try {
						Toast.makeText(getContext(), "원본 게시물이 삭제되었습니다.",
								Toast.LENGTH_LONG).show();
					} catch (Exception ignored) {
					}

					back_view.performClick();
					return;
				}

				// Cleared so a reload does not add the same attachments twice.
				mImageArr.clear();
				mTalkFileArr.clear();

				try {
					// A missing second output list falls back to the default extensions.
					sImgExt = alReportMemo.get(0);
				} catch (Exception e) {
					sImgExt = "jpg,png,bmp,gif";	// 기본값
				}

				for (int i = 0; i < talkFileSet.size(); i++) {
					NotiFile item = new NotiFile();

					item.setAttIdx((String) talkFileSet.get(i).get("ATT_IDX"));
					item.setDomain((String) talkFileSet.get(i).get("DOMAIN"));
					item.setAttPFile((String) talkFileSet.get(i).get("ATT_PHYSICAL_NAME"));
					item.setAttLFile((String) talkFileSet.get(i).get("ATT_LOGICAL_NAME"));
					item.setAttExt((String) talkFileSet.get(i).get("ATT_EXTENSION"));
					item.setAttSize((String) talkFileSet.get(i).get("ATT_SIZE"));
					item.setServerFlag((String) talkFileSet.get(i).get("SERVER_FLAG"));
					item.setWidth((String) talkFileSet.get(i).get("ATT_WIDTH"));
					item.setHeight((String) talkFileSet.get(i).get("ATT_HEIGHT"));

					mTalkFileArr.add(item);

				}

				// With no attachments, the image and album lists keep what the clears above left.
				if (mTalkFileArr.size() > 0) {
					setTalkFile();
				}


				// Replaced in full, like the reply reload in case KIDSLOVE_S_ALARM_REPLY, which
				// reads the same columns.
				mReplyItmeList.clear();

				for (int i = 0; i < talkReplySet.size(); i++) {
					ReplyItem item = new ReplyItem();

					item.setReplyIdx((String) talkReplySet.get(i).get("REPLY_IDX"));
					item.setReplyDepth((String) talkReplySet.get(i).get("R_DEPTH"));
					item.setWriterId((String) talkReplySet.get(i).get("R_WRITER_ID"));
					item.setComment((String) talkReplySet.get(i).get("R_COMMENT"));
					item.setWriteDay((String) talkReplySet.get(i).get("R_WRITEDAY"));
					item.setCustNm((String) talkReplySet.get(i).get("cust_nm"));
					item.setC_PhotoFile(Util.getPhotoFile((String) talkReplySet.get(i).get("cust_photo_file"), (String) talkReplySet.get(i).get("c_photo_file")));
					item.setA_PhotoFile(Util.getCustPhotoFile((String) talkReplySet.get(i).get("a_photo_file")));

					item.setAdminYn((String) talkReplySet.get(i).get("admin_yn"));
					item.setAdminNm((String) talkReplySet.get(i).get("admin_nm"));
					item.setCmCodeName((String) talkReplySet.get(i).get("cm_code_name"));
					item.setModDate((String) talkReplySet.get(i).get("mod_date"));
					item.setDeleteFlag((String) talkReplySet.get(i).get("R_DELETE_FLAG"));
					item.setReportCount((String) talkReplySet.get(i).get("R_REPORT_COUNT"));

					item.setSector((String) talkReplySet.get(i).get("sector"));
					item.setSectorName((String) talkReplySet.get(i).get("sector_nm"));
					item.setPartName((String) talkReplySet.get(i).get("part_nm"));

					mReplyItmeList.add(item);

				}

				if (talkCateSet.size() != 0) {		// 신고/차단 사유 목록

					for (int i = 0; i < talkCateSet.size(); i++) {
						String sCmCodeName = (String) talkCateSet.get(i).get("cm_code_name");
						mReportMemoArr.add(sCmCodeName);
					}
				}

				// Rebuilding the rows also applies bPushYn's scroll.
				setReplyTalkData();

				break;

			// 이모티콘 등록
			case CommonInfo.KIDSLOVE_I_EMOTICON:
				mServerRetryCount = 0;
				progressDismiss();

				// The answer echoes the request's ParamData; position 4 of its list is the
				// reaction code sent by KIDSLOVE_I_EMOTICON.
				ParamData paramData = (ParamData) ((HashMap<String, Object>) msg.obj).get("paramData");

				sEmoticon = paramData.getParamArr().get(4);

				mAdapter.setEmoticon(paramData.getParamArr().get(4));
				mAdapter.notifyDataSetChanged();

				// arg1 1 means a new reaction was stored and 2 means it replaced an earlier one.
				// Both save it on the device so getSubEmoticon finds it next time; any other value
				// shows the failure toast.
				if (msg.arg1 == 1) {
					try {
						Toast.makeText(getContext(), "내 표정이 등록되었습니다.",
								Toast.LENGTH_SHORT).show();
						// 이모티콘
						Util.setEmoticonPref(getActivity(),
								Util.nvl(paramData.getParamArr().get(1)),	// cust_id
								Util.nvl(paramData.getParamArr().get(2)),	// section
								Util.nvl(paramData.getParamArr().get(3)),	// section_idx
								Util.nvl(paramData.getParamArr().get(4)));	// emoticon


					} catch (Exception ignored) {

					}

				} else if (msg.arg1 == 2) {
					try {

						Toast.makeText(getContext(), "내 표정이 수정되었습니다.",
								Toast.LENGTH_SHORT).show();
						// 이모티콘
						Util.setEmoticonPref(getActivity(),
								Util.nvl(paramData.getParamArr().get(1)),	// cust_id
								Util.nvl(paramData.getParamArr().get(2)),	// section
								Util.nvl(paramData.getParamArr().get(3)),	// section_idx
								Util.nvl(paramData.getParamArr().get(4)));	// emoticon


					} catch (Exception ignored) {

					}
				} else {
					Toast.makeText(getContext(),
							"내 표정이 등록에 실패했습니다.\n다시 시도해주세요",
							Toast.LENGTH_SHORT).show();
				}

				break;

			case CommonInfo.KIDSLOVE_D_TALK:
				mServerRetryCount = 0;
				progressDismiss();

				// On success, both lists are flagged for reload and the screen is popped.
				if (msg.arg1 == 1) {
					Toast.makeText(getContext(), "글이 삭제되었습니다.",
							Toast.LENGTH_LONG).show();

					StaticObj.SUB_NEWS_LIST_RELOAD = 1;
					StaticObj.SUB_TALK_LIST_RELOAD = 1;
					getFragmentManager().popBackStack();
				} else {
					Toast.makeText(getContext(), "글 삭제에 실패했습니다.",
							Toast.LENGTH_LONG).show();
				}

				break;


			// 댓글 등록
			case CommonInfo.KIDSLOVE_I_ALARM_REPLY:
				mServerRetryCount = 0;
				// ALWAYS_SCROLL makes the refreshed list jump to the new reply; touching the edit
				// box sets it back to NORMAL. A successful insert reloads replies through case
				// KIDSLOVE_S_ALARM_REPLY, which dismisses the progress dialog, so only the failure
				// path dismisses it here.
				if (!replyUpdateKeyBoard) {
					// Only for inserts: an answer to an update request arrives in case
					// KIDSLOVE_U_ALARM_REPLY instead.
					listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				}
				replyUpdateKeyBoard = false;

				// After a successful insert, the nested-reply banner closes and the depth returns
				// to "0" before the reload.
				if (msg.arg1 == 1) {
					re_reply_layout.setVisibility(View.GONE);
					sReplyDepth = "0";
					KIDSLOVE_S_ALARM_REPLY();
				} else {
					progressDismiss();
					Toast.makeText(getContext(),
							"댓글 등록에 실패했습니다.\n다시 시도해 주세요.",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case CommonInfo.KIDSLOVE_U_ALARM_REPLY:
				mServerRetryCount = 0;
				replyUpdateKeyBoard = false;

				// sUpdateFlag is "UPD" or "DEL" from KIDSLOVE_U_ALARM_REPLY. Success reloads
				// replies through case KIDSLOVE_S_ALARM_REPLY, and any other flag is ignored.
				if (Util.nvl(sUpdateFlag).equals("UPD")) {
					if (msg.arg1 == 1) {
						KIDSLOVE_S_ALARM_REPLY();
					} else {
						progressDismiss();
						Toast.makeText(getContext(),
								"댓글이 수정에 실패했습니다.\n다시 시도해 주세요.",
								Toast.LENGTH_SHORT).show();
					}
				} else if (Util.nvl(sUpdateFlag).equals("DEL")) {
					if (msg.arg1 == 1) {
						KIDSLOVE_S_ALARM_REPLY();
					} else {
						progressDismiss();
						Toast.makeText(getContext(),
								"댓글이 삭제에 실패했습니다.\n다시 시도해 주세요.",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;

			case CommonInfo.KIDSLOVE_S_ALARM_REPLY:
				// The button may still read "수정" from case REPLY_UPDATE_TOUCH; a fresh reply list
				// always returns it to insert mode.
				reply_btn.setText("등록");
				mServerRetryCount = 0;
				progressDismiss();

				// Parses the same 18 reply columns as the detail answer's reply set.
				alC = new ArrayList<>();
				alC.addAll((ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) msg.obj).get("rowSet"));

				mReplyItmeList.clear();

				for (int i = 0; i < alC.size(); i++) {
					ReplyItem item = new ReplyItem();

					item.setReplyIdx((String) alC.get(i).get("REPLY_IDX"));
					item.setReplyDepth((String) alC.get(i).get("R_DEPTH")); // 댓글의 depth
					item.setWriterId((String) alC.get(i).get("R_WRITER_ID"));
					item.setComment((String) alC.get(i).get("R_COMMENT")); // 댓글내용
					item.setWriteDay((String) alC.get(i).get("R_WRITEDAY"));
					item.setCustNm((String) alC.get(i).get("cust_nm"));
					item.setC_PhotoFile(Util.getPhotoFile((String) alC.get(i).get("cust_photo_file"),
							(String) alC.get(i).get("c_photo_file")));
					item.setA_PhotoFile(Util.getCustPhotoFile((String) alC.get(i).get("a_photo_file")));

					item.setAdminYn((String) alC.get(i).get("admin_yn"));
					item.setAdminNm((String) alC.get(i).get("admin_nm"));
					item.setCmCodeName((String) alC.get(i).get("cm_code_name"));
					item.setModDate((String) alC.get(i).get("mod_date"));
					item.setDeleteFlag((String) alC.get(i).get("R_DELETE_FLAG"));
					item.setReportCount((String) alC.get(i).get("R_REPORT_COUNT"));

					item.setSector((String) alC.get(i).get("sector"));
					item.setSectorName((String) alC.get(i).get("sector_nm"));
					item.setPartName((String) alC.get(i).get("part_nm"));

					mReplyItmeList.add(item);
				}

				// Clearing the box also triggers afterTextChanged, which shrinks it back to one
				// line.
				reply_edit.setText("");

				setReplyTalkData();

				// The toast follows the sUpdateFlag stored when the request was sent: INS from
				// insert, UPD or DEL from update, BRT from a reply report or block in case
				// KIDSLOVE_I_REPORT_MEMO.
				if (Util.nvl(sUpdateFlag).equals("INS")) {
					Toast.makeText(getContext(),
							"댓글이 등록되었습니다.",
							Toast.LENGTH_SHORT).show();
				} else if (Util.nvl(sUpdateFlag).equals("UPD")) {
					Toast.makeText(getContext(),
							"댓글이 수정되었습니다.",
							Toast.LENGTH_SHORT).show();
				} else if (Util.nvl(sUpdateFlag).equals("DEL")) {
					Toast.makeText(getContext(),
							"댓글이 삭제되었습니다.",
							Toast.LENGTH_SHORT).show();
				} else if (Util.nvl(sUpdateFlag).equals("BRT")) {
					Toast.makeText(getActivity(),
							"정상적으로 접수되었습니다.",
							Toast.LENGTH_SHORT).show();
				}

				break;

			// 댓글 더보기
			case CommonInfo.REPLY_ETC_VIEW:

				// msg.obj is the tapped view used as the menu anchor, and arg1 is the reply's row
				// in mTalkReplyItemArr; the menu acts on a reply (part "R").
				View view = (View) msg.obj;

				TalkReplyItem item = mTalkReplyItemArr.get(msg.arg1);

				setMenuDialog(view, "R", item.getWriterId(), mTalkItem.getBoardIdx(), item.getReplyIdx(), mTalkItem.getSection());

				break;

			// Loads the reply's text into the box with the cursor at its end, switches the button
			// to "수정" and sets replyUpdateKeyBoard, so the next send updates this reply. Any
			// pending nested reply is cleared.
			case CommonInfo.REPLY_UPDATE_TOUCH: // 댓글 수정
			{
				String comment = "";

				reply_edit.requestFocus();
				int position = msg.arg1;

				comment = mTalkReplyItemArr.get(position).getComment();
				sReplyIdx = mTalkReplyItemArr.get(position).getReplyIdx();
				sReplyDepth = "0";
				re_reply_layout.setVisibility(View.GONE);

				reply_edit.setText(comment);

				if (!Util.nvl(comment).equals("")) {
					reply_edit.setSelection(comment.length());
				}

				reply_btn.setText("수정");
				replyUpdateKeyBoard = true;
				listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);

				try {

					InputMethodManager mInputMethodManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					mInputMethodManager.showSoftInput(reply_edit, 0);
				} catch (Exception ignore) {
				}

				break;

			}
			case CommonInfo.REPLY_DELETE_TOUCH: // 댓글 삭제
			{

				// The reply index is captured now, so the confirmation acts on the row that was
				// tapped.
				final int position = msg.arg1;

				final String sDelReplyIdx = mTalkReplyItemArr.get(position).getReplyIdx();

				try {
					new AlertDialog.Builder(getActivity())
							.setMessage("댓글을 삭제하시겠습니까?")
							.setPositiveButton("삭제",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);

											KIDSLOVE_U_ALARM_REPLY("", sDelReplyIdx,
													"DEL");

										}
									})
							.setNegativeButton(android.R.string.cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}
									}).show();
				} catch (Exception ignore) {
				}
				break;
			}

			case CommonInfo.TALK_LOCATION_TOUCH: // 위치 지도 보기
			{
				int position = msg.arg1;

				// Empty coordinates become 0. If parsing fails, the exception is ignored and a
				// value not yet parsed stays 0.
				float fLat = 0, fLon = 0;
				try {
					fLat = Util.nvl(
							mTalkReplyItemArr.get(position).getLat())
							.equals("") ? 0 : Float
							.parseFloat(mTalkReplyItemArr
									.get(position).getLat());
					fLon = Util.nvl(
							mTalkReplyItemArr.get(position).getLon())
							.equals("") ? 0 : Float
							.parseFloat(mTalkReplyItemArr
									.get(position).getLon());
				} catch (Exception e) {
				}

				if (mAct != null) {
					mAct.goCorpMapFragment(
							"",
							mTalkReplyItemArr.get(position)
									.getLocation(), fLat, fLon, "TALK");
				}

				break;
			}

			case CommonInfo.TALK_PHOTO_TOUCH:

				// Finds the tapped image's position in the viewer list by attachment index; the
				// last match wins and 0 is used when none matches.
				int pos = msg.arg1;
				String sAttIdx = mTalkReplyItemArr.get(pos).getAttIdx();

				int iNum = 0;

				for (int i = 0; i < mAlbumDetailItemArr.size(); i++) {
					if (Util.nvl(sAttIdx).equals(
							mAlbumDetailItemArr.get(i).getaIdx())) {
						iNum = i;
					}
				}

				if (mAct != null) {
					mAct.goAlbumPhotoFragment(mAlbumDetailItemArr, Integer.toString(iNum));
				}

				break;

			case CommonInfo.REPLY_REPLY_TOUCH:
				int position = msg.arg1;

				sReplyIdx = mTalkReplyItemArr.get(position).getReplyIdx();
				// The depth is one below the tapped reply, e.g. a reply at depth "0" gets an
				// answer at "1"; that reply also becomes the parent index.
				sReplyDepth = String.valueOf(Integer.parseInt(mTalkReplyItemArr.get(position).getReplyDepth()) + 1);
				re_reply_layout.setVisibility(View.VISIBLE);
				re_reply_text.setText(mTalkReplyItemArr.get(position).getComment());
				try {
					reply_edit.requestFocus();
					InputMethodManager mInputMethodManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					mInputMethodManager.showSoftInput(reply_edit, 0);
				} catch (Exception ignore) {
				}
				break;

			case CommonInfo.KIDSLOVE_I_REPORT_MEMO:

				// arg1 1 is success: for a post ("B") the lists are flagged, the screen is popped
				// and the sub main is shown; for a reply, the replies reload with the "BRT" toast.
				// arg1 3 means the item was already reported; other values show nothing.
				progressDismiss();

				if (msg.arg1 == 1) {
					if (sSelectPart.equals("B")) {
						StaticObj.SUB_NEWS_LIST_RELOAD = 1;
						StaticObj.SUB_TALK_LIST_RELOAD = 1;
						getFragmentManager().popBackStack();

						try {
							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(reply_edit.getWindowToken(), 0);
						} catch (Exception ignore) {
						}

						mAct.setSubMainVisible();

						Toast.makeText(getActivity(), "정상적으로 접수되었습니다.", Toast.LENGTH_SHORT).show();

					} else {
						sUpdateFlag = "BRT";

						KIDSLOVE_S_ALARM_REPLY();
					}

				} else if (msg.arg1 == 3) {

					Util.ToggleMsgShort(getActivity(), "이미 신고 접수된 글입니다.");

				}

				break;

			}
		}
	};

	/**
	 * Number of silent retries made since the last successful answer; every answer case resets it
	 * to 0.
	 */
	private int mServerRetryCount = 0;
	private boolean serverErrAlertShow = false;

	/**
	 * Below StaticObj.SERVER_RETRY_MAX_COUNT, the request is resent after 1 second with no alert.
	 * For example, with a maximum of 3, the counts 0, 1 and 2 each retry and the fourth failure
	 * shows the alert. The delayed run checks the count, so a success before it fires (which
	 * resets the count to 0) cancels the resend.
	 */
	private void serverConnectError(String messageStr, final ParamData pd) {

		try {
			if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
				mServerRetryCount++;

				// Cleared right away so the retry's own failure can come through the handler
				// again.
				serverErrAlertShow = false;
				mHandler.postDelayed(new Runnable() {
					public void run() {
						if (mServerRetryCount > 0) {
							// 서버와 통신 함수 호출
							new HttpClientRequest_RX(mHandler, getActivity(), pd);
						}
					}
				}, 1000);
				return;
			}
			mServerRetryCount = 0;
			progressDismiss();

			new AlertDialog.Builder(getActivity())
					.setMessage(messageStr)
					.setPositiveButton("예",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int whichButton) {
									serverErrAlertShow = false;
									// "예" sends the same request again with a fresh progress
									// dialog; every other way of closing the alert only clears the
									// flag.
									progressShow();
									StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
									// 서버와 통신 함수 호출
									new HttpClientRequest_RX(mHandler,
											getActivity(), pd);
								}
							})
					.setNegativeButton("아니오",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int whichButton) {
									serverErrAlertShow = false;
								}
							})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							serverErrAlertShow = false;
						}
					}).show();

		} catch (Exception ignored) {
		}
	}

	/**
	 * Errors from dismissing a dialog whose window is already gone are ignored.
	 */
	private void progressDismiss() {
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		} catch (Exception ignored) {
		}
	}

	private void progressShow() {
		// Dismisses any earlier dialog first, so at most one is tracked in mProgressDialog.
		progressDismiss();
		try {
			mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true,
					true, null);
		} catch (Exception ignore) {
		}
	}

	/**
	 * Builds a new dialog on each call. A tapped language is greyed for 150 ms, then its URL
	 * prefix plus the URL-encoded post content is opened as a view intent. For example, content "a
	 * b" encodes to "a+b".
	 */
	private void showTransDialog() {

		View customTitleView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_title_layout, null);

		TextView titleView = (TextView) customTitleView.findViewById(R.id.title_text);

		View close_v = customTitleView.findViewById(R.id.close_text);
		titleView.setText("언어선택");

		close_v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTransDialog.dismiss();
			}
		});

		mTransAdapter = new TransListAdapter(getActivity(), mTransItemArr, mHandler);

		ListView listView = new ListView(getActivity());
		listView.setAdapter(mTransAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long l) {

				view.setBackgroundColor(Color.parseColor("#DCDCDC"));

				try {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							view.setBackgroundColor(Color.parseColor("#FFFFFF"));

							String html = mTalkItem.getContent();
							try {
								html = URLEncoder.encode(html, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							String url = mTransItemArr.get(position).getTranUrl() + html;

							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							startActivity(intent);
							mTransDialog.dismiss();
						}
					}, 150);
				} catch (Exception ignore) {
				}
			}
		});

		mTransDialog = new AlertDialog.Builder(getActivity()).setCustomTitle(customTitleView).setView(listView)
				.create();

		mTransDialog.show();

		// 다이얼로그의 구분선 색을 변경하기 위함
		try {
			// dialog의 divider ID
			int dividerID = mTransDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
			// dialog의 divider
			View divider = mTransDialog.findViewById(dividerID);
			divider.setBackgroundColor(Color.parseColor("#279BD8"));
		} catch (Exception ignored) {
		}
	}

}
