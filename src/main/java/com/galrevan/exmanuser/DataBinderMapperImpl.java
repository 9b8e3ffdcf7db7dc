/*
 * Maps the 25 layout resource ids and view tags listed here to their data-binding classes.
 * getDataBinder turns a layout id into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks that the root view's tag names the same layout, and constructs the matching BindingImpl
 * with the given component and view. getLayoutId goes the other way, from a tag string to a layout
 * id through InnerLayoutIdLookup, and convertBrIdToString maps binding ids to names through
 * InnerBrLookup. The static tables are filled once at class load and only read afterwards, so the
 * constants, both lookup tables and the switch cases must all list the same layouts.
 */
package com.galrevan.exmanuser;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrevan.exmanuser.databinding.AlbumItemBindingImpl;
import com.galrevan.exmanuser.databinding.AlbumRenewalFragmentBindingImpl;
import com.galrevan.exmanuser.databinding.AnalysisItemBindingImpl;
import com.galrevan.exmanuser.databinding.AttendItem2BindingImpl;
import com.galrevan.exmanuser.databinding.AttendItemBindingImpl;
import com.galrevan.exmanuser.databinding.AttendRenewalFragmentBindingImpl;
import com.galrevan.exmanuser.databinding.BeltItemBindingImpl;
import com.galrevan.exmanuser.databinding.BirthItemBindingImpl;
import com.galrevan.exmanuser.databinding.BoardItemBindingImpl;
import com.galrevan.exmanuser.databinding.BusItem2BindingImpl;
import com.galrevan.exmanuser.databinding.BusItemBindingImpl;
import com.galrevan.exmanuser.databinding.DailyItemBindingImpl;
import com.galrevan.exmanuser.databinding.FoodItemBindingImpl;
import com.galrevan.exmanuser.databinding.HomeAlarmItemBindingImpl;
import com.galrevan.exmanuser.databinding.MeasureItemBindingImpl;
import com.galrevan.exmanuser.databinding.MsgItemBindingImpl;
import com.galrevan.exmanuser.databinding.NewsRenewalFragmentBindingImpl;
import com.galrevan.exmanuser.databinding.NonAttendItemBindingImpl;
import com.galrevan.exmanuser.databinding.NotiItemBindingImpl;
import com.galrevan.exmanuser.databinding.NoticeItemBindingImpl;
import com.galrevan.exmanuser.databinding.PayItemBindingImpl;
import com.galrevan.exmanuser.databinding.SchItemBindingImpl;
import com.galrevan.exmanuser.databinding.SchRenewalFragmentBindingImpl;
import com.galrevan.exmanuser.databinding.TalkItemBindingImpl;
import com.galrevan.exmanuser.databinding.TalkRenewalFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 25 with no gaps; 0 is left unused because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not one of these
   * layouts". Adding a layout needs a new constant here, a put in the static block below, a switch
   * case and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ALBUMITEM = 1;

  private static final int LAYOUT_ALBUMRENEWALFRAGMENT = 2;

  private static final int LAYOUT_ANALYSISITEM = 3;

  private static final int LAYOUT_ATTENDITEM = 4;

  private static final int LAYOUT_ATTENDITEM2 = 5;

  private static final int LAYOUT_ATTENDRENEWALFRAGMENT = 6;

  private static final int LAYOUT_BELTITEM = 7;

  private static final int LAYOUT_BIRTHITEM = 8;

  private static final int LAYOUT_BOARDITEM = 9;

  private static final int LAYOUT_BUSITEM = 10;

  private static final int LAYOUT_BUSITEM2 = 11;

  private static final int LAYOUT_DAILYITEM = 12;

  private static final int LAYOUT_FOODITEM = 13;

  private static final int LAYOUT_HOMEALARMITEM = 14;

  private static final int LAYOUT_MEASUREITEM = 15;

  private static final int LAYOUT_MSGITEM = 16;

  private static final int LAYOUT_NEWSRENEWALFRAGMENT = 17;

  private static final int LAYOUT_NONATTENDITEM = 18;

  private static final int LAYOUT_NOTIITEM = 19;

  private static final int LAYOUT_NOTICEITEM = 20;

  private static final int LAYOUT_PAYITEM = 21;

  private static final int LAYOUT_SCHITEM = 22;

  private static final int LAYOUT_SCHRENEWALFRAGMENT = 23;

  private static final int LAYOUT_TALKITEM = 24;

  private static final int LAYOUT_TALKRENEWALFRAGMENT = 25;

  /**
   * Keyed by R.layout resource id with the internal number as value; the capacity of 25 matches
   * the number of puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Runs once when the class loads, before any getDataBinder call can read the table, so lookups
    // always see all 25 entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_item, LAYOUT_ALBUMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_renewal_fragment, LAYOUT_ALBUMRENEWALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.analysis_item, LAYOUT_ANALYSISITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attend_item, LAYOUT_ATTENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attend_item2, LAYOUT_ATTENDITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attend_renewal_fragment, LAYOUT_ATTENDRENEWALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.belt_item, LAYOUT_BELTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.birth_item, LAYOUT_BIRTHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.board_item, LAYOUT_BOARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bus_item, LAYOUT_BUSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bus_item2, LAYOUT_BUSITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_item, LAYOUT_DAILYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.food_item, LAYOUT_FOODITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_alarm_item, LAYOUT_HOMEALARMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.measure_item, LAYOUT_MEASUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msg_item, LAYOUT_MSGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_renewal_fragment, LAYOUT_NEWSRENEWALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.non_attend_item, LAYOUT_NONATTENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.noti_item, LAYOUT_NOTIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notice_item, LAYOUT_NOTICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_item, LAYOUT_PAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sch_item, LAYOUT_SCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sch_renewal_fragment, LAYOUT_SCHRENEWALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talk_item, LAYOUT_TALKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talk_renewal_fragment, LAYOUT_TALKRENEWALFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table, for example the layout of some other module, yields the
    // default 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts unknown here skip all checks and fall through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so a tagless view for an unknown layout
      // still gets null rather than an exception.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails at once with a RuntimeException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag string for its own layout with suffix _0. For example,
      // R.layout.album_item maps to 1, and a tag of "layout/album_item_0" builds an
      // AlbumItemBindingImpl, while any other tag, even a tag naming another layout in this table,
      // throws IllegalArgumentException with the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ALBUMITEM: {
          // The string literal is the receiver of equals, so a tag that is not a String just fails
          // the match and reaches the throw.
          if ("layout/album_item_0".equals(tag)) {
            return new AlbumItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for album_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ALBUMRENEWALFRAGMENT: {
          if ("layout/album_renewal_fragment_0".equals(tag)) {
            return new AlbumRenewalFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for album_renewal_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ANALYSISITEM: {
          if ("layout/analysis_item_0".equals(tag)) {
            return new AnalysisItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for analysis_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDITEM: {
          if ("layout/attend_item_0".equals(tag)) {
            return new AttendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attend_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDITEM2: {
          if ("layout/attend_item2_0".equals(tag)) {
            return new AttendItem2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attend_item2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDRENEWALFRAGMENT: {
          if ("layout/attend_renewal_fragment_0".equals(tag)) {
            return new AttendRenewalFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attend_renewal_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BELTITEM: {
          if ("layout/belt_item_0".equals(tag)) {
            return new BeltItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for belt_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BIRTHITEM: {
          if ("layout/birth_item_0".equals(tag)) {
            return new BirthItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for birth_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOARDITEM: {
          if ("layout/board_item_0".equals(tag)) {
            return new BoardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for board_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BUSITEM: {
          if ("layout/bus_item_0".equals(tag)) {
            return new BusItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bus_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BUSITEM2: {
          if ("layout/bus_item2_0".equals(tag)) {
            return new BusItem2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bus_item2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DAILYITEM: {
          if ("layout/daily_item_0".equals(tag)) {
            return new DailyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for daily_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FOODITEM: {
          if ("layout/food_item_0".equals(tag)) {
            return new FoodItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for food_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEALARMITEM: {
          if ("layout/home_alarm_item_0".equals(tag)) {
            return new HomeAlarmItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_alarm_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASUREITEM: {
          if ("layout/measure_item_0".equals(tag)) {
            return new MeasureItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for measure_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGITEM: {
          if ("layout/msg_item_0".equals(tag)) {
            return new MsgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msg_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSRENEWALFRAGMENT: {
          if ("layout/news_renewal_fragment_0".equals(tag)) {
            return new NewsRenewalFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_renewal_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NONATTENDITEM: {
          if ("layout/non_attend_item_0".equals(tag)) {
            return new NonAttendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for non_attend_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIITEM: {
          if ("layout/noti_item_0".equals(tag)) {
            return new NotiItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for noti_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTICEITEM: {
          if ("layout/notice_item_0".equals(tag)) {
            return new NoticeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notice_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYITEM: {
          if ("layout/pay_item_0".equals(tag)) {
            return new PayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHITEM: {
          if ("layout/sch_item_0".equals(tag)) {
            return new SchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sch_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHRENEWALFRAGMENT: {
          if ("layout/sch_renewal_fragment_0".equals(tag)) {
            return new SchRenewalFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sch_renewal_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TALKITEM: {
          if ("layout/talk_item_0".equals(tag)) {
            return new TalkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talk_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TALKRENEWALFRAGMENT: {
          if ("layout/talk_renewal_fragment_0".equals(tag)) {
            return new TalkRenewalFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talk_renewal_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP, because every case
    // either returns or throws.
    return null;
  }

  /**
   * The overload for a layout whose content spans several root views; only the first view's tag is
   * checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so an unknown id again gives 0 and ends at
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a known layout whose first view has no tag fails here.
        throw new RuntimeException("view must have a tag");
      }
      // No layout in this mapper has a case here, so a known layout with a tagged first view also
      // ends at return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Returns the layout resource id for a tag such as "layout/bus_item_0", or 0 when the tag is
   * null or is not one of the 25 listed.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The HashMap yields null for an unknown tag, and the ternary below turns that null into 0
    // instead of unboxing it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup; only 0 has an entry, mapping to "_all", and SparseArray.get
   * gives null for every other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list each call, holding a fresh instance of the androidx
   * baseAdapters mapper as the only dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so its table is built the first time convertBrIdToString reads it
   * rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The single binding id known here, 0, mapped to "_all".
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the reverse of the tag checks in getDataBinder: each key is the exact tag string the
   * matching switch case accepts, and each value is the R.layout id, so the two must change
   * together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Keys follow the pattern "layout/" + layout name + "_0"; the capacity of 25 matches the
      // entry count, and a duplicate key would silently replace the earlier id.
      sKeys.put("layout/album_item_0", R.layout.album_item);
      sKeys.put("layout/album_renewal_fragment_0", R.layout.album_renewal_fragment);
      sKeys.put("layout/analysis_item_0", R.layout.analysis_item);
      sKeys.put("layout/attend_item_0", R.layout.attend_item);
      sKeys.put("layout/attend_item2_0", R.layout.attend_item2);
      sKeys.put("layout/attend_renewal_fragment_0", R.layout.attend_renewal_fragment);
      sKeys.put("layout/belt_item_0", R.layout.belt_item);
      sKeys.put("layout/birth_item_0", R.layout.birth_item);
      sKeys.put("layout/board_item_0", R.layout.board_item);
      sKeys.put("layout/bus_item_0", R.layout.bus_item);
      sKeys.put("layout/bus_item2_0", R.layout.bus_item2);
      sKeys.put("layout/daily_item_0", R.layout.daily_item);
      sKeys.put("layout/food_item_0", R.layout.food_item);
      sKeys.put("layout/home_alarm_item_0", R.layout.home_alarm_item);
      sKeys.put("layout/measure_item_0", R.layout.measure_item);
      sKeys.put("layout/msg_item_0", R.layout.msg_item);
      sKeys.put("layout/news_renewal_fragment_0", R.layout.news_renewal_fragment);
      sKeys.put("layout/non_attend_item_0", R.layout.non_attend_item);
      sKeys.put("layout/noti_item_0", R.layout.noti_item);
      sKeys.put("layout/notice_item_0", R.layout.notice_item);
      sKeys.put("layout/pay_item_0", R.layout.pay_item);
      sKeys.put("layout/sch_item_0", R.layout.sch_item);
      sKeys.put("layout/sch_renewal_fragment_0", R.layout.sch_renewal_fragment);
      sKeys.put("layout/talk_item_0", R.layout.talk_item);
      sKeys.put("layout/talk_renewal_fragment_0", R.layout.talk_renewal_fragment);
    }
  }
}
