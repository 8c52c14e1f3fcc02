/*
 * Picks the data binding class for a layout resource id and translates between tag strings, layout
 * ids and binding variable names, for the androidx data binding library. getDataBinder turns an
 * R.layout id into a number from 1 to 56 through INTERNAL_LAYOUT_ID_LOOKUP and checks that the
 * view has a tag. It then sends the number to one of two switch methods, which compare the tag
 * with a fixed string and construct the matching BindingImpl. getLayoutId goes the other way, from
 * tag string to R.layout id, through InnerLayoutIdLookup, and convertBrIdToString reads variable
 * names from InnerBrLookup. All of these must agree: each layout needs a number, an entry in both
 * lookup tables, and a case whose tag string matches the lookup key in the switch method its
 * number is routed to.
 */
package com.landalin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalin.databinding.ACameraBindingImpl;
import com.landalin.databinding.DMessageBindingImpl;
import com.landalin.databinding.DRateBindingImpl;
import com.landalin.databinding.DRecordLimitBindingImpl;
import com.landalin.databinding.DWriteUsBindingImpl;
import com.landalin.databinding.FAlbumDetailBindingImpl;
import com.landalin.databinding.FAlbumsListBindingImpl;
import com.landalin.databinding.FAuthBindingImpl;
import com.landalin.databinding.FMarkerBindingImpl;
import com.landalin.databinding.FPlayerRendererBindingImpl;
import com.landalin.databinding.FPrepareBindingImpl;
import com.landalin.databinding.FPrepareSmartBindingImpl;
import com.landalin.databinding.FSettingsBindingImpl;
import com.landalin.databinding.VAlbumCardBindingImpl;
import com.landalin.databinding.VAlbumLoadingBindingImpl;
import com.landalin.databinding.VFindMarkersBindingImpl;
import com.landalin.databinding.VFindMarkersInitialBindingImpl;
import com.landalin.databinding.VHelpBindingImpl;
import com.landalin.databinding.VHelpErrorBindingImpl;
import com.landalin.databinding.VHelpErrorLandBindingImpl;
import com.landalin.databinding.VHelpErrorPortBindingImpl;
import com.landalin.databinding.VHelpHintBindingImpl;
import com.landalin.databinding.VHelpHintLandBindingImpl;
import com.landalin.databinding.VHelpHintPortBindingImpl;
import com.landalin.databinding.VHelpMarkersBindingImpl;
import com.landalin.databinding.VHelpMarkersLandBindingImpl;
import com.landalin.databinding.VHelpMarkersLandSmartBindingImpl;
import com.landalin.databinding.VHelpMarkersPortBindingImpl;
import com.landalin.databinding.VHelpMarkersPortSmartBindingImpl;
import com.landalin.databinding.VHelpMarkersSmartBindingImpl;
import com.landalin.databinding.VImageFullScreenBindingImpl;
import com.landalin.databinding.VInterviewBindingImpl;
import com.landalin.databinding.VInterviewLandBindingImpl;
import com.landalin.databinding.VInterviewPortBindingImpl;
import com.landalin.databinding.VMarkerPagerShimmerableBindingImpl;
import com.landalin.databinding.VMarkerProgressBindingImpl;
import com.landalin.databinding.VMarkerSmallBindingImpl;
import com.landalin.databinding.VMessageBindingImpl;
import com.landalin.databinding.VMessagesBindingImpl;
import com.landalin.databinding.VMessagesLandBindingImpl;
import com.landalin.databinding.VMessagesPortBindingImpl;
import com.landalin.databinding.VPopupLikeBindingImpl;
import com.landalin.databinding.VPopupSmilesBindingImpl;
import com.landalin.databinding.VQuestionsItemBindingImpl;
import com.landalin.databinding.VRepeatBindingImpl;
import com.landalin.databinding.VShareMediaBindingImpl;
import com.landalin.databinding.VSlideshowFullScreenBindingImpl;
import com.landalin.databinding.VTrainingBindingImpl;
import com.landalin.databinding.VTrainingFirstBindingImpl;
import com.landalin.databinding.VTrainingFirstLandBindingImpl;
import com.landalin.databinding.VTrainingFirstPortBindingImpl;
import com.landalin.databinding.VTrainingSecondBindingImpl;
import com.landalin.databinding.VTrainingSecondLandBindingImpl;
import com.landalin.databinding.VTrainingSecondPortBindingImpl;
import com.landalin.databinding.VVideoFullScreenBindingImpl;
import com.landalin.databinding.VVideoRecordBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every public method reads only the static tables below, so an instance holds no state of its own
 * and any number of instances behave alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each of the 56 layouts gets a number, running from 1 to 56 with no gaps. Numbering starts at 1
   * because SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as "not one
   * of these layouts". A new layout needs the next free number here.
   */
  private static final int LAYOUT_ACAMERA = 1;

  private static final int LAYOUT_DMESSAGE = 2;

  private static final int LAYOUT_DRATE = 3;

  private static final int LAYOUT_DRECORDLIMIT = 4;

  private static final int LAYOUT_DWRITEUS = 5;

  private static final int LAYOUT_FALBUMDETAIL = 6;

  private static final int LAYOUT_FALBUMSLIST = 7;

  private static final int LAYOUT_FAUTH = 8;

  private static final int LAYOUT_FMARKER = 9;

  private static final int LAYOUT_FPLAYERRENDERER = 10;

  private static final int LAYOUT_FPREPARE = 11;

  private static final int LAYOUT_FPREPARESMART = 12;

  private static final int LAYOUT_FSETTINGS = 13;

  /**
   * The numbers follow the alphabetical order of the layout names, and the puts and switch cases
   * below use the same order. No code depends on that order, only on each number being unique and
   * used the same way in every table.
   */
  private static final int LAYOUT_VALBUMCARD = 14;

  private static final int LAYOUT_VALBUMLOADING = 15;

  private static final int LAYOUT_VFINDMARKERS = 16;

  private static final int LAYOUT_VFINDMARKERSINITIAL = 17;

  private static final int LAYOUT_VHELP = 18;

  private static final int LAYOUT_VHELPERROR = 19;

  private static final int LAYOUT_VHELPERRORLAND = 20;

  private static final int LAYOUT_VHELPERRORPORT = 21;

  private static final int LAYOUT_VHELPHINT = 22;

  private static final int LAYOUT_VHELPHINTLAND = 23;

  private static final int LAYOUT_VHELPHINTPORT = 24;

  private static final int LAYOUT_VHELPMARKERS = 25;

  private static final int LAYOUT_VHELPMARKERSLAND = 26;

  private static final int LAYOUT_VHELPMARKERSLANDSMART = 27;

  private static final int LAYOUT_VHELPMARKERSPORT = 28;

  private static final int LAYOUT_VHELPMARKERSPORTSMART = 29;

  private static final int LAYOUT_VHELPMARKERSSMART = 30;

  private static final int LAYOUT_VIMAGEFULLSCREEN = 31;

  private static final int LAYOUT_VINTERVIEW = 32;

  private static final int LAYOUT_VINTERVIEWLAND = 33;

  private static final int LAYOUT_VINTERVIEWPORT = 34;

  private static final int LAYOUT_VMARKERPAGERSHIMMERABLE = 35;

  private static final int LAYOUT_VMARKERPROGRESS = 36;

  private static final int LAYOUT_VMARKERSMALL = 37;

  private static final int LAYOUT_VMESSAGE = 38;

  private static final int LAYOUT_VMESSAGES = 39;

  private static final int LAYOUT_VMESSAGESLAND = 40;

  private static final int LAYOUT_VMESSAGESPORT = 41;

  private static final int LAYOUT_VPOPUPLIKE = 42;

  private static final int LAYOUT_VPOPUPSMILES = 43;

  private static final int LAYOUT_VQUESTIONSITEM = 44;

  private static final int LAYOUT_VREPEAT = 45;

  private static final int LAYOUT_VSHAREMEDIA = 46;

  private static final int LAYOUT_VSLIDESHOWFULLSCREEN = 47;

  private static final int LAYOUT_VTRAINING = 48;

  /**
   * Number 50 is the last one routed to internalGetViewDataBinding0, because (50 - 1) / 50 = 0 in
   * getDataBinder.
   */
  private static final int LAYOUT_VTRAININGFIRST = 49;

  /**
   * Number 51 is the first one routed to internalGetViewDataBinding1, because (51 - 1) / 50 = 1.
   * If a layout's number moves across this boundary, its case must move to the other switch
   * method.
   */
  private static final int LAYOUT_VTRAININGFIRSTLAND = 50;

  private static final int LAYOUT_VTRAININGFIRSTPORT = 51;

  private static final int LAYOUT_VTRAININGSECOND = 52;

  private static final int LAYOUT_VTRAININGSECONDLAND = 53;

  private static final int LAYOUT_VTRAININGSECONDPORT = 54;

  private static final int LAYOUT_VVIDEOFULLSCREEN = 55;

  /**
   * This is the highest number in use. Numbers up to 100 would still route to
   * internalGetViewDataBinding1. Number 101 gives (101 - 1) / 50 = 2, and getDataBinder has no
   * case for 2, so it would return null until a third method and case are added.
   */
  private static final int LAYOUT_VVIDEORECORD = 56;

  /**
   * Maps an R.layout resource id to its number from 1 to 56. Resource ids are not small
   * consecutive ints, which is why this is a sparse array and not an array indexed by id. The
   * capacity of 56 covers the 56 entries put below, so filling it needs no growth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // Runs once, when the class is initialized, before any method can read the table. A layout
    // missing here is never bound by getDataBinder even if a switch method has a case for it,
    // because the lookup returns 0 for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a_camera, LAYOUT_ACAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_message, LAYOUT_DMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_rate, LAYOUT_DRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_record_limit, LAYOUT_DRECORDLIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_write_us, LAYOUT_DWRITEUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f_album_detail, LAYOUT_FALBUMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f_albums_list, LAYOUT_FALBUMSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f_auth, LAYOUT_FAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f_marker, LAYOUT_FMARKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f_player_renderer, LAYOUT_FPLAYERRENDERER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f_prepare, LAYOUT_FPREPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f_prepare_smart, LAYOUT_FPREPARESMART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f_settings, LAYOUT_FSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_album_card, LAYOUT_VALBUMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_album_loading, LAYOUT_VALBUMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_find_markers, LAYOUT_VFINDMARKERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_find_markers_initial, LAYOUT_VFINDMARKERSINITIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_help, LAYOUT_VHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_help_error, LAYOUT_VHELPERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_help_error_land, LAYOUT_VHELPERRORLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_help_error_port, LAYOUT_VHELPERRORPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_help_hint, LAYOUT_VHELPHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_help_hint_land, LAYOUT_VHELPHINTLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_help_hint_port, LAYOUT_VHELPHINTPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_help_markers, LAYOUT_VHELPMARKERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_help_markers_land, LAYOUT_VHELPMARKERSLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_help_markers_land_smart, LAYOUT_VHELPMARKERSLANDSMART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_help_markers_port, LAYOUT_VHELPMARKERSPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_help_markers_port_smart, LAYOUT_VHELPMARKERSPORTSMART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_help_markers_smart, LAYOUT_VHELPMARKERSSMART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_image_full_screen, LAYOUT_VIMAGEFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_interview, LAYOUT_VINTERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_interview_land, LAYOUT_VINTERVIEWLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_interview_port, LAYOUT_VINTERVIEWPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_marker_pager_shimmerable, LAYOUT_VMARKERPAGERSHIMMERABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_marker_progress, LAYOUT_VMARKERPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_marker_small, LAYOUT_VMARKERSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_message, LAYOUT_VMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_messages, LAYOUT_VMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_messages_land, LAYOUT_VMESSAGESLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_messages_port, LAYOUT_VMESSAGESPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_popup_like, LAYOUT_VPOPUPLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_popup_smiles, LAYOUT_VPOPUPSMILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_questions_item, LAYOUT_VQUESTIONSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_repeat, LAYOUT_VREPEAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_share_media, LAYOUT_VSHAREMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_slideshow_full_screen, LAYOUT_VSLIDESHOWFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_training, LAYOUT_VTRAINING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_training_first, LAYOUT_VTRAININGFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_training_first_land, LAYOUT_VTRAININGFIRSTLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_training_first_port, LAYOUT_VTRAININGFIRSTPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_training_second, LAYOUT_VTRAININGSECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_training_second_land, LAYOUT_VTRAININGSECONDLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_training_second_port, LAYOUT_VTRAININGSECONDPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_video_full_screen, LAYOUT_VVIDEOFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_video_record, LAYOUT_VVIDEORECORD);
  }

  /**
   * Handles numbers 1 to 50. For a known number it returns a new binding when the tag matches that
   * layout's string, and throws IllegalArgumentException when it doesn't. Any other number falls
   * through the switch and returns null. Every call constructs a fresh binding object; nothing is
   * cached.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Case labels are the numbers from INTERNAL_LAYOUT_ID_LOOKUP, not R.layout ids, so passing a
      // raw resource id here would match no case and return null.
      case  LAYOUT_ACAMERA: {
        // Because the string literal calls equals, a null tag gives false instead of a
        // NullPointerException. A tag that is not a String, or a String with any other text, also
        // gives false and reaches the throw below. This literal is the same key that
        // InnerLayoutIdLookup maps back to R.layout.a_camera.
        if ("layout/a_camera_0".equals(tag)) {
          return new ACameraBindingImpl(component, view);
        }
        // A view inflated from a different layout than the id passed in ends here. For example,
        // layoutId R.layout.a_camera with a view tagged "layout/d_rate_0" looks up number 1, fails
        // the comparison above and reports the received tag in the message.
        throw new IllegalArgumentException("The tag for a_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_DMESSAGE: {
        if ("layout/d_message_0".equals(tag)) {
          return new DMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_message is invalid. Received: " + tag);
      }
      case  LAYOUT_DRATE: {
        if ("layout/d_rate_0".equals(tag)) {
          return new DRateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_rate is invalid. Received: " + tag);
      }
      case  LAYOUT_DRECORDLIMIT: {
        if ("layout/d_record_limit_0".equals(tag)) {
          return new DRecordLimitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_record_limit is invalid. Received: " + tag);
      }
      case  LAYOUT_DWRITEUS: {
        if ("layout/d_write_us_0".equals(tag)) {
          return new DWriteUsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_write_us is invalid. Received: " + tag);
      }
      case  LAYOUT_FALBUMDETAIL: {
        if ("layout/f_album_detail_0".equals(tag)) {
          return new FAlbumDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_album_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FALBUMSLIST: {
        if ("layout/f_albums_list_0".equals(tag)) {
          return new FAlbumsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_albums_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FAUTH: {
        if ("layout/f_auth_0".equals(tag)) {
          return new FAuthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_auth is invalid. Received: " + tag);
      }
      case  LAYOUT_FMARKER: {
        if ("layout/f_marker_0".equals(tag)) {
          return new FMarkerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_marker is invalid. Received: " + tag);
      }
      case  LAYOUT_FPLAYERRENDERER: {
        if ("layout/f_player_renderer_0".equals(tag)) {
          return new FPlayerRendererBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_player_renderer is invalid. Received: " + tag);
      }
      case  LAYOUT_FPREPARE: {
        if ("layout/f_prepare_0".equals(tag)) {
          return new FPrepareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_prepare is invalid. Received: " + tag);
      }
      // f_prepare and f_prepare_smart are separate layouts with their own numbers (11 and 12),
      // tags and binding classes, so a tag for one never matches the other's case.
      case  LAYOUT_FPREPARESMART: {
        if ("layout/f_prepare_smart_0".equals(tag)) {
          return new FPrepareSmartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_prepare_smart is invalid. Received: " + tag);
      }
      case  LAYOUT_FSETTINGS: {
        if ("layout/f_settings_0".equals(tag)) {
          return new FSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_VALBUMCARD: {
        if ("layout/v_album_card_0".equals(tag)) {
          return new VAlbumCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_album_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VALBUMLOADING: {
        if ("layout/v_album_loading_0".equals(tag)) {
          return new VAlbumLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_album_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_VFINDMARKERS: {
        if ("layout/v_find_markers_0".equals(tag)) {
          return new VFindMarkersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_find_markers is invalid. Received: " + tag);
      }
      case  LAYOUT_VFINDMARKERSINITIAL: {
        if ("layout/v_find_markers_initial_0".equals(tag)) {
          return new VFindMarkersInitialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_find_markers_initial is invalid. Received: " + tag);
      }
      case  LAYOUT_VHELP: {
        if ("layout/v_help_0".equals(tag)) {
          return new VHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_help is invalid. Received: " + tag);
      }
      case  LAYOUT_VHELPERROR: {
        if ("layout/v_help_error_0".equals(tag)) {
          return new VHelpErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_help_error is invalid. Received: " + tag);
      }
      // v_help_error, v_help_error_land and v_help_error_port are three distinct layouts, numbers
      // 19 to 21, each with its own tag and binding class. The same three-way split repeats for
      // the hint, markers, interview, messages and training groups below.
      case  LAYOUT_VHELPERRORLAND: {
        if ("layout/v_help_error_land_0".equals(tag)) {
          return new VHelpErrorLandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_help_error_land is invalid. Received: " + tag);
      }
      case  LAYOUT_VHELPERRORPORT: {
        if ("layout/v_help_error_port_0".equals(tag)) {
          return new VHelpErrorPortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_help_error_port is invalid. Received: " + tag);
      }
      case  LAYOUT_VHELPHINT: {
        if ("layout/v_help_hint_0".equals(tag)) {
          return new VHelpHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_help_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_VHELPHINTLAND: {
        if ("layout/v_help_hint_land_0".equals(tag)) {
          return new VHelpHintLandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_help_hint_land is invalid. Received: " + tag);
      }
      case  LAYOUT_VHELPHINTPORT: {
        if ("layout/v_help_hint_port_0".equals(tag)) {
          return new VHelpHintPortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_help_hint_port is invalid. Received: " + tag);
      }
      case  LAYOUT_VHELPMARKERS: {
        if ("layout/v_help_markers_0".equals(tag)) {
          return new VHelpMarkersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_help_markers is invalid. Received: " + tag);
      }
      case  LAYOUT_VHELPMARKERSLAND: {
        if ("layout/v_help_markers_land_0".equals(tag)) {
          return new VHelpMarkersLandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_help_markers_land is invalid. Received: " + tag);
      }
      // Names that share a prefix, such as v_help_markers_land and v_help_markers_land_smart, are
      // compared by equality on the whole string, so one tag can never select the other's binding.
      case  LAYOUT_VHELPMARKERSLANDSMART: {
        if ("layout/v_help_markers_land_smart_0".equals(tag)) {
          return new VHelpMarkersLandSmartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_help_markers_land_smart is invalid. Received: " + tag);
      }
      case  LAYOUT_VHELPMARKERSPORT: {
        if ("layout/v_help_markers_port_0".equals(tag)) {
          return new VHelpMarkersPortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_help_markers_port is invalid. Received: " + tag);
      }
      case  LAYOUT_VHELPMARKERSPORTSMART: {
        if ("layout/v_help_markers_port_smart_0".equals(tag)) {
          return new VHelpMarkersPortSmartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_help_markers_port_smart is invalid. Received: " + tag);
      }
      case  LAYOUT_VHELPMARKERSSMART: {
        if ("layout/v_help_markers_smart_0".equals(tag)) {
          return new VHelpMarkersSmartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_help_markers_smart is invalid. Received: " + tag);
      }
      case  LAYOUT_VIMAGEFULLSCREEN: {
        if ("layout/v_image_full_screen_0".equals(tag)) {
          return new VImageFullScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_image_full_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_VINTERVIEW: {
        if ("layout/v_interview_0".equals(tag)) {
          return new VInterviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_interview is invalid. Received: " + tag);
      }
      case  LAYOUT_VINTERVIEWLAND: {
        if ("layout/v_interview_land_0".equals(tag)) {
          return new VInterviewLandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_interview_land is invalid. Received: " + tag);
      }
      case  LAYOUT_VINTERVIEWPORT: {
        if ("layout/v_interview_port_0".equals(tag)) {
          return new VInterviewPortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_interview_port is invalid. Received: " + tag);
      }
      case  LAYOUT_VMARKERPAGERSHIMMERABLE: {
        if ("layout/v_marker_pager_shimmerable_0".equals(tag)) {
          return new VMarkerPagerShimmerableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_marker_pager_shimmerable is invalid. Received: " + tag);
      }
      case  LAYOUT_VMARKERPROGRESS: {
        if ("layout/v_marker_progress_0".equals(tag)) {
          return new VMarkerProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_marker_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_VMARKERSMALL: {
        if ("layout/v_marker_small_0".equals(tag)) {
          return new VMarkerSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_marker_small is invalid. Received: " + tag);
      }
      // v_message and v_messages differ by one letter. Comparing the whole tag keeps them apart,
      // so each gets its own binding class.
      case  LAYOUT_VMESSAGE: {
        if ("layout/v_message_0".equals(tag)) {
          return new VMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_message is invalid. Received: " + tag);
      }
      case  LAYOUT_VMESSAGES: {
        if ("layout/v_messages_0".equals(tag)) {
          return new VMessagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_messages is invalid. Received: " + tag);
      }
      case  LAYOUT_VMESSAGESLAND: {
        if ("layout/v_messages_land_0".equals(tag)) {
          return new VMessagesLandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_messages_land is invalid. Received: " + tag);
      }
      case  LAYOUT_VMESSAGESPORT: {
        if ("layout/v_messages_port_0".equals(tag)) {
          return new VMessagesPortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_messages_port is invalid. Received: " + tag);
      }
      case  LAYOUT_VPOPUPLIKE: {
        if ("layout/v_popup_like_0".equals(tag)) {
          return new VPopupLikeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_popup_like is invalid. Received: " + tag);
      }
      case  LAYOUT_VPOPUPSMILES: {
        if ("layout/v_popup_smiles_0".equals(tag)) {
          return new VPopupSmilesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_popup_smiles is invalid. Received: " + tag);
      }
      case  LAYOUT_VQUESTIONSITEM: {
        if ("layout/v_questions_item_0".equals(tag)) {
          return new VQuestionsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_questions_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VREPEAT: {
        if ("layout/v_repeat_0".equals(tag)) {
          return new VRepeatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_repeat is invalid. Received: " + tag);
      }
      case  LAYOUT_VSHAREMEDIA: {
        if ("layout/v_share_media_0".equals(tag)) {
          return new VShareMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_share_media is invalid. Received: " + tag);
      }
      case  LAYOUT_VSLIDESHOWFULLSCREEN: {
        if ("layout/v_slideshow_full_screen_0".equals(tag)) {
          return new VSlideshowFullScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_slideshow_full_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_VTRAINING: {
        if ("layout/v_training_0".equals(tag)) {
          return new VTrainingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_training is invalid. Received: " + tag);
      }
      case  LAYOUT_VTRAININGFIRST: {
        if ("layout/v_training_first_0".equals(tag)) {
          return new VTrainingFirstBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_training_first is invalid. Received: " + tag);
      }
      // This is the last case of this method (number 50). Its _port counterpart, number 51, is in
      // internalGetViewDataBinding1, so the v_training_first group is split across both methods.
      case  LAYOUT_VTRAININGFIRSTLAND: {
        if ("layout/v_training_first_land_0".equals(tag)) {
          return new VTrainingFirstLandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_training_first_land is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is outside 1 to 50. getDataBinder never sends such a number
    // here, because its routing sends 51 to 56 to internalGetViewDataBinding1.
    return null;
  }

  /**
   * Handles numbers 51 to 56 with the same match-or-throw pattern as internalGetViewDataBinding0.
   * The split into two methods comes from the divide-by-50 routing in getDataBinder, not from any
   * grouping of the layouts.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Same check as in the other method: the exact tag string returns a new binding, anything
      // else throws IllegalArgumentException naming the layout and the received tag.
      case  LAYOUT_VTRAININGFIRSTPORT: {
        if ("layout/v_training_first_port_0".equals(tag)) {
          return new VTrainingFirstPortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_training_first_port is invalid. Received: " + tag);
      }
      case  LAYOUT_VTRAININGSECOND: {
        if ("layout/v_training_second_0".equals(tag)) {
          return new VTrainingSecondBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_training_second is invalid. Received: " + tag);
      }
      case  LAYOUT_VTRAININGSECONDLAND: {
        if ("layout/v_training_second_land_0".equals(tag)) {
          return new VTrainingSecondLandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_training_second_land is invalid. Received: " + tag);
      }
      case  LAYOUT_VTRAININGSECONDPORT: {
        if ("layout/v_training_second_port_0".equals(tag)) {
          return new VTrainingSecondPortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_training_second_port is invalid. Received: " + tag);
      }
      case  LAYOUT_VVIDEOFULLSCREEN: {
        if ("layout/v_video_full_screen_0".equals(tag)) {
          return new VVideoFullScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_video_full_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_VVIDEORECORD: {
        if ("layout/v_video_record_0".equals(tag)) {
          return new VVideoRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for v_video_record is invalid. Received: " + tag);
      }
    }
    // Reached for numbers outside 51 to 56. With the current numbering that does not happen:
    // getDataBinder sends only 51 to 100 here, and only 51 to 56 are in use.
    return null;
  }

  /**
   * Binds a single root view inflated from layoutId. The steps run in a fixed order: table lookup,
   * check that a tag is present, routing by blocks of 50, then the tag match inside the chosen
   * switch method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0, the SparseIntArray default, so it skips every check
    // below and yields null. Example: R.layout.f_auth gives 8.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to this mapper. A null tag fails here with
      // a plain RuntimeException, while a wrong tag fails later with IllegalArgumentException, so
      // the two cases raise different exception types.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits the numbers into blocks of 50. Example: f_auth is number 8, (8 - 1) / 50 = 0, so
      // internalGetViewDataBinding0 handles it; v_video_record is number 56, (56 - 1) / 50 = 1, so
      // internalGetViewDataBinding1 does. Subtracting 1 first keeps number 50 in block 0.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returns null for layout ids this mapper doesn't know and for any block number without a
    // case; neither path throws.
    return null;
  }

  /**
   * Variant for layouts whose root is several views. None of the 56 layouts gets a binding through
   * it: every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, which also keeps views[0] below from
    // being read on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. If the layout is known and that tag is null, this
      // throws, whatever tags the other views carry.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Only the tag is checked; no binding is created from multiple root views.
    return null;
  }

  /**
   * Does the opposite of the tag checks in the switch methods, turning a tag such as
   * "layout/a_camera_0" into R.layout.a_camera. Returns 0 for a null tag and for any string not in
   * the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on a null tag also means a null tag does not cause InnerLayoutIdLookup to be
    // initialized.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class and fills its map,
    // so the 56 string keys are built only when this method first gets a non-null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds Integer values and gives null for a missing key. Mapping that null to 0 avoids
    // a NullPointerException when the value is unboxed to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id from 0 to 14 into its name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so an id outside 0 to 14 gives null instead
    // of an exception. Example: 3 gives "cameraViewModel". As in getLayoutId, the first read here
    // initializes InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this one depends on: a list holding one new instance of the mapper from
   * the androidx.databinding.library.baseAdapters package. Each call builds a new list and a new
   * instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single entry added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for convertBrIdToString in its own nested class, so the table is
   * filled only when it is first read.
   */
  private static class InnerBrLookup {
    /**
     * Holds fifteen entries, ids 0 to 14 with no gaps. Id 0 maps to "_all", and the remaining
     * names follow alphabetical order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "albumVM");
      sKeys.put(2, "albumViewModel");
      sKeys.put(3, "cameraViewModel");
      sKeys.put(4, "clickListener");
      sKeys.put(5, "helpViewModel");
      sKeys.put(6, "infographicViewModel");
      sKeys.put(7, "isLoading");
      sKeys.put(8, "link");
      sKeys.put(9, "linkClick");
      sKeys.put(10, "listener");
      sKeys.put(11, "message");
      sKeys.put(12, "prepareViewModel");
      sKeys.put(13, "recordViewModel");
      // Id 14 is the highest. A new name added here would take 15; the 15 passed to the
      // SparseArray constructor is only an initial capacity, so the array would grow rather than
      // fail.
      sKeys.put(14, "viewModel");
    }
  }

  /**
   * Maps tag strings to layout ids for getLayoutId, the inverse of the tag checks in the switch
   * methods. Like InnerBrLookup, it is filled when first read.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

    static {
      // Each key must match, character for character, the literal in the matching switch case. The
      // tag that getLayoutId maps to R.layout.a_camera is the same string that case LAYOUT_ACAMERA
      // accepts, so going from tag to layout id to binding succeeds. If the two spellings differ,
      // getLayoutId finds the layout but getDataBinder throws for the same tag.
      sKeys.put("layout/a_camera_0", R.layout.a_camera);
      sKeys.put("layout/d_message_0", R.layout.d_message);
      sKeys.put("layout/d_rate_0", R.layout.d_rate);
      sKeys.put("layout/d_record_limit_0", R.layout.d_record_limit);
      sKeys.put("layout/d_write_us_0", R.layout.d_write_us);
      sKeys.put("layout/f_album_detail_0", R.layout.f_album_detail);
      sKeys.put("layout/f_albums_list_0", R.layout.f_albums_list);
      sKeys.put("layout/f_auth_0", R.layout.f_auth);
      sKeys.put("layout/f_marker_0", R.layout.f_marker);
      sKeys.put("layout/f_player_renderer_0", R.layout.f_player_renderer);
      sKeys.put("layout/f_prepare_0", R.layout.f_prepare);
      sKeys.put("layout/f_prepare_smart_0", R.layout.f_prepare_smart);
      sKeys.put("layout/f_settings_0", R.layout.f_settings);
      sKeys.put("layout/v_album_card_0", R.layout.v_album_card);
      sKeys.put("layout/v_album_loading_0", R.layout.v_album_loading);
      sKeys.put("layout/v_find_markers_0", R.layout.v_find_markers);
      sKeys.put("layout/v_find_markers_initial_0", R.layout.v_find_markers_initial);
      sKeys.put("layout/v_help_0", R.layout.v_help);
      sKeys.put("layout/v_help_error_0", R.layout.v_help_error);
      sKeys.put("layout/v_help_error_land_0", R.layout.v_help_error_land);
      sKeys.put("layout/v_help_error_port_0", R.layout.v_help_error_port);
      sKeys.put("layout/v_help_hint_0", R.layout.v_help_hint);
      sKeys.put("layout/v_help_hint_land_0", R.layout.v_help_hint_land);
      sKeys.put("layout/v_help_hint_port_0", R.layout.v_help_hint_port);
      sKeys.put("layout/v_help_markers_0", R.layout.v_help_markers);
      sKeys.put("layout/v_help_markers_land_0", R.layout.v_help_markers_land);
      sKeys.put("layout/v_help_markers_land_smart_0", R.layout.v_help_markers_land_smart);
      sKeys.put("layout/v_help_markers_port_0", R.layout.v_help_markers_port);
      sKeys.put("layout/v_help_markers_port_smart_0", R.layout.v_help_markers_port_smart);
      sKeys.put("layout/v_help_markers_smart_0", R.layout.v_help_markers_smart);
      sKeys.put("layout/v_image_full_screen_0", R.layout.v_image_full_screen);
      sKeys.put("layout/v_interview_0", R.layout.v_interview);
      sKeys.put("layout/v_interview_land_0", R.layout.v_interview_land);
      sKeys.put("layout/v_interview_port_0", R.layout.v_interview_port);
      sKeys.put("layout/v_marker_pager_shimmerable_0", R.layout.v_marker_pager_shimmerable);
      sKeys.put("layout/v_marker_progress_0", R.layout.v_marker_progress);
      sKeys.put("layout/v_marker_small_0", R.layout.v_marker_small);
      sKeys.put("layout/v_message_0", R.layout.v_message);
      sKeys.put("layout/v_messages_0", R.layout.v_messages);
      sKeys.put("layout/v_messages_land_0", R.layout.v_messages_land);
      sKeys.put("layout/v_messages_port_0", R.layout.v_messages_port);
      sKeys.put("layout/v_popup_like_0", R.layout.v_popup_like);
      sKeys.put("layout/v_popup_smiles_0", R.layout.v_popup_smiles);
      sKeys.put("layout/v_questions_item_0", R.layout.v_questions_item);
      sKeys.put("layout/v_repeat_0", R.layout.v_repeat);
      sKeys.put("layout/v_share_media_0", R.layout.v_share_media);
      sKeys.put("layout/v_slideshow_full_screen_0", R.layout.v_slideshow_full_screen);
      sKeys.put("layout/v_training_0", R.layout.v_training);
      sKeys.put("layout/v_training_first_0", R.layout.v_training_first);
      sKeys.put("layout/v_training_first_land_0", R.layout.v_training_first_land);
      sKeys.put("layout/v_training_first_port_0", R.layout.v_training_first_port);
      sKeys.put("layout/v_training_second_0", R.layout.v_training_second);
      sKeys.put("layout/v_training_second_land_0", R.layout.v_training_second_land);
      sKeys.put("layout/v_training_second_port_0", R.layout.v_training_second_port);
      sKeys.put("layout/v_video_full_screen_0", R.layout.v_video_full_screen);
      // This is the last of 56 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP. A layout
      // added to only one of the two tables works in only one direction.
      sKeys.put("layout/v_video_record_0", R.layout.v_video_record);
    }
  }
}
