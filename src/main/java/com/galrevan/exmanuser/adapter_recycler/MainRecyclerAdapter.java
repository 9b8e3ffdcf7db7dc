/*
 * Turns a list of ContentItem records into a RecyclerView feed that draws each kind of entry with
 * its own data-bound layout. getItemViewType maps each item's section code to a view-type id.
 * onCreateViewHolder inflates the layout for that id into a MainViewHolder, and onBindViewHolder
 * casts the holder's binding back to the concrete class and fills it from the item. No tap is
 * handled here: every listener builds a Message for the Handler given at construction, and that
 * Handler also runs the short runnables that end the press highlight. The list given to
 * setContentItem is read both while binding and again by each listener when it fires.
 */
package com.galrevan.exmanuser.adapter_recycler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.databinding.AttendItem2Binding;
import com.galrevan.exmanuser.databinding.AttendItemBinding;
import com.galrevan.exmanuser.databinding.BeltItemBinding;
import com.galrevan.exmanuser.databinding.BirthItemBinding;
import com.galrevan.exmanuser.databinding.BoardItemBinding;
import com.galrevan.exmanuser.databinding.BusItem2Binding;
import com.galrevan.exmanuser.databinding.BusItemBinding;
import com.galrevan.exmanuser.databinding.MeasureItemBinding;
import com.galrevan.exmanuser.databinding.MsgItemBinding;
import com.galrevan.exmanuser.databinding.NotiItemBinding;
import com.galrevan.exmanuser.databinding.NoticeItemBinding;
import com.galrevan.exmanuser.databinding.PayItemBinding;
import com.galrevan.exmanuser.databinding.SchItemBinding;
import com.galrevan.exmanuser.databinding.TalkItemBinding;
import com.galrevan.exmanuser.item.BoardGroupItem;
import com.galrevan.exmanuser.item.ContentItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Feed adapter that renders each ContentItem with one of several data-bound layouts, chosen from
 * the item's section code. Taps are not handled here. They are forwarded as Message objects to
 * mHandler, so the receiver must know each code's payload: EMOTICON_ICON_TOUCH_EVENT and
 * BOARD_ICON_TOUCH_EVENT carry a map in obj, SHARE_ICON_TOUCH_EVENT a map with item and item_type,
 * ITEM_TOUCH_EVENT only arg1 = position, PAY_TAG_TOUCH arg1 plus the item, and NOTI_DELETE_TOUCH
 * arg1 for a confirmed delete.
 */
public class MainRecyclerAdapter extends RecyclerView.Adapter<MainRecyclerAdapter.MainViewHolder>{
    /**
     * View-type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder. They are final fields set from literals, so they are constant variables,
     * and that is what lets them serve as case labels. They must also stay distinct, because two
     * equal values would be duplicate case labels and would not compile.
     */
    private final int VIEW_TYPE_ROW_1 = 0;
    private final int VIEW_TYPE_ROW_2 = 1;
    private final int VIEW_TYPE_ROW_4 = 3;
    private final int VIEW_TYPE_ROW_5 = 4;
    private final int VIEW_TYPE_ROW_6 = 5;
    private final int VIEW_TYPE_ROW_7 = 6;
    private final int VIEW_TYPE_ROW_8 = 7;
    private final int VIEW_TYPE_ROW_9 = 8;
    private final int VIEW_TYPE_ROW_10 = 9;
    private final int VIEW_TYPE_ROW_11 = 10;
    private final int VIEW_TYPE_ROW_12 = 11;
    private final int VIEW_TYPE_ROW_13 = 12;
    private final int VIEW_TYPE_ROW_14 = 13;
    private final int VIEW_TYPE_ROW_15 = 14;
    private final int VIEW_TYPE_ROW_16 = 15;
    /**
     * The highest id. These numbers are also what SHARE_ICON_TOUCH_EVENT reports under item_type,
     * so renumbering them changes what the receiver of that message sees.
     */
    private final int VIEW_TYPE_ROW_17 = 16;

    /**
     * Chooses the attendance wording in rows 1 and 15. True gives the ' 학생' label with 입실/퇴실,
     * false gives ' 원생' with 출석/귀가, and in row 15 true also adds the bracketed class name. Both
     * labels are a space plus two characters, and the span offsets in those rows rely on that
     * length.
     */
    boolean isAfterClass=false;//원생
    /**
     * Used to load photos with Glide, to read the main color in the notice row, and to build the
     * delete confirmation dialog. AlertDialog needs a context that can show a window, such as an
     * Activity.
     */
    private Context mContext;
    /**
     * Receives every tap as a Message and also runs the 150 ms runnables that hide the press
     * highlight. Those runnables change views, so this handler has to be bound to the main
     * thread's looper.
     */
    private Handler mHandler;
    /**
     * Backing list for every row. Listeners index it with the position they were bound to when
     * they fire, so at tap time it must still hold an entry at that position.
     */
    private ArrayList<ContentItem> mContentItemArr = new ArrayList<ContentItem>();

    /**
     * isAfterClass is fixed here for the adapter's lifetime, because no other method in the class
     * assigns it.
     */
    public MainRecyclerAdapter(Context mContext, Handler mHandler,boolean isAfterClass) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.isAfterClass = isAfterClass;
    }
    /**
     * Keeps the binding as the generic ViewDataBinding. onBindViewHolder casts it to the concrete
     * binding class of the layout that onCreateViewHolder inflated for the same view type.
     */
    static class MainViewHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;
        public MainViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Size of the current list. Passing null to setContentItem would make this call throw.
     */
    @Override
    public int getItemCount() {
        return mContentItemArr.size();
    }

    /**
     * Swaps in the caller's list by reference, so later changes the caller makes to _item are seen
     * here. The method does not notify the RecyclerView, so the caller must call a notify method
     * afterwards. _item must not be null, because getItemCount and every bind index into it.
     */
    public void setContentItem(ArrayList<ContentItem> _item){
        this.mContentItemArr = _item;
    }
    /**
     * Maps the item's section code to a view type by exact, case-sensitive String.equals, and the
     * first matching branch wins. For example, 'ATT2' reaches ROW_15 rather than ROW_1, because
     * equals compares the whole string. Any code not listed keeps the initial ROW_1, so an
     * unrecognised section is drawn with the attendance layout.
     */
    @Override
    public int getItemViewType(int position) {
        // ROW_1 is both the default and the explicit result for ATT, so ATT and unrecognised codes
        // are bound the same way.
        int result = VIEW_TYPE_ROW_1;
        if(Util.nvl(mContentItemArr.get(position).getSection()).equals("ATT")) {
            result = VIEW_TYPE_ROW_1;
        }
        else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("DMS")||
                Util.nvl(mContentItemArr.get(position).getSection()).equals("DMA")||
                Util.nvl(mContentItemArr.get(position).getSection()).equals("DMB")||
                Util.nvl(mContentItemArr.get(position).getSection()).equals("DMC")||
                Util.nvl(mContentItemArr.get(position).getSection()).equals("DMD")) {
            // All five DM codes share the bus layout. At bind time DMS is worded as a vehicle
            // arrival, DMA as the child boarding, and the other three as getting off.
            result = VIEW_TYPE_ROW_2;
        }
        else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("PMT")||
                Util.nvl(mContentItemArr.get(position).getSection()).equals("PUT")||
                Util.nvl(mContentItemArr.get(position).getSection()).equals("PUS")||
                Util.nvl(mContentItemArr.get(position).getSection()).equals("PMS")||
                Util.nvl(mContentItemArr.get(position).getSection()).equals("PCS")){
            // Payment codes share one layout. At bind time only PUS adds the tap-to-pay hint and
            // sets the text color.
            result = VIEW_TYPE_ROW_4;
        }
        else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("FNS")||
                Util.nvl(mContentItemArr.get(position).getSection()).equals("ROP")) {
            // FNS and ROP share the measurement layout and differ only in the icon label set at
            // bind time.
            result = VIEW_TYPE_ROW_5;
        }
        else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("RPL")) {//게시판 댓글
            result = VIEW_TYPE_ROW_6;
        }
        else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("ACD")){
            result = VIEW_TYPE_ROW_7;
        }
        else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("BIR")){
            result = VIEW_TYPE_ROW_8;
        }
        else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("NOT")){
            // NOT, KNC and LNC get three separate ids but all inflate noti_item. They differ only
            // in the label they show and in which field feeds the board message.
            result = VIEW_TYPE_ROW_9;
        }
        else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("BLT")){
            result = VIEW_TYPE_ROW_10;
        }
        else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("KNC")){
            result = VIEW_TYPE_ROW_11;
        }
        else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("MSG")){
            result = VIEW_TYPE_ROW_12;
        }
        else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("TALK")){
            result = VIEW_TYPE_ROW_13;
        }
        else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("NTC")){
            result = VIEW_TYPE_ROW_14;
        }
        else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("ATT2")){
            result = VIEW_TYPE_ROW_15;
        }
        else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("DMA2")||
                Util.nvl(mContentItemArr.get(position).getSection()).equals("DMB2")){
            // DMA2 and DMB2 use the second bus layout. There, sectionInt rather than the section
            // code decides between boarding and getting off.
            result = VIEW_TYPE_ROW_16;
        } else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("LNC")){
            result = VIEW_TYPE_ROW_17;
        }
        return result;
    }

    /**
     * Inflates one data-bound layout per view type with attachToRoot false, because RecyclerView
     * attaches the row view itself. Ids 9, 11 and 17 all reuse noti_item, so their holders all
     * carry a NotiItemBinding, and the bind code for each of them casts to that class.
     */
    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ROW_1:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.attend_item,
                        parent,
                        false));
            case VIEW_TYPE_ROW_2:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.bus_item,
                        parent,
                        false));
            case VIEW_TYPE_ROW_4:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.pay_item,
                        parent,
                        false));
            case VIEW_TYPE_ROW_5:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.measure_item,
                        parent,
                        false));
            case VIEW_TYPE_ROW_6:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.board_item,
                        parent,
                        false));
            case VIEW_TYPE_ROW_7:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.sch_item,
                        parent,
                        false));
            case VIEW_TYPE_ROW_8:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.birth_item,
                        parent,
                        false));
            case VIEW_TYPE_ROW_9:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.noti_item,
                        parent,
                        false));
            case VIEW_TYPE_ROW_10:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.belt_item,
                        parent,
                        false));
            case VIEW_TYPE_ROW_11:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.noti_item,
                        parent,
                        false));
            case VIEW_TYPE_ROW_12:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.msg_item,
                        parent,
                        false));
            case VIEW_TYPE_ROW_13:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.talk_item,
                        parent,
                        false));
            case VIEW_TYPE_ROW_14:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.notice_item,
                        parent,
                        false));
            case VIEW_TYPE_ROW_15:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.attend_item2,
                        parent,
                        false));
            case VIEW_TYPE_ROW_16:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.bus_item2,
                        parent,
                        false));
            case VIEW_TYPE_ROW_17:
                return new MainViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.noti_item,
                        parent,
                        false));
            default:
                // getItemViewType returns only the ids listed above, so this branch is reached
                // only if an id is added there without a layout here.
                throw new IllegalStateException("Unexpected value: " + viewType);
        }
    }

    /**
     * Fills the holder at position pos and sets its listeners again on every bind, replacing the
     * ones left from the item the recycled view showed before. The view type is recomputed from
     * the list so it agrees with the layout created for this holder. If it did not, the cast in
     * the matching case would throw ClassCastException. Most cases reset the visibility of
     * emoticons, counts and text blocks before setting them, because a recycled view still holds
     * the previous item's values.
     */
    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, final int pos) {
        int viewType = getItemViewType(pos);
        // item is read once per bind for drawing. The listeners below instead read
        // mContentItemArr.get(pos) when they fire, so they see whatever the list holds at that
        // position at tap time.
        ContentItem item = mContentItemArr.get(pos);
        String date = "";
        String day = "";
        // Splits the result of Util.getYearMonthDate8 on commas. The first piece goes to dayText
        // and the second to weekText in every layout, and the same call is made once for each
        // piece. If it throws ParseException, both strings stay empty and the row is still drawn
        // with blank day fields.
        try {
            date = Util.getYearMonthDate8(item.getRegDate()).split(",")[0];
            day = Util.getYearMonthDate8(item.getRegDate()).split(",")[1];
        }catch(ParseException e) {
            e.printStackTrace();
        }
        switch (viewType) {
            // Attendance row. It builds a sentence from the name, the student label and a timed
            // status, colors the status badge to match, and shows the child's photo or a default
            // image.
            case VIEW_TYPE_ROW_1: {// 출석
                AttendItemBinding binding = (AttendItemBinding)holder.binding;
                binding.fromText.setText("From. "+item.getGroupNm());
                binding.dateText.setText(Util.getYearMonthDate(item.getRegDate()));
                binding.nameText.setText(item.getCustNm());
                binding.dayText.setText(date);
                binding.weekText.setText(day);

                // The student label defaults to ' 원생' and becomes ' 학생' when isAfterClass is set.
                // Both are three characters, which the second span below depends on.
                String ment = "";
                String gubun = "";
                String gubun2 = "";
                String student = " 원생";
                if(isAfterClass) {
                    student = " 학생";
                }
                // sectionInt selects the status: 1 arrival, 3 leaving, 4 early leave, 2 absence, 5
                // late. Any other value leaves ment and gubun2 empty and sets no badge color, so
                // the badge keeps the color from the view's previous bind.
                if(Util.nvl(item.getSectionInt()).equals("1")){
                    if(isAfterClass) {
                        gubun2 = "입실";
                    }else{
                        gubun2 = "출석";
                    }
                    // gubun is the formatted time from sectionVar1, then a space, then the status
                    // label. Its length sets where the second highlight ends.
                    gubun = (Util.getAmPmTime(item.getSectionVar1()))+" "+gubun2;
                    // The sentence is name + student label + '이 ' + gubun + ' 하였습니다.'. The label
                    // is three characters and '이 ' two, so gubun always starts five characters
                    // after the name, and the span code below hard-codes that 5.
                    ment = item.getCustNm()+ student+"이 "+gubun + " 하였습니다.";
                    binding.iconText.setBackgroundColor(Color.parseColor("#60B8E6"));
                }
                else if(Util.nvl(item.getSectionInt()).equals("3")){
                    if(isAfterClass) {
                        gubun2 = "퇴실";
                    }else{
                        gubun2 = "귀가";
                    }
                    gubun = (Util.getAmPmTime(item.getSectionVar1()))+" "+gubun2;
                    ment = item.getCustNm()+ student+"이 "+gubun + " 하였습니다.";
                    binding.iconText.setBackgroundColor(Color.parseColor("#11CA86"));
                }
                else if(Util.nvl(item.getSectionInt()).equals("4")){
                    gubun2 = "조퇴";
                    gubun = (Util.getAmPmTime(item.getSectionVar1()))+" "+gubun2;
                    ment = item.getCustNm()+ student+"이 "+gubun + " 하였습니다.";
                    binding.iconText.setBackgroundColor(Color.parseColor("#11CA86"));
                }
                else if(Util.nvl(item.getSectionInt()).equals("2")){
                    gubun2 = "결석";
                    gubun = (Util.getAmPmTime(item.getSectionVar1()))+" "+gubun2;
                    ment = item.getCustNm()+ student+"이 "+gubun + " 하였습니다.";
                    binding.iconText.setBackgroundColor(Color.parseColor("#ED1C24"));
                }else if(Util.nvl(item.getSectionInt()).equals("5")){
                    gubun2 = "지각";
                    gubun = (Util.getAmPmTime(item.getSectionVar1()))+" "+gubun2;
                    ment = item.getCustNm()+ student+"이 "+gubun + " 하였습니다.";
                    binding.iconText.setBackgroundColor(Color.parseColor("#FA6491"));
                }

                // A non-empty sectionVar3 replaces the composed sentence with that text, shown in
                // gray with no highlight. Only an empty one falls through to the colored sentence.
                if(!Util.nvl(item.getSectionVar3()).equals("")){
                    binding.attedText.setTextColor(Color.parseColor("#777777"));
                    binding.attedText.setText(item.getSectionVar3());
                }else {
                    binding.attedText.setTextColor(Color.parseColor("#000000"));
                    binding.attedText.setText("");
                    try {
                        SpannableString spannableString = new SpannableString(ment);
                        // Worked example: for a three-character name and a gubun of length L, the
                        // first span colors 0..3 and the second 8..8+L. If ment is empty because
                        // no status matched, or the name is null, setSpan or length() throws and
                        // the catch shows ment without color.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, item.getCustNm().length(), 0);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")),item.getCustNm().length() + 5, item.getCustNm().length() + 5+ gubun.length() , 0);
                        // append is used instead of setText so the spans survive. The setText("")
                        // just above clears the previous bind's text first.
                        binding.attedText.append(spannableString);
                    }catch(Exception e){
                        binding.attedText.setText(ment);
                    }
                }
                binding.iconText.setText(gubun2);
                // Glide loads the photo URL or path with k_img01 as the placeholder. The else
                // branch sets that same drawable directly, so a recycled view does not keep
                // another item's photo.
                if(!Util.nvl(item.getPhotoFile()).equals("")) {
                    Glide.with(mContext).load(item.getPhotoFile()).placeholder(R.drawable.k_img01).into(binding.photoImage);
                }
                else{
                    binding.photoImage.setImageResource(R.drawable.k_img01);
                }
                try{
                    // A tap shows backLine and hides it again 150 ms later as touch feedback, then
                    // sends ITEM_TOUCH_EVENT with only the bound position in arg1. Every row except
                    // 15 and 16 repeats this listener.
                    binding.itemTouchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.backLine.setVisibility(View.VISIBLE);
                            try{
                                // The runnable that hides backLine goes through mHandler, so it
                                // runs on that handler's looper about 150 ms after the tap. If the
                                // holder is rebound in the meantime, it still hides backLine on
                                // whatever item the view now shows.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.backLine.setVisibility(View.GONE);
                                    }
                                }, 150);
                            }catch(Exception e){}

                            // obtainMessage takes a pooled Message already targeted at mHandler.
                            // sendMessage only queues it, so the receiver runs after this onClick
                            // returns, not during it.
                            Message message = mHandler.obtainMessage();
                            message.what = CommonInfo.ITEM_TOUCH_EVENT;
                            message.arg1 = pos;
                            mHandler.sendMessage(message);
                        }
                    });
                }catch(Exception e) {}
            }
            break;
            // Bus row for DMS and DMA to DMD. The title is sectionVar4 with the vehicle from
            // sectionVar2 in parentheses, and only the sectionVar4 part is colored.
            case VIEW_TYPE_ROW_2: {//버스
                BusItemBinding binding = (BusItemBinding) holder.binding;
                binding.fromText.setText("From. "+item.getGroupNm());
                binding.dateText.setText(Util.getYearMonthDate(item.getRegDate()));
                binding.dayText.setText(date);
                binding.weekText.setText(day);

                String name = "";
                String car = "";
                if(!Util.nvl(item.getSectionVar2()).equals("")){
                    car = Util.nvl(item.getSectionVar2());
                }
                if(!Util.nvl(item.getSectionVar4()).equals("")){
                    name = Util.nvl(item.getSectionVar4());
                }
                // Example: sectionVar4 'Route A' and sectionVar2 '12' give 'Route A (12)', with
                // color on characters 0..7. With no vehicle the title is just 'Route A', and with
                // no sectionVar4 it starts with the space before the parentheses.
                name = name +(!car.equals("") ? (" (" + car + ")") : "");
                binding.busTitleText.setText("");
                try {
                    SpannableString spannableString = new SpannableString(name);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,
                            (Util.nvl(item.getSectionVar4()).length()), 0);
                    binding.busTitleText.append(spannableString);
                }catch (Exception e){
                    binding.busTitleText.setText(name);
                }

                // DMS words the vehicle's arrival at the time in sectionVar1. DMA words the child
                // boarding, and every other code that reaches this row (DMB, DMC, DMD) the child
                // getting off.
                String ment = item.getSection().equals("DMS") ? ("차량이 " + Util.getTime(item.getSectionVar1()) + "에 도착하였습니다.") : (item.getCustNm() + " 학생이 " + Util.getTime(item.getSectionVar1()) + "에 " + (item.getSection().equals("DMA") ? "승차하였습니다" : "하차하였습니다"));
                // A non-empty sectionVar3 takes precedence over the composed message.
                // getSectionVar3 must not return null here, because equals is called on it
                // directly.
                binding.busText.setText(!item.getSectionVar3().equals("") ? item.getSectionVar3() : ment);

                try {
                    binding.itemTouchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {binding.backLine.setVisibility(View.VISIBLE);
                            try{
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.backLine.setVisibility(View.GONE);
                                    }
                                }, 150);
                            }catch(Exception e){}

                            Message message = mHandler.obtainMessage();
                            message.what = CommonInfo.ITEM_TOUCH_EVENT;
                            message.arg1 = pos;
                            mHandler.sendMessage(message);
                        }
                    });
                }catch (Exception e){}

            }
            break;
            // Payment row. It shows the emoticon state, a colored title addressed to the parents,
            // the payment text, and a label chosen by easy-pay status, and it wires the emoticon,
            // board, share, detail and item taps.
            case VIEW_TYPE_ROW_4: {//결제
                PayItemBinding binding = (PayItemBinding) holder.binding;
                // An emoticon value of '0' means none has been chosen: the icon stays invisible
                // and the prompt text shows. Both are reset to that state first, so a recycled row
                // does not keep the previous item's emoticon before the check below sets the
                // chosen one.
                binding.emoIconView.setVisibility(View.INVISIBLE);
                binding.emoIconText.setText("내 표정을 남겨주세요.");
                if(!Util.nvl(item.getEmoticon()).equals("0")) {
                    binding.emoIconView.setVisibility(View.VISIBLE);
                    binding.emoIconText.setText("내 표정");
                    binding.emoIconView.setBackgroundResource(Util.getEmoticonImage(item.getEmoticon()));
                }

                binding.fromText.setText("From. "+item.getGroupNm());
                binding.dateText.setText(Util.getYearMonthDate(item.getRegDate()));
                binding.dayText.setText(date);
                binding.weekText.setText(day);
                // titleName is the name followed by ' 부모님께'. Only the name part, 0..name length,
                // is colored, and the catch falls back to the plain string when the name is null.
                String titleName = item.getCustNm() + " 부모님께";
                binding.custText.setText("");
                try {
                    SpannableString spannableString = new SpannableString(titleName);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,item.getCustNm().length(), 0);
                    binding.custText.append(spannableString);
                }catch (Exception e){
                    binding.custText.setText(titleName);
                }
                // payMsg starts as sectionVar3. For PUS it gains a two-line gap and a hint that
                // tapping pays directly, and only in that case is the text color set to black
                // here.
                String payMsg = item.getSectionVar3();
                if(item.getSection().equals("PUS")){
                    payMsg = payMsg + "\r\n\r\n※ 화면을 터치하면 바로 납부가 가능 합니다.";
                    binding.payText.setTextColor(Color.parseColor("#000000"));
                }
                binding.payText.setText(payMsg);

                // easyPayStatus 'Y' sets the pay-now label, and any other value sets the
                // payment-status label. The field must be non-null, because equals is called on it
                // directly.
                if(item.getEasyPayStatus().equals("Y")){
                    binding.itemText.setText("[납부하기]");
                }else{
                    binding.itemText.setText("[납부현황]");
                }

                // EMOTICON_ICON_TOUCH_EVENT carries a map with "item", a BoardGroupItem holding the
                // row's identifiers, and "view", the emoViewPop view of this row. The fields are
                // read from the list at tap time, not from the item captured at bind time.
                binding.emoView.setOnClickListener(new View.OnClickListener() { //표정남기기
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.emoViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // BOARD_ICON_TOUCH_EVENT uses the same map shape as EMOTICON_ICON_TOUCH_EVENT, plus
                // sectionVar3 as the section message and boardViewPop as the view.
                binding.boardView.setOnClickListener(new View.OnClickListener() {//게시판
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        msgItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar3());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.boardViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // SHARE_ICON_TOUCH_EVENT sends the whole ContentItem and its view type under
                // "item_type", so the receiver can tell which layout it came from.
                binding.shareView.setOnClickListener(new View.OnClickListener() {//공유하기
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", mContentItemArr.get(pos));
                        map.put("item_type", getItemViewType(pos));
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // PAY_TAG_TOUCH carries the position in arg1 and the ContentItem in obj. Only the
                // payment row sends it.
                binding.itemView.setOnClickListener(new View.OnClickListener() {//상세보기
                    @Override
                    public void onClick(View v) {
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.PAY_TAG_TOUCH;
                        message.arg1 = pos;
                        message.obj = mContentItemArr.get(pos);
                        mHandler.sendMessage(message);
                    }
                });

                try {
                    binding.itemTouchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.backLine.setVisibility(View.VISIBLE);
                            try{
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.backLine.setVisibility(View.GONE);
                                    }
                                }, 150);
                            }catch(Exception e){}
                            Message message = mHandler.obtainMessage();
                            message.what = CommonInfo.ITEM_TOUCH_EVENT;
                            message.arg1 = pos;
                            mHandler.sendMessage(message);
                        }
                    });
                }catch(Exception e) {}
            }
            break;
            // Measurement row for FNS and ROP. It uses the same emoticon, title and share handling
            // as the payment row, and the icon label names which test finished.
            case VIEW_TYPE_ROW_5: { //측정
                MeasureItemBinding binding = (MeasureItemBinding) holder.binding;
                binding.emoIconView.setVisibility(View.INVISIBLE);
                binding.emoIconText.setText("내 표정을 남겨주세요.");
                if(!Util.nvl(item.getEmoticon()).equals("0")) {
                    binding.emoIconView.setVisibility(View.VISIBLE);
                    binding.emoIconText.setText("내 표정");
                    binding.emoIconView.setBackgroundResource(Util.getEmoticonImage(item.getEmoticon()));
                }

                binding.fromText.setText("From. "+item.getGroupNm());
                binding.dateText.setText(Util.getYearMonthDate(item.getRegDate()));
                binding.dayText.setText(date);
                binding.weekText.setText(day);

                String titleName = item.getCustNm() + " 부모님께";
                binding.custText.setText("");
                try {
                    SpannableString spannableString = new SpannableString(titleName);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,(item.getCustNm().length()), 0);
                    binding.custText.append(spannableString);
                }catch (Exception e){
                    binding.custText.setText(titleName);
                }

                // Only FNS and ROP set iconText. getItemViewType sends no other code to this row,
                // so one of the two branches always runs.
                if(Util.nvl(item.getSection()).equals("FNS")){
                    binding.iconText.setText("체력측정완료");
                }
                else if(Util.nvl(item.getSection()).equals("ROP")){
                    binding.iconText.setText("줄넘기측정완료");
                }

                // The emoticon payload copies only identifiers and names from the list at tap
                // time. sectionMsg is left unset, unlike in the board payload.
                binding.emoView.setOnClickListener(new View.OnClickListener() {//표정남기기
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.emoViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // The board payload here differs from the other rows. sectionIdx is the literal
                // '0', sectionVar1 and sectionVar2 are sent as regYear and regSeq, and the section
                // message is empty, so this row's board entry carries year and sequence rather
                // than the item's own sectionIdx.
                binding.boardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx("0");
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        msgItem.setRegYear(mContentItemArr.get(pos).getSectionVar1());
                        msgItem.setRegSeq(mContentItemArr.get(pos).getSectionVar2());
                        msgItem.setSectionMsg("");
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.boardViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // item_type is recomputed at tap time, and it is ROW_5 for both FNS and ROP. The
                // receiver has to read the item's section to tell the two apart.
                binding.shareView.setOnClickListener(new View.OnClickListener() {//공유하기
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", mContentItemArr.get(pos));
                        map.put("item_type", getItemViewType(pos));
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                try {
                    binding.itemTouchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.backLine.setVisibility(View.VISIBLE);
                            try{
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.backLine.setVisibility(View.GONE);
                                    }
                                }, 150);
                            }catch(Exception e){}

                            Message message = mHandler.obtainMessage();
                            message.what = CommonInfo.ITEM_TOUCH_EVENT;
                            message.arg1 = pos;
                            mHandler.sendMessage(message);
                        }
                    });
                }catch(Exception e) {}
            }
            break;
            // Board-reply row (RPL). It sets only the header, the colored title and the item tap,
            // with no emoticon, board or share buttons wired in this case.
            case VIEW_TYPE_ROW_6: {//게시판 댓글
                BoardItemBinding binding = (BoardItemBinding) holder.binding;
                binding.fromText.setText("From. "+item.getGroupNm());
                binding.dateText.setText(Util.getYearMonthDate(item.getRegDate()));
                binding.dayText.setText(date);
                binding.weekText.setText(day);

                String titleName = item.getCustNm() + " 부모님께";
                binding.boardTitleText.setText("");
                try{
                    SpannableString spannableString = new SpannableString(titleName);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,
                            (item.getCustNm().length()), 0);
                    binding.boardTitleText.append(spannableString);
                }catch (Exception e){
                    binding.boardTitleText.setText(titleName);
                }

                try {
                    binding.itemTouchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.backLine.setVisibility(View.VISIBLE);
                            try{
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.backLine.setVisibility(View.GONE);
                                    }
                                }, 150);
                            }catch(Exception e){}

                            Message message = mHandler.obtainMessage();
                            message.what = CommonInfo.ITEM_TOUCH_EVENT;
                            message.arg1 = pos;
                            mHandler.sendMessage(message);
                        }
                    });
                }catch(Exception e) {}

            }
            break;
            // Schedule row. It shows one of two text arrangements, a label and color chosen by
            // sectionVar4, and image and file counts, and it wires the emoticon, board, share and
            // item taps.
            case VIEW_TYPE_ROW_7://일정
            {
                SchItemBinding binding = (SchItemBinding) holder.binding;
                binding.emoIconView.setVisibility(View.INVISIBLE);
                binding.emoIconText.setText("내 표정을 남겨주세요.");
                if(!Util.nvl(item.getEmoticon()).equals("0")) {
                    binding.emoIconView.setVisibility(View.VISIBLE);
                    binding.emoIconText.setText("내 표정");
                    binding.emoIconView.setBackgroundResource(Util.getEmoticonImage(item.getEmoticon()));
                }

                // All three text views are hidden first, then one arrangement is shown. An empty
                // sectionVar3 shows only schMsgText, and otherwise schText and schBodyText are
                // shown. schText and schMsgText both receive sectionVar2, so the title appears in
                // either arrangement.
                binding.schText.setVisibility(View.GONE);
                binding.schBodyText.setVisibility(View.GONE);
                binding.schMsgText.setVisibility(View.GONE);

                if (Util.nvl(item.getSectionVar3()).equals("")){
                    binding.schMsgText.setVisibility(View.VISIBLE);
                }else{
                    binding.schText.setVisibility(View.VISIBLE);
                    binding.schBodyText.setVisibility(View.VISIBLE);
                }

                binding.fromText.setText("From. "+item.getGroupNm());
                binding.dateText.setText(Util.getYearMonthDate(item.getRegDate()));
                binding.dayText.setText(date);
                binding.weekText.setText(day);

                String titleName = item.getCustNm() + " 부모님께";
                binding.schTitleText.setText("");
                try{
                    SpannableString spannableString = new SpannableString(titleName);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,
                            (item.getCustNm().length()), 0);
                    binding.schTitleText.append(spannableString);
                }catch (Exception e){
                    binding.schTitleText.setText(titleName);
                }

                // Writes sectionVar4 to the verbose log under the tag 'test' on every bind of this
                // row.
                Log.v("test", "sectionvar4 = "+item.getSectionVar4());

                // An empty sectionVar4 gives the '[일정]' label with a pink background and the first
                // icon. Any other value gives '[공구]' with an orange background and the alternate
                // icon.
                if (Util.nvl(item.getSectionVar4()).equals("")){
                    binding.itemText.setText("[일정]");
                    binding.schView.setBackgroundColor(Color.parseColor("#FF509F"));
                    binding.schImg.setBackgroundResource(R.drawable.k_iconimg34);
                } else {
                    binding.itemText.setText("[공구]");
                    binding.schView.setBackgroundColor(Color.parseColor("#fcb12f"));
                    binding.schImg.setBackgroundResource(R.drawable.k_iconimg34_1);
                }
                binding.schText.setText(item.getSectionVar2());
                binding.schBodyText.setText(item.getSectionVar3());
                binding.schMsgText.setText(item.getSectionVar2());

                // Both count views are hidden first. With images and files, both are shown. With
                // images only, fileCntText carries the image count while imgCntText stays hidden.
                // With files only, fileCntText shows them. With neither, both stay hidden.
                binding.imgCntText.setVisibility(View.GONE);
                binding.fileCntText.setVisibility(View.GONE);

                if(!Util.nvl(item.getImageCnt()).equals("0") && !Util.nvl(item.getFileCnt()).equals("0")){ //둘다 파일이 있는 상태
                    binding.imgCntText.setVisibility(View.VISIBLE);
                    binding.fileCntText.setVisibility(View.VISIBLE);
                    binding.imgCntText.setText("이미지 "+item.getImageCnt());
                    binding.fileCntText.setText("파일 "+item.getFileCnt());
                }else if(!Util.nvl(item.getImageCnt()).equals("0") && Util.nvl(item.getFileCnt()).equals("0")){ //이미지만 있는 상태
                    binding.fileCntText.setVisibility(View.VISIBLE);
                    binding.fileCntText.setText("이미지 "+item.getImageCnt());
                }else if(Util.nvl(item.getImageCnt()).equals("0") && !Util.nvl(item.getFileCnt()).equals("0")){ //파일만 있는 상태
                    binding.fileCntText.setVisibility(View.VISIBLE);
                    binding.fileCntText.setText("파일 "+item.getFileCnt());
                }
                // Same emoticon payload as the other rows, anchored to this layout's emoViewPop.
                binding.emoView.setOnClickListener(new View.OnClickListener() {//표정남기기
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.emoViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });
                // The board message for a schedule is sectionVar2, the same text shown as the
                // title, not the body from sectionVar3.
                binding.boardView.setOnClickListener(new View.OnClickListener() {//게시판
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        msgItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar2());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.boardViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // item_type is ROW_7 here, which is how the receiver knows the shared item came
                // from the schedule layout.
                binding.shareView.setOnClickListener(new View.OnClickListener() {//공유하기
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", mContentItemArr.get(pos));
                        map.put("item_type", getItemViewType(pos));
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                try {
                    binding.itemTouchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.backLine.setVisibility(View.VISIBLE);
                            try{
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.backLine.setVisibility(View.GONE);
                                    }
                                }, 150);
                            }catch(Exception e){}

                            Message message = mHandler.obtainMessage();
                            message.what = CommonInfo.ITEM_TOUCH_EVENT;
                            message.arg1 = pos;
                            mHandler.sendMessage(message);
                        }
                    });
                }catch(Exception e) {}

            }
            break;
            // Birthday row. It shows a fixed picture and either a ready-made message or a sentence
            // built from birth date, name and a suffix, and no click listeners are set for it.
            case VIEW_TYPE_ROW_8: {//생일
                BirthItemBinding binding = (BirthItemBinding) holder.binding;
                // The same default drawable is set on every bind, so every birthday row shows the
                // same picture whatever the item holds.
                binding.photoImage.setImageResource(R.drawable.k_img04);
                binding.fromText.setText("From. "+item.getGroupNm());
                binding.dateText.setText(Util.getYearMonthDate(item.getRegDate()));
                binding.dayText.setText(date);
                binding.weekText.setText(day);
                // sectionVar1 'total' shows sectionVar3 exactly as given, with no highlight. Any
                // other value builds the sentence below.
                if(Util.nvl(item.getSectionVar1()).equals("total")){
                    String msg = item.getSectionVar3();
                    binding.birthText.setText(msg);
                }else{
                    // dDay is parsed from sectionInt. An empty or non-numeric value leaves it at
                    // 0. Example: '7' gives 7 and 'x' gives 0.
                    int dDay=0;
                    if(!Util.nvl(item.getSectionInt()).equals("")) {
                        try {
                            dDay = Integer.parseInt(item.getSectionInt());
                        }catch(Exception e) {
                            dDay = 0;
                        }
                    }
                    String typeStr = "";
                    // Only dDay from 1 to 13 lets sectionVar4 choose the suffix: '1' gives 군, '2'
                    // gives 양, and anything else 님. dDay of 0 or less, or 14 or more, always gives
                    // 님.
                    if(dDay<=0){
                        typeStr = "님의 생일을 축하합니다.";
                    }else if(dDay>13){
                        typeStr = "님의 생일을 축하합니다.";
                    }else {
                        if (Util.nvl(item.getSectionVar4()).equals("1")) {
                            typeStr = "군의 생일을 축하합니다.";
                        } else if (Util.nvl(item.getSectionVar4()).equals("2")) {
                            typeStr = "양의 생일을 축하합니다.";
                        } else {
                            typeStr = "님의 생일을 축하합니다.";
                        }
                    }
                    // birthDate ends with a space, so the name starts right after it, and the span
                    // starts at birthDate.length(). Example: a six-character birthDate including
                    // its space and a three-character name color 6..9.
                    String birthDate = Util.getMonthDate(item.getBirthDay())+" ";

                    String birthStr = birthDate+item.getCustNm()+typeStr;
                    binding.birthText.setText("");
                    try {
                        SpannableString spannableString = new SpannableString(birthStr);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), birthDate.length(),
                                birthDate.length() + (item.getCustNm().length()), 0);
                        binding.birthText.append(spannableString);
                    }catch (Exception e){
                        binding.birthText.setText(birthStr);
                    }

                }
            }
            break;
            // Alert row (NOT). Its NotiItemBinding layout is shared with the KNC and LNC rows,
            // which differ only in the label and the board message source.
            case VIEW_TYPE_ROW_9: //알림
            {
                NotiItemBinding binding = (NotiItemBinding) holder.binding;
                binding.emoIconView.setVisibility(View.INVISIBLE);
                binding.emoIconText.setText("내 표정을 남겨주세요.");
                if(!Util.nvl(item.getEmoticon()).equals("0")) {
                    binding.emoIconView.setVisibility(View.VISIBLE);
                    binding.emoIconText.setText("내 표정");
                    binding.emoIconView.setBackgroundResource(Util.getEmoticonImage(item.getEmoticon()));
                }

                binding.fromText.setText("From. "+item.getGroupNm());
                binding.dateText.setText(Util.getYearMonthDate(item.getRegDate()));
                binding.dayText.setText(date);
                binding.weekText.setText(day);
                binding.itemText.setText("[알림]");
                String titleName = item.getCustNm() + " 부모님께";
                binding.custText.setText("");
                try {
                    SpannableString spannableString = new SpannableString(titleName);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,
                            (item.getCustNm().length()), 0);
                    binding.custText.append(spannableString);
                }catch (Exception e){
                    binding.custText.setText(titleName);
                }
                // sectionVar1 'Y' selects sectionVar2 as the body, and anything else selects
                // sectionVar3. The board button below applies the same rule when tapped.
                if(Util.nvl(item.getSectionVar1()).equals("Y")) {
                    binding.payText.setText(item.getSectionVar2());
                }else{
                    binding.payText.setText(item.getSectionVar3());
                }

                // The three count views act as slots filled from the right, so the reply count
                // from sectionInt always lands in the rightmost shown view. Images and files:
                // replies, images, files. Images only: first hidden, then replies, images. Files
                // only: first hidden, then replies, files. Neither: only fileCntText shows, with
                // the replies.
                binding.rplCntText.setVisibility(View.VISIBLE);
                binding.imgCntText.setVisibility(View.VISIBLE);
                binding.fileCntText.setVisibility(View.VISIBLE);

                if(!Util.nvl(item.getImageCnt()).equals("0") && !Util.nvl(item.getFileCnt()).equals("0")){ //둘다 파일이 있는 상태
                    binding.rplCntText.setText("댓글 "+item.getSectionInt());
                    binding.imgCntText.setText("이미지 "+item.getImageCnt());
                    binding.fileCntText.setText("파일 "+item.getFileCnt());
                }else if(!Util.nvl(item.getImageCnt()).equals("0") && Util.nvl(item.getFileCnt()).equals("0")){ //이미지만 있는 상태
                    binding.rplCntText.setVisibility(View.GONE);
                    binding.imgCntText.setText("댓글 "+item.getSectionInt());
                    binding.fileCntText.setText("이미지 "+item.getImageCnt());
                }else if(Util.nvl(item.getImageCnt()).equals("0") && !Util.nvl(item.getFileCnt()).equals("0")){ //파일만 있는 상태
                    binding.rplCntText.setVisibility(View.GONE);
                    binding.imgCntText.setText("댓글 "+item.getSectionInt());
                    binding.fileCntText.setText("파일 "+item.getFileCnt());
                }else{
                    binding.rplCntText.setVisibility(View.GONE);
                    binding.imgCntText.setVisibility(View.GONE);
                    binding.fileCntText.setText("댓글 "+item.getSectionInt());
                }


                // Same emoticon payload as the other rows, anchored to this layout's emoViewPop.
                binding.emoView.setOnClickListener(new View.OnClickListener() {//표정남기기
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.emoViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // Rebuilds the section message with the same sectionVar1 rule as the body, but
                // reads the list at tap time rather than the item captured at bind time.
                binding.boardView.setOnClickListener(new View.OnClickListener() {//게시판
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        if(Util.nvl(mContentItemArr.get(pos).getSectionVar1()).equals("Y")) {
                            msgItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar2());
                        }else{
                            msgItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar3());
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.boardViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // item_type is ROW_9 here. NOT, KNC and LNC share a layout, so item_type is what
                // tells the receiver which of them was shared.
                binding.shareView.setOnClickListener(new View.OnClickListener() {//공유하기
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", mContentItemArr.get(pos));
                        map.put("item_type", getItemViewType(pos));
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                try {
                    binding.itemTouchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.backLine.setVisibility(View.VISIBLE);
                            try{
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.backLine.setVisibility(View.GONE);
                                    }
                                }, 150);
                            }catch(Exception e){}

                            Message message = mHandler.obtainMessage();
                            message.what = CommonInfo.ITEM_TOUCH_EVENT;
                            message.arg1 = pos;
                            mHandler.sendMessage(message);
                        }
                    });
                }catch(Exception e) {}

            }
            break;
            // Belt row. It shows a pass or fail badge from sectionVar5 and wires the emoticon,
            // board, share and item taps.
            case VIEW_TYPE_ROW_10: //벨트
            {
                BeltItemBinding binding = (BeltItemBinding) holder.binding;
                binding.emoIconView.setVisibility(View.INVISIBLE);
                binding.emoIconText.setText("내 표정을 남겨주세요.");
                if(!Util.nvl(item.getEmoticon()).equals("0")) {
                    binding.emoIconView.setVisibility(View.VISIBLE);
                    binding.emoIconText.setText("내 표정");
                    binding.emoIconView.setBackgroundResource(Util.getEmoticonImage(item.getEmoticon()));
                }

                binding.fromText.setText("From. "+item.getGroupNm());
                binding.dateText.setText(Util.getYearMonthDate(item.getRegDate()));
                binding.dayText.setText(date);
                binding.weekText.setText(day);
                String titleName = item.getCustNm() + " 부모님께";
                binding.attedText.setText("");
                try {
                    SpannableString spannableString = new SpannableString(titleName);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,
                            (item.getCustNm().length()), 0);
                    binding.attedText.append(spannableString);
                }catch (Exception e){
                    binding.attedText.setText(titleName);
                }
                // sectionVar5 '2' shows the failed result on an orange badge. Any other value,
                // including empty, shows passed on a purple one. It reads the list entry at pos,
                // which is the same object as item during the bind.
                if(Util.nvl(mContentItemArr.get(pos).getSectionVar5()).equals("2")) {
                    binding.iconText.setText("불합격 하였습니다.");
                    binding.iconText.setBackgroundColor(Color.parseColor("#FF9900"));
                }
                else{
                    binding.iconText.setText("합격 하였습니다.");
                    binding.iconText.setBackgroundColor(Color.parseColor("#C3A4D6"));
                }


                binding.emoView.setOnClickListener(new View.OnClickListener() {//표정남기기
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.emoViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // The board message is sectionVar4 followed by the same pass or fail sentence as
                // the badge. Example: sectionVar4 'X' with sectionVar5 '2' gives 'X 불합격 하였습니다.'.
                binding.boardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        if(Util.nvl(mContentItemArr.get(pos).getSectionVar5()).equals("2")) {
                            msgItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar4() + " 불합격 하였습니다.");
                        }else{
                            msgItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar4() + " 합격 하였습니다.");
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.boardViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // item_type is ROW_10 here, so the receiver can tell a shared belt result from the
                // other layouts.
                binding.shareView.setOnClickListener(new View.OnClickListener() {//공유하기
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", mContentItemArr.get(pos));
                        map.put("item_type", getItemViewType(pos));
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                try {
                    binding.itemTouchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.backLine.setVisibility(View.VISIBLE);
                            try{
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.backLine.setVisibility(View.GONE);
                                    }
                                }, 150);
                            }catch(Exception e){}

                            Message message = mHandler.obtainMessage();
                            message.what = CommonInfo.ITEM_TOUCH_EVENT;
                            message.arg1 = pos;
                            mHandler.sendMessage(message);
                        }
                    });
                }catch(Exception e) {}
            }
            break;
            // Notice row (KNC). It uses the same layout, body rule and count-slot logic as the NOT
            // row, with its own label.
            case VIEW_TYPE_ROW_11: //공지
            {
                NotiItemBinding binding = (NotiItemBinding) holder.binding;
                binding.emoIconView.setVisibility(View.INVISIBLE);
                binding.emoIconText.setText("내 표정을 남겨주세요.");
                if(!Util.nvl(item.getEmoticon()).equals("0")) {
                    binding.emoIconView.setVisibility(View.VISIBLE);
                    binding.emoIconText.setText("내 표정");
                    binding.emoIconView.setBackgroundResource(Util.getEmoticonImage(item.getEmoticon()));
                }
                binding.fromText.setText("From. "+item.getGroupNm());
                binding.dateText.setText(Util.getYearMonthDate(item.getRegDate()));
                binding.dayText.setText(date);
                binding.weekText.setText(day);
                binding.itemText.setText("[공지]");
                String titleName = item.getCustNm() + " 부모님께";
                binding.custText.setText("");
                try {
                    SpannableString spannableString = new SpannableString(titleName);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,
                            (item.getCustNm().length()), 0);
                    binding.custText.append(spannableString);
                }catch (Exception e){
                    binding.custText.setText(titleName);
                }
                // The body follows sectionVar1 just as in the NOT row, but the board button below
                // does not apply this rule.
                if(Util.nvl(item.getSectionVar1()).equals("Y")) {
                    binding.payText.setText(item.getSectionVar2());
                }else{
                    binding.payText.setText(item.getSectionVar3());
                }

                binding.rplCntText.setVisibility(View.VISIBLE);
                binding.imgCntText.setVisibility(View.VISIBLE);
                binding.fileCntText.setVisibility(View.VISIBLE);

                if(!Util.nvl(item.getImageCnt()).equals("0") && !Util.nvl(item.getFileCnt()).equals("0")){ //둘다 파일이 있는 상태
                    binding.rplCntText.setText("댓글 "+item.getSectionInt());
                    binding.imgCntText.setText("이미지 "+item.getImageCnt());
                    binding.fileCntText.setText("파일 "+item.getFileCnt());
                }else if(!Util.nvl(item.getImageCnt()).equals("0") && Util.nvl(item.getFileCnt()).equals("0")){ //이미지만 있는 상태
                    binding.rplCntText.setVisibility(View.GONE);
                    binding.imgCntText.setText("댓글 "+item.getSectionInt());
                    binding.fileCntText.setText("이미지 "+item.getImageCnt());
                }else if(Util.nvl(item.getImageCnt()).equals("0") && !Util.nvl(item.getFileCnt()).equals("0")){ //파일만 있는 상태
                    binding.rplCntText.setVisibility(View.GONE);
                    binding.imgCntText.setText("댓글 "+item.getSectionInt());
                    binding.fileCntText.setText("파일 "+item.getFileCnt());
                }else{
                    binding.rplCntText.setVisibility(View.GONE);
                    binding.imgCntText.setVisibility(View.GONE);
                    binding.fileCntText.setText("댓글 "+item.getSectionInt());
                }

                binding.emoView.setOnClickListener(new View.OnClickListener() {//표정남기기
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.emoViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // Unlike the NOT and LNC rows, the board message here ignores sectionVar1 and is
                // always sectionVar3, even when the body shows sectionVar2.
                binding.boardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        msgItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar3());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.boardViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // item_type is ROW_11 here, which separates a shared KNC entry from NOT and LNC,
                // since all three use noti_item.
                binding.shareView.setOnClickListener(new View.OnClickListener() {//공유하기
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", mContentItemArr.get(pos));
                        map.put("item_type", getItemViewType(pos));
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                try {
                    binding.itemTouchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.backLine.setVisibility(View.VISIBLE);
                            try{
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.backLine.setVisibility(View.GONE);
                                    }
                                }, 150);
                            }catch(Exception e){}

                            Message message = mHandler.obtainMessage();
                            message.what = CommonInfo.ITEM_TOUCH_EVENT;
                            message.arg1 = pos;
                            mHandler.sendMessage(message);
                        }
                    });
                }catch(Exception e) {}

            }
            break;
            // Message row (MSG). It has the emoticon, colored title, body and the four buttons,
            // but no counts.
            case VIEW_TYPE_ROW_12: //메시지
            {
                MsgItemBinding binding = (MsgItemBinding) holder.binding;
                binding.emoIconView.setVisibility(View.INVISIBLE);
                binding.emoIconText.setText("내 표정을 남겨주세요.");
                if(!Util.nvl(item.getEmoticon()).equals("0")) {
                    binding.emoIconView.setVisibility(View.VISIBLE);
                    binding.emoIconText.setText("내 표정");
                    binding.emoIconView.setBackgroundResource(Util.getEmoticonImage(item.getEmoticon()));
                }
                binding.fromText.setText("From. "+item.getGroupNm());
                binding.dateText.setText(Util.getYearMonthDate(item.getRegDate()));
                binding.dayText.setText(date);
                binding.weekText.setText(day);
                binding.itemText.setText("[메시지]");
                String titleName = item.getCustNm() + " 부모님께";
                binding.custText.setText("");
                try {
                    SpannableString spannableString = new SpannableString(titleName);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,
                            (item.getCustNm().length()), 0);
                    binding.custText.append(spannableString);
                }catch (Exception e){
                    binding.custText.setText(titleName);
                }

                // The body is always sectionVar3. Image and file counts are hidden, and rplCntText
                // is left as the layout or an earlier bind set it.
                binding.payText.setText(item.getSectionVar3());

                binding.imgCntText.setVisibility(View.GONE);
                binding.fileCntText.setVisibility(View.GONE);



                binding.emoView.setOnClickListener(new View.OnClickListener() {//표정남기기
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.emoViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // The board message is sectionVar3, the same text as the body.
                binding.boardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        msgItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar3());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.boardViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // item_type is ROW_12 here.
                binding.shareView.setOnClickListener(new View.OnClickListener() {//공유하기
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", mContentItemArr.get(pos));
                        map.put("item_type", getItemViewType(pos));
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                try {
                    binding.itemTouchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.backLine.setVisibility(View.VISIBLE);
                            try{
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.backLine.setVisibility(View.GONE);
                                    }
                                }, 150);
                            }catch(Exception e){}

                            Message message = mHandler.obtainMessage();
                            message.what = CommonInfo.ITEM_TOUCH_EVENT;
                            message.arg1 = pos;
                            mHandler.sendMessage(message);
                        }
                    });
                }catch(Exception e) {}

            }
            break;
            // Group-room row (TALK). It shows a sender line, the message and a reply count, and
            // wires only the item tap.
            case VIEW_TYPE_ROW_13: //단체방
            {
                TalkItemBinding binding = (TalkItemBinding) holder.binding;
                // The sender line comes from sectionVar4 rather than the group name. sectionVar2
                // carries the reply count shown below, and sectionVar3 the message.
                binding.fromText.setText("From. "+Util.nvl(item.getSectionVar4()));
                binding.dateText.setText(Util.getYearMonthDate(item.getRegDate()));
                binding.dayText.setText(date);
                binding.weekText.setText(day);
                binding.itemText.setText("[단체방]");
                String msg = Util.nvl(item.getSectionVar3());
                binding.notiText.setText(msg);
                binding.rplCntText.setText("댓글 "+item.getSectionVar2());

                try {
                    binding.itemTouchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.backLine.setVisibility(View.VISIBLE);
                            try{
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.backLine.setVisibility(View.GONE);
                                    }
                                }, 150);
                            }catch(Exception e){}

                            Message message = mHandler.obtainMessage();
                            message.what = CommonInfo.ITEM_TOUCH_EVENT;
                            message.arg1 = pos;
                            mHandler.sendMessage(message);
                        }
                    });
                }catch(Exception e) {}
            }
            break;
            // Notice-list row (NTC). It shows the sender in the main color, a border that marks
            // read state, and a delete control with confirmation for read entries.
            case VIEW_TYPE_ROW_14: //공지사항
            {
                NoticeItemBinding binding = (NoticeItemBinding) holder.binding;
                // Unlike the other rows, fromText is sectionVar4 without the 'From. ' prefix, and
                // its color is set from resources on every bind.
                binding.fromText.setText(item.getSectionVar4());
                binding.dateText.setText(Util.getYearMonthDate(item.getRegDate()));
                binding.dayText.setText(date);
                binding.weekText.setText(day);
                binding.fromText.setTextColor(mContext.getResources().getColor(R.color.main_color));
                binding.itemborder.setVisibility(View.VISIBLE);
                // Read_YN 'Y' gives the dimmed border and shows the delete control, and any other
                // value gives the blue border with delete hidden. The field must be non-null,
                // because equals is called on it directly.
                if(item.getRead_YN().equals("Y")) {
                    binding.itemborder.setBackgroundResource(R.drawable.rn_bg_input_stroke_dimblue_normal);
                    binding.deleteView.setVisibility(View.VISIBLE);
                    binding.deleteBtn.setVisibility(View.VISIBLE);
                }
                else {
                    binding.itemborder.setBackgroundResource(R.drawable.rn_bg_input_stroke_blue_normal);
                    binding.deleteView.setVisibility(View.GONE);
                    binding.deleteBtn.setVisibility(View.GONE);
                }

                binding.fromicon.setVisibility(View.VISIBLE);
                String msg = item.getSectionVar2();
                binding.notiText.setText(msg);

                try {
                    binding.itemTouchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.backLine.setVisibility(View.VISIBLE);
                            try{
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.backLine.setVisibility(View.GONE);
                                    }
                                }, 150);
                            }catch(Exception e){}

                            Message message = mHandler.obtainMessage();
                            message.what = CommonInfo.ITEM_TOUCH_EVENT;
                            message.arg1 = pos;
                            mHandler.sendMessage(message);
                        }
                    });
                }catch(Exception e) {}

                try {
                    // Each tap on the delete control opens a new confirmation dialog. The control
                    // is visible only when the entry is marked read.
                    binding.deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Only the positive button sends NOTI_DELETE_TOUCH with the bound
                            // position. The negative button and cancelling the dialog send nothing.
                            new AlertDialog.Builder(mContext)
                                    .setTitle(mContext.getResources().getString(android.R.string.ok))
                                    .setMessage("공지사항을 삭제하시겠습니까?")
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        // arg1 is the position captured at bind time, not one
                                        // looked up again when OK is pressed.
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            Message msg = mHandler.obtainMessage();
                                            msg.what = CommonInfo.NOTI_DELETE_TOUCH;
                                            msg.arg1 = pos;
                                            mHandler.sendMessage(msg);
                                        }
                                    })
                                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface d, int arg1) {
                                        }
                                    })
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            // 취소 버튼 동작 없음
                                        }
                                    }).show();

                        }
                    });
                }catch(Exception e) {}
            }
            break;

            // Second attendance row (ATT2). It shows a group line, the same colored sentence as
            // row 1, and an optional message block, with no listeners.
            case VIEW_TYPE_ROW_15: {// 출석
                AttendItem2Binding binding = (AttendItem2Binding)holder.binding;
                binding.dayText.setText(date);
                binding.weekText.setText(day);
                // Example: group 'A' and class 'B' with isAfterClass true give 'A [B]'. With
                // isAfterClass false, or an empty class name, the line is just 'A'. getClassNm
                // must be non-null when isAfterClass is true, because equals is called on it.
                String groupStr = item.getGroupNm()+(isAfterClass&&!item.getClassNm().equals("") ? (" ["+item.getClassNm()+"]") : "");
                binding.groupText.setText(groupStr);
                String ment = "";
                String gubun = "";
                String gubun2 = "";
                String student = " 원생";
                if(isAfterClass) {
                    student = " 학생";
                }
                if(Util.nvl(item.getSectionInt()).equals("1")){
                    if(isAfterClass) {
                        gubun2 = "입실";
                    }else{
                        gubun2 = "출석";
                    }
                    gubun = (Util.getAmPmTime(item.getSectionVar1()))+" "+gubun2;
                    ment = item.getCustNm()+ student+"이 "+gubun + " 하였습니다.";
                    binding.iconText.setBackgroundColor(Color.parseColor("#60B8E6"));
                }
                else if(Util.nvl(item.getSectionInt()).equals("3")){
                    if(isAfterClass) {
                        gubun2 = "퇴실";
                    }else{
                        gubun2 = "귀가";
                    }
                    gubun = (Util.getAmPmTime(item.getSectionVar1()))+" "+gubun2;
                    ment = item.getCustNm()+ student+"이 "+gubun + " 하였습니다.";
                    binding.iconText.setBackgroundColor(Color.parseColor("#11CA86"));
                }
                else if(Util.nvl(item.getSectionInt()).equals("4")){
                    gubun2 = "조퇴";
                    gubun = (Util.getAmPmTime(item.getSectionVar1()))+" "+gubun2;
                    ment = item.getCustNm()+ student+"이 "+gubun + " 하였습니다.";
                    binding.iconText.setBackgroundColor(Color.parseColor("#11CA86"));
                }
                else if(Util.nvl(item.getSectionInt()).equals("2")){
                    gubun2 = "결석";
                    gubun = (Util.getAmPmTime(item.getSectionVar1()))+" "+gubun2;
                    ment = item.getCustNm()+ student+"이 "+gubun + " 하였습니다.";
                    binding.iconText.setBackgroundColor(Color.parseColor("#ED1C24"));
                }else if(Util.nvl(item.getSectionInt()).equals("5")){
                    gubun2 = "지각";
                    gubun = (Util.getAmPmTime(item.getSectionVar1()))+" "+gubun2;
                    ment = item.getCustNm()+ student+"이 "+gubun + " 하였습니다.";
                    binding.iconText.setBackgroundColor(Color.parseColor("#FA6491"));
                }
                // Unlike row 1, the composed sentence is always shown here. sectionVar3 goes to a
                // separate message block below instead of replacing the sentence.
                binding.attedText.setTextColor(Color.parseColor("#000000"));
                binding.attedText.setText("");
                try {
                    SpannableString spannableString = new SpannableString(ment);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, item.getCustNm().length(), 0);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")),item.getCustNm().length() + 5, item.getCustNm().length() + 5+ gubun.length() , 0);
                    binding.attedText.append(spannableString);
                }catch(Exception e){
                    binding.attedText.setText(ment);
                }

                // A non-empty sectionVar3 shows msgLayout and lets msgText grow downward to fit
                // through ScalableLayout's wrap-content setting. msgText must sit directly in a
                // ScalableLayout, or the cast throws ClassCastException.
                if(!item.getSectionVar3().equals("")){
                    binding.msgLayout.setVisibility(View.VISIBLE);
                    binding.msgText.setText(item.getSectionVar3());
                    ScalableLayout.LayoutParams param =
                            (ScalableLayout.LayoutParams)binding.msgText.getLayoutParams();
                    param.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom, true, true);
                    binding.msgText.setLayoutParams(param);
                }else{
                    binding.msgLayout.setVisibility(View.GONE);
                }
                binding.iconText.setText(gubun2);
            }
            break;
            // Second bus row for DMA2 and DMB2. The title is built from the group name, and the
            // boarding or getting-off sentence and badge come from sectionInt.
            case VIEW_TYPE_ROW_16: {
                //버스
                BusItem2Binding binding = (BusItem2Binding) holder.binding;
                binding.dayText.setText(date);
                binding.weekText.setText(day);

                String name = "";
                String car = "";
                if(!Util.nvl(item.getSectionVar2()).equals("")){
                    car = Util.nvl(item.getSectionVar2());
                }
                // The title is the group name with the vehicle from sectionVar2 in parentheses.
                // Only the group-name part is colored, so an empty group name gives a zero-length
                // first span.
                if(!Util.nvl(item.getGroupNm()).equals("")){
                    name = Util.nvl(item.getGroupNm());
                }
                name = name +(!car.equals("") ? (" (" + car + ")") : "");
                binding.busTitleText.setText("");
                try {
                    SpannableString spannableString = new SpannableString(name);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,
                            (Util.nvl(item.getGroupNm()).length()), 0);
                    binding.busTitleText.append(spannableString);
                }catch (Exception e){
                    binding.busTitleText.setText(name);
                }
                String ment = "";
                String gubun = "";
                String gubun2 ="";
                // sectionInt 1 means boarding on a yellow badge and 2 getting off on an amber one.
                // Any other value leaves ment and gubun2 empty and sets no badge color.
                if(Util.nvl(item.getSectionInt()).equals("1")){
                    gubun2 = "승차";
                    gubun = (Util.getAmPmTime(item.getSectionVar1()))+" "+gubun2;
                    // ment is name + ' ' + gubun, so gubun starts one character after the name.
                    // Example: for a three-character name and a gubun of length L, the spans are
                    // 0..3 and 4..4+L.
                    ment = item.getCustNm()+" "+gubun;
                    binding.iconText.setBackgroundColor(Color.parseColor("#FFE400"));
                }
                else if(Util.nvl(item.getSectionInt()).equals("2")){
                    gubun2 = "하차";
                    gubun = (Util.getAmPmTime(item.getSectionVar1()))+" "+gubun2;
                    ment = item.getCustNm()+" "+gubun;
                    binding.iconText.setBackgroundColor(Color.parseColor("#FFBB00"));
                }
                binding.busText.setTextColor(Color.parseColor("#000000"));
                binding.busText.setText("");
                try {
                    SpannableString spannableString = new SpannableString(ment);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, item.getCustNm().length(), 0);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")),item.getCustNm().length() + 1, item.getCustNm().length() + 1+ gubun.length() , 0);
                    binding.busText.append(spannableString);
                }catch(Exception e){
                    binding.busText.setText(ment);
                }

                // Same optional message block as row 15. It is shown and wraps downward when
                // sectionVar3 is non-empty, and is hidden otherwise.
                if(!item.getSectionVar3().equals("")){
                    binding.msgLayout.setVisibility(View.VISIBLE);
                    binding.msgText.setText(item.getSectionVar3());
                    ScalableLayout.LayoutParams param =
                            (ScalableLayout.LayoutParams)binding.msgText.getLayoutParams();
                    param.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom, true, true);
                    binding.msgText.setLayoutParams(param);
                }else{
                    binding.msgLayout.setVisibility(View.GONE);
                }
                binding.iconText.setText(gubun2);
            }
            break;
            // Meal row (LNC). It uses the same layout, body rule, count-slot logic and
            // board-message rule as the NOT row, with its own label.
            case VIEW_TYPE_ROW_17: //급식
            {
                NotiItemBinding binding = (NotiItemBinding) holder.binding;
                binding.emoIconView.setVisibility(View.INVISIBLE);
                binding.emoIconText.setText("내 표정을 남겨주세요.");
                if(!Util.nvl(item.getEmoticon()).equals("0")) {
                    binding.emoIconView.setVisibility(View.VISIBLE);
                    binding.emoIconText.setText("내 표정");
                    binding.emoIconView.setBackgroundResource(Util.getEmoticonImage(item.getEmoticon()));
                }
                binding.fromText.setText("From. "+item.getGroupNm());
                binding.dateText.setText(Util.getYearMonthDate(item.getRegDate()));
                binding.dayText.setText(date);
                binding.weekText.setText(day);
                binding.itemText.setText("[급식]");
                String titleName = item.getCustNm() + " 부모님께";
                binding.custText.setText("");
                try {
                    SpannableString spannableString = new SpannableString(titleName);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,
                            (item.getCustNm().length()), 0);
                    binding.custText.append(spannableString);
                }catch (Exception e){
                    binding.custText.setText(titleName);
                }
                // sectionVar1 'Y' shows sectionVar2 and anything else sectionVar3. The board
                // button below repeats this choice at tap time.
                if(Util.nvl(item.getSectionVar1()).equals("Y")) {
                    binding.payText.setText(item.getSectionVar2());
                }else{
                    binding.payText.setText(item.getSectionVar3());
                }

                binding.rplCntText.setVisibility(View.VISIBLE);
                binding.imgCntText.setVisibility(View.VISIBLE);
                binding.fileCntText.setVisibility(View.VISIBLE);

                if(!Util.nvl(item.getImageCnt()).equals("0") && !Util.nvl(item.getFileCnt()).equals("0")){ //둘다 파일이 있는 상태
                    binding.rplCntText.setText("댓글 "+item.getSectionInt());
                    binding.imgCntText.setText("이미지 "+item.getImageCnt());
                    binding.fileCntText.setText("파일 "+item.getFileCnt());
                }else if(!Util.nvl(item.getImageCnt()).equals("0") && Util.nvl(item.getFileCnt()).equals("0")){ //이미지만 있는 상태
                    binding.rplCntText.setVisibility(View.GONE);
                    binding.imgCntText.setText("댓글 "+item.getSectionInt());
                    binding.fileCntText.setText("이미지 "+item.getImageCnt());
                }else if(Util.nvl(item.getImageCnt()).equals("0") && !Util.nvl(item.getFileCnt()).equals("0")){ //파일만 있는 상태
                    binding.rplCntText.setVisibility(View.GONE);
                    binding.imgCntText.setText("댓글 "+item.getSectionInt());
                    binding.fileCntText.setText("파일 "+item.getFileCnt());
                }else{
                    binding.rplCntText.setVisibility(View.GONE);
                    binding.imgCntText.setVisibility(View.GONE);
                    binding.fileCntText.setText("댓글 "+item.getSectionInt());
                }

                binding.emoView.setOnClickListener(new View.OnClickListener() {//표정남기기
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.emoViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // As in the NOT row, the board message follows sectionVar1, unlike the KNC row.
                binding.boardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BoardGroupItem msgItem = new BoardGroupItem();
                        msgItem.setSection(mContentItemArr.get(pos).getSection());
                        msgItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
                        msgItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
                        msgItem.setCustId(mContentItemArr.get(pos).getCustId());
                        msgItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
                        msgItem.setCustNm(mContentItemArr.get(pos).getCustNm());
                        if(Util.nvl(mContentItemArr.get(pos).getSectionVar1()).equals("Y")) {
                            msgItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar2());
                        }else{
                            msgItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar3());
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", msgItem);
                        map.put("view", binding.boardViewPop);
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                // item_type is ROW_17 here, which separates a shared meal entry from the NOT and
                // KNC rows that use the same layout.
                binding.shareView.setOnClickListener(new View.OnClickListener() {//공유하기
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", mContentItemArr.get(pos));
                        map.put("item_type", getItemViewType(pos));
                        Message message = mHandler.obtainMessage();
                        message.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
                        message.obj = map;
                        mHandler.sendMessage(message);
                    }
                });

                try {
                    binding.itemTouchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.backLine.setVisibility(View.VISIBLE);
                            try{
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.backLine.setVisibility(View.GONE);
                                    }
                                }, 150);
                            }catch(Exception e){}

                            Message message = mHandler.obtainMessage();
                            message.what = CommonInfo.ITEM_TOUCH_EVENT;
                            message.arg1 = pos;
                            mHandler.sendMessage(message);
                        }
                    });
                }catch(Exception e) {}

            }
            break;
        }

    }
}
