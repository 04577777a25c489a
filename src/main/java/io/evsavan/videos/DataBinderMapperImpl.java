/*
 * Resolves Android layout resource ids and root-view tag strings to the matching data binding
 * classes, and resolves binding variable ids to their names. A call to getDataBinder first turns
 * the resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the one string expected for that layout, and either constructs the
 * binding or throws. getLayoutId works the other way, from tag string to resource id, and
 * convertBrIdToString maps a variable id to its name; both read lazily loaded nested tables. All
 * state is static and never written after class initialization, and collectDependencies gives the
 * caller one more mapper for layouts this one does not know.
 */
package io.evsavan.videos;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.databinding.ActivityAuthBindingImpl;
import io.evsavan.videos.databinding.ActivityCameraDetailsBindingImpl;
import io.evsavan.videos.databinding.ActivityDashboard3BindingImpl;
import io.evsavan.videos.databinding.ActivityFullscreenVideoBindingImpl;
import io.evsavan.videos.databinding.ActivityIntroBindingImpl;
import io.evsavan.videos.databinding.ActivityRouterBindingImpl;
import io.evsavan.videos.databinding.ActivitySilentSigninBindingImpl;
import io.evsavan.videos.databinding.ActivitySurveyBindingImpl;
import io.evsavan.videos.databinding.ActivityTipsBindingImpl;
import io.evsavan.videos.databinding.BottomSheetSwitchToPremiumBindingImpl;
import io.evsavan.videos.databinding.CameraLayoutItem2BindingImpl;
import io.evsavan.videos.databinding.CameraLayoutItemBindingImpl;
import io.evsavan.videos.databinding.DialogCameraPhoneSettingsBindingImpl;
import io.evsavan.videos.databinding.DialogCameraphoneManageArchiveBindingImpl;
import io.evsavan.videos.databinding.DialogCameraphoneMoreBindingImpl;
import io.evsavan.videos.databinding.DialogSharingLinkBindingImpl;
import io.evsavan.videos.databinding.FragmentAboutBindingImpl;
import io.evsavan.videos.databinding.FragmentAllCamerasBindingImpl;
import io.evsavan.videos.databinding.FragmentAuthShareLinkBindingImpl;
import io.evsavan.videos.databinding.FragmentCamera2VideoBindingImpl;
import io.evsavan.videos.databinding.FragmentCameraCodeBindingImpl;
import io.evsavan.videos.databinding.FragmentCameraDetailsBindingImpl;
import io.evsavan.videos.databinding.FragmentCameraDetailsSettingsBindingImpl;
import io.evsavan.videos.databinding.FragmentCameraPairSuccessBindingImpl;
import io.evsavan.videos.databinding.FragmentCameraRoleTutorialBindingImpl;
import io.evsavan.videos.databinding.FragmentDashboardCamerasListBindingImpl;
import io.evsavan.videos.databinding.FragmentEnterOtpCodeBindingImpl;
import io.evsavan.videos.databinding.FragmentHistoryBindingImpl;
import io.evsavan.videos.databinding.FragmentModeSelectorBindingImpl;
import io.evsavan.videos.databinding.FragmentQrReaderBindingImpl;
import io.evsavan.videos.databinding.FragmentRoleTutorialBindingImpl;
import io.evsavan.videos.databinding.FragmentServerSelectionBindingImpl;
import io.evsavan.videos.databinding.FragmentSignInBindingImpl;
import io.evsavan.videos.databinding.FragmentViewSettingsBindingImpl;
import io.evsavan.videos.databinding.FragmentWaitingCameraBindingImpl;
import io.evsavan.videos.databinding.ItemCameraCarouselBindingImpl;
import io.evsavan.videos.databinding.LayoutArchiveIsNotAvailableBindingImpl;
import io.evsavan.videos.databinding.LayoutBarcodeScannerBindingImpl;
import io.evsavan.videos.databinding.LayoutCommonAccountDescriptionBindingImpl;
import io.evsavan.videos.databinding.LayoutDialogContainerBindingImpl;
import io.evsavan.videos.databinding.LayoutEmptyCamerasBindingImpl;
import io.evsavan.videos.databinding.LayoutErrorBindingImpl;
import io.evsavan.videos.databinding.LayoutFeedbackFormBindingImpl;
import io.evsavan.videos.databinding.LayoutPlayerControlsBindingImpl;
import io.evsavan.videos.databinding.MainAppBarBindingImpl;
import io.evsavan.videos.databinding.MoreOptionsContainerBindingImpl;
import io.evsavan.videos.databinding.RecordingViewBindingImpl;
import io.evsavan.videos.databinding.RedirectLayoutBindingImpl;
import io.evsavan.videos.databinding.RefreshLayoutBindingImpl;
import io.evsavan.videos.databinding.ViewLoadingImageButtonBindingImpl;
import io.evsavan.videos.databinding.ViewSettingsRadioButtonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own, and every lookup reads the static tables below. Any
 * number of instances therefore behave the same, and they can be shared across threads once class
 * initialization has finished.
 */
@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 51 with no gaps and no repeats. Zero is never used as a
   * local number, because SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder reads 0 as "layout not handled here". A new layout needs four things: a fresh
   * number above 51, an entry in the static block below, a case in the switch, and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYAUTH = 1;

  private static final int LAYOUT_ACTIVITYCAMERADETAILS = 2;

  private static final int LAYOUT_ACTIVITYDASHBOARD3 = 3;

  private static final int LAYOUT_ACTIVITYFULLSCREENVIDEO = 4;

  private static final int LAYOUT_ACTIVITYINTRO = 5;

  private static final int LAYOUT_ACTIVITYROUTER = 6;

  private static final int LAYOUT_ACTIVITYSILENTSIGNIN = 7;

  private static final int LAYOUT_ACTIVITYSURVEY = 8;

  private static final int LAYOUT_ACTIVITYTIPS = 9;

  private static final int LAYOUT_BOTTOMSHEETSWITCHTOPREMIUM = 10;

  /**
   * Numbers follow the alphabetical order of the layout names, which is why camera_layout_item
   * (11) comes just before camera_layout_item2 (12). Nothing in the lookups relies on that order,
   * only on each number being distinct.
   */
  private static final int LAYOUT_CAMERALAYOUTITEM = 11;

  private static final int LAYOUT_CAMERALAYOUTITEM2 = 12;

  /**
   * dialog_camera_phone_settings and dialog_cameraphone_manage_archive are separate layouts whose
   * names differ by one underscore. Each has its own number, table entry, tag string and binding
   * class, so renaming either one must touch all four places.
   */
  private static final int LAYOUT_DIALOGCAMERAPHONESETTINGS = 13;

  private static final int LAYOUT_DIALOGCAMERAPHONEMANAGEARCHIVE = 14;

  private static final int LAYOUT_DIALOGCAMERAPHONEMORE = 15;

  /**
   * Numbers 13 to 16 go to the dialog_ layouts and 17 to 35 to the fragment_ layouts. This
   * grouping comes only from the sorted names and means nothing to the switch, which matches exact
   * values.
   */
  private static final int LAYOUT_DIALOGSHARINGLINK = 16;

  private static final int LAYOUT_FRAGMENTABOUT = 17;

  private static final int LAYOUT_FRAGMENTALLCAMERAS = 18;

  private static final int LAYOUT_FRAGMENTAUTHSHARELINK = 19;

  /**
   * fragment_camera2_video sorts before fragment_camera_code because the digit 2 comes before the
   * underscore in character order. Its number, 20, is used only as a lookup value and a switch
   * label.
   */
  private static final int LAYOUT_FRAGMENTCAMERA2VIDEO = 20;

  private static final int LAYOUT_FRAGMENTCAMERACODE = 21;

  private static final int LAYOUT_FRAGMENTCAMERADETAILS = 22;

  private static final int LAYOUT_FRAGMENTCAMERADETAILSSETTINGS = 23;

  private static final int LAYOUT_FRAGMENTCAMERAPAIRSUCCESS = 24;

  private static final int LAYOUT_FRAGMENTCAMERAROLETUTORIAL = 25;

  private static final int LAYOUT_FRAGMENTDASHBOARDCAMERASLIST = 26;

  private static final int LAYOUT_FRAGMENTENTEROTPCODE = 27;

  private static final int LAYOUT_FRAGMENTHISTORY = 28;

  private static final int LAYOUT_FRAGMENTMODESELECTOR = 29;

  private static final int LAYOUT_FRAGMENTQRREADER = 30;

  private static final int LAYOUT_FRAGMENTROLETUTORIAL = 31;

  private static final int LAYOUT_FRAGMENTSERVERSELECTION = 32;

  private static final int LAYOUT_FRAGMENTSIGNIN = 33;

  private static final int LAYOUT_FRAGMENTVIEWSETTINGS = 34;

  private static final int LAYOUT_FRAGMENTWAITINGCAMERA = 35;

  private static final int LAYOUT_ITEMCAMERACAROUSEL = 36;

  private static final int LAYOUT_LAYOUTARCHIVEISNOTAVAILABLE = 37;

  private static final int LAYOUT_LAYOUTBARCODESCANNER = 38;

  private static final int LAYOUT_LAYOUTCOMMONACCOUNTDESCRIPTION = 39;

  private static final int LAYOUT_LAYOUTDIALOGCONTAINER = 40;

  private static final int LAYOUT_LAYOUTEMPTYCAMERAS = 41;

  private static final int LAYOUT_LAYOUTERROR = 42;

  private static final int LAYOUT_LAYOUTFEEDBACKFORM = 43;

  private static final int LAYOUT_LAYOUTPLAYERCONTROLS = 44;

  private static final int LAYOUT_MAINAPPBAR = 45;

  private static final int LAYOUT_MOREOPTIONSCONTAINER = 46;

  private static final int LAYOUT_RECORDINGVIEW = 47;

  private static final int LAYOUT_REDIRECTLAYOUT = 48;

  private static final int LAYOUT_REFRESHLAYOUT = 49;

  private static final int LAYOUT_VIEWLOADINGIMAGEBUTTON = 50;

  /**
   * 51 is both the highest local number and the count of layouts. It matches the initial
   * capacities given to INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_VIEWSETTINGSRADIOBUTTON = 51;

  /**
   * Keys are the R.layout resource ids and values are the local numbers above. SparseIntArray
   * keeps its keys sorted and finds them by binary search, so a lookup among 51 entries takes at
   * most about six comparisons. The argument 51 only sizes the backing arrays; the table is filled
   * once in the static block that follows and is not written afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(51);

  static {
    // Each put pairs one resource id with one local number. For example, R.layout.activity_auth
    // maps to 1, and getDataBinder later turns that 1 into an ActivityAuthBindingImpl. A resource
    // id put twice would keep only the later value, so every layout must appear exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.activity_auth, LAYOUT_ACTIVITYAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.activity_camera_details, LAYOUT_ACTIVITYCAMERADETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.activity_dashboard3, LAYOUT_ACTIVITYDASHBOARD3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.activity_fullscreen_video, LAYOUT_ACTIVITYFULLSCREENVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.activity_router, LAYOUT_ACTIVITYROUTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.activity_silent_signin, LAYOUT_ACTIVITYSILENTSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.activity_survey, LAYOUT_ACTIVITYSURVEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.activity_tips, LAYOUT_ACTIVITYTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.bottom_sheet_switch_to_premium, LAYOUT_BOTTOMSHEETSWITCHTOPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.camera_layout_item, LAYOUT_CAMERALAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.camera_layout_item2, LAYOUT_CAMERALAYOUTITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.dialog_camera_phone_settings, LAYOUT_DIALOGCAMERAPHONESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.dialog_cameraphone_manage_archive, LAYOUT_DIALOGCAMERAPHONEMANAGEARCHIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.dialog_cameraphone_more, LAYOUT_DIALOGCAMERAPHONEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.dialog_sharing_link, LAYOUT_DIALOGSHARINGLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_all_cameras, LAYOUT_FRAGMENTALLCAMERAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_auth_share_link, LAYOUT_FRAGMENTAUTHSHARELINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_camera2_video, LAYOUT_FRAGMENTCAMERA2VIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_camera_code, LAYOUT_FRAGMENTCAMERACODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_camera_details, LAYOUT_FRAGMENTCAMERADETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_camera_details_settings, LAYOUT_FRAGMENTCAMERADETAILSSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_camera_pair_success, LAYOUT_FRAGMENTCAMERAPAIRSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_camera_role_tutorial, LAYOUT_FRAGMENTCAMERAROLETUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_dashboard_cameras_list, LAYOUT_FRAGMENTDASHBOARDCAMERASLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_enter_otp_code, LAYOUT_FRAGMENTENTEROTPCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_mode_selector, LAYOUT_FRAGMENTMODESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_qr_reader, LAYOUT_FRAGMENTQRREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_role_tutorial, LAYOUT_FRAGMENTROLETUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_server_selection, LAYOUT_FRAGMENTSERVERSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_sign_in, LAYOUT_FRAGMENTSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_view_settings, LAYOUT_FRAGMENTVIEWSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.fragment_waiting_camera, LAYOUT_FRAGMENTWAITINGCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.item_camera_carousel, LAYOUT_ITEMCAMERACAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.layout_archive_is_not_available, LAYOUT_LAYOUTARCHIVEISNOTAVAILABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.layout_barcode_scanner, LAYOUT_LAYOUTBARCODESCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.layout_common_account_description, LAYOUT_LAYOUTCOMMONACCOUNTDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.layout_dialog_container, LAYOUT_LAYOUTDIALOGCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.layout_empty_cameras, LAYOUT_LAYOUTEMPTYCAMERAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.layout_error, LAYOUT_LAYOUTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.layout_feedback_form, LAYOUT_LAYOUTFEEDBACKFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.layout_player_controls, LAYOUT_LAYOUTPLAYERCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.main_app_bar, LAYOUT_MAINAPPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.more_options_container, LAYOUT_MOREOPTIONSCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.recording_view, LAYOUT_RECORDINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.redirect_layout, LAYOUT_REDIRECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.refresh_layout, LAYOUT_REFRESHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.view_loading_image_button, LAYOUT_VIEWLOADINGIMAGEBUTTON);
    // This is the last of the 51 pairs: view_settings_radio_button resolves to 51, the top of the
    // local range.
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.evsavan.videos.R.layout.view_settings_radio_button, LAYOUT_VIEWSETTINGSRADIOBUTTON);
  }

  /**
   * Builds the binding for one root view inflated from layoutId. Control goes from resource id to
   * local number, then through a tag check, then to a constructor. A successful call always
   * returns a newly constructed binding, never a cached one. The method returns null only when
   * layoutId is not in the table; every known layout either yields its binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table, for example a layout that belongs to another module, gets 0
    // from SparseIntArray.get. It then skips straight to the null return, which tells the caller
    // this mapper does not own the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view must carry a tag that names its layout. The tag is read once here and reused
      // by whichever case runs.
      final Object tag = view.getTag();
      // A missing tag fails with a RuntimeException before any case runs. This keeps the
      // missing-tag failure separate from the IllegalArgumentException thrown for a tag that is
      // present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is one case for each local number from 1 to 51. Each case compares the tag with a
      // single fixed string and then either returns the binding or throws, so no case falls
      // through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUTH: {
          // The literal is the receiver of equals, so a tag that is not a String, or a String that
          // differs in any character, fails the check. The expected string is the same key that
          // InnerLayoutIdLookup maps back to R.layout.activity_auth, so the two tables must change
          // together.
          if ("layout/activity_auth_0".equals(tag)) {
            return new ActivityAuthBindingImpl(component, view);
          }
          // Reached when the layout id is known but the tag does not match, for instance a root
          // tagged for another layout but passed in with R.layout.activity_auth. The message
          // includes the received tag, which shows what the view actually carried.
          throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERADETAILS: {
          if ("layout/activity_camera_details_0".equals(tag)) {
            return new ActivityCameraDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDASHBOARD3: {
          if ("layout/activity_dashboard3_0".equals(tag)) {
            return new ActivityDashboard3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dashboard3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFULLSCREENVIDEO: {
          if ("layout/activity_fullscreen_video_0".equals(tag)) {
            return new ActivityFullscreenVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fullscreen_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRO: {
          if ("layout/activity_intro_0".equals(tag)) {
            return new ActivityIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROUTER: {
          if ("layout/activity_router_0".equals(tag)) {
            return new ActivityRouterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_router is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSILENTSIGNIN: {
          if ("layout/activity_silent_signin_0".equals(tag)) {
            return new ActivitySilentSigninBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_silent_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSURVEY: {
          if ("layout/activity_survey_0".equals(tag)) {
            return new ActivitySurveyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_survey is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIPS: {
          if ("layout/activity_tips_0".equals(tag)) {
            return new ActivityTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSWITCHTOPREMIUM: {
          if ("layout/bottom_sheet_switch_to_premium_0".equals(tag)) {
            return new BottomSheetSwitchToPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_switch_to_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMERALAYOUTITEM: {
          if ("layout/camera_layout_item_0".equals(tag)) {
            return new CameraLayoutItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for camera_layout_item is invalid. Received: " + tag);
        }
        // camera_layout_item2 has its own tag string ending in item2_0. A view tagged for
        // camera_layout_item fails here even though the names share a prefix, because equals
        // demands an exact match.
        case  LAYOUT_CAMERALAYOUTITEM2: {
          if ("layout/camera_layout_item2_0".equals(tag)) {
            return new CameraLayoutItem2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for camera_layout_item2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCAMERAPHONESETTINGS: {
          if ("layout/dialog_camera_phone_settings_0".equals(tag)) {
            return new DialogCameraPhoneSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_camera_phone_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCAMERAPHONEMANAGEARCHIVE: {
          if ("layout/dialog_cameraphone_manage_archive_0".equals(tag)) {
            return new DialogCameraphoneManageArchiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cameraphone_manage_archive is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCAMERAPHONEMORE: {
          if ("layout/dialog_cameraphone_more_0".equals(tag)) {
            return new DialogCameraphoneMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cameraphone_more is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARINGLINK: {
          if ("layout/dialog_sharing_link_0".equals(tag)) {
            return new DialogSharingLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sharing_link is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLCAMERAS: {
          if ("layout/fragment_all_cameras_0".equals(tag)) {
            return new FragmentAllCamerasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_cameras is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTHSHARELINK: {
          if ("layout/fragment_auth_share_link_0".equals(tag)) {
            return new FragmentAuthShareLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auth_share_link is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERA2VIDEO: {
          if ("layout/fragment_camera2_video_0".equals(tag)) {
            return new FragmentCamera2VideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera2_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERACODE: {
          if ("layout/fragment_camera_code_0".equals(tag)) {
            return new FragmentCameraCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERADETAILS: {
          if ("layout/fragment_camera_details_0".equals(tag)) {
            return new FragmentCameraDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERADETAILSSETTINGS: {
          if ("layout/fragment_camera_details_settings_0".equals(tag)) {
            return new FragmentCameraDetailsSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera_details_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERAPAIRSUCCESS: {
          if ("layout/fragment_camera_pair_success_0".equals(tag)) {
            return new FragmentCameraPairSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera_pair_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERAROLETUTORIAL: {
          if ("layout/fragment_camera_role_tutorial_0".equals(tag)) {
            return new FragmentCameraRoleTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera_role_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARDCAMERASLIST: {
          if ("layout/fragment_dashboard_cameras_list_0".equals(tag)) {
            return new FragmentDashboardCamerasListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard_cameras_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTEROTPCODE: {
          if ("layout/fragment_enter_otp_code_0".equals(tag)) {
            return new FragmentEnterOtpCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_otp_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORY: {
          if ("layout/fragment_history_0".equals(tag)) {
            return new FragmentHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMODESELECTOR: {
          if ("layout/fragment_mode_selector_0".equals(tag)) {
            return new FragmentModeSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mode_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQRREADER: {
          if ("layout/fragment_qr_reader_0".equals(tag)) {
            return new FragmentQrReaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qr_reader is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROLETUTORIAL: {
          if ("layout/fragment_role_tutorial_0".equals(tag)) {
            return new FragmentRoleTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_role_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVERSELECTION: {
          if ("layout/fragment_server_selection_0".equals(tag)) {
            return new FragmentServerSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_server_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNIN: {
          if ("layout/fragment_sign_in_0".equals(tag)) {
            return new FragmentSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWSETTINGS: {
          if ("layout/fragment_view_settings_0".equals(tag)) {
            return new FragmentViewSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWAITINGCAMERA: {
          if ("layout/fragment_waiting_camera_0".equals(tag)) {
            return new FragmentWaitingCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waiting_camera is invalid. Received: " + tag);
        }
        // Nothing is cached, so each call with a view from item_camera_carousel gets a new binding
        // object from this case.
        case  LAYOUT_ITEMCAMERACAROUSEL: {
          if ("layout/item_camera_carousel_0".equals(tag)) {
            return new ItemCameraCarouselBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camera_carousel is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTARCHIVEISNOTAVAILABLE: {
          if ("layout/layout_archive_is_not_available_0".equals(tag)) {
            return new LayoutArchiveIsNotAvailableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_archive_is_not_available is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBARCODESCANNER: {
          if ("layout/layout_barcode_scanner_0".equals(tag)) {
            return new LayoutBarcodeScannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_barcode_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMONACCOUNTDESCRIPTION: {
          if ("layout/layout_common_account_description_0".equals(tag)) {
            return new LayoutCommonAccountDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_common_account_description is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGCONTAINER: {
          if ("layout/layout_dialog_container_0".equals(tag)) {
            return new LayoutDialogContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMPTYCAMERAS: {
          if ("layout/layout_empty_cameras_0".equals(tag)) {
            return new LayoutEmptyCamerasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty_cameras is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTERROR: {
          if ("layout/layout_error_0".equals(tag)) {
            return new LayoutErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_error is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFEEDBACKFORM: {
          if ("layout/layout_feedback_form_0".equals(tag)) {
            return new LayoutFeedbackFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_feedback_form is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLAYERCONTROLS: {
          if ("layout/layout_player_controls_0".equals(tag)) {
            return new LayoutPlayerControlsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_player_controls is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINAPPBAR: {
          if ("layout/main_app_bar_0".equals(tag)) {
            return new MainAppBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_app_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREOPTIONSCONTAINER: {
          if ("layout/more_options_container_0".equals(tag)) {
            return new MoreOptionsContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_options_container is invalid. Received: " + tag);
        }
        case  LAYOUT_RECORDINGVIEW: {
          if ("layout/recording_view_0".equals(tag)) {
            return new RecordingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recording_view is invalid. Received: " + tag);
        }
        case  LAYOUT_REDIRECTLAYOUT: {
          if ("layout/redirect_layout_0".equals(tag)) {
            return new RedirectLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for redirect_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REFRESHLAYOUT: {
          if ("layout/refresh_layout_0".equals(tag)) {
            return new RefreshLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for refresh_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADINGIMAGEBUTTON: {
          if ("layout/view_loading_image_button_0".equals(tag)) {
            return new ViewLoadingImageButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_loading_image_button is invalid. Received: " + tag);
        }
        // Last case, local number 51. The switch has no default branch, and it never needs one for
        // a positive number, since each value from 1 to 51 has a case above that returns or
        // throws.
        case  LAYOUT_VIEWSETTINGSRADIOBUTTON: {
          if ("layout/view_settings_radio_button_0".equals(tag)) {
            return new ViewSettingsRadioButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_settings_radio_button is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup at the top returned 0, meaning layoutId is not one of the 51
    // layouts. Every known layout has already returned or thrown inside the switch.
    return null;
  }

  /**
   * Variant for inflation that yields several root views instead of one. The tag is read from the
   * first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once, before the lookup, so views[0] below is never
    // read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id translation as the single-view method, where 0 means the layout is
    // unknown here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // Even a known layout throws when the first view lacks a tag, matching the behaviour of the
      // single-view method.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so none of the 51 layouts is built from a view array. A tagged
      // first view for a known layout passes through to the null return below.
      switch(localizedLayoutId) {
      }
    }
    // Every path that does not throw ends here, so this method returns null for each input that
    // passes the checks above.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout id. It returns 0 for "unknown", mirroring
   * the 0 that getDataBinder gets from its own table.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, so InnerLayoutIdLookup is not loaded by such
    // a call.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a tag it lacks, and the first read of sKeys here runs the
    // static block of InnerLayoutIdLookup. For example, "layout/fragment_history_0" yields
    // R.layout.fragment_history.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a null Integer would throw
    // NullPointerException. An unlisted tag such as "layout/fragment_history_1" therefore gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a variable id to its name through InnerBrLookup. Ids 0 to 8 resolve: for example, 5 gives
   * "model" and 3 gives "camera". Any other id, negative or larger, gets null from SparseArray.get
   * rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Supplies the mappers this one depends on: a single mapper from the androidx data binding base
   * adapters library, so layout and variable ids from that library can be resolved alongside this
   * module's. Each call creates a new list and a new mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the variable-id names. Its static block runs the first time sKeys is read, on
   * the first convertBrIdToString call, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 9 matches the nine ids, 0 through 8, which have no gaps between them.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0 holds "_all" and the other names sit at 1 to 8. Each id must map to exactly one name,
      // because a second put on the same key replaces the first.
      sKeys.put(0, "_all");
      sKeys.put(1, "EnterOtpViewModel");
      sKeys.put(2, "action");
      sKeys.put(3, "camera");
      sKeys.put(4, "fullPreviewUrl");
      sKeys.put(5, "model");
      sKeys.put(6, "phoneToLogin");
      sKeys.put(7, "sharedViewModel");
      sKeys.put(8, "type");
    }
  }

  /**
   * Holder class for the tag-to-layout table used by getLayoutId, initialized on first access in
   * the same way as InnerBrLookup. Its 51 keys are exactly the tag strings tested in
   * getDataBinder, each paired with the resource id registered for that layout in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The argument 51 is only a sizing hint. HashMap rounds it up to 64 buckets, which with the
     * default load factor of 0.75 allows 48 entries. The table therefore grows once while these 51
     * entries are added, which costs time but does not change any result.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(51);

    static {
      // For example, the tag "layout/activity_auth_0" maps to R.layout.activity_auth,
      // INTERNAL_LAYOUT_ID_LOOKUP turns that id into 1, and case 1 then accepts the same tag.
      // Editing one of these three places without the others breaks that round trip.
      sKeys.put("layout/activity_auth_0", io.evsavan.videos.R.layout.activity_auth);
      sKeys.put("layout/activity_camera_details_0", io.evsavan.videos.R.layout.activity_camera_details);
      sKeys.put("layout/activity_dashboard3_0", io.evsavan.videos.R.layout.activity_dashboard3);
      sKeys.put("layout/activity_fullscreen_video_0", io.evsavan.videos.R.layout.activity_fullscreen_video);
      sKeys.put("layout/activity_intro_0", io.evsavan.videos.R.layout.activity_intro);
      sKeys.put("layout/activity_router_0", io.evsavan.videos.R.layout.activity_router);
      sKeys.put("layout/activity_silent_signin_0", io.evsavan.videos.R.layout.activity_silent_signin);
      sKeys.put("layout/activity_survey_0", io.evsavan.videos.R.layout.activity_survey);
      sKeys.put("layout/activity_tips_0", io.evsavan.videos.R.layout.activity_tips);
      sKeys.put("layout/bottom_sheet_switch_to_premium_0", io.evsavan.videos.R.layout.bottom_sheet_switch_to_premium);
      sKeys.put("layout/camera_layout_item_0", io.evsavan.videos.R.layout.camera_layout_item);
      sKeys.put("layout/camera_layout_item2_0", io.evsavan.videos.R.layout.camera_layout_item2);
      sKeys.put("layout/dialog_camera_phone_settings_0", io.evsavan.videos.R.layout.dialog_camera_phone_settings);
      sKeys.put("layout/dialog_cameraphone_manage_archive_0", io.evsavan.videos.R.layout.dialog_cameraphone_manage_archive);
      sKeys.put("layout/dialog_cameraphone_more_0", io.evsavan.videos.R.layout.dialog_cameraphone_more);
      sKeys.put("layout/dialog_sharing_link_0", io.evsavan.videos.R.layout.dialog_sharing_link);
      sKeys.put("layout/fragment_about_0", io.evsavan.videos.R.layout.fragment_about);
      sKeys.put("layout/fragment_all_cameras_0", io.evsavan.videos.R.layout.fragment_all_cameras);
      sKeys.put("layout/fragment_auth_share_link_0", io.evsavan.videos.R.layout.fragment_auth_share_link);
      sKeys.put("layout/fragment_camera2_video_0", io.evsavan.videos.R.layout.fragment_camera2_video);
      sKeys.put("layout/fragment_camera_code_0", io.evsavan.videos.R.layout.fragment_camera_code);
      sKeys.put("layout/fragment_camera_details_0", io.evsavan.videos.R.layout.fragment_camera_details);
      sKeys.put("layout/fragment_camera_details_settings_0", io.evsavan.videos.R.layout.fragment_camera_details_settings);
      sKeys.put("layout/fragment_camera_pair_success_0", io.evsavan.videos.R.layout.fragment_camera_pair_success);
      sKeys.put("layout/fragment_camera_role_tutorial_0", io.evsavan.videos.R.layout.fragment_camera_role_tutorial);
      sKeys.put("layout/fragment_dashboard_cameras_list_0", io.evsavan.videos.R.layout.fragment_dashboard_cameras_list);
      sKeys.put("layout/fragment_enter_otp_code_0", io.evsavan.videos.R.layout.fragment_enter_otp_code);
      sKeys.put("layout/fragment_history_0", io.evsavan.videos.R.layout.fragment_history);
      sKeys.put("layout/fragment_mode_selector_0", io.evsavan.videos.R.layout.fragment_mode_selector);
      sKeys.put("layout/fragment_qr_reader_0", io.evsavan.videos.R.layout.fragment_qr_reader);
      sKeys.put("layout/fragment_role_tutorial_0", io.evsavan.videos.R.layout.fragment_role_tutorial);
      sKeys.put("layout/fragment_server_selection_0", io.evsavan.videos.R.layout.fragment_server_selection);
      sKeys.put("layout/fragment_sign_in_0", io.evsavan.videos.R.layout.fragment_sign_in);
      sKeys.put("layout/fragment_view_settings_0", io.evsavan.videos.R.layout.fragment_view_settings);
      sKeys.put("layout/fragment_waiting_camera_0", io.evsavan.videos.R.layout.fragment_waiting_camera);
      sKeys.put("layout/item_camera_carousel_0", io.evsavan.videos.R.layout.item_camera_carousel);
      sKeys.put("layout/layout_archive_is_not_available_0", io.evsavan.videos.R.layout.layout_archive_is_not_available);
      sKeys.put("layout/layout_barcode_scanner_0", io.evsavan.videos.R.layout.layout_barcode_scanner);
      sKeys.put("layout/layout_common_account_description_0", io.evsavan.videos.R.layout.layout_common_account_description);
      sKeys.put("layout/layout_dialog_container_0", io.evsavan.videos.R.layout.layout_dialog_container);
      sKeys.put("layout/layout_empty_cameras_0", io.evsavan.videos.R.layout.layout_empty_cameras);
      sKeys.put("layout/layout_error_0", io.evsavan.videos.R.layout.layout_error);
      sKeys.put("layout/layout_feedback_form_0", io.evsavan.videos.R.layout.layout_feedback_form);
      sKeys.put("layout/layout_player_controls_0", io.evsavan.videos.R.layout.layout_player_controls);
      sKeys.put("layout/main_app_bar_0", io.evsavan.videos.R.layout.main_app_bar);
      sKeys.put("layout/more_options_container_0", io.evsavan.videos.R.layout.more_options_container);
      sKeys.put("layout/recording_view_0", io.evsavan.videos.R.layout.recording_view);
      sKeys.put("layout/redirect_layout_0", io.evsavan.videos.R.layout.redirect_layout);
      sKeys.put("layout/refresh_layout_0", io.evsavan.videos.R.layout.refresh_layout);
      sKeys.put("layout/view_loading_image_button_0", io.evsavan.videos.R.layout.view_loading_image_button);
      // Last of the 51 entries. Like the others, its key ends in _0 and must match the tag
      // compared in case 51 of getDataBinder.
      sKeys.put("layout/view_settings_radio_button_0", io.evsavan.videos.R.layout.view_settings_radio_button);
    }
  }
}
