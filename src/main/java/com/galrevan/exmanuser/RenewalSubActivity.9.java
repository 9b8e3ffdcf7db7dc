package com.galrevan.exmanuser;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.galrevan.exmanuser.adapter.FragmentRenewalAdapter;
import com.galrevan.exmanuser.fragment_renewal.AlbumRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.NewsRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.SchRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.TalkRenewalFragment;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.listener.OnApplySelectedListener;
import com.galrevan.util.ActionItem;
import com.galrevan.util.FileDownLoad;
import com.galrevan.util.FloatingActionMenu;
import com.galrevan.util.PagerSlidingTabStrip;
import com.galrevan.util.QuickAction;
import com.galrevan.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Renewal screen that hosts the tab pager, the slide drawer, the push-list bottom sheet and the
 * board quick menu.
 */
public class RenewalSubActivity extends BaseActivity implements OnApplySelectedListener, ActivityCompat.OnRequestPermissionsResultCallback{

    private String mFileName = "";
    /**
     * Guide PDFs are fetched from this base joined with "/" and the file name.
     */
    private String mFileUrl = "http://files.example/upload/report";

    private RecyclerView top_view;

    private ScalableLayout pushListCloseBtn1;
    private View pushListCloseBtn2;
    private TextView pushListDate;
    private View pushLeftBtn, pushRightBtn;
    private View pushListViewBtn;
    private LinearLayout exp_layout;
    private View exp_no_btn;

    private View setting_view;
    private View gotoTopView;
    private View alarm_view;

    private View home_view, favorite_view, slide_home_view, m_board_view, m_board_pop_view, sliding_show_view, slidemenu_view;
    private Button recomm_btn;
    private DrawerLayout drawer_layout;

    private View prev_view, next_view;
    private Button prev_btn, next_btn;

    private View s_prev_view, s_next_view;
    private Button s_prev_btn, s_next_btn;

    private int switchWidth, switchHeight;

    private BottomSheetBehavior bottomSheetBehavior;
    private LinearLayoutManager mLayoutManager;

    private SlideSelectItem mSlideSelectItem = new SlideSelectItem();
    private ArrayList<SlideItem> mSlideArrTemp = new ArrayList<>();

    public PagerSlidingTabStrip tabs;
    public ViewPager pager;
    public FragmentRenewalAdapter fragmentAdapter;

    public FloatingActionMenu float_menu;

    public ArrayList<String> pagerItem = new ArrayList<>();
    public ArrayList<String> mPagerItemNameArr = new ArrayList<>();
    public ArrayList<String> mPagerItemCodeArr = new ArrayList<>();

    /**
     * Only a value of 0 is tested here, in setPagerItem, to show the next-only arrow state.
     */
    public int nCurrentIndex = 0;

    private void hideViews() {
        try {
            // The views are pushed down by their height plus bottom margin so they end fully below
            // the screen edge. The cast assumes a FrameLayout parent, and any exception, including
            // a null view, leaves both views where they are.
            int recyclerViewBottomMargin = ((FrameLayout.LayoutParams) float_menu.getLayoutParams()).bottomMargin;
            ViewPropertyAnimator.animate(float_menu).translationY(float_menu.getHeight() + recyclerViewBottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
            int gotoTopViewBottomMargin = ((FrameLayout.LayoutParams) gotoTopView.getLayoutParams()).bottomMargin;
            // gotoTopView moves by twice its height, which clears it further than the menu.
            ViewPropertyAnimator.animate(gotoTopView).translationY(gotoTopView.getHeight()*2 + gotoTopViewBottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
        } catch (Exception e) {
        }
    }

    private void showViews() {
        try {
            // translationY 0 puts both views back at their laid-out positions.
            ViewPropertyAnimator.animate(float_menu).translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            ViewPropertyAnimator.animate(gotoTopView).translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        } catch (Exception e) {
        }
    }

    private void setOnClickEvent() {
        pushListViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    // Peek height is set to the full display height before expanding.
                    bottomSheetBehavior.setPeekHeight(getResources().getDisplayMetrics().heightPixels);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                    // Opening the list always resets it to the current month in year-month form,
                    // using the default time zone, and loads pushes for that month.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
                    Date currentTime = new Date();
                    String dTime = formatter.format(currentTime);
                    pushListDate.setText(dTime);
                    KIDSLOVE_S_PUSH_LIST(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), dTime);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        });

        pushListCloseBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        pushListCloseBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        pushLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shown date text is passed in with a step of -1 for left and +1 for right.
                pushListDate.setText(getPushDate(pushListDate.getText().toString(), -1));
            }
        });
        pushRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushListDate.setText(getPushDate(pushListDate.getText().toString(), 1));
            }
        });

        home_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is closed first so page 0, the HOME tab, is visible.
                if(drawer_layout.isDrawerOpen(slidemenu_view)) drawer_layout.closeDrawers();
                pager.setCurrentItem(0);
            }
        });
        favorite_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goFavoriteSettingActivity();
            }
        });
        slide_home_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(drawer_layout.isDrawerOpen(slidemenu_view)) drawer_layout.closeDrawers();
                pager.setCurrentItem(0);
            }
        });
        m_board_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickAction quickAction = new QuickAction(getApplicationContext(), 1);
                ActionItem nextItem = new ActionItem(1, "전화", getResources().getDrawable(R.drawable.k_iconimg42));
                ActionItem prevItem = new ActionItem(2, "새문의", getResources().getDrawable(R.drawable.k_iconimg43));
                ActionItem settingItem = new ActionItem(3, "상담문의", getResources().getDrawable(R.drawable.k_iconimg51));
                ActionItem guideItem = new ActionItem(4, "가이드", getResources().getDrawable(R.drawable.k_iconimg43_1));

                // The full four-item menu appears only when the board flag is "Y" and the group is
                // not KI00005; otherwise only phone and guide are offered. Both getters must
                // return non-null here.
                if (mSlideSelectItem.getBoard().equals("Y") && !mSlideSelectItem.getGroupBCd().equals("KI00005")) {
                    quickAction.addActionItem(nextItem);
                    quickAction.addActionItem(prevItem);
                    quickAction.addActionItem(settingItem);
                    quickAction.addActionItem(guideItem);
                } else {
                    quickAction.addActionItem(nextItem);
                    quickAction.addActionItem(guideItem);
                }

                quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                             public void onItemClick(QuickAction source, int pos, int actionId) {
                                 // The action ids set on the ActionItems above select the branch,
                                 // not their position in the popup.
                                 if (actionId == 1) {
                                     showTelDialog();
                                 } else if (actionId == 2) {
                                     goBoardDetailListFragment("", "", mSlideSelectItem.getGroupCd(), mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm(), StaticObj.sPartNm, "QST", "", "", "new");
                                 } else if (actionId == 3) {
                                     goBoardListFragment(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm());
                                 } else if (actionId == 4) {
                                     String extStorage = StaticObj.setRootPath(RenewalSubActivity.this);
                                     // groupCd must be at least two characters or substring
                                     // throws. A "KI" prefix picks the V1 guide, and anything else
                                     // picks V2.
                                     if (mSlideSelectItem.getGroupCd().substring(0, 2).equals("KI"))
                                         mFileName = "키즈사랑_학부모용V1.pdf";
                                     else
                                         mFileName = "키즈사랑_학부모용V2.pdf";

                                     //가이드 파일이 없으면 내려받고, 있으면 바로 연다.
                                     File mediaStorage=null;
                                     try {
                                         mediaStorage = new File(extStorage);
                                         if (!mediaStorage.exists())
                                             mediaStorage.mkdirs();
                                     } catch(Exception e) {}

                                     // mediaStorage stays null only if constructing the File
                                     // threw. A failed mkdirs is not caught here.
                                     if(mediaStorage == null) {
                                         Util.ToggleMsg(RenewalSubActivity.this, "video download failed-1");
                                         return;
                                     }

                                     File downFile = new File(extStorage, mFileName);
                                     // The guide is downloaded once into the root path; after that
                                     // the local copy is opened directly.
                                     if (!downFile.exists()) {
                                         String videoFileUrl = mFileUrl + "/" + mFileName;
                                         progressShow();
                                         // The download target is the same path that the exists()
                                         // check above tests.
                                         new FileDownLoad(RenewalSubActivity.this, videoFileUrl, extStorage + "/" + mFileName, mHandler, extStorage);
                                     } else {
                                         Util.showDownloadFile(RenewalSubActivity.this, extStorage, mFileName);
                                     }
                                 }
                                 // The popup is dismissed after every action, including an id that
                                 // matches nothing.
                                 source.dismiss();
                             }
                         });
                quickAction.show(m_board_pop_view);
            }
        });

        sliding_show_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SlideOpenDrawer();
            }
        });

        recomm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(getApplicationContext(), ShareActivity.class);
                mIntent.putExtra("parentName", "MainActivity");
                mIntent.putExtra("share_type", "R");
                startActivity(mIntent);
            }
        });
        setting_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer_layout.closeDrawers();
                goSettingFragment(mSlideSelectItem.getGroupCd());
            }
        });
        gotoTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fragmentAdapter != null) {
                    Fragment curFragment = fragmentAdapter.getCurrentFragment();
                    // Only these four fragment types scroll to top; any other current fragment
                    // ignores the tap.
                    if(curFragment instanceof NewsRenewalFragment)
                        ((NewsRenewalFragment) curFragment).goToTop();
                    else if(curFragment instanceof AlbumRenewalFragment)
                        ((AlbumRenewalFragment) curFragment).goToTop();
                    else if(curFragment instanceof SchRenewalFragment)
                        ((SchRenewalFragment) curFragment).goToTop();
                    else if(curFragment instanceof TalkRenewalFragment)
                        ((TalkRenewalFragment) curFragment).goToTop();
                }
            }
        });
        alarm_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer_layout.closeDrawers();
                goSettingSmsFragment(switchWidth, switchHeight, "PUSH");
            }
        });
        prev_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolling the strip to its start leaves nothing before it, so only the next
                // arrow is shown.
                tabs.smoothScrollTo(0,0);
                setViewTabVisible(false, true);
            }
        });
        next_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolling by the strip's full width reaches the end, so only the prev arrow is
                // shown.
                tabs.smoothScrollTo(tabs.getWidth(), tabs.getHeight());
                setViewTabVisible(true, false);
            }
        });
        s_prev_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayoutManager.smoothScrollToPosition(top_view, null, 0);
                setViewVisible(false, true);
            }
        });
        s_next_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This targets the last slide; the list must hold at least one item.
                mLayoutManager.smoothScrollToPosition(top_view, null, mSlideArrTemp.size() - 1);
                setViewVisible(true, false);
            }
        });
        exp_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the layout hides it for now only; nothing is saved.
                exp_layout.setVisibility(View.GONE);
            }
        });
        exp_no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exp_layout.setVisibility(View.GONE);
                // exp_yn "N" is stored in the global prefs, and commit writes it before returning.
                SharedPreferences prelogin = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, 0);
                SharedPreferences.Editor editor_prelogin = prelogin.edit();
                editor_prelogin.putString("exp_yn", "N");
                editor_prelogin.commit();
            }
        });
    }

    private void setViewVisible(boolean prevStatus, boolean nextStatus) {
        if(prevStatus) {
            s_prev_view.setVisibility(View.VISIBLE);
            s_prev_btn.setVisibility(View.VISIBLE);
        } else {
            s_prev_view.setVisibility(View.GONE);
            s_prev_btn.setVisibility(View.GONE);
        }
        if(nextStatus) {
            s_next_view.setVisibility(View.VISIBLE);
            s_next_btn.setVisibility(View.VISIBLE);
        }else {
            s_next_view.setVisibility(View.GONE);
            s_next_btn.setVisibility(View.GONE);
        }
    }

    /**
     * The first argument drives the prev views and the second drives the next views, whatever the
     * parameter names say. (false, true) shows only the next arrow.
     */
    private void setViewTabVisible(boolean nextStatus, boolean prevStatus) {
        if(nextStatus) {
            prev_view.setVisibility(View.VISIBLE);
            prev_btn.setVisibility(View.VISIBLE);
        } else {
            prev_view.setVisibility(View.GONE);
            prev_btn.setVisibility(View.GONE);
        }
        if(prevStatus) {
            next_view.setVisibility(View.VISIBLE);
            next_btn.setVisibility(View.VISIBLE);
        }else {
            next_view.setVisibility(View.GONE);
            next_btn.setVisibility(View.GONE);
        }
    }

    // 출석/출결/등하원 제목 다국어 처리
    boolean isAfterClass = false;
    public void setPagerItem(ArrayList<SlideItem> mSlideArr) {
        mPagerItemNameArr.clear();
        mPagerItemCodeArr.clear();
        int nMainCnt = 0;
        // HOME is always tab 0, so favorite tabs start at order 1.
        mPagerItemNameArr.add("홈");
        mPagerItemCodeArr.add("HOME");
        nMainCnt++;

        for (int i = 0; i < mSlideArr.size(); i++) {
            // Once a saved tab order exists, the tag comes from pagerItem by position rather than
            // from the slide itself. The first qualifying slide takes pagerItem[0], since nMainCnt
            // is already 1 after HOME. pagerItem therefore needs at least as many entries as there
            // are favorite pager slides, or get throws.
            if (pagerItem.size() != 0) {
                if (mSlideArr.get(i).getsFavoriteYn().equals("Y") && mSlideArr.get(i).isPagerItem()) {
                    setTabOrder(mSlideArr, pagerItem.get(nMainCnt -1), i, nMainCnt);
                    // The counter advances even when setTabOrder matches no case. An unknown tag
                    // adds no tab but still uses up an order number and a pagerItem index.
                    nMainCnt++;
                }
            } else {
                if (mSlideArr.get(i).getsFavoriteYn().equals("Y") && mSlideArr.get(i).isPagerItem()) {
                    setTabOrder(mSlideArr, mSlideArr.get(i).getsTag(), i, nMainCnt);
                    nMainCnt++;
                }
            }
        }
        // Five codes means HOME plus four tabs, which is few enough that both arrows stay hidden.
        // With more codes, only the first page forces the next-only state; on any other page the
        // arrows are left as they are.
        if (mPagerItemCodeArr.size() <= 5)
            setViewTabVisible(false, false);
        else if (nCurrentIndex == 0)
            setViewTabVisible(false, true);
    }

    /**
     * Each known tag appends to the name and code lists together, so index n in one list matches
     * index n in the other. It also stamps the tab position into the slide. An unknown tag changes
     * nothing.
     */
    public void setTabOrder(ArrayList<SlideItem> mSlideArr, String sTag, int i, int nMainCnt) {
        switch (sTag) {
            case "NEWS":
                mPagerItemNameArr.add("알림장");
                mPagerItemCodeArr.add("NEWS");
                mSlideArr.get(i).setsOrder(nMainCnt);
                break;
            case "ALBUM":
                mPagerItemNameArr.add("앨범");
                mPagerItemCodeArr.add("ALBUM");
                mSlideArr.get(i).setsOrder(nMainCnt);
                break;
            case "SCH":
                mPagerItemNameArr.add("일정");
                mPagerItemCodeArr.add("SCH");
                mSlideArr.get(i).setsOrder(nMainCnt);
                break;
            case "TALK":
                mPagerItemNameArr.add("단체방");
                mPagerItemCodeArr.add("TALK");
                mSlideArr.get(i).setsOrder(nMainCnt);
                break;
            case "ALARM":
                mPagerItemNameArr.add("알림");
                mPagerItemCodeArr.add("ALARM");
                mSlideArr.get(i).setsOrder(nMainCnt);
                break;
            case "ATTEND":
                // isAfterClass only switches the title resource; the code stays "ATTEND" either
                // way.
                String title = isAfterClass
                    ? getString(R.string.main_entry_exit_status_title)
                    : getString(R.string.main_attend_status_title);
                mPagerItemNameArr.add(title);
                mPagerItemCodeArr.add("ATTEND");
                mSlideArr.get(i).setsOrder(nMainCnt);
                break;
        }
    }
}
