/*
 * Shows the beacon alert settings and writes each change straight back through BeaconPreference.
 * onCreate checks permissions, binds the views, attaches every listener through setEvent, and then
 * fills the views from the stored values. Choice dialogs pass the tapped index to their OK button
 * through the list view's tag. Exit-time changes are also pushed to BeaconManager as the region
 * exit period in milliseconds. beaconRingtoneData builds the list of sounds, which both onCreate
 * (to show the stored sound's title) and beaconRingtonePicker use.
 */
package com.galrevan.exmanuser;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galrevan.exmanuser.beacon.BeaconPreference;
import com.galrevan.permission.WellPermission;
import com.galrevan.util.SwitchButton;

import java.util.ArrayList;

import org.altbeacon.beacon.BeaconManager;

/**
 * Settings screen whose layout and root view are supplied to BaseActivity through
 * getLayoutResourceId and getRootViewId.
 */
public class BeaconSettingActivity extends BaseActivity {
    /**
     * Tappable rows that open the exit time, repeat period and vibration time dialogs.
     */
    private View scan_exit_time_btn, scan_exit_time_period_btn, beacon_vibe_time;
    /**
     * Labels that show the current values; the click handlers update them after a successful save.
     */
    private TextView scan_exit_time_text, scan_exit_time_period_text, beacon_vibe_time_text, beacon_sound_uri_text;
    private ScalableLayout beacon_sound_uri;
    private View beacon_sound_vibrate_layout;
    /**
     * On/off switches for vibration, light, fixed alarm and sound, each stored as "Y" or "N".
     */
    private SwitchButton beacon_vibe_switch, beacon_light_switch, beacon_alarm_fix_switch, beacon_sound_switch;

    /**
     * Notification volume slider; its maximum is the device's notification stream maximum, set in
     * onCreate.
     */
    private SeekBar beacon_sound_volume;

    private View beacon_help_btn;

    /**
     * Taken from the launching intent; getStringExtra gives null when an extra is missing.
     */
    private String sGroupCd = "", sCustId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without every permission the activity requests them and returns before any view is
        // bound, so no listener is set and nothing below runs for this instance.
        if(!WellPermission.checkAllPermission(getApplicationContext())){
            WellPermission.requestAllPermission(this, false, true);
            return;
        }

        // Replaces the empty defaults with the intent extras, which may be null.
        sGroupCd = getIntent().getStringExtra("groupCd");
        sCustId = getIntent().getStringExtra("custId");

        scan_exit_time_btn = findViewById(R.id.scan_exit_time_btn);
        scan_exit_time_text = (TextView) findViewById(R.id.scan_exit_time_text);
        scan_exit_time_period_btn = findViewById(R.id.scan_exit_time_period_btn);
        scan_exit_time_period_text = (TextView) findViewById(R.id.scan_exit_time_period_text);
        beacon_sound_volume = (SeekBar) findViewById(R.id.beacon_sound_volume);
        beacon_vibe_time = findViewById(R.id.beacon_vibe_time);
        beacon_vibe_time_text = (TextView) findViewById(R.id.beacon_vibe_time_text);
        beacon_alarm_fix_switch = (SwitchButton) findViewById(R.id.beacon_alarm_fix_switch);
        beacon_light_switch = (SwitchButton) findViewById(R.id.beacon_light_switch);
        beacon_sound_switch = (SwitchButton) findViewById(R.id.beacon_sound_switch);
        beacon_sound_uri_text = (TextView) findViewById(R.id.beacon_sound_uri_text);
        beacon_sound_uri = (ScalableLayout) findViewById(R.id.beacon_sound_uri);
        beacon_vibe_switch = (SwitchButton) findViewById(R.id.beacon_vibe_switch);
        beacon_sound_vibrate_layout = findViewById(R.id.beacon_sound_vibrate_layout);
        beacon_help_btn = findViewById(R.id.beacon_help_btn);

        // Listeners are attached before the stored values are restored below.
        setEvent();

        // Stored value is in seconds: 60 and above is shown in whole minutes by integer division,
        // so 300 shows as 5 and 90 would show as 1, while 30 is shown as seconds.
        int restore_scan_exit_time = BeaconPreference.restore_setting_scan_exit_time(getApplicationContext());
        if(restore_scan_exit_time >= 60)
        	scan_exit_time_text.setText(restore_scan_exit_time / 60 + "분");
        else 
        	scan_exit_time_text.setText(restore_scan_exit_time + "초");

        // Same seconds-to-minutes display rule as the exit time, with a repeat suffix: 120 shows
        // as 2 minutes, 10 as 10 seconds.
        int restore_setting_scan_exit_time_period = BeaconPreference.restore_setting_scan_exit_time_period(getApplicationContext());
        if(restore_setting_scan_exit_time_period >= 60)
        	scan_exit_time_period_text.setText((restore_setting_scan_exit_time_period / 60) + "분마다");
        else 
        	scan_exit_time_period_text.setText(restore_setting_scan_exit_time_period + "초마다");
        
        int restore_setting_vibe_time = BeaconPreference.restore_setting_vibe_time(getApplicationContext());
        beacon_vibe_time_text.setText(restore_setting_vibe_time + "초");

        AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // The maximum must be set before the progress so that a stored volume above the default
        // maximum of 100 is not clamped.
        beacon_sound_volume.setMax(am.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
        // This setProgress is not from the user, so the seek bar listener does not save it again
        // or change the system volume.
        beacon_sound_volume.setProgress(BeaconPreference.restore_setting_sound_volume(getApplicationContext()));

        // Only the exact string "Y" turns the switch on; any other stored value leaves it off.
        beacon_light_switch.setChecked(BeaconPreference.restore_setting_light_yn(getApplicationContext()).equals("Y") ? true : false);

        beacon_alarm_fix_switch.setChecked(BeaconPreference.restore_setting_alarm_fix_yn(getApplicationContext()).equals("Y") ? true : false);

        beacon_sound_switch.setChecked(BeaconPreference.restore_setting_sound_yn(getApplicationContext()).equals("Y") ? true : false);

        // Shows the title of the sound whose URI string equals the stored one; if none matches,
        // the label keeps its layout text.
        ArrayList<BeaconRingtone> ringtoneArrayList = this.beaconRingtoneData();
        for (BeaconRingtone obj : ringtoneArrayList) {
            if (BeaconPreference.restore_setting_sound_uri(getApplicationContext()).equals(obj.uri.toString())) {
                beacon_sound_uri_text.setText(obj.title);
                break;
            }
        }

        beacon_vibe_switch.setChecked(BeaconPreference.restore_setting_vibe_yn(getApplicationContext()).equals("Y") ? true : false);
    }

    /**
     * Attaches every click, check and seek bar listener; it must run after the views are bound in
     * onCreate.
     */
    private void setEvent() {

        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        scan_exit_time_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Single-choice dialog for the exit alert time, using a fixed list of seconds
                // values.
                AlertDialog.Builder builder = new AlertDialog.Builder(BeaconSettingActivity.this);
                builder.setTitle("이탈 알림 수신 시간");
                int select = 0;
                // Maps the stored seconds to the list index: 30, 60, 120, 300, 600, 1800 and 3600
                // give 0 to 6. Any other value preselects the first item.
                switch (BeaconPreference.restore_setting_scan_exit_time(getApplicationContext())) {
                    case 30:
                        select = 0;
                        break;
                    case 60:
                        select = 1;
                        break;
                    case 120:
                        select = 2;
                        break;
                    case 300:
                        select = 3;
                        break;
                    case 600:
                        select = 4;
                        break;
                    case 1800:
                        select = 5;
                        break;
                    case 3600:
                        select = 6;
                        break;
                    default:
                        select = 0;
                        break;
                }

                builder.setSingleChoiceItems(BeaconPreference.VALUE_SETTING_SCAN_EXIT_TIME, select, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // the list view's tag keeps the chosen index for the OK button
                        ((AlertDialog) dialog).getListView().setTag(new Integer(which));
                    }
                });
                builder.setCancelable(true);
                // Saves only when an item was tapped. If OK is pressed with just the preselected
                // item, the tag is still null and nothing changes.
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int value;

                        AlertDialog alertDialog = (AlertDialog) dialog;
                        ListView lv = alertDialog.getListView();
                        if (lv.getTag() == null)
                            return;

                        // Reverses the mapping above, for example index 3 gives 300 seconds.
                        switch ((Integer) lv.getTag()) {
                            case 0:
                                value = 30;
                                break;
                            case 1:
                                value = 60;
                                break;
                            case 2:
                                value = 120;
                                break;
                            case 3:
                                value = 300;
                                break;
                            case 4:
                                value = 600;
                                break;
                            case 5:
                                value = 1800;
                                break;
                            case 6:
                                value = 3600;
                                break;
                            default:
                                value = 0;
                                break;
                        }

                        // The exit period and the label change only when the save reports success.
                        if (BeaconPreference.save_setting_scan_exit_time(getApplicationContext(), value)) {

                            // The library takes milliseconds, so 300 seconds becomes 300000.
                            BeaconManager.setRegionExitPeriod(value * 1000);
                            
                            if(value >= 60)
                            	scan_exit_time_text.setText((value / 60) + "분");
                            else
                            	scan_exit_time_text.setText(value + "초");
                        }

                    }
                });
                // Cancel just closes the dialog and leaves the stored value as it was.
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.create().show();
            }
        });

        // Same dialog pattern as the exit time, but for how often the exit alert repeats.
        scan_exit_time_period_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                AlertDialog.Builder builder = new AlertDialog.Builder(BeaconSettingActivity.this);
                builder.setTitle("이탈 알림 수신 반복 시간");
                int select = 0;
                // Stored repeat periods 5, 10, 30, 60, 120, 180 and 300 seconds map to indexes 0
                // to 6; unknown values preselect index 0.
                switch (BeaconPreference.restore_setting_scan_exit_time_period(getApplicationContext())) {
                    case 5:
                        select = 0;
                        break;
                    case 10:
                        select = 1;
                        break;
                    case 30:
                        select = 2;
                        break;
                    case 60:
                        select = 3;
                        break;
                    case 120:
                        select = 4;
                        break;
                    case 180:
                        select = 5;
                        break;
                    case 300:
                        select = 6;
                        break;
                    default:
                        select = 0;
                        break;
                }

                builder.setSingleChoiceItems(BeaconPreference.VALUE_SETTING_SCAN_EXIT_TIME_PERIOD, select, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // the list view's tag keeps the chosen index for the OK button
                        ((AlertDialog) dialog).getListView().setTag(new Integer(which));
                    }
                });
                builder.setCancelable(true);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int value;

                        AlertDialog alertDialog = (AlertDialog) dialog;
                        ListView lv = alertDialog.getListView();
                        if (lv.getTag() == null)
                            return;

                        // Index back to seconds, for example 4 gives 120, which the label shows as
                        // 2 minutes.
                        switch ((Integer) lv.getTag()) {
                            case 0:
                                value = 5;
                                break;
                            case 1:
                                value = 10;
                                break;
                            case 2:
                                value = 30;
                                break;
                            case 3:
                                value = 60;
                                break;
                            case 4:
                                value = 120;
                                break;
                            case 5:
                                value = 180;
                                break;
                            case 6:
                                value = 300;
                                break;
                            default:
                                value = 0;
                                break;
                        }

                        if (BeaconPreference.save_setting_scan_exit_time_period(getApplicationContext(), value)) {

                            // Reapplies the exit period from the stored exit time, not from the
                            // new repeat value, so saving the repeat period leaves the exit period
                            // as the exit time setting defines it.
                            BeaconManager.setRegionExitPeriod(BeaconPreference.restore_setting_scan_exit_time(getApplicationContext()) * 1000);
                            
                            if(value >= 60)
                            	scan_exit_time_period_text.setText((value / 60) + "분마다");
                            else 
                            	scan_exit_time_period_text.setText(value + "초마다");
                        }

                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.create().show();
            }
        });

        // Each switch below writes "Y" when checked and "N" otherwise, matching the "Y" test used
        // when restoring.
        beacon_light_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

                if (arg1)
                    BeaconPreference.save_setting_light_yn(getApplicationContext(), "Y");
                else
                    BeaconPreference.save_setting_light_yn(getApplicationContext(), "N");
            }
        });

        beacon_alarm_fix_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

                if (arg1)
                    BeaconPreference.save_setting_alarm_fix_yn(getApplicationContext(), "Y");
                else
                    BeaconPreference.save_setting_alarm_fix_yn(getApplicationContext(), "N");
            }
        });

        beacon_sound_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

                if (arg1)
                    BeaconPreference.save_setting_sound_yn(getApplicationContext(), "Y");
                else
                    BeaconPreference.save_setting_sound_yn(getApplicationContext(), "N");
            }
        });

        // Opens the sound list, preselecting the currently stored URI.
        beacon_sound_uri.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                beaconRingtonePicker(BeaconPreference.restore_setting_sound_uri(getApplicationContext()));
            }
        });

        beacon_sound_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Only user drags are saved. The value is stored and also set as the system
            // notification volume, with no flags, so no system volume UI is shown.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    BeaconPreference.save_setting_sound_volume(getApplicationContext(), progress);

                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);
                }
            }
        });

        beacon_vibe_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

                if (arg1)
                    BeaconPreference.save_setting_vibe_yn(getApplicationContext(), "Y");
                else
                    BeaconPreference.save_setting_vibe_yn(getApplicationContext(), "N");
            }
        });

        // Opens a number picker for the vibration duration in seconds.
        beacon_vibe_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                AlertDialog.Builder builder = new AlertDialog.Builder(BeaconSettingActivity.this);
                builder.setTitle("진동 알림 시간");

                LayoutInflater li = LayoutInflater.from(getApplicationContext());
                View view = li.inflate(R.layout.beacon_popup_number_picker, null);

                final NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.numberPicker);
                // The picker is limited to 1 through 10 seconds; a stored value outside this range
                // is clamped by NumberPicker.
                numberPicker.setMinValue(1);
                numberPicker.setMaxValue(10);
                numberPicker.setValue(BeaconPreference.restore_setting_vibe_time(getApplicationContext()));
                // Holding a picker arrow steps the value every 100 ms.
                numberPicker.setOnLongPressUpdateInterval(100);
                numberPicker.setFormatter(new NumberPicker.Formatter() {
					
					@Override
					public String format(int value) {
						return value + "초";
					}
				});

                builder.setView(numberPicker);
                builder.setCancelable(true);
                // Unlike the list dialogs, OK always saves the picker's current value, even if it
                // was not changed.
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        BeaconPreference.save_setting_vibe_time(getApplicationContext(), numberPicker.getValue());
                        beacon_vibe_time_text.setText(numberPicker.getValue() + "초");
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.create().show();
            }
        });
        
        // Shows the help fragment over the screen in fragment_container. Adding it to the back
        // stack lets the back key remove it instead of closing the activity.
        beacon_help_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				BeaconBuyHelpFragment frag = new BeaconBuyHelpFragment();
				getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.fragment_container, frag)
				.addToBackStack(null)
				.commit();
			}
		});
    }

    /**
     * Pairs a display title with its sound URI; the picker's adapter shows the title and the
     * preference stores the URI string.
     */
    private class BeaconRingtone {
        private String title;
        private Uri uri;

        public BeaconRingtone(String title, Uri uri) {
            super();
            this.title = title;
            this.uri = uri;
        }
    }

    /**
     * Builds the sound list: the app's default sound is always first at index 0, then each
     * notification sound the system RingtoneManager reports, including DRM ones. The list is
     * rebuilt on every call.
     */
    public ArrayList<BeaconRingtone> beaconRingtoneData() {
        ArrayList<BeaconRingtone> ringtoneArrayList = new ArrayList<BeaconSettingActivity.BeaconRingtone>();
        ringtoneArrayList.add(new BeaconRingtone("기본 알림", StaticObj.HAND_GRAB_DEFAULT_SOUND_URI));

        RingtoneManager manager = new RingtoneManager(this);
        manager.setType(RingtoneManager.TYPE_NOTIFICATION);
        manager.setIncludeDrm(true);
        Cursor cursor = manager.getCursor();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(RingtoneManager.ID_COLUMN_INDEX);
            String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            // The URI column holds the base content URI, so the row id is appended to address one
            // sound, for example base plus "/12" for id 12.
            String uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + '/' + id;
            ringtoneArrayList.add(new BeaconRingtone(title, Uri.parse(uri)));

            Log.v("test", "id[" + id + "] title[" + title + "] uri[" + uri + "]");
        }

        return ringtoneArrayList;
    }

    /**
     * Shows the sound list with the item whose URI string equals the given one checked. If nothing
     * matches, the default sound at index 0 is preselected.
     */
    public void beaconRingtonePicker(String uri) {
        final ArrayList<BeaconRingtone> ringtoneArrayList = beaconRingtoneData();

        int select = 0;
        for (int i = 0; i < ringtoneArrayList.size(); i++) {
            if (uri.equals(ringtoneArrayList.get(i).uri.toString())) {
                select = i;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // BeaconRingtone has no toString override, so getView sets each row's text to the title
        // and makes it black.
        builder.setSingleChoiceItems(new ArrayAdapter<BeaconRingtone>(getApplicationContext(), android.R.layout.simple_list_item_single_choice, ringtoneArrayList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                CheckedTextView tv = (CheckedTextView) view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);

                tv.setText(getItem(position).title);

                return view;
            }
        }, select, new DialogInterface.OnClickListener() {
            // Each tap stores the index for the OK button and plays that sound 300 ms later as a
            // preview. A null ringtone is skipped, and any exception is printed instead of thrown.
            public void onClick(DialogInterface dialog, final int which) {
                // the list view's tag keeps the chosen index for the OK button
                ((AlertDialog) dialog).getListView().setTag(new Integer(which));

                // preview the chosen sound shortly after selection
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Log.v("test", "ringtoneArrayListUri[" + ringtoneArrayList.get(which).uri + "]");
                            Ringtone sound = RingtoneManager.getRingtone(getApplicationContext(), ringtoneArrayList.get(which).uri);
                            if (sound != null)
                                sound.play();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
            }
        });
        builder.setTitle("알림음");
        // Saves the tapped sound's URI string and shows its title. If no item was tapped, the tag
        // is null and the stored sound stays the same.
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int value;

                AlertDialog alertDialog = (AlertDialog) dialog;
                ListView lv = alertDialog.getListView();
                if (lv.getTag() == null)
                    return;

                value = (Integer) lv.getTag();
                Log.v("test", "positive[" + value + "]");

                BeaconRingtone ringtone = ringtoneArrayList.get(value);
                BeaconPreference.save_setting_sound_uri(getApplicationContext(), ringtone.uri.toString());
                beacon_sound_uri_text.setText(ringtone.title);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.v("test", "Negative[" + which + "]");
            }
        });

        builder.create().show();
    }

    /**
     * Layout that provides every view onCreate looks up.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.beacon_setting_activity;
    }

    /**
     * Id of the root view inside that layout, given to BaseActivity.
     */
    @Override
    protected int getRootViewId() {
        return R.id.beacon_setting_root_layout;
    }

}
