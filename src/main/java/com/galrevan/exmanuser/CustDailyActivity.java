/*
 * Edits one CustDailyItem in a window sized to part of the screen, then hands the edited item back
 * as the activity result under the "daily_item" extra it arrived with. Option choices live in
 * string fields until sendData copies them into the item. The temperature field and the memo write
 * into the item or mark it directly, and every user edit sets its modified flag to "Y". onCreate
 * has to run setLayout before setValue, because setValue writes into the views setLayout looks up.
 * The back view, the back key and a touch outside the window all run sendData.
 */
package com.galrevan.exmanuser;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galrevan.exmanuser.item.CustDailyItem;
import com.galrevan.util.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class CustDailyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Layout root. onClick watches its visible display frame to tell when the soft keyboard has
     * closed.
     */
    LinearLayout rootView;

    ViewTreeObserver mGlobalListener;

    private ScalableLayout mHealthScalable;
    private View mHealthView;
    private View mBackView;

    /**
     * Option groups. setView treats every child of each group as a TextView, and setValue uses the
     * groups as map keys.
     */
    private LinearLayout lHealth, lFeeling, lFever, lSnackGroupA, lLunch, lSnackGroupB, lQuantity;
    private TextView tHealth1, tHealth2, tHealth3, tFeeling1, tFeeling2, tFeeling3, tFever1, tFever2, tFever3, tSnackA1, tSnackA2, tSnackA3, tSnackA4, tLunch1, tLunch2, tLunch3, tLunch4, tSnackB1, tSnackB2, tSnackB3, tSnackB4, tQuantity1, tQuantity2, tQuantity3, tQuantity4;
    private EditText feverEdit, eTotalMemo;
    private TextView tFeverTempTitle;
    private TextView tSleepTime1, tSleepTime2;
    /**
     * Replaced in onCreate by the item from the starting intent, so the getters used later must
     * return non-null strings; equals is called on their results.
     */
    private CustDailyItem custDailyItem = new CustDailyItem();
    /**
     * These hold the selected option label for each group (for example "보통"). onClick and setView
     * compare against the same labels, and sendData copies them into the item.
     */
    private String healthValue = "";
    private String FeelingValue = "";
    private String FeverValue = "";
    private String SnackValueA = "";
    private String LunchValue = "";
    private String SnackValueB = "";
    /**
     * Kept in "HH:mm"-style text. onClick splits them on ":" and parses both halves, so each needs
     * exactly one colon between two integers.
     */
    private String SleepTime1 = "00:00";
    private String SleepTime2 = "00:00";
    private String QuantityValue = "";
    /**
     * Text the temperature field showed right after setValue. feverEditCheckText compares against
     * it to decide whether the temperature counts as changed.
     */
    private String feverTempShown = "";
    private TimePickerDialog.OnTimeSetListener onTimeSetListener1;
    private TimePickerDialog.OnTimeSetListener onTimeSetListener2;
    /**
     * Last toast shown. showToast keeps it so the next message can cancel it.
     */
    Toast toast = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.cust_daily_activity;
    }

    @Override
    protected int getRootViewId() {
        return R.id.root_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate adds
        // content, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // Window is 90% of the display width and 70% of its height. On a 1080x1920 display that
        // gives 972x1344; the casts drop any fraction.
        int width = (int) (display.getWidth() * 0.9); //Display 사이즈의 90%
        int height = (int) (display.getHeight() * 0.7);  //Display 사이즈의 70%

        getWindow().getAttributes().width = width;
        getWindow().getAttributes().height = height;

        // The caller must put a CustDailyItem under "daily_item". The default instance from the
        // field initializer is discarded here.
        custDailyItem = (CustDailyItem) getIntent().getParcelableExtra("daily_item");
        // Order matters: setEvent builds the time listeners that onClick passes to the pickers,
        // and setValue fills views that setLayout has looked up.
        setLayout();
        setEvent();
        setValue(custDailyItem);
    }

    private void setLayout() {
        lHealth = (LinearLayout) findViewById(R.id.health_group);
        lFeeling = (LinearLayout) findViewById(R.id.feeling_group);
        lFever = (LinearLayout) findViewById(R.id.fever_group);
        lSnackGroupA = (LinearLayout) findViewById(R.id.snack_group_a);
        lLunch = (LinearLayout) findViewById(R.id.lunch_group);
        lSnackGroupB = (LinearLayout) findViewById(R.id.snack_group_b);
        lQuantity = (LinearLayout) findViewById(R.id.quantity_group);

        tHealth1 = (TextView) findViewById(R.id.health_1);
        tHealth2 = (TextView) findViewById(R.id.health_2);
        tHealth3 = (TextView) findViewById(R.id.health_3);
        tFeeling1 = (TextView) findViewById(R.id.feeling_1);
        tFeeling2 = (TextView) findViewById(R.id.feeling_2);
        tFeeling3 = (TextView) findViewById(R.id.feeling_3);
        tFever1 = (TextView) findViewById(R.id.fever_1);
        tFever2 = (TextView) findViewById(R.id.fever_2);
        tFever3 = (TextView) findViewById(R.id.fever_3);
        tSnackA1 = (TextView) findViewById(R.id.snack_a1);
        tSnackA2 = (TextView) findViewById(R.id.snack_a2);
        tSnackA3 = (TextView) findViewById(R.id.snack_a3);
        tSnackA4 = (TextView) findViewById(R.id.snack_a4);
        tLunch1 = (TextView) findViewById(R.id.lunch_1);
        tLunch2 = (TextView) findViewById(R.id.lunch_2);
        tLunch3 = (TextView) findViewById(R.id.lunch_3);
        tLunch4 = (TextView) findViewById(R.id.lunch_4);
        tSnackB1 = (TextView) findViewById(R.id.snack_b1);
        tSnackB2 = (TextView) findViewById(R.id.snack_b2);
        tSnackB3 = (TextView) findViewById(R.id.snack_b3);
        tSnackB4 = (TextView) findViewById(R.id.snack_b4);
        tQuantity1 = (TextView) findViewById(R.id.quantity_1);
        tQuantity2 = (TextView) findViewById(R.id.quantity_2);
        tQuantity3 = (TextView) findViewById(R.id.quantity_3);
        tQuantity4 = (TextView) findViewById(R.id.quantity_4);
        eTotalMemo = (EditText) findViewById(R.id.total_memo);
        feverEdit = (EditText) findViewById(R.id.fever_edit);
        tFeverTempTitle = (TextView) findViewById(R.id.fever_temp_title);

        mHealthScalable = (ScalableLayout) findViewById(R.id.health_scalable);
        mHealthView = findViewById(R.id.health_back_view);
        tSleepTime1 = (TextView) findViewById(R.id.sleep_time_1);
        tSleepTime2 = (TextView) findViewById(R.id.sleep_time_2);
        mBackView = findViewById(R.id.back_view);

        // Both labels and their backing fields get a starting value from Util.getTime2. setValue
        // overwrites them once the item is loaded.
        tSleepTime1.setText(Util.getTime2("", "HH:mm"));
        tSleepTime2.setText(Util.getTime2("", "HH:mm"));
        SleepTime1 = tSleepTime1.getText().toString();
        SleepTime2 = tSleepTime2.getText().toString();

        rootView = (LinearLayout) findViewById(R.id.root_view);

        // When the static flag is "N", the temperature title and input are hidden, and the
        // scalable container and its background child get the smaller scale heights given here.
        if (StaticObj.CUST_DAILY_FEVER_TEMP_SHOW_YN.equals("N")) {
            tFeverTempTitle.setVisibility(View.GONE);
            feverEdit.setVisibility(View.GONE);
            mHealthScalable.setScaleHeight(810);
            mHealthScalable.getChildLayoutParams(mHealthView).setScale_Height(770);
        }

        // Compares the memo text with the item's stored memo on every change. The item is marked
        // modified only when they differ. Typing and then restoring the original text still leaves
        // the earlier "Y" in place.
        eTotalMemo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // This also fires when setValue calls setText with the stored memo. The text is
                // equal then, so loading alone does not mark the item.
                if(!custDailyItem.getsMemo().equals(editable.toString())){
                    custDailyItem.setsModYn("Y");
                }
            }
        });

        feverEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Limits length while typing: 4 characters with a dot, 3 without. For example, "36.55"
            // (5 chars) becomes "36.5" and "3655" becomes "365". Only the last character is
            // dropped, not the one just typed.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() > 4) {
                        showToast("소수점 아래 첫번째 자리까지만 입력 가능합니다.", Toast.LENGTH_SHORT);
                        // setText re-enters this watcher with the shortened text. That text is
                        // within the limit, so the nested call changes nothing more.
                        feverEdit.setText(s.toString().substring(0, s.length() - 1));
                        // Moves the cursor back to the end after setText, so typing continues
                        // after the last digit.
                        feverEditFocus();
                    }
                } else {
                    if (s.length() > 3) {
                        showToast("3자리 이상 입력할 수 없습니다.", Toast.LENGTH_SHORT);
                        feverEdit.setText(s.toString().substring(0, s.length() - 1));
                        feverEditFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                custDailyItem.setsFeverTemp(s.toString());
            }
        });

        // On the Done action, the text is normalized and range-checked. Returning true, which
        // happens only when the value was reset, reports the action as handled. Any other action
        // stores the raw text and lets default handling run.
        feverEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    EditText et = (EditText) findViewById(v.getId());
                    return feverEditCheckText(et);
                } else {
                    custDailyItem.setsFeverTemp(v.getText().toString());
                    return false;
                }
            }
        });

        tHealth1.setOnClickListener(this);
        tHealth2.setOnClickListener(this);
        tHealth3.setOnClickListener(this);
        tFeeling1.setOnClickListener(this);
        tFeeling2.setOnClickListener(this);
        tFeeling3.setOnClickListener(this);
        tFever1.setOnClickListener(this);
        tFever2.setOnClickListener(this);
        tFever3.setOnClickListener(this);
        tSnackA1.setOnClickListener(this);
        tSnackA2.setOnClickListener(this);
        tSnackA3.setOnClickListener(this);
        tSnackA4.setOnClickListener(this);
        tLunch1.setOnClickListener(this);
        tLunch2.setOnClickListener(this);
        tLunch3.setOnClickListener(this);
        tLunch4.setOnClickListener(this);
        tSnackB1.setOnClickListener(this);
        tSnackB2.setOnClickListener(this);
        tSnackB3.setOnClickListener(this);
        tSnackB4.setOnClickListener(this);
        tQuantity1.setOnClickListener(this);
        tQuantity2.setOnClickListener(this);
        tQuantity3.setOnClickListener(this);
        tQuantity4.setOnClickListener(this);
        // The activity itself handles all option chips, the back view and both sleep labels in
        // onClick.
        mBackView.setOnClickListener(this);
        tSleepTime1.setOnClickListener(this);
        tSleepTime2.setOnClickListener(this);
    }

    /**
     * Cancels any toast still showing before making the new one, so quick repeated messages
     * replace each other instead of queuing. Every toast is placed at the top of the screen.
     */
    private void showToast(String strMsg, int t) {
        if (toast == null) {
            toast = Toast.makeText(this, strMsg, t);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        } else {
            toast.cancel();
            toast = null;
            toast = Toast.makeText(this, strMsg, t);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        }
    }

    /**
     * Puts the cursor at the end of the current temperature text.
     */
    private void feverEditFocus() {
        Editable etext = feverEdit.getText();
        Selection.setSelection(etext, etext.length());
    }

    /**
     * Normalizes the temperature text to one decimal place, then rejects values above 90 or below
     * 20 by resetting to "0.0". Examples: "36." becomes "36.0", "36" becomes "36.0", and "365"
     * becomes "36.5" (a dot is inserted after two digits). A one-digit text such as "3" is left
     * alone and then fails the lower bound. Returns true only when the value was reset.
     */
    private boolean feverEditCheckText(EditText et) {
        if (et.getText().toString().contains(".")) {
            if (et.getText().toString().endsWith(".")) {
                et.setText(et.getText() + "0");
            }
        } else {
            // Case 1: with no dot, two digits are taken as a whole number of degrees. Case 2:
            // three or more digits get a dot after the second digit, so "375" is read as 37.5.
            if (et.getText().length() == 2) {
                et.setText(et.getText() + ".0");
            } else if (et.getText().length() > 2 && !et.getText().toString().contains(".")) {
                String replaceText = et.getText().toString();
                StringBuilder sb = new StringBuilder(replaceText);
                sb.insert(2, ".");

                et.setText(sb.toString());
            }
        }
        // The item is marked modified only when the text differs from what setValue showed.
        if (!et.getText().toString().equals(feverTempShown)) {
            custDailyItem.setsModYn("Y");
        }
        // Empty text and "0.0" skip the range check, so an unset temperature passes as is.
        if (!et.getText().toString().equals("") && !et.getText().toString().equals("0.0")) {
            // Each reset writes "0.0" into both the field and the item. That text no longer
            // matches a shown empty string, so the modified flag set just above stays.
            if (Float.parseFloat(et.getText().toString()) > 90) {
                showToast("90이상의 온도는 입력불가능 합니다.", Toast.LENGTH_SHORT);
                et.setText("0.0");
                feverEditFocus();
                custDailyItem.setsFeverTemp(et.getText().toString());
                return true;
            } else if (Float.parseFloat(et.getText().toString()) < 20) {
                showToast("20이하의 온도는 입력불가능 합니다.", Toast.LENGTH_SHORT);
                et.setText("0.0");
                feverEditFocus();
                custDailyItem.setsFeverTemp(et.getText().toString());
                return true;
            }
        }

        // The text that passed is stored as the item's temperature.
        custDailyItem.setsFeverTemp(et.getText().toString());
        return false;
    }

    /**
     * Builds the two picker callbacks once. onClick hands them to a new TimePickerDialog on each
     * tap.
     */
    private void setEvent() {
        onTimeSetListener1 = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int min) {
                // hour and min are joined without padding (7 and 5 give "7:5") and reformatted by
                // Util.getTime2 with the "HH:mm" pattern. The label and the field get the same
                // result, and the field is what the next picker opens at.
                tSleepTime1.setText(Util.getTime2(hour + ":" + min, "HH:mm"));
                SleepTime1 = Util.getTime2(hour + ":" + min, "HH:mm");
                custDailyItem.setsModYn("Y");
            }
        };

        onTimeSetListener2 = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int min) {
                tSleepTime2.setText(Util.getTime2(hour + ":" + min, "HH:mm"));
                SleepTime2 = Util.getTime2(hour + ":" + min, "HH:mm");
                custDailyItem.setsModYn("Y");
            }
        };
    }

    /**
     * Shows the item's values. For each option group, setView highlights the chip whose label
     * matches the stored value. The loop order over the HashMap does not matter because each group
     * is handled on its own. After that, the same values are copied into the selection fields that
     * sendData reads back.
     */
    private void setValue(CustDailyItem item) {
        HashMap<ViewGroup, String> hashMap = new HashMap<ViewGroup, String>();
        String health = item.getsHealth();
        String feeling = item.getsFeeling();
        String fever = item.getsFever();
        item.getsFeverTemp();
        String snackA = item.getsSnackA();
        String lunch = item.getsLunch();
        String snackB = item.getsSnackB();
        String quantity = item.getsQuantity();

        hashMap.put(lHealth, health);
        hashMap.put(lFeeling, feeling);
        hashMap.put(lFever, fever);
        hashMap.put(lSnackGroupA, snackA);
        hashMap.put(lLunch, lunch);
        hashMap.put(lSnackGroupB, snackB);
        hashMap.put(lQuantity, quantity);

        Set<ViewGroup> keys = hashMap.keySet();
        for (Iterator<ViewGroup> iterator = keys.iterator(); iterator.hasNext(); ) {
            ViewGroup key = iterator.next();
            String value = hashMap.get(key);
            setView(key, value);
        }

        healthValue = health;
        FeelingValue = feeling;
        FeverValue = fever;
        SnackValueA = snackA;
        LunchValue = lunch;
        SnackValueB = snackB;
        QuantityValue = quantity;

        // A stored "00:00" is treated as unset and replaced with Util.getTime2's value. Any other
        // stored time is shown as it is.
        SleepTime1 = item.getsStartSleep().equals("00:00") ? Util.getTime2("", "HH:mm") : item.getsStartSleep();
        SleepTime2 = item.getsEndSleep().equals("00:00") ? Util.getTime2("", "HH:mm") : item.getsEndSleep();
        tSleepTime1.setText(SleepTime1);
        tSleepTime2.setText(SleepTime2);
        eTotalMemo.setText(item.getsMemo());
        // A stored "0.0" shows as an empty field. Because setText fires the temperature watcher,
        // the item's temperature becomes "" until feverEditCheckText runs.
        feverEdit.setText(item.getsFeverTemp().equals("0.0") ? "" : item.getsFeverTemp());
        // Must follow the setText above, so the baseline is exactly what the user sees.
        feverTempShown = feverEdit.getText().toString();
    }

    /**
     * Collects the edits into the item and sets RESULT_OK with it. The temperature check runs
     * first, so an out-of-range value is stored as "0.0". The caller receives the result only if
     * this runs before the activity finishes.
     */
    private void sendData() {
        feverEditCheckText(feverEdit);
        custDailyItem.setsHealth(healthValue);
        custDailyItem.setsFeeling(FeelingValue);
        custDailyItem.setsFever(FeverValue);
        custDailyItem.setsFeverTemp(feverEdit.getText().toString());
        custDailyItem.setsSnackA(SnackValueA);
        custDailyItem.setsLunch(LunchValue);
        custDailyItem.setsSnackB(SnackValueB);
        custDailyItem.setsQuantity(QuantityValue);
        custDailyItem.setsStartSleep(SleepTime1);
        custDailyItem.setsEndSleep(SleepTime2);
        custDailyItem.setsMemo(eTotalMemo.getText().toString());
        Intent returnIntent = new Intent();
        returnIntent.putExtra("daily_item", custDailyItem);
        setResult(RESULT_OK, returnIntent);
    }

    /**
     * First resets every chip in the group to the gray stroke background with black text, then
     * highlights at most one chip with main_color and white text. A value that matches no label,
     * such as "", leaves the whole group unselected. group must be one of the seven option groups
     * for a highlight to apply.
     */
    private void setView(ViewGroup group, String value) {
        for (int i = 0; i < group.getChildCount(); i++) {
            ((TextView) group.getChildAt(i)).setBackgroundResource(R.drawable.rn_bg_input_stroke_gray1);
            ((TextView) group.getChildAt(i)).setTextColor(Color.parseColor("#000000"));
        }

        int id = group.getId();

        if (id == R.id.health_group) {
            if (value.equals("좋음")) {
                tHealth1.setBackgroundColor(getResources().getColor(R.color.main_color));
                tHealth1.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("보통")) {
                tHealth2.setBackgroundColor(getResources().getColor(R.color.main_color));
                tHealth2.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("나쁨")) {
                tHealth3.setBackgroundColor(getResources().getColor(R.color.main_color));
                tHealth3.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else if (id == R.id.feeling_group) {
            if (value.equals("좋음")) {
                tFeeling1.setBackgroundColor(getResources().getColor(R.color.main_color));
                tFeeling1.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("보통")) {
                tFeeling2.setBackgroundColor(getResources().getColor(R.color.main_color));
                tFeeling2.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("나쁨")) {
                tFeeling3.setBackgroundColor(getResources().getColor(R.color.main_color));
                tFeeling3.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else if (id == R.id.fever_group) {
            if (value.equals("정상")) {
                tFever1.setBackgroundColor(getResources().getColor(R.color.main_color));
                tFever1.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("미열")) {
                tFever2.setBackgroundColor(getResources().getColor(R.color.main_color));
                tFever2.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("고열")) {
                tFever3.setBackgroundColor(getResources().getColor(R.color.main_color));
                tFever3.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else if (id == R.id.snack_group_a) {
            if (value.equals("정량")) {
                tSnackA1.setBackgroundColor(getResources().getColor(R.color.main_color));
                tSnackA1.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("많이")) {
                tSnackA2.setBackgroundColor(getResources().getColor(R.color.main_color));
                tSnackA2.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("적게")) {
                tSnackA3.setBackgroundColor(getResources().getColor(R.color.main_color));
                tSnackA3.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("안했음")) {
                tSnackA4.setBackgroundColor(getResources().getColor(R.color.main_color));
                tSnackA4.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else if (id == R.id.lunch_group) {
            if (value.equals("정량")) {
                tLunch1.setBackgroundColor(getResources().getColor(R.color.main_color));
                tLunch1.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("많이")) {
                tLunch2.setBackgroundColor(getResources().getColor(R.color.main_color));
                tLunch2.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("적게")) {
                tLunch3.setBackgroundColor(getResources().getColor(R.color.main_color));
                tLunch3.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("안했음")) {
                tLunch4.setBackgroundColor(getResources().getColor(R.color.main_color));
                tLunch4.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else if (id == R.id.snack_group_b) {
            if (value.equals("정량")) {
                tSnackB1.setBackgroundColor(getResources().getColor(R.color.main_color));
                tSnackB1.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("많이")) {
                tSnackB2.setBackgroundColor(getResources().getColor(R.color.main_color));
                tSnackB2.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("적게")) {
                tSnackB3.setBackgroundColor(getResources().getColor(R.color.main_color));
                tSnackB3.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("안했음")) {
                tSnackB4.setBackgroundColor(getResources().getColor(R.color.main_color));
                tSnackB4.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else if (id == R.id.quantity_group) {
            // The quantity group uses its own label set, which shares "안했음" and "보통" with other
            // groups but in different positions.
            if (value.equals("안했음")) {
                tQuantity1.setBackgroundColor(getResources().getColor(R.color.main_color));
                tQuantity1.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("보통")) {
                tQuantity2.setBackgroundColor(getResources().getColor(R.color.main_color));
                tQuantity2.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("딱딱함")) {
                tQuantity3.setBackgroundColor(getResources().getColor(R.color.main_color));
                tQuantity3.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (value.equals("설사")) {
                tQuantity4.setBackgroundColor(getResources().getColor(R.color.main_color));
                tQuantity4.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Handles every click here. Each click first hides the keyboard from the temperature field,
     * then branches on the view id.
     */
    @Override
    public void onClick(View view) {
        // Each click adds a layout listener. It removes itself and validates the temperature once
        // the visible frame's bottom is within 15% of the root view height of the bottom. Example:
        // with a root height of 2000 and r.bottom at 1900, the gap is 100, which is under 300, so
        // the check runs.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();

                if (screenHeight - r.bottom < screenHeight * 0.15) {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    feverEditCheckText(feverEdit);
                }
            }
        });

        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(feverEdit.getWindowToken(), 0);
        int id = view.getId();

        // Back view: store the result, close, and play the grow_from_bottom exit animation.
        if (id == R.id.back_view) {
            sendData();
            finish();
            overridePendingTransition(0, R.anim.grow_from_bottom);
        } else if (id == R.id.sleep_time_1) {
            // Opens a 24-hour picker at the currently held start time.
            int hour = Integer.parseInt(SleepTime1.split(":")[0]);
            int min = Integer.parseInt(SleepTime1.split(":")[1]);
            TimePickerDialog dialog = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, onTimeSetListener1, hour, min, true);
            dialog.show();
        } else if (id == R.id.sleep_time_2) {
            int hour = Integer.parseInt(SleepTime2.split(":")[0]);
            int min = Integer.parseInt(SleepTime2.split(":")[1]);
            TimePickerDialog dialog = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, onTimeSetListener2, hour, min, true);
            dialog.show();
        } else {
            // Each chip branch marks the item modified, maps the tapped id to its label, stores it
            // in the group's field, and redraws the group. The initial value of temp is always
            // overwritten by the if/else that follows.
            if (id == R.id.health_1 || id == R.id.health_2 || id == R.id.health_3) {
                custDailyItem.setsModYn("Y");
                String temp = "좋음";
                if (view.getId() == R.id.health_1) {
                    temp = "좋음";
                } else if (view.getId() == R.id.health_2) {
                    temp = "보통";
                } else {
                    temp = "나쁨";
                }
                healthValue = temp;
                setView(lHealth, temp);
            } else if (id == R.id.feeling_1 || id == R.id.feeling_2 || id == R.id.feeling_3) {
                custDailyItem.setsModYn("Y");
                String temp = "좋음";
                if (view.getId() == R.id.feeling_1) {
                    temp = "좋음";
                } else if (view.getId() == R.id.feeling_2) {
                    temp = "보통";
                } else {
                    temp = "나쁨";
                }
                FeelingValue = temp;
                setView(lFeeling, temp);
            } else if (id == R.id.fever_1 || id == R.id.fever_2 || id == R.id.fever_3) {
                custDailyItem.setsModYn("Y");
                String temp = "정상";
                if (view.getId() == R.id.fever_1) {
                    temp = "정상";
                } else if (view.getId() == R.id.fever_2) {
                    temp = "미열";
                } else {
                    temp = "고열";
                }
                FeverValue = temp;
                setView(lFever, temp);
            } else if (id == R.id.snack_a1 || id == R.id.snack_a2 || id == R.id.snack_a3 || id == R.id.snack_a4) {
                custDailyItem.setsModYn("Y");
                String temp = "정량";
                if (view.getId() == R.id.snack_a1) {
                    temp = "정량";
                } else if (view.getId() == R.id.snack_a2) {
                    temp = "많이";
                } else if (view.getId() == R.id.snack_a3) {
                    temp = "적게";
                } else {
                    temp = "안했음";
                }
                SnackValueA = temp;
                setView(lSnackGroupA, temp);
            } else if (id == R.id.lunch_1 || id == R.id.lunch_2 || id == R.id.lunch_3 || id == R.id.lunch_4) {
                custDailyItem.setsModYn("Y");
                String temp = "정량";
                if (view.getId() == R.id.lunch_1) {
                    temp = "정량";
                } else if (view.getId() == R.id.lunch_2) {
                    temp = "많이";
                } else if (view.getId() == R.id.lunch_3) {
                    temp = "적게";
                } else {
                    temp = "안했음";
                }
                LunchValue = temp;
                setView(lLunch, temp);
            } else if (id == R.id.snack_b1 || id == R.id.snack_b2 || id == R.id.snack_b3 || id == R.id.snack_b4) {
                custDailyItem.setsModYn("Y");
                String temp = "정량";
                if (view.getId() == R.id.snack_b1) {
                    temp = "정량";
                } else if (view.getId() == R.id.snack_b2) {
                    temp = "많이";
                } else if (view.getId() == R.id.snack_b3) {
                    temp = "적게";
                } else {
                    temp = "안했음";
                }
                SnackValueB = temp;
                setView(lSnackGroupB, temp);
            } else if (id == R.id.quantity_1 || id == R.id.quantity_2 || id == R.id.quantity_3 || id == R.id.quantity_4) {
                custDailyItem.setsModYn("Y");
                String temp = "안했음";
                if (view.getId() == R.id.quantity_1) {
                    temp = "안했음";
                } else if (view.getId() == R.id.quantity_2) {
                    temp = "보통";
                } else if (view.getId() == R.id.quantity_3) {
                    temp = "딱딱함";
                } else {
                    temp = "설사";
                }
                QuantityValue = temp;
                setView(lQuantity, temp);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendData();
            overridePendingTransition(0, R.anim.grow_from_bottom);
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        Rect dialogBounds = new Rect();
        getWindow().getDecorView().getHitRect(dialogBounds);

        // The touch's x and y are cast to int and compared with the window's bounds. A touch
        // exactly on the right or bottom edge counts as outside, because Rect.contains excludes
        // those edges.
        if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
            sendData();
            finish();
            overridePendingTransition(0, R.anim.grow_from_bottom);
        }
        return super.dispatchTouchEvent(ev);
    }
}
