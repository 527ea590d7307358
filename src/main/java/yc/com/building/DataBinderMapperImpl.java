package yc.com.building;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityAfficheDetailBinding;
import app.databinding.ActivityBindPhoneBinding;
import app.databinding.ActivityChangNameBinding;
import app.databinding.ActivityChangSignBinding;
import app.databinding.ActivityCityLocationBinding;
import app.databinding.ActivityExamCalendarBinding;
import app.databinding.ActivityExamDetailBinding;
import app.databinding.ActivityInformationDetailBinding;
import app.databinding.ActivityInviteBinding;
import app.databinding.ActivityLoginBinding;
import app.databinding.ActivityLoginLucencyBinding;
import app.databinding.ActivityLoginNewBinding;
import app.databinding.ActivityMainBinding;
import app.databinding.ActivityPayBinding;
import app.databinding.ActivityPaySelectBinding;
import app.databinding.ActivityPaySuccessBinding;
import app.databinding.ActivityPersonInfoBinding;
import app.databinding.ActivityRewardSubjectSelectBinding;
import app.databinding.ActivitySearchBinding;
import app.databinding.ActivityServiceCenterBinding;
import app.databinding.ActivitySetingBinding;
import app.databinding.ActivitySplashBinding;
import app.databinding.ActivitySubWebBinding;
import app.databinding.ActivitySubjectDetailMainBinding;
import app.databinding.ActivitySuggestFeedbackBinding;
import app.databinding.ActivityWebBinding;
import app.databinding.CheckItemBindingImpl;
import app.databinding.FragmentAuthCodeBinding;
import app.databinding.FragmentCollectMainBinding;
import app.databinding.FragmentCommonViewBinding;
import app.databinding.FragmentCopyWxBinding;
import app.databinding.FragmentExitExamBinding;
import app.databinding.FragmentExperienceBinding;
import app.databinding.FragmentHeadlineMainBinding;
import app.databinding.FragmentIndexBinding;
import app.databinding.FragmentInviteNewBinding;
import app.databinding.FragmentLoginMainBinding;
import app.databinding.FragmentLoginTintBinding;
import app.databinding.FragmentMineBinding;
import app.databinding.FragmentPrivacyPolicyBinding;
import app.databinding.FragmentScanCodeBinding;
import app.databinding.FragmentSearchHistoryRecBinding;
import app.databinding.FragmentSearchResultBinding;
import app.databinding.FragmentServiceDetailBinding;
import app.databinding.FragmentServiceListBinding;
import app.databinding.FragmentSubjectDetailMainBinding;
import app.databinding.FragmentUpgradeAppBinding;
import app.databinding.MainTabsBindingImpl;
import app.databinding.MineBindingImpl;
import app.databinding.SearchBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves a layout resource id, plus the tag on its root view, to the matching ViewDataBinding
 * subclass. Two tables must stay in step: the R.layout-to-index lookup and the switch in
 * getDataBinder, including each case's tag literal. The lookup is filled once in the static
 * initializer, and this class only reads it afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These indices serve only as switch keys, and they must stay positive and distinct. 0 is what
   * the lookup returns for an unknown layout, so a layout given 0 would never reach its case. Two
   * layouts sharing a number would make the second case label a compile error.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYAFFICHEDETAIL = 2;

  private static final int LAYOUT_ACTIVITYBINDPHONE = 3;

  private static final int LAYOUT_ACTIVITYCHANGNAME = 4;

  private static final int LAYOUT_ACTIVITYCHANGSIGN = 5;

  private static final int LAYOUT_ACTIVITYCITYLOCATION = 6;

  private static final int LAYOUT_ACTIVITYEXAMCALENDAR = 7;

  private static final int LAYOUT_ACTIVITYEXAMDETAIL = 8;

  private static final int LAYOUT_ACTIVITYINFORMATIONDETAIL = 9;

  private static final int LAYOUT_ACTIVITYINVITE = 10;

  private static final int LAYOUT_ACTIVITYLOGIN = 11;

  private static final int LAYOUT_ACTIVITYLOGINLUCENCY = 12;

  private static final int LAYOUT_ACTIVITYLOGINNEW = 13;

  private static final int LAYOUT_ACTIVITYLOGOUTACCOUNT = 14;

  private static final int LAYOUT_ACTIVITYMAIN = 15;

  private static final int LAYOUT_ACTIVITYPAY = 16;

  private static final int LAYOUT_ACTIVITYPAYSELECT = 17;

  private static final int LAYOUT_ACTIVITYPAYSUCCESS = 18;

  private static final int LAYOUT_ACTIVITYPERSONINFO = 19;

  private static final int LAYOUT_ACTIVITYREWARDSUBJECTSELECT = 20;

  private static final int LAYOUT_ACTIVITYSEARCH = 21;

  private static final int LAYOUT_ACTIVITYSERVICECENTER = 22;

  private static final int LAYOUT_ACTIVITYSETING = 23;

  private static final int LAYOUT_ACTIVITYSPLASH = 24;

  private static final int LAYOUT_ACTIVITYSUBWEB = 25;

  private static final int LAYOUT_ACTIVITYSUBJECTDETAILMAIN = 26;

  private static final int LAYOUT_ACTIVITYSUBJECTERROR = 27;

  private static final int LAYOUT_ACTIVITYSUGGESTFEEDBACK = 28;

  private static final int LAYOUT_ACTIVITYWEB = 29;

  private static final int LAYOUT_FRAGMENTAUTHCODE = 30;

  private static final int LAYOUT_FRAGMENTCOLLECTMAIN = 31;

  private static final int LAYOUT_FRAGMENTCOMMONVIEW = 32;

  private static final int LAYOUT_FRAGMENTCOPYWX = 33;

  private static final int LAYOUT_FRAGMENTEXITEXAM = 34;

  private static final int LAYOUT_FRAGMENTEXPERIENCE = 35;

  private static final int LAYOUT_FRAGMENTHEADLINEMAIN = 36;

  private static final int LAYOUT_FRAGMENTINDEX = 37;

  private static final int LAYOUT_FRAGMENTINVITENEW = 38;

  private static final int LAYOUT_FRAGMENTLOGINMAIN = 39;

  private static final int LAYOUT_FRAGMENTLOGINPHONE = 40;

  private static final int LAYOUT_FRAGMENTLOGINTINT = 41;

  private static final int LAYOUT_FRAGMENTMINE = 42;

  private static final int LAYOUT_FRAGMENTPRIVACYPOLICY = 43;

  private static final int LAYOUT_FRAGMENTSCANCODE = 44;

  private static final int LAYOUT_FRAGMENTSEARCHHISTORYREC = 45;

  private static final int LAYOUT_FRAGMENTSEARCHRESULT = 46;

  private static final int LAYOUT_FRAGMENTSERVICEDETAIL = 47;

  private static final int LAYOUT_FRAGMENTSERVICELIST = 48;

  private static final int LAYOUT_FRAGMENTSUBJECTDETAILMAIN = 49;

  /**
   * The highest index equals the entry count, 50, which is also the initial capacity of
   * INTERNAL_LAYOUT_ID_LOOKUP. Adding a layout means giving it index 51 and, to avoid a resize,
   * raising that capacity.
   */
  private static final int LAYOUT_FRAGMENTUPGRADEAPP = 50;

  // Maps layout resource ids to the internal layout indices used below
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Insertion order has no effect because lookups are by key. The R here is the one in
    // yc.com.building, so these are this package's layout ids. Each id must appear only once,
    // since a second put with the same key would overwrite the earlier index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_affiche_detail, LAYOUT_ACTIVITYAFFICHEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_phone, LAYOUT_ACTIVITYBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chang_name, LAYOUT_ACTIVITYCHANGNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chang_sign, LAYOUT_ACTIVITYCHANGSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_city_location, LAYOUT_ACTIVITYCITYLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exam_calendar, LAYOUT_ACTIVITYEXAMCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exam_detail, LAYOUT_ACTIVITYEXAMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_information_detail, LAYOUT_ACTIVITYINFORMATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite, LAYOUT_ACTIVITYINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_lucency, LAYOUT_ACTIVITYLOGINLUCENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_new, LAYOUT_ACTIVITYLOGINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_logout_account, LAYOUT_ACTIVITYLOGOUTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_select, LAYOUT_ACTIVITYPAYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_success, LAYOUT_ACTIVITYPAYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_info, LAYOUT_ACTIVITYPERSONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reward_subject_select, LAYOUT_ACTIVITYREWARDSUBJECTSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_center, LAYOUT_ACTIVITYSERVICECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_seting, LAYOUT_ACTIVITYSETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sub_web, LAYOUT_ACTIVITYSUBWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subject_detail_main, LAYOUT_ACTIVITYSUBJECTDETAILMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subject_error, LAYOUT_ACTIVITYSUBJECTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_suggest_feedback, LAYOUT_ACTIVITYSUGGESTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_code, LAYOUT_FRAGMENTAUTHCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collect_main, LAYOUT_FRAGMENTCOLLECTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_view, LAYOUT_FRAGMENTCOMMONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_copy_wx, LAYOUT_FRAGMENTCOPYWX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exit_exam, LAYOUT_FRAGMENTEXITEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_experience, LAYOUT_FRAGMENTEXPERIENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_headline_main, LAYOUT_FRAGMENTHEADLINEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_index, LAYOUT_FRAGMENTINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite_new, LAYOUT_FRAGMENTINVITENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_main, LAYOUT_FRAGMENTLOGINMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_phone, LAYOUT_FRAGMENTLOGINPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_tint, LAYOUT_FRAGMENTLOGINTINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy_policy, LAYOUT_FRAGMENTPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_code, LAYOUT_FRAGMENTSCANCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_history_rec, LAYOUT_FRAGMENTSEARCHHISTORYREC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result, LAYOUT_FRAGMENTSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_detail, LAYOUT_FRAGMENTSERVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_list, LAYOUT_FRAGMENTSERVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subject_detail_main, LAYOUT_FRAGMENTSUBJECTDETAILMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upgrade_app, LAYOUT_FRAGMENTUPGRADEAPP);
  }

  /**
   * Returns the mappers of the two libraries this module depends on, so that their layouts can be
   * resolved as well. This class itself only knows the 50 ids in its lookup.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // A new instance is created on every call, and nothing in this class caches the list or its
    // entries.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binds a single root view. It returns null for layouts not registered here. It throws a
   * RuntimeException when a registered layout's root has no tag, and an IllegalArgumentException
   * when the tag differs from the one expected for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the global resource id into the 1..50 index. For example, R.layout.fragment_mine
    // gives 42 (LAYOUT_FRAGMENTMINE), which selects the fragment_mine case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get returns 0 for a key it does not hold, and every index here starts at 1.
    // So 0 can only mean the layout id was never registered in this class. Such ids skip all tag
    // checks and end at the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here. An unregistered layout returns
      // null even when its root view carries no tag.
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag cannot be matched to a binding, so this
      // fails with a RuntimeException rather than returning null. Within this class, null is
      // reserved for layouts it does not register.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default, and every value from 1 to 50 has a case. A new index added to
      // the lookup without a matching case would drop out of the switch and return null without
      // any error.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // The match is an exact string comparison against "layout/" plus the layout name plus
          // "_0", and a tag with any other suffix or prefix is rejected below. Calling equals on
          // the literal also keeps a non-String tag from throwing here; it simply fails the
          // comparison.
          if ("layout/activity_about_0".equals(tag)) {
            return new MineBindingImpl(component, view);
          }
          // Every case ends in either a return or a throw, so no case falls through into the next.
          // A registered layout with a wrong tag always throws and never yields null. The message
          // includes the received tag so the mismatch can be seen.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAFFICHEDETAIL: {
          if ("layout/activity_affiche_detail_0".equals(tag)) {
            return new ActivityAfficheDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_affiche_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBINDPHONE: {
          if ("layout/activity_bind_phone_0".equals(tag)) {
            return new ActivityBindPhoneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGNAME: {
          if ("layout/activity_chang_name_0".equals(tag)) {
            return new ActivityChangNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chang_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGSIGN: {
          if ("layout/activity_chang_sign_0".equals(tag)) {
            return new ActivityChangSignBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chang_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCITYLOCATION: {
          if ("layout/activity_city_location_0".equals(tag)) {
            return new ActivityCityLocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_city_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXAMCALENDAR: {
          if ("layout/activity_exam_calendar_0".equals(tag)) {
            return new ActivityExamCalendarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exam_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXAMDETAIL: {
          if ("layout/activity_exam_detail_0".equals(tag)) {
            return new ActivityExamDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exam_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINFORMATIONDETAIL: {
          if ("layout/activity_information_detail_0".equals(tag)) {
            return new ActivityInformationDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_information_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITE: {
          if ("layout/activity_invite_0".equals(tag)) {
            return new ActivityInviteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINLUCENCY: {
          if ("layout/activity_login_lucency_0".equals(tag)) {
            return new ActivityLoginLucencyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_lucency is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINNEW: {
          if ("layout/activity_login_new_0".equals(tag)) {
            return new ActivityLoginNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGOUTACCOUNT: {
          if ("layout/activity_logout_account_0".equals(tag)) {
            return new CheckItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_logout_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAY: {
          if ("layout/activity_pay_0".equals(tag)) {
            return new ActivityPayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYSELECT: {
          if ("layout/activity_pay_select_0".equals(tag)) {
            return new ActivityPaySelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYSUCCESS: {
          if ("layout/activity_pay_success_0".equals(tag)) {
            return new ActivityPaySuccessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONINFO: {
          if ("layout/activity_person_info_0".equals(tag)) {
            return new ActivityPersonInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_person_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREWARDSUBJECTSELECT: {
          if ("layout/activity_reward_subject_select_0".equals(tag)) {
            return new ActivityRewardSubjectSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reward_subject_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERVICECENTER: {
          if ("layout/activity_service_center_0".equals(tag)) {
            return new ActivityServiceCenterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_service_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETING: {
          if ("layout/activity_seting_0".equals(tag)) {
            return new ActivitySetingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_seting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBWEB: {
          if ("layout/activity_sub_web_0".equals(tag)) {
            return new ActivitySubWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sub_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBJECTDETAILMAIN: {
          if ("layout/activity_subject_detail_main_0".equals(tag)) {
            return new ActivitySubjectDetailMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subject_detail_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBJECTERROR: {
          if ("layout/activity_subject_error_0".equals(tag)) {
            return new MainTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subject_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUGGESTFEEDBACK: {
          if ("layout/activity_suggest_feedback_0".equals(tag)) {
            return new ActivitySuggestFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_suggest_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTHCODE: {
          if ("layout/fragment_auth_code_0".equals(tag)) {
            return new FragmentAuthCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auth_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLLECTMAIN: {
          if ("layout/fragment_collect_main_0".equals(tag)) {
            return new FragmentCollectMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collect_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONVIEW: {
          if ("layout/fragment_common_view_0".equals(tag)) {
            return new FragmentCommonViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOPYWX: {
          if ("layout/fragment_copy_wx_0".equals(tag)) {
            return new FragmentCopyWxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_copy_wx is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXITEXAM: {
          if ("layout/fragment_exit_exam_0".equals(tag)) {
            return new FragmentExitExamBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exit_exam is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXPERIENCE: {
          if ("layout/fragment_experience_0".equals(tag)) {
            return new FragmentExperienceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_experience is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEADLINEMAIN: {
          if ("layout/fragment_headline_main_0".equals(tag)) {
            return new FragmentHeadlineMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_headline_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINDEX: {
          if ("layout/fragment_index_0".equals(tag)) {
            return new FragmentIndexBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_index is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVITENEW: {
          if ("layout/fragment_invite_new_0".equals(tag)) {
            return new FragmentInviteNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invite_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINMAIN: {
          if ("layout/fragment_login_main_0".equals(tag)) {
            return new FragmentLoginMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINPHONE: {
          if ("layout/fragment_login_phone_0".equals(tag)) {
            return new SearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINTINT: {
          if ("layout/fragment_login_tint_0".equals(tag)) {
            return new FragmentLoginTintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_tint is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYPOLICY: {
          if ("layout/fragment_privacy_policy_0".equals(tag)) {
            return new FragmentPrivacyPolicyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANCODE: {
          if ("layout/fragment_scan_code_0".equals(tag)) {
            return new FragmentScanCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHHISTORYREC: {
          if ("layout/fragment_search_history_rec_0".equals(tag)) {
            return new FragmentSearchHistoryRecBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_history_rec is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRESULT: {
          if ("layout/fragment_search_result_0".equals(tag)) {
            return new FragmentSearchResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICEDETAIL: {
          if ("layout/fragment_service_detail_0".equals(tag)) {
            return new FragmentServiceDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICELIST: {
          if ("layout/fragment_service_list_0".equals(tag)) {
            return new FragmentServiceListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBJECTDETAILMAIN: {
          if ("layout/fragment_subject_detail_main_0".equals(tag)) {
            return new FragmentSubjectDetailMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subject_detail_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPGRADEAPP: {
          if ("layout/fragment_upgrade_app_0".equals(tag)) {
            return new FragmentUpgradeAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upgrade_app is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids the lookup does not hold (index 0), since the switch covers every index
    // from 1 to 50. Every registered id either returns a binding above or throws.
    return null;
  }

  /**
   * Overload for a layout whose content is several root views. Only views[0] is consulted for the
   * tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so the views[0] access below is never
    // out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, where 0 again means the id is not registered here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A missing tag on a registered layout throws, as in
      // the single-view case; the remaining views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Uses the same message and exception type as the single-view overload, so both paths
        // report a missing tag the same way.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Whether or not the layout is registered, every path through this overload that does not
    // throw returns null.
    return null;
  }
}
