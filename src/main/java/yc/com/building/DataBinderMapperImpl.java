/*
 * Turns a layout resource id plus an inflated root view into the matching binding object, and
 * answers the reverse and name lookups the data-binding runtime asks of a mapper. getDataBinder
 * first maps the global R.layout id through INTERNAL_LAYOUT_ID_LOOKUP to a small index from 1 to
 * 56. It then checks the root view's tag against the one string that layout must carry, and
 * constructs a new binding from the component and view. getLayoutId runs the other way, from such
 * a tag string back to the R.layout id, and convertBrIdToString names the three BR ids it knows.
 * All tables are static, filled once during class initialization and only read afterwards, so the
 * constants, the id lookup, the switch cases and the tag map must be kept in step with each other.
 * collectDependencies hands back one further mapper for layouts this class does not register.
 */
package yc.com.building;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.building.core.databinding.LoginMainBinding;
import app.databinding.ActivityLoginBinding;
import app.databinding.ActivityLoginLucencyBinding;
import app.databinding.ArticleBindingImpl;
import app.databinding.CheckItemBindingImpl;
import app.databinding.ExamCalendarBinding;
import app.databinding.ExamDetailBinding;
import app.databinding.FragmentCollectMainBinding;
import app.databinding.FragmentExperienceBinding;
import app.databinding.FragmentSearchBinding;
import app.databinding.HomeTabBindingImpl;
import app.databinding.InputBindingImpl;
import app.databinding.MainTabsBindingImpl;
import app.databinding.MineBindingImpl;
import app.databinding.MoreSubjectBinding;
import app.databinding.SearchBindingImpl;
import app.databinding.StatsBindingImpl;
import app.exam.main.databinding.ActivityWebSubjectBinding;
import app.exam.main.databinding.FragmentCopyWxBinding;
import app.exam.main.databinding.FragmentExitExamBinding;
import app.module.main.databinding.FragmentIndexBinding;
import common.core.app.databinding.DialogUpgradeAppBinding;
import lib.core.app.databinding.MineBinding;
import lib.shared.app.databinding.FragmentScanCodeBinding;
import lib.shared.app.databinding.FragmentSearchHistoryFragmentBinding;
import yc.com.building.databinding.AWebBinding;
import yc.com.building.databinding.ActivityChangeNameBinding;
import yc.com.building.databinding.ActivityCityLocationBinding;
import yc.com.building.databinding.ActivityCollectCategoryBinding;
import yc.com.building.databinding.ActivityInviteIndexBinding;
import yc.com.building.databinding.ActivityMyRewardBinding;
import yc.com.building.databinding.ActivityOfficialMessageBinding;
import yc.com.building.databinding.ActivityPayBinding;
import yc.com.building.databinding.ActivityPaySelectBinding;
import yc.com.building.databinding.ActivityPaySuccessBinding;
import yc.com.building.databinding.ActivityPersonInfoBinding;
import yc.com.building.databinding.ActivityRewardSelectBinding;
import yc.com.building.databinding.ActivitySearchBinding;
import yc.com.building.databinding.ActivityServiceCenterBinding;
import yc.com.building.databinding.ActivitySettingBinding;
import yc.com.building.databinding.ActivitySplashBinding;
import yc.com.building.databinding.ActivitySubjectDetailBinding;
import yc.com.building.databinding.ActivitySubjectRecordBinding;
import yc.com.building.databinding.BindPhoneBinding;
import yc.com.building.databinding.ChangSignBinding;
import yc.com.building.databinding.DialogAuthCodeBinding;
import yc.com.building.databinding.FragmentInviteErrorBinding;
import yc.com.building.databinding.FragmentServiceDetailBinding;
import yc.com.building.databinding.FragmentServiceListBinding;
import yc.com.building.databinding.FragmentSubjectMainBinding;
import yc.com.building.databinding.IdentityAuthBinding;
import yc.com.building.databinding.LoginMainFragmentBinding;
import yc.com.building.databinding.PrivacyPolicyBinding;
import yc.com.building.databinding.TabViewpageBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so every instance reads the same static tables and all instances
 * answer identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold,
   * and getDataBinder treats 0 as an id not registered here. No layout may be given index 0. Each
   * index is used both as a value stored in INTERNAL_LAYOUT_ID_LOOKUP and as a switch label, and
   * two constants with the same value would be rejected as duplicate case labels.
   */
  private static final int LAYOUT_MINEOFABOUT = 1;

  private static final int LAYOUT_ARTICLE = 2;

  private static final int LAYOUT_BINDPHONE = 3;

  private static final int LAYOUT_ACTIVITYCHANGENAME = 4;

  private static final int LAYOUT_CHANGSIGN = 5;

  private static final int LAYOUT_ACTIVITYCITYLOCATION = 6;

  private static final int LAYOUT_EXAMCALENDAR = 7;

  private static final int LAYOUT_EXAMDETAILACTIVITY = 8;

  private static final int LAYOUT_ACTIVITYSUBJECTRECORD = 9;

  private static final int LAYOUT_ACTIVITYINVITEINDEX = 10;

  private static final int LAYOUT_ACTIVITYLOGIN = 11;

  private static final int LAYOUT_ACTIVITYLOGINLUCENCY = 12;

  private static final int LAYOUT_LOGINMAIN = 13;

  private static final int LAYOUT_CHECKITEM = 14;

  private static final int LAYOUT_HOMETAB = 15;

  private static final int LAYOUT_ACTIVITYPAY = 16;

  private static final int LAYOUT_ACTIVITYPAYSELECT = 17;

  private static final int LAYOUT_ACTIVITYPAYSUCCESS = 18;

  private static final int LAYOUT_ACTIVITYPERSONINFO = 19;

  private static final int LAYOUT_ACTIVITYREWARDSELECT = 20;

  private static final int LAYOUT_ACTIVITYSEARCH = 21;

  private static final int LAYOUT_ACTIVITYSERVICECENTER = 22;

  private static final int LAYOUT_ACTIVITYSETTING = 23;

  private static final int LAYOUT_ACTIVITYSPLASH = 24;

  private static final int LAYOUT_ACTIVITYWEBSUBJECT = 25;

  private static final int LAYOUT_ACTIVITYSUBJECTDETAIL = 26;

  private static final int LAYOUT_ACTIVITYSUBJECTERROR = 27;

  private static final int LAYOUT_INPUT = 28;

  private static final int LAYOUT_AWEB = 29;

  private static final int LAYOUT_DIALOGAUTHCODE = 30;

  private static final int LAYOUT_FRAGMENTCOLLECTMAIN = 31;

  private static final int LAYOUT_FRAGMENTMORESUBJECT = 32;

  private static final int LAYOUT_FRAGMENTCOPYWX = 33;

  private static final int LAYOUT_FRAGMENTEXITEXAM = 34;

  private static final int LAYOUT_FRAGMENTEXPERIENCE = 35;

  private static final int LAYOUT_TABVIEWPAGE = 36;

  private static final int LAYOUT_FRAGMENTINDEX = 37;

  private static final int LAYOUT_FRAGMENTINVITEERROR = 38;

  private static final int LAYOUT_LOGINMAINFRAGMENT = 39;

  private static final int LAYOUT_FRAGMENTLOGINPHONE = 40;

  private static final int LAYOUT_FRAGMENTAUTHLOGINTINT = 41;

  private static final int LAYOUT_FRAGMENTMINE = 42;

  private static final int LAYOUT_PRIVACYPOLICY = 43;

  private static final int LAYOUT_FRAGMENTSCANCODE = 44;

  private static final int LAYOUT_FRAGMENTSEARCHHISTORYFRAGMENT = 45;

  private static final int LAYOUT_FRAGMENTSEARCH = 46;

  private static final int LAYOUT_FRAGMENTSERVICEDETAIL = 47;

  private static final int LAYOUT_FRAGMENTSERVICELIST = 48;

  private static final int LAYOUT_FRAGMENTSUBJECT = 49;

  private static final int LAYOUT_DIALOGUPGRADEAPP = 50;

  private static final int LAYOUT_MORESUBJECT = 51;

  private static final int LAYOUT_MODULEACTIVITYSUBJECTEXERCISEDETAIL = 52;

  private static final int LAYOUT_ACTIVITYCOLLECTCATEGORY = 53;

  private static final int LAYOUT_IDENTITYAUTH = 54;

  private static final int LAYOUT_ACTIVITYMYREWARD = 55;

  /**
   * The highest index equals the entry count, 56, which is also the initial capacity of
   * INTERNAL_LAYOUT_ID_LOOKUP. Adding a layout means giving it index 57 and, to avoid a resize,
   * raising that capacity.
   */
  private static final int LAYOUT_ACTIVITYOFFICIALMESSAGE = 56;

  // Maps layout resource ids to the internal layout indices used below
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // SparseIntArray keeps its keys sorted, so the order of these puts does not affect lookups; it
    // simply mirrors the order of the constants above. A put whose key is already present replaces
    // the earlier value, so two layouts sharing one R id would leave only the later index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_of_about, LAYOUT_MINEOFABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article, LAYOUT_ARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bind_phone, LAYOUT_BINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_name, LAYOUT_ACTIVITYCHANGENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chang_sign, LAYOUT_CHANGSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_city_location, LAYOUT_ACTIVITYCITYLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exam_calendar, LAYOUT_EXAMCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exam_detail_activity, LAYOUT_EXAMDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subject_record, LAYOUT_ACTIVITYSUBJECTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_index, LAYOUT_ACTIVITYINVITEINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_lucency, LAYOUT_ACTIVITYLOGINLUCENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_main, LAYOUT_LOGINMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_item, LAYOUT_CHECKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_tab, LAYOUT_HOMETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_select, LAYOUT_ACTIVITYPAYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_success, LAYOUT_ACTIVITYPAYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_info, LAYOUT_ACTIVITYPERSONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reward_select, LAYOUT_ACTIVITYREWARDSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_center, LAYOUT_ACTIVITYSERVICECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_subject, LAYOUT_ACTIVITYWEBSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subject_detail, LAYOUT_ACTIVITYSUBJECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subject_error, LAYOUT_ACTIVITYSUBJECTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input, LAYOUT_INPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a_web, LAYOUT_AWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_auth_code, LAYOUT_DIALOGAUTHCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collect_main, LAYOUT_FRAGMENTCOLLECTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more_subject, LAYOUT_FRAGMENTMORESUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_copy_wx, LAYOUT_FRAGMENTCOPYWX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exit_exam, LAYOUT_FRAGMENTEXITEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_experience, LAYOUT_FRAGMENTEXPERIENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_viewpage, LAYOUT_TABVIEWPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_index, LAYOUT_FRAGMENTINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite_error, LAYOUT_FRAGMENTINVITEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_main_fragment, LAYOUT_LOGINMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_phone, LAYOUT_FRAGMENTLOGINPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_login_tint, LAYOUT_FRAGMENTAUTHLOGINTINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_policy, LAYOUT_PRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_code, LAYOUT_FRAGMENTSCANCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_history_fragment, LAYOUT_FRAGMENTSEARCHHISTORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_detail, LAYOUT_FRAGMENTSERVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_list, LAYOUT_FRAGMENTSERVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subject, LAYOUT_FRAGMENTSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upgrade_app, LAYOUT_DIALOGUPGRADEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_subject, LAYOUT_MORESUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_subject_exercise_detail, LAYOUT_MODULEACTIVITYSUBJECTEXERCISEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collect_category, LAYOUT_ACTIVITYCOLLECTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.identity_auth, LAYOUT_IDENTITYAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_reward, LAYOUT_ACTIVITYMYREWARD);
    // This is the 56th put, which fills the array to its initial capacity without growing it. A
    // layout registered here also needs a tag entry in InnerLayoutIdLookup, or getLayoutId returns
    // 0 for its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_official_message, LAYOUT_ACTIVITYOFFICIALMESSAGE);
  }

  /**
   * Returns the mapper of the library this module depends on (the data-binding adapters), so that
   * its layouts can be resolved as well. This class itself only knows the 56 ids in its lookup.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the one mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh dependency mapper is built on every call. This class keeps no reference to it, so
    // any reuse is up to the caller.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds a new binding each time it is called and caches nothing, so two calls with the same
   * view give two distinct binding objects. For a registered id whose root carries the expected
   * tag, it returns the binding. A registered id with an untagged root throws RuntimeException,
   * and a registered id with any other tag throws IllegalArgumentException. An unregistered id
   * returns null. The component is passed through unchanged to the binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the global resource id into the 1..56 index. For example, R.layout.fragment_mine
    // gives 42 (LAYOUT_FRAGMENTMINE), which selects the fragment_mine case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Index 0 is SparseIntArray's default for a missing key, so this test separates foreign ids
    // from registered ones. A foreign id skips the tag check entirely and never throws.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read. Placing the null check before the switch means an
      // untagged root fails with the same RuntimeException whatever layout was asked for, and the
      // per-layout checks below only ever see a non-null tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default, and every value from 1 to 56 has a case. A new index added to
      // the lookup without a matching case would drop out of the switch and return null without
      // any error.
      switch(localizedLayoutId) {
        // Each case has the same shape: compare the tag to the layout's expected string, construct
        // the binding on a match, otherwise throw. A matching tag always yields a binding, and any
        // mismatch always throws, so no registered index falls through to the null return.
        case  LAYOUT_MINEOFABOUT: {
          // Calling equals on the literal keeps the comparison typed as Object. A tag set to, for
          // example, an Integer 5 compares false and reaches the IllegalArgumentException below
          // rather than a ClassCastException.
          if ("layout/mine_of_about_0".equals(tag)) {
            return new MineBindingImpl(component, view);
          }
          // String concatenation calls toString on the tag, so the message shows what the tag
          // actually holds. For example, passing a root tagged "layout/article_0" together with
          // R.layout.mine_of_about gives index 1, fails this comparison, and reports "Received:
          // layout/article_0".
          throw new IllegalArgumentException("The tag for mine_of_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ARTICLE: {
          if ("layout/article_0".equals(tag)) {
            // ArticleBindingImpl, like several classes constructed here, is imported from
            // app.databinding rather than from this module's yc.com.building.databinding package.
            // The imports at the top decide which class each case builds.
            return new ArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for article is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDPHONE: {
          if ("layout/bind_phone_0".equals(tag)) {
            return new BindPhoneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGENAME: {
          if ("layout/activity_change_name_0".equals(tag)) {
            return new ActivityChangeNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_name is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGSIGN: {
          if ("layout/chang_sign_0".equals(tag)) {
            return new ChangSignBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chang_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCITYLOCATION: {
          if ("layout/activity_city_location_0".equals(tag)) {
            return new ActivityCityLocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_city_location is invalid. Received: " + tag);
        }
        case  LAYOUT_EXAMCALENDAR: {
          if ("layout/exam_calendar_0".equals(tag)) {
            return new ExamCalendarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for exam_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_EXAMDETAILACTIVITY: {
          if ("layout/exam_detail_activity_0".equals(tag)) {
            return new ExamDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for exam_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBJECTRECORD: {
          if ("layout/activity_subject_record_0".equals(tag)) {
            return new ActivitySubjectRecordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subject_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITEINDEX: {
          if ("layout/activity_invite_index_0".equals(tag)) {
            return new ActivityInviteIndexBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_index is invalid. Received: " + tag);
        }
        // ActivityLoginBinding and ActivityLoginLucencyBinding both come from app.databinding but
        // belong to separate layouts with separate indices (11 and 12) and separate tag strings.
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
        // LoginMainBinding is imported from app.building.core.databinding. It is a different class
        // from LoginMainFragmentBinding in this module's own package, which the
        // login_main_fragment case at index 39 constructs.
        case  LAYOUT_LOGINMAIN: {
          if ("layout/login_main_0".equals(tag)) {
            return new LoginMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKITEM: {
          if ("layout/check_item_0".equals(tag)) {
            return new CheckItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for check_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMETAB: {
          if ("layout/home_tab_0".equals(tag)) {
            return new HomeTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_tab is invalid. Received: " + tag);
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
        case  LAYOUT_ACTIVITYREWARDSELECT: {
          if ("layout/activity_reward_select_0".equals(tag)) {
            return new ActivityRewardSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reward_select is invalid. Received: " + tag);
        }
        // ActivitySearchBinding here is this module's class. The fragment_search case at index 46
        // builds FragmentSearchBinding from app.databinding, so the two search layouts do not
        // share a binding type.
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
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // ActivityWebSubjectBinding comes from app.exam.main.databinding, the same package that
        // supplies the bindings for fragment_copy_wx and fragment_exit_exam further down.
        case  LAYOUT_ACTIVITYWEBSUBJECT: {
          if ("layout/activity_web_subject_0".equals(tag)) {
            return new ActivityWebSubjectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBJECTDETAIL: {
          if ("layout/activity_subject_detail_0".equals(tag)) {
            return new ActivitySubjectDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subject_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBJECTERROR: {
          if ("layout/activity_subject_error_0".equals(tag)) {
            return new MainTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subject_error is invalid. Received: " + tag);
        }
        case  LAYOUT_INPUT: {
          if ("layout/input_0".equals(tag)) {
            return new InputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for input is invalid. Received: " + tag);
        }
        case  LAYOUT_AWEB: {
          if ("layout/a_web_0".equals(tag)) {
            return new AWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for a_web is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUTHCODE: {
          if ("layout/dialog_auth_code_0".equals(tag)) {
            return new DialogAuthCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_auth_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLLECTMAIN: {
          if ("layout/fragment_collect_main_0".equals(tag)) {
            return new FragmentCollectMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collect_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORESUBJECT: {
          if ("layout/fragment_more_subject_0".equals(tag)) {
            return new MoreSubjectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more_subject is invalid. Received: " + tag);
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
        case  LAYOUT_TABVIEWPAGE: {
          if ("layout/tab_viewpage_0".equals(tag)) {
            return new TabViewpageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_viewpage is invalid. Received: " + tag);
        }
        // FragmentIndexBinding is the only class taken from app.module.main.databinding.
        case  LAYOUT_FRAGMENTINDEX: {
          if ("layout/fragment_index_0".equals(tag)) {
            return new FragmentIndexBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_index is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVITEERROR: {
          if ("layout/fragment_invite_error_0".equals(tag)) {
            return new FragmentInviteErrorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invite_error is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINMAINFRAGMENT: {
          if ("layout/login_main_fragment_0".equals(tag)) {
            return new LoginMainFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINPHONE: {
          if ("layout/fragment_login_phone_0".equals(tag)) {
            return new SearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTHLOGINTINT: {
          if ("layout/fragment_auth_login_tint_0".equals(tag)) {
            return new StatsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auth_login_tint is invalid. Received: " + tag);
        }
        // MineBinding comes from lib.core.app.databinding. It is not the MineBindingImpl from
        // app.databinding that the mine_of_about case at index 1 constructs, so changing either
        // import affects only its own case.
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new MineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYPOLICY: {
          if ("layout/privacy_policy_0".equals(tag)) {
            return new PrivacyPolicyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_policy is invalid. Received: " + tag);
        }
        // lib.shared.app.databinding supplies two bindings in this switch: this one and the one
        // for fragment_search_history_fragment just below.
        case  LAYOUT_FRAGMENTSCANCODE: {
          if ("layout/fragment_scan_code_0".equals(tag)) {
            return new FragmentScanCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHHISTORYFRAGMENT: {
          if ("layout/fragment_search_history_fragment_0".equals(tag)) {
            return new FragmentSearchHistoryFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_history_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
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
        case  LAYOUT_FRAGMENTSUBJECT: {
          if ("layout/fragment_subject_0".equals(tag)) {
            return new FragmentSubjectMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subject is invalid. Received: " + tag);
        }
        // DialogUpgradeAppBinding is the only class taken from common.core.app.databinding.
        case  LAYOUT_DIALOGUPGRADEAPP: {
          if ("layout/dialog_upgrade_app_0".equals(tag)) {
            return new DialogUpgradeAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upgrade_app is invalid. Received: " + tag);
        }
        case  LAYOUT_MORESUBJECT: {
          if ("layout/more_subject_0".equals(tag)) {
            return new MoreSubjectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for more_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYSUBJECTEXERCISEDETAIL: {
          if ("layout/module_activity_subject_exercise_detail_0".equals(tag)) {
            return new MoreSubjectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_subject_exercise_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTCATEGORY: {
          if ("layout/activity_collect_category_0".equals(tag)) {
            return new ActivityCollectCategoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collect_category is invalid. Received: " + tag);
        }
        case  LAYOUT_IDENTITYAUTH: {
          if ("layout/identity_auth_0".equals(tag)) {
            return new IdentityAuthBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for identity_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYREWARD: {
          if ("layout/activity_my_reward_0".equals(tag)) {
            return new ActivityMyRewardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_reward is invalid. Received: " + tag);
        }
        // Last case, index 56. A later index needs its own case here, with a tag literal identical
        // to the key put in InnerLayoutIdLookup, since both places compare exact strings.
        case  LAYOUT_ACTIVITYOFFICIALMESSAGE: {
          if ("layout/activity_official_message_0".equals(tag)) {
            return new ActivityOfficialMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_official_message is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids the lookup does not hold (index 0), since the switch covers every index
    // from 1 to 56. Every registered id either returns a binding above or throws.
    return null;
  }

  /**
   * Multi-view counterpart of getDataBinder. A null or empty array returns null at once, and a
   * registered id whose first view has no tag throws RuntimeException, matching the single-view
   * overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The guard comes first because views[0] is read below. Without it, a null array would throw
    // NullPointerException and an empty one ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same id-to-index translation as the single-view overload, with 0 again meaning the id is not
    // registered here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read by this
      // method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  /**
   * Reverse of the tag check in getDataBinder. For "layout/fragment_mine_0" it returns
   * R.layout.fragment_mine, which INTERNAL_LAYOUT_ID_LOOKUP then maps to 42. Null and unknown tags
   * both yield 0, which is never a valid Android resource id, so a result of 0 means not found.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys triggers that nested class's initialization. The
    // 56-entry map is therefore built on the first getLayoutId call, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing. tmpVal is unboxed only in the non-null branch, so
    // an unknown tag returns 0 instead of throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the field name for a BR id; for example, BR.viewModel yields "viewModel".
   * SparseArray.get returns null for any id other than the three registered ones, and that null is
   * passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * A nested holder, so the BR table is built only when convertBrIdToString first touches sKeys.
   * The class is never instantiated; only its static array is used.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 3 equals the three puts below, so the array does not grow while it is being
     * filled.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // The keys are the int values of the BR class's fields, each paired with the text of that
      // field's own name. Nothing here depends on their numeric order, since SparseArray sorts its
      // keys itself.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.bannerList, "bannerList");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Like InnerBrLookup, this is initialized only when getLayoutId first reads sKeys. Its keys are
   * the same tag strings checked in getDataBinder, so each string appears twice and both copies
   * must agree. A tag present in the switch but missing here makes getLayoutId return 0 for it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested 56 up to a table of 64 buckets. With the default load factor of
     * 0.75 the threshold is 48, so the table grows once, to 128, while the 49th entry is being
     * added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

    static {
      // Each value is the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP, which
      // closes the loop: tag to id here, id to index there, index to case in getDataBinder. For
      // "layout/mine_of_about_0" the chain is R.layout.mine_of_about, then 1, then the
      // LAYOUT_MINEOFABOUT case.
      sKeys.put("layout/mine_of_about_0", R.layout.mine_of_about);
      sKeys.put("layout/article_0", R.layout.article);
      sKeys.put("layout/bind_phone_0", R.layout.bind_phone);
      sKeys.put("layout/activity_change_name_0", R.layout.activity_change_name);
      sKeys.put("layout/chang_sign_0", R.layout.chang_sign);
      sKeys.put("layout/activity_city_location_0", R.layout.activity_city_location);
      sKeys.put("layout/exam_calendar_0", R.layout.exam_calendar);
      sKeys.put("layout/exam_detail_activity_0", R.layout.exam_detail_activity);
      sKeys.put("layout/activity_subject_record_0", R.layout.activity_subject_record);
      sKeys.put("layout/activity_invite_index_0", R.layout.activity_invite_index);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_lucency_0", R.layout.activity_login_lucency);
      sKeys.put("layout/login_main_0", R.layout.login_main);
      sKeys.put("layout/check_item_0", R.layout.check_item);
      sKeys.put("layout/home_tab_0", R.layout.home_tab);
      sKeys.put("layout/activity_pay_0", R.layout.activity_pay);
      sKeys.put("layout/activity_pay_select_0", R.layout.activity_pay_select);
      sKeys.put("layout/activity_pay_success_0", R.layout.activity_pay_success);
      sKeys.put("layout/activity_person_info_0", R.layout.activity_person_info);
      sKeys.put("layout/activity_reward_select_0", R.layout.activity_reward_select);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_service_center_0", R.layout.activity_service_center);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_web_subject_0", R.layout.activity_web_subject);
      sKeys.put("layout/activity_subject_detail_0", R.layout.activity_subject_detail);
      sKeys.put("layout/activity_subject_error_0", R.layout.activity_subject_error);
      sKeys.put("layout/input_0", R.layout.input);
      sKeys.put("layout/a_web_0", R.layout.a_web);
      sKeys.put("layout/dialog_auth_code_0", R.layout.dialog_auth_code);
      sKeys.put("layout/fragment_collect_main_0", R.layout.fragment_collect_main);
      sKeys.put("layout/fragment_more_subject_0", R.layout.fragment_more_subject);
      sKeys.put("layout/fragment_copy_wx_0", R.layout.fragment_copy_wx);
      sKeys.put("layout/fragment_exit_exam_0", R.layout.fragment_exit_exam);
      sKeys.put("layout/fragment_experience_0", R.layout.fragment_experience);
      sKeys.put("layout/tab_viewpage_0", R.layout.tab_viewpage);
      sKeys.put("layout/fragment_index_0", R.layout.fragment_index);
      sKeys.put("layout/fragment_invite_error_0", R.layout.fragment_invite_error);
      sKeys.put("layout/login_main_fragment_0", R.layout.login_main_fragment);
      sKeys.put("layout/fragment_login_phone_0", R.layout.fragment_login_phone);
      sKeys.put("layout/fragment_auth_login_tint_0", R.layout.fragment_auth_login_tint);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/privacy_policy_0", R.layout.privacy_policy);
      sKeys.put("layout/fragment_scan_code_0", R.layout.fragment_scan_code);
      sKeys.put("layout/fragment_search_history_fragment_0", R.layout.fragment_search_history_fragment);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_service_detail_0", R.layout.fragment_service_detail);
      sKeys.put("layout/fragment_service_list_0", R.layout.fragment_service_list);
      // The key is built from the layout name fragment_subject, although the binding constructed
      // for it is FragmentSubjectMainBinding. Every tag string here is "layout/" plus the layout's
      // R name plus "_0", independent of the binding class name.
      sKeys.put("layout/fragment_subject_0", R.layout.fragment_subject);
      sKeys.put("layout/dialog_upgrade_app_0", R.layout.dialog_upgrade_app);
      sKeys.put("layout/more_subject_0", R.layout.more_subject);
      sKeys.put("layout/module_activity_subject_exercise_detail_0", R.layout.module_activity_subject_exercise_detail);
      sKeys.put("layout/activity_collect_category_0", R.layout.activity_collect_category);
      sKeys.put("layout/identity_auth_0", R.layout.identity_auth);
      sKeys.put("layout/activity_my_reward_0", R.layout.activity_my_reward);
      // HashMap.put replaces the value of a key that is already present, so a repeated tag string
      // would keep only the later R id. The 56 keys here are all distinct.
      sKeys.put("layout/activity_official_message_0", R.layout.activity_official_message);
    }
  }
}
