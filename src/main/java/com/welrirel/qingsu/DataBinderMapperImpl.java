/*
 * Turns a layout resource id and an inflated root view into the matching data-binding object, and
 * turns a root-view tag back into a layout resource id. getDataBinder maps the resource id to a
 * local id through INTERNAL_LAYOUT_ID_LOOKUP and rejects an untagged root view. It then passes the
 * local id, in blocks of 50, to one of two switch helpers that check the tag and build the
 * binding. getLayoutId reads the tag table in InnerLayoutIdLookup, and convertBrIdToString reads
 * InnerBrLookup. Every table is filled in a static initializer and never written afterwards, and
 * the class has no instance fields.
 */
package com.welrirel.qingsu;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrirel.qingsu.databinding.ActivityAboutTarotBindingImpl;
import com.welrirel.qingsu.databinding.ActivityAskCouponsBindingImpl;
import com.welrirel.qingsu.databinding.ActivityAskQuestionsBindingImpl;
import com.welrirel.qingsu.databinding.ActivityAstroCommunityDetailBindingImpl;
import com.welrirel.qingsu.databinding.ActivityAstroConsultDetailBindingImpl;
import com.welrirel.qingsu.databinding.ActivityAstrologicalDiceDetailBindingImpl;
import com.welrirel.qingsu.databinding.ActivityCommentBindingImpl;
import com.welrirel.qingsu.databinding.ActivityCommunityDetailBindingImpl;
import com.welrirel.qingsu.databinding.ActivityConsultDetailBindingImpl;
import com.welrirel.qingsu.databinding.ActivityEmotionTalkBindingImpl;
import com.welrirel.qingsu.databinding.ActivityFastTestBindingImpl;
import com.welrirel.qingsu.databinding.ActivityFastTestQuesListBindingImpl;
import com.welrirel.qingsu.databinding.ActivityFastTestReportListBindingImpl;
import com.welrirel.qingsu.databinding.ActivityFastTestResultBindingImpl;
import com.welrirel.qingsu.databinding.ActivityLoginBindingImpl;
import com.welrirel.qingsu.databinding.ActivityLoginNewBindingImpl;
import com.welrirel.qingsu.databinding.ActivityMainBindingImpl;
import com.welrirel.qingsu.databinding.ActivityMemberCenterBindingImpl;
import com.welrirel.qingsu.databinding.ActivityMyAdvisoryOrderBindingImpl;
import com.welrirel.qingsu.databinding.ActivityMyStarCoinBindingImpl;
import com.welrirel.qingsu.databinding.ActivityMyTestBindingImpl;
import com.welrirel.qingsu.databinding.ActivityNewRechargeStarCoinBindingImpl;
import com.welrirel.qingsu.databinding.ActivityPayResultBindingImpl;
import com.welrirel.qingsu.databinding.ActivityQuestionnaireBindingImpl;
import com.welrirel.qingsu.databinding.ActivityQuickLoginBindingImpl;
import com.welrirel.qingsu.databinding.ActivityRechargeStarCoinBindingImpl;
import com.welrirel.qingsu.databinding.ActivitySettingBindingImpl;
import com.welrirel.qingsu.databinding.ActivitySmsLoginBindingImpl;
import com.welrirel.qingsu.databinding.ActivitySplashBindingImpl;
import com.welrirel.qingsu.databinding.ActivitySplashNewBindingImpl;
import com.welrirel.qingsu.databinding.ActivityStarCoinDetailsBindingImpl;
import com.welrirel.qingsu.databinding.ActivitySupplementInformationBindingImpl;
import com.welrirel.qingsu.databinding.ActivityTarotH5ReportBindingImpl;
import com.welrirel.qingsu.databinding.ActivityTarotistPactBindingImpl;
import com.welrirel.qingsu.databinding.DialogCheckNotifyPermissionsBindingImpl;
import com.welrirel.qingsu.databinding.DialogCommitQuestionnaireBindingImpl;
import com.welrirel.qingsu.databinding.DialogCommitQuestionnaireSuccessBindingImpl;
import com.welrirel.qingsu.databinding.DialogDatePickBindingImpl;
import com.welrirel.qingsu.databinding.DialogLayoutFirstGuideBindingImpl;
import com.welrirel.qingsu.databinding.DialogMajorFestivalBindingImpl;
import com.welrirel.qingsu.databinding.DialogMyBalanceBindingImpl;
import com.welrirel.qingsu.databinding.DialogNoListeningBindingImpl;
import com.welrirel.qingsu.databinding.DialogSevenAccumulativeSignBindingImpl;
import com.welrirel.qingsu.databinding.DialogTarotH5ReportBindingImpl;
import com.welrirel.qingsu.databinding.DialogUpgradeMonthExplainBindingImpl;
import com.welrirel.qingsu.databinding.FragmentConstellationBindingImpl;
import com.welrirel.qingsu.databinding.FragmentCouponsAskBindingImpl;
import com.welrirel.qingsu.databinding.FragmentFinishedAnswerBindingImpl;
import com.welrirel.qingsu.databinding.FragmentFtBeginningBindingImpl;
import com.welrirel.qingsu.databinding.FragmentFtResultBindingImpl;
import com.welrirel.qingsu.databinding.FragmentFtShuffleBindingImpl;
import com.welrirel.qingsu.databinding.FragmentHomeBindingImpl;
import com.welrirel.qingsu.databinding.FragmentMessageBindingImpl;
import com.welrirel.qingsu.databinding.FragmentPersonBindingImpl;
import com.welrirel.qingsu.databinding.FragmentResultBindingImpl;
import com.welrirel.qingsu.databinding.FragmentSvipItemBindingImpl;
import com.welrirel.qingsu.databinding.FragmentUnpaidBindingImpl;
import com.welrirel.qingsu.databinding.FragmentVipItemBindingImpl;
import com.welrirel.qingsu.databinding.FragmentWaitAnswerBindingImpl;
import com.welrirel.qingsu.databinding.ItemRecordStarCoinBindingImpl;
import com.welrirel.qingsu.databinding.ItemRecycleAdvisoryOrderBindingImpl;
import com.welrirel.qingsu.databinding.ItemRecycleAskTarotBindingImpl;
import com.welrirel.qingsu.databinding.ItemRecycleCommunityBindingImpl;
import com.welrirel.qingsu.databinding.ItemRecycleErrorBindingImpl;
import com.welrirel.qingsu.databinding.ItemRecycleFastTestBindingImpl;
import com.welrirel.qingsu.databinding.ItemRecycleMyConsultBindingImpl;
import com.welrirel.qingsu.databinding.ItemRecycleOrderAnswerBindingImpl;
import com.welrirel.qingsu.databinding.ItemRecycleUnpaidBindingImpl;
import com.welrirel.qingsu.databinding.ItemRecyclerMessageOrderBindingImpl;
import com.welrirel.qingsu.databinding.LayoutConstellationTabBindingImpl;
import com.welrirel.qingsu.databinding.PopupwinSelectDateBindingImpl;
import com.welrirel.qingsu.databinding.ViewEmptyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids and root-view tags to binding classes for the 72 layouts listed below.
 * Three tables must stay in step for every layout. INTERNAL_LAYOUT_ID_LOOKUP maps resource id to
 * local id. The switch cases in the two helpers map local id and tag to a binding.
 * InnerLayoutIdLookup maps tag to resource id. A lookup this mapper cannot answer returns null or
 * 0 rather than throwing; only a known layout with a missing or mismatched tag throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout ids run from 1 to 72 with no gaps, one per layout, in the same order as the cases
   * below. They are used only inside this class: they key the switch in the two helpers and,
   * through (id - 1) / 50, pick the helper. Adding a layout takes four edits: a new constant, an
   * entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in the helper for its block, and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYABOUTTAROT = 1;

  /**
   * Each local id is both the value stored in INTERNAL_LAYOUT_ID_LOOKUP and a case label in one
   * helper. Two constants sharing a value inside the same helper would therefore fail to compile
   * as duplicate case labels. Value 2 here pairs with R.layout.activity_ask_coupons in the static
   * block and with the second case of internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYASKCOUPONS = 2;

  private static final int LAYOUT_ACTIVITYASKQUESTIONS = 3;

  private static final int LAYOUT_ACTIVITYASTROCOMMUNITYDETAIL = 4;

  private static final int LAYOUT_ACTIVITYASTROCONSULTDETAIL = 5;

  private static final int LAYOUT_ACTIVITYASTROLOGICALDICEDETAIL = 6;

  private static final int LAYOUT_ACTIVITYCOMMENT = 7;

  private static final int LAYOUT_ACTIVITYCOMMUNITYDETAIL = 8;

  private static final int LAYOUT_ACTIVITYCONSULTDETAIL = 9;

  private static final int LAYOUT_ACTIVITYEMOTIONTALK = 10;

  private static final int LAYOUT_ACTIVITYFASTTEST = 11;

  private static final int LAYOUT_ACTIVITYFASTTESTQUESLIST = 12;

  private static final int LAYOUT_ACTIVITYFASTTESTREPORTLIST = 13;

  private static final int LAYOUT_ACTIVITYFASTTESTRESULT = 14;

  private static final int LAYOUT_ACTIVITYLOGIN = 15;

  private static final int LAYOUT_ACTIVITYLOGINNEW = 16;

  private static final int LAYOUT_ACTIVITYMAIN = 17;

  private static final int LAYOUT_ACTIVITYMEMBERCENTER = 18;

  private static final int LAYOUT_ACTIVITYMYADVISORYORDER = 19;

  private static final int LAYOUT_ACTIVITYMYSTARCOIN = 20;

  private static final int LAYOUT_ACTIVITYMYTEST = 21;

  private static final int LAYOUT_ACTIVITYNEWRECHARGESTARCOIN = 22;

  private static final int LAYOUT_ACTIVITYPAYRESULT = 23;

  private static final int LAYOUT_ACTIVITYQUESTIONNAIRE = 24;

  private static final int LAYOUT_ACTIVITYQUICKLOGIN = 25;

  private static final int LAYOUT_ACTIVITYRECHARGESTARCOIN = 26;

  private static final int LAYOUT_ACTIVITYSETTING = 27;

  private static final int LAYOUT_ACTIVITYSMSLOGIN = 28;

  private static final int LAYOUT_ACTIVITYSPLASH = 29;

  private static final int LAYOUT_ACTIVITYSPLASHNEW = 30;

  private static final int LAYOUT_ACTIVITYSTARCOINDETAILS = 31;

  private static final int LAYOUT_ACTIVITYSUPPLEMENTINFORMATION = 32;

  private static final int LAYOUT_ACTIVITYTAROTH5REPORT = 33;

  private static final int LAYOUT_ACTIVITYTAROTISTPACT = 34;

  private static final int LAYOUT_DIALOGCHECKNOTIFYPERMISSIONS = 35;

  private static final int LAYOUT_DIALOGCOMMITQUESTIONNAIRE = 36;

  private static final int LAYOUT_DIALOGCOMMITQUESTIONNAIRESUCCESS = 37;

  private static final int LAYOUT_DIALOGDATEPICK = 38;

  private static final int LAYOUT_DIALOGLAYOUTFIRSTGUIDE = 39;

  private static final int LAYOUT_DIALOGMAJORFESTIVAL = 40;

  private static final int LAYOUT_DIALOGMYBALANCE = 41;

  private static final int LAYOUT_DIALOGNOLISTENING = 42;

  private static final int LAYOUT_DIALOGSEVENACCUMULATIVESIGN = 43;

  private static final int LAYOUT_DIALOGTAROTH5REPORT = 44;

  private static final int LAYOUT_DIALOGUPGRADEMONTHEXPLAIN = 45;

  private static final int LAYOUT_FRAGMENTCOUPONSASK = 46;

  private static final int LAYOUT_FRAGMENTFINISHEDANSWER = 47;

  private static final int LAYOUT_FRAGMENTFTBEGINNING = 48;

  private static final int LAYOUT_FRAGMENTFTRESULT = 49;

  /**
   * Value 50 is the last id in the first block, because (50 - 1) / 50 = 0, so its case has to sit
   * in internalGetViewDataBinding0. Renumbering it to 51 without moving the case would send it to
   * internalGetViewDataBinding1, which would find no case and return null.
   */
  private static final int LAYOUT_FRAGMENTFTSHUFFLE = 50;

  /**
   * Value 51 opens the second block, because (51 - 1) / 50 = 1, so getDataBinder passes it to
   * internalGetViewDataBinding1, where its case is the first one. A case for 51 placed in
   * internalGetViewDataBinding0 would never be reached.
   */
  private static final int LAYOUT_FRAGMENTHOME = 51;

  private static final int LAYOUT_FRAGMENTMESSAGE = 52;

  private static final int LAYOUT_FRAGMENTPERSON = 53;

  private static final int LAYOUT_FRAGMENTRESULT = 54;

  private static final int LAYOUT_FRAGMENTSVIPITEM = 55;

  private static final int LAYOUT_FRAGMENTUNPAID = 56;

  private static final int LAYOUT_FRAGMENTVIPITEM = 57;

  private static final int LAYOUT_FRAGMENTWAITANSWER = 58;

  private static final int LAYOUT_ITEMRECORDSTARCOIN = 59;

  private static final int LAYOUT_ITEMRECYCLEADVISORYORDER = 60;

  private static final int LAYOUT_ITEMRECYCLEASKTAROT = 61;

  private static final int LAYOUT_ITEMRECYCLECOMMUNITY = 62;

  private static final int LAYOUT_ITEMRECYCLEERROR = 63;

  private static final int LAYOUT_ITEMRECYCLEFASTTEST = 64;

  private static final int LAYOUT_ITEMRECYCLEMYCONSULT = 65;

  private static final int LAYOUT_ITEMRECYCLEORDERANSWER = 66;

  private static final int LAYOUT_ITEMRECYCLEUNPAID = 67;

  private static final int LAYOUT_ITEMRECYCLERMESSAGEORDER = 68;

  private static final int LAYOUT_POPUPWINSELECTDATE = 69;

  private static final int LAYOUT_VIEWEMPTY = 70;

  /**
   * Numbered 71, after LAYOUT_VIEWEMPTY, even though its name sorts among the other fragment
   * layouts. Only the number decides the helper, and (71 - 1) / 50 = 1 places its case in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTCONSTELLATION = 71;

  /**
   * 72 is the highest local id and equals the number of layouts. It is also the initial capacity
   * passed to INTERNAL_LAYOUT_ID_LOOKUP and to the HashMap in InnerLayoutIdLookup. Both containers
   * grow past their starting capacity, so a 73rd layout would cost a resize rather than a failure.
   */
  private static final int LAYOUT_LAYOUTCONSTELLATIONTAB = 72;

  /**
   * Maps each R.layout resource id to its local id above. The capacity of 72 equals the number of
   * entries put in the static block below, so the array is sized for all of them from the start.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(72);

  static {
    // Keys are the R.layout ids that callers pass as layoutId; values are the local ids above.
    // Only these 72 keys are stored, so SparseIntArray.get returns its default of 0 for any other
    // resource id. getDataBinder reads that 0 as a layout this mapper does not handle.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_tarot, LAYOUT_ACTIVITYABOUTTAROT);
    // SparseIntArray.put replaces the value of an existing key. If two lines here used the same
    // R.layout id, only the later local id would survive, and the earlier layout could not be
    // reached from getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ask_coupons, LAYOUT_ACTIVITYASKCOUPONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ask_questions, LAYOUT_ACTIVITYASKQUESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_astro_community_detail, LAYOUT_ACTIVITYASTROCOMMUNITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_astro_consult_detail, LAYOUT_ACTIVITYASTROCONSULTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_astrological_dice_detail, LAYOUT_ACTIVITYASTROLOGICALDICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment, LAYOUT_ACTIVITYCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_community_detail, LAYOUT_ACTIVITYCOMMUNITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_consult_detail, LAYOUT_ACTIVITYCONSULTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_emotion_talk, LAYOUT_ACTIVITYEMOTIONTALK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fast_test, LAYOUT_ACTIVITYFASTTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fast_test_ques_list, LAYOUT_ACTIVITYFASTTESTQUESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fast_test_report_list, LAYOUT_ACTIVITYFASTTESTREPORTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fast_test_result, LAYOUT_ACTIVITYFASTTESTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_new, LAYOUT_ACTIVITYLOGINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_center, LAYOUT_ACTIVITYMEMBERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_advisory_order, LAYOUT_ACTIVITYMYADVISORYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_star_coin, LAYOUT_ACTIVITYMYSTARCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_test, LAYOUT_ACTIVITYMYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_recharge_star_coin, LAYOUT_ACTIVITYNEWRECHARGESTARCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_result, LAYOUT_ACTIVITYPAYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_questionnaire, LAYOUT_ACTIVITYQUESTIONNAIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quick_login, LAYOUT_ACTIVITYQUICKLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recharge_star_coin, LAYOUT_ACTIVITYRECHARGESTARCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sms_login, LAYOUT_ACTIVITYSMSLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_new, LAYOUT_ACTIVITYSPLASHNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_star_coin_details, LAYOUT_ACTIVITYSTARCOINDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_supplement_information, LAYOUT_ACTIVITYSUPPLEMENTINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tarot_h5_report, LAYOUT_ACTIVITYTAROTH5REPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tarotist_pact, LAYOUT_ACTIVITYTAROTISTPACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_check_notify_permissions, LAYOUT_DIALOGCHECKNOTIFYPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_commit_questionnaire, LAYOUT_DIALOGCOMMITQUESTIONNAIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_commit_questionnaire_success, LAYOUT_DIALOGCOMMITQUESTIONNAIRESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_date_pick, LAYOUT_DIALOGDATEPICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_layout_first_guide, LAYOUT_DIALOGLAYOUTFIRSTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_major_festival, LAYOUT_DIALOGMAJORFESTIVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_my_balance, LAYOUT_DIALOGMYBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_no_listening, LAYOUT_DIALOGNOLISTENING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_seven_accumulative_sign, LAYOUT_DIALOGSEVENACCUMULATIVESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tarot_h5_report, LAYOUT_DIALOGTAROTH5REPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upgrade_month_explain, LAYOUT_DIALOGUPGRADEMONTHEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupons_ask, LAYOUT_FRAGMENTCOUPONSASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_finished_answer, LAYOUT_FRAGMENTFINISHEDANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ft_beginning, LAYOUT_FRAGMENTFTBEGINNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ft_result, LAYOUT_FRAGMENTFTRESULT);
    // Last entry, in local id order, whose case lives in internalGetViewDataBinding0; every entry
    // above it goes to the same helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ft_shuffle, LAYOUT_FRAGMENTFTSHUFFLE);
    // From fragment_home, local id 51, onward, every entry here is served by
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_person, LAYOUT_FRAGMENTPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_result, LAYOUT_FRAGMENTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_svip_item, LAYOUT_FRAGMENTSVIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unpaid, LAYOUT_FRAGMENTUNPAID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vip_item, LAYOUT_FRAGMENTVIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wait_answer, LAYOUT_FRAGMENTWAITANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_record_star_coin, LAYOUT_ITEMRECORDSTARCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycle_advisory_order, LAYOUT_ITEMRECYCLEADVISORYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycle_ask_tarot, LAYOUT_ITEMRECYCLEASKTAROT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycle_community, LAYOUT_ITEMRECYCLECOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycle_error, LAYOUT_ITEMRECYCLEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycle_fast_test, LAYOUT_ITEMRECYCLEFASTTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycle_my_consult, LAYOUT_ITEMRECYCLEMYCONSULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycle_order_answer, LAYOUT_ITEMRECYCLEORDERANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycle_unpaid, LAYOUT_ITEMRECYCLEUNPAID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycler_message_order, LAYOUT_ITEMRECYCLERMESSAGEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwin_select_date, LAYOUT_POPUPWINSELECTDATE);
    // LAYOUT_VIEWEMPTY is 70, and (70 - 1) / 50 = 1 sends it to the second
    // helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_empty, LAYOUT_VIEWEMPTY);
    // fragment_constellation maps to 71 even though its put comes after view_empty. The order of
    // put calls has no effect on lookups; only the key and value matter.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_constellation, LAYOUT_FRAGMENTCONSTELLATION);
    // Last of the 72 puts, so the array now holds exactly as many entries as its initial capacity.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_constellation_tab, LAYOUT_LAYOUTCONSTELLATIONTAB);
  }

  /**
   * Builds the binding for local ids 1 to 50, one case per id. Each case accepts only the exact
   * tag string of its own layout and constructs a new binding around the given root view; any
   * other tag throws IllegalArgumentException. An id with no case here falls through to return
   * null. getDataBinder calls this only after checking that the tag is non-null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // There is no default label: an id without a case leaves the switch and reaches the return
    // null below. Every matched case either returns or throws, so no case falls into the next one.
    switch(localizedLayoutId) {
      // The comparison is written as literal.equals(tag), so it is exact and case-sensitive. A tag
      // that is not a String, such as an Integer, never matches and leads to the throw. The
      // trailing _0 is part of the expected string, so a tag with any other suffix is rejected
      // too.
      case  LAYOUT_ACTIVITYABOUTTAROT: {
        if ("layout/activity_about_tarot_0".equals(tag)) {
          // A new binding object is built on each call, and nothing here caches or reuses one, so
          // two calls for the same view give two distinct binding objects.
          return new ActivityAboutTarotBindingImpl(component, view);
        }
        // Reached only when the layout is known but the tag differs. String concatenation turns
        // the received tag into text through String.valueOf, so the message shows the offending
        // value. An unknown layout id never gets this far; getDataBinder returns null for it
        // instead of throwing.
        throw new IllegalArgumentException("The tag for activity_about_tarot is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYASKCOUPONS: {
        if ("layout/activity_ask_coupons_0".equals(tag)) {
          return new ActivityAskCouponsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ask_coupons is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYASKQUESTIONS: {
        if ("layout/activity_ask_questions_0".equals(tag)) {
          return new ActivityAskQuestionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ask_questions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYASTROCOMMUNITYDETAIL: {
        if ("layout/activity_astro_community_detail_0".equals(tag)) {
          return new ActivityAstroCommunityDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_astro_community_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYASTROCONSULTDETAIL: {
        if ("layout/activity_astro_consult_detail_0".equals(tag)) {
          return new ActivityAstroConsultDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_astro_consult_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYASTROLOGICALDICEDETAIL: {
        if ("layout/activity_astrological_dice_detail_0".equals(tag)) {
          return new ActivityAstrologicalDiceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_astrological_dice_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMENT: {
        if ("layout/activity_comment_0".equals(tag)) {
          return new ActivityCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMUNITYDETAIL: {
        if ("layout/activity_community_detail_0".equals(tag)) {
          return new ActivityCommunityDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_community_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONSULTDETAIL: {
        if ("layout/activity_consult_detail_0".equals(tag)) {
          return new ActivityConsultDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_consult_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMOTIONTALK: {
        if ("layout/activity_emotion_talk_0".equals(tag)) {
          return new ActivityEmotionTalkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_emotion_talk is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFASTTEST: {
        if ("layout/activity_fast_test_0".equals(tag)) {
          return new ActivityFastTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fast_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFASTTESTQUESLIST: {
        if ("layout/activity_fast_test_ques_list_0".equals(tag)) {
          return new ActivityFastTestQuesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fast_test_ques_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFASTTESTREPORTLIST: {
        if ("layout/activity_fast_test_report_list_0".equals(tag)) {
          return new ActivityFastTestReportListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fast_test_report_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFASTTESTRESULT: {
        if ("layout/activity_fast_test_result_0".equals(tag)) {
          return new ActivityFastTestResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fast_test_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // activity_login and activity_login_new have separate local ids, 15 and 16, and separate
      // tags. Because equals is exact, a view tagged layout/activity_login_0 that is passed with
      // the activity_login_new resource id throws here rather than matching by prefix.
      case  LAYOUT_ACTIVITYLOGINNEW: {
        if ("layout/activity_login_new_0".equals(tag)) {
          return new ActivityLoginNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_new is invalid. Received: " + tag);
      }
      // Worked path for this case: getDataBinder(component, view, R.layout.activity_main) reads 17
      // from INTERNAL_LAYOUT_ID_LOOKUP, and (17 - 1) / 50 = 0 selects this helper. A root tag of
      // layout/activity_main_0 then returns a new ActivityMainBindingImpl. The same view passed
      // with R.layout.activity_login would reach case 15 and throw, because its tag names another
      // layout.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEMBERCENTER: {
        if ("layout/activity_member_center_0".equals(tag)) {
          return new ActivityMemberCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_member_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYADVISORYORDER: {
        if ("layout/activity_my_advisory_order_0".equals(tag)) {
          return new ActivityMyAdvisoryOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_advisory_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYSTARCOIN: {
        if ("layout/activity_my_star_coin_0".equals(tag)) {
          return new ActivityMyStarCoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_star_coin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYTEST: {
        if ("layout/activity_my_test_0".equals(tag)) {
          return new ActivityMyTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWRECHARGESTARCOIN: {
        if ("layout/activity_new_recharge_star_coin_0".equals(tag)) {
          return new ActivityNewRechargeStarCoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_recharge_star_coin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYRESULT: {
        if ("layout/activity_pay_result_0".equals(tag)) {
          return new ActivityPayResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUESTIONNAIRE: {
        if ("layout/activity_questionnaire_0".equals(tag)) {
          return new ActivityQuestionnaireBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_questionnaire is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUICKLOGIN: {
        if ("layout/activity_quick_login_0".equals(tag)) {
          return new ActivityQuickLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quick_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECHARGESTARCOIN: {
        if ("layout/activity_recharge_star_coin_0".equals(tag)) {
          return new ActivityRechargeStarCoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recharge_star_coin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSMSLOGIN: {
        if ("layout/activity_sms_login_0".equals(tag)) {
          return new ActivitySmsLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sms_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASHNEW: {
        if ("layout/activity_splash_new_0".equals(tag)) {
          return new ActivitySplashNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTARCOINDETAILS: {
        if ("layout/activity_star_coin_details_0".equals(tag)) {
          return new ActivityStarCoinDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_star_coin_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUPPLEMENTINFORMATION: {
        if ("layout/activity_supplement_information_0".equals(tag)) {
          return new ActivitySupplementInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_supplement_information is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTAROTH5REPORT: {
        if ("layout/activity_tarot_h5_report_0".equals(tag)) {
          return new ActivityTarotH5ReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tarot_h5_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTAROTISTPACT: {
        if ("layout/activity_tarotist_pact_0".equals(tag)) {
          return new ActivityTarotistPactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tarotist_pact is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHECKNOTIFYPERMISSIONS: {
        if ("layout/dialog_check_notify_permissions_0".equals(tag)) {
          return new DialogCheckNotifyPermissionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_check_notify_permissions is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMMITQUESTIONNAIRE: {
        if ("layout/dialog_commit_questionnaire_0".equals(tag)) {
          return new DialogCommitQuestionnaireBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_commit_questionnaire is invalid. Received: " + tag);
      }
      // The tags layout/dialog_commit_questionnaire_0 and
      // layout/dialog_commit_questionnaire_success_0 share a prefix but differ as whole strings,
      // so each of these two cases accepts only a view from its own layout.
      case  LAYOUT_DIALOGCOMMITQUESTIONNAIRESUCCESS: {
        if ("layout/dialog_commit_questionnaire_success_0".equals(tag)) {
          return new DialogCommitQuestionnaireSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_commit_questionnaire_success is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDATEPICK: {
        if ("layout/dialog_date_pick_0".equals(tag)) {
          return new DialogDatePickBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_date_pick is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLAYOUTFIRSTGUIDE: {
        if ("layout/dialog_layout_first_guide_0".equals(tag)) {
          return new DialogLayoutFirstGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_layout_first_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMAJORFESTIVAL: {
        if ("layout/dialog_major_festival_0".equals(tag)) {
          return new DialogMajorFestivalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_major_festival is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMYBALANCE: {
        if ("layout/dialog_my_balance_0".equals(tag)) {
          return new DialogMyBalanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_my_balance is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNOLISTENING: {
        if ("layout/dialog_no_listening_0".equals(tag)) {
          return new DialogNoListeningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_no_listening is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSEVENACCUMULATIVESIGN: {
        if ("layout/dialog_seven_accumulative_sign_0".equals(tag)) {
          return new DialogSevenAccumulativeSignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_seven_accumulative_sign is invalid. Received: " + tag);
      }
      // dialog_tarot_h5_report, local id 44, and activity_tarot_h5_report, local id 33, are
      // separate layouts with separate binding classes. A root view inflated from one and passed
      // with the other's resource id fails this tag check and throws.
      case  LAYOUT_DIALOGTAROTH5REPORT: {
        if ("layout/dialog_tarot_h5_report_0".equals(tag)) {
          return new DialogTarotH5ReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tarot_h5_report is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUPGRADEMONTHEXPLAIN: {
        if ("layout/dialog_upgrade_month_explain_0".equals(tag)) {
          return new DialogUpgradeMonthExplainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_upgrade_month_explain is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONSASK: {
        if ("layout/fragment_coupons_ask_0".equals(tag)) {
          return new FragmentCouponsAskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupons_ask is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINISHEDANSWER: {
        if ("layout/fragment_finished_answer_0".equals(tag)) {
          return new FragmentFinishedAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finished_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFTBEGINNING: {
        if ("layout/fragment_ft_beginning_0".equals(tag)) {
          return new FragmentFtBeginningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ft_beginning is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFTRESULT: {
        if ("layout/fragment_ft_result_0".equals(tag)) {
          return new FragmentFtResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ft_result is invalid. Received: " + tag);
      }
      // Case for local id 50, the highest this helper handles. A case added here for an id of 51
      // or more would never be reached, since getDataBinder sends those ids to
      // internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTFTSHUFFLE: {
        if ("layout/fragment_ft_shuffle_0".equals(tag)) {
          return new FragmentFtShuffleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ft_shuffle is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 1 to 50. All fifty ids in that range have a case above, so
    // calls from getDataBinder never get here.
    return null;
  }

  /**
   * Same rules as internalGetViewDataBinding0, for local ids 51 to 72. An exact tag match builds
   * the binding, a wrong tag throws IllegalArgumentException, and an id with no case returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Every label below lies between 51 and 72. As in the first helper, each case returns or
    // throws, so none falls through to the next.
    switch(localizedLayoutId) {
      // Worked path: R.layout.fragment_home maps to 51, and (51 - 1) / 50 = 1 chooses this helper.
      // A root tag of layout/fragment_home_0 then returns a new FragmentHomeBindingImpl.
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        // For example, a view tagged layout/fragment_message_0 passed with R.layout.fragment_home
        // reaches case 51 and throws with that tag in the message, rather than building a
        // FragmentMessageBindingImpl.
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGE: {
        if ("layout/fragment_message_0".equals(tag)) {
          return new FragmentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSON: {
        if ("layout/fragment_person_0".equals(tag)) {
          return new FragmentPersonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_person is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESULT: {
        if ("layout/fragment_result_0".equals(tag)) {
          return new FragmentResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSVIPITEM: {
        if ("layout/fragment_svip_item_0".equals(tag)) {
          return new FragmentSvipItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_svip_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUNPAID: {
        if ("layout/fragment_unpaid_0".equals(tag)) {
          return new FragmentUnpaidBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unpaid is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIPITEM: {
        if ("layout/fragment_vip_item_0".equals(tag)) {
          return new FragmentVipItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vip_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWAITANSWER: {
        if ("layout/fragment_wait_answer_0".equals(tag)) {
          return new FragmentWaitAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wait_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECORDSTARCOIN: {
        if ("layout/item_record_star_coin_0".equals(tag)) {
          return new ItemRecordStarCoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_record_star_coin is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECYCLEADVISORYORDER: {
        if ("layout/item_recycle_advisory_order_0".equals(tag)) {
          return new ItemRecycleAdvisoryOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recycle_advisory_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECYCLEASKTAROT: {
        if ("layout/item_recycle_ask_tarot_0".equals(tag)) {
          return new ItemRecycleAskTarotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recycle_ask_tarot is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECYCLECOMMUNITY: {
        if ("layout/item_recycle_community_0".equals(tag)) {
          return new ItemRecycleCommunityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recycle_community is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECYCLEERROR: {
        if ("layout/item_recycle_error_0".equals(tag)) {
          return new ItemRecycleErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recycle_error is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECYCLEFASTTEST: {
        if ("layout/item_recycle_fast_test_0".equals(tag)) {
          return new ItemRecycleFastTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recycle_fast_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECYCLEMYCONSULT: {
        if ("layout/item_recycle_my_consult_0".equals(tag)) {
          return new ItemRecycleMyConsultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recycle_my_consult is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECYCLEORDERANSWER: {
        if ("layout/item_recycle_order_answer_0".equals(tag)) {
          return new ItemRecycleOrderAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recycle_order_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECYCLEUNPAID: {
        if ("layout/item_recycle_unpaid_0".equals(tag)) {
          return new ItemRecycleUnpaidBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recycle_unpaid is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECYCLERMESSAGEORDER: {
        if ("layout/item_recycler_message_order_0".equals(tag)) {
          return new ItemRecyclerMessageOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recycler_message_order is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPWINSELECTDATE: {
        if ("layout/popupwin_select_date_0".equals(tag)) {
          return new PopupwinSelectDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popupwin_select_date is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEMPTY: {
        if ("layout/view_empty_0".equals(tag)) {
          return new ViewEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONSTELLATION: {
        if ("layout/fragment_constellation_0".equals(tag)) {
          return new FragmentConstellationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_constellation is invalid. Received: " + tag);
      }
      // Case for 72, the highest local id. With it, every id from 1 to 72 has exactly one case
      // across the two helpers.
      case  LAYOUT_LAYOUTCONSTELLATIONTAB: {
        if ("layout/layout_constellation_tab_0".equals(tag)) {
          return new LayoutConstellationTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_constellation_tab is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 51 to 72; getDataBinder sends none of those here.
    return null;
  }

  /**
   * Entry point for a single root view. A resource id missing from INTERNAL_LAYOUT_ID_LOOKUP gives
   * null without any check on the view. A known id requires a tagged view and then either returns
   * a binding or lets the helper's exception propagate. The tag is read from the view passed in,
   * so the caller must pass the view that carries the layout tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 when the key is absent, which is why local ids start at 1. A
    // result of 0 means the resource id is not one of this mapper's 72 layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are local ids. The guard keeps 0 away from the block split, where (0 -
    // 1) / 50 evaluates to 0 under Java's truncating integer division and would send it to the
    // first helper.
    if(localizedLayoutId > 0) {
      // getTag is called only for a known layout, so on this path the view must be non-null; a
      // null view here ends in a NullPointerException.
      final Object tag = view.getTag();
      // The null check runs before dispatch, so neither helper ever receives a null tag. A null
      // tag paired with an unknown resource id does not throw, because this check sits inside the
      // local id guard.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Picks the helper that holds the case for this local id, in blocks of 50. Ids 1 to 50 give
      // 0 and go to internalGetViewDataBinding0; ids 51 to 72 give 1 and go to
      // internalGetViewDataBinding1. For example, 50 gives 49 / 50 = 0, 51 gives 50 / 50 = 1, and
      // 70 gives 69 / 50 = 1. Subtracting 1 first is what keeps id 50 in the first block instead
      // of the second. A local id of 101 or more would give 2, match no case and fall through to
      // return null. A layout numbered past 100 therefore needs both a third helper and a case
      // here.
      switch((localizedLayoutId - 1) / 50) {
        // The helper's result, or its IllegalArgumentException, passes straight through to the
        // caller unchanged.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned when the resource id is unknown, that is, when the local id is 0. Known ids run
    // only from 1 to 72, so the block switch always matches case 0 or 1 for them, and known
    // layouts do not reach this line.
    return null;
  }

  /**
   * Overload for layouts given as several root views. Only views[0] is consulted for the tag; the
   * other elements are never read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before the resource id is looked up, so nothing is thrown
    // here even for a known layout.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup, with the same rule that 0 means unknown, as in the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Indexing views[0] cannot go out of bounds after the length check. The element itself must
      // still be non-null, or getTag throws a NullPointerException.
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag throws, just as in the single-view overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The block switch has no case labels. For every known layout whose first view is tagged,
      // control therefore leaves the switch and the method returns null.
      switch((localizedLayoutId - 1) / 50) {
      }
    }
    // Shared return for an unknown id, and for every known layout whose first view carries a tag.
    return null;
  }

  /**
   * Reverse mapping from a root-view tag string to its R.layout id, using the same strings the
   * helpers compare against. Returns 0 for a null or unknown tag and throws for no input.
   */
  @Override
  public int getLayoutId(String tag) {
    // The early return gives 0 without touching InnerLayoutIdLookup, so a null tag does not cause
    // that class to be initialized. HashMap.get(null) would also give null on this map, so the
    // result would be 0 either way.
    if (tag == null) {
      return 0;
    }
    // Example: layout/activity_main_0 gives R.layout.activity_main. Both layout/activity_main_1
    // and activity_main_0 without the layout/ prefix are not keys, so each gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing the Integer; unboxing a null tmpVal directly would
    // throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name recorded for a BR id. The table holds only id 0, named _all, so every other
   * id yields null from SparseArray.get rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The value is returned as is, so callers receive null for any id other than 0 and must handle
    // it.
    return tmpVal;
  }

  /**
   * Lists the mappers of the libraries this module binds against, so layouts from those libraries
   * can be resolved alongside the ones here. A new instance of each is created on every call. The
   * list is sized for exactly the one entry added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name,
    // DataBinderMapperImpl, as this one. Java does not allow importing a type whose simple name
    // matches the class being declared.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * BR id names live in their own static nested class, so this table is built on the first call to
   * convertBrIdToString rather than when DataBinderMapperImpl is loaded.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 2 is only a starting size. The array holds just the one key put below, and
     * get finds nothing for any other id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Table from tag strings to layout resource ids, read by getLayoutId. As a static nested class
   * it is initialized on first access, so its 72 entries are built only when getLayoutId is first
   * called, not when DataBinderMapperImpl loads. Each key must be the same string the helpers
   * compare the tag against. If a key differs from its case literal, getLayoutId returns 0 for a
   * tag that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 72 is rounded up to a 128-slot table, with a resize threshold of 96
     * under the default load factor of 0.75, so all 72 entries fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(72);

    static {
      // Keys follow the local id order, 1 to 72, with one key per layout. Each value is a resource
      // id that also appears as a key in INTERNAL_LAYOUT_ID_LOOKUP, so a tag can be turned back
      // into the local id that picks its case.
      sKeys.put("layout/activity_about_tarot_0", R.layout.activity_about_tarot);
      // HashMap.put replaces the value of an existing key. A tag listed twice would keep only the
      // later resource id, and getLayoutId would report that layout for both.
      sKeys.put("layout/activity_ask_coupons_0", R.layout.activity_ask_coupons);
      sKeys.put("layout/activity_ask_questions_0", R.layout.activity_ask_questions);
      sKeys.put("layout/activity_astro_community_detail_0", R.layout.activity_astro_community_detail);
      sKeys.put("layout/activity_astro_consult_detail_0", R.layout.activity_astro_consult_detail);
      sKeys.put("layout/activity_astrological_dice_detail_0", R.layout.activity_astrological_dice_detail);
      sKeys.put("layout/activity_comment_0", R.layout.activity_comment);
      sKeys.put("layout/activity_community_detail_0", R.layout.activity_community_detail);
      sKeys.put("layout/activity_consult_detail_0", R.layout.activity_consult_detail);
      sKeys.put("layout/activity_emotion_talk_0", R.layout.activity_emotion_talk);
      sKeys.put("layout/activity_fast_test_0", R.layout.activity_fast_test);
      sKeys.put("layout/activity_fast_test_ques_list_0", R.layout.activity_fast_test_ques_list);
      sKeys.put("layout/activity_fast_test_report_list_0", R.layout.activity_fast_test_report_list);
      sKeys.put("layout/activity_fast_test_result_0", R.layout.activity_fast_test_result);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_new_0", R.layout.activity_login_new);
      // This key lets getLayoutId("layout/activity_main_0") return R.layout.activity_main.
      // INTERNAL_LAYOUT_ID_LOOKUP turns that id into local id 17, and case 17 then accepts the
      // same tag, completing the round trip.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_member_center_0", R.layout.activity_member_center);
      sKeys.put("layout/activity_my_advisory_order_0", R.layout.activity_my_advisory_order);
      sKeys.put("layout/activity_my_star_coin_0", R.layout.activity_my_star_coin);
      sKeys.put("layout/activity_my_test_0", R.layout.activity_my_test);
      sKeys.put("layout/activity_new_recharge_star_coin_0", R.layout.activity_new_recharge_star_coin);
      sKeys.put("layout/activity_pay_result_0", R.layout.activity_pay_result);
      sKeys.put("layout/activity_questionnaire_0", R.layout.activity_questionnaire);
      sKeys.put("layout/activity_quick_login_0", R.layout.activity_quick_login);
      sKeys.put("layout/activity_recharge_star_coin_0", R.layout.activity_recharge_star_coin);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_sms_login_0", R.layout.activity_sms_login);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_splash_new_0", R.layout.activity_splash_new);
      sKeys.put("layout/activity_star_coin_details_0", R.layout.activity_star_coin_details);
      sKeys.put("layout/activity_supplement_information_0", R.layout.activity_supplement_information);
      sKeys.put("layout/activity_tarot_h5_report_0", R.layout.activity_tarot_h5_report);
      sKeys.put("layout/activity_tarotist_pact_0", R.layout.activity_tarotist_pact);
      sKeys.put("layout/dialog_check_notify_permissions_0", R.layout.dialog_check_notify_permissions);
      sKeys.put("layout/dialog_commit_questionnaire_0", R.layout.dialog_commit_questionnaire);
      sKeys.put("layout/dialog_commit_questionnaire_success_0", R.layout.dialog_commit_questionnaire_success);
      sKeys.put("layout/dialog_date_pick_0", R.layout.dialog_date_pick);
      sKeys.put("layout/dialog_layout_first_guide_0", R.layout.dialog_layout_first_guide);
      sKeys.put("layout/dialog_major_festival_0", R.layout.dialog_major_festival);
      sKeys.put("layout/dialog_my_balance_0", R.layout.dialog_my_balance);
      sKeys.put("layout/dialog_no_listening_0", R.layout.dialog_no_listening);
      sKeys.put("layout/dialog_seven_accumulative_sign_0", R.layout.dialog_seven_accumulative_sign);
      sKeys.put("layout/dialog_tarot_h5_report_0", R.layout.dialog_tarot_h5_report);
      sKeys.put("layout/dialog_upgrade_month_explain_0", R.layout.dialog_upgrade_month_explain);
      sKeys.put("layout/fragment_coupons_ask_0", R.layout.fragment_coupons_ask);
      sKeys.put("layout/fragment_finished_answer_0", R.layout.fragment_finished_answer);
      sKeys.put("layout/fragment_ft_beginning_0", R.layout.fragment_ft_beginning);
      sKeys.put("layout/fragment_ft_result_0", R.layout.fragment_ft_result);
      sKeys.put("layout/fragment_ft_shuffle_0", R.layout.fragment_ft_shuffle);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_person_0", R.layout.fragment_person);
      sKeys.put("layout/fragment_result_0", R.layout.fragment_result);
      sKeys.put("layout/fragment_svip_item_0", R.layout.fragment_svip_item);
      sKeys.put("layout/fragment_unpaid_0", R.layout.fragment_unpaid);
      sKeys.put("layout/fragment_vip_item_0", R.layout.fragment_vip_item);
      sKeys.put("layout/fragment_wait_answer_0", R.layout.fragment_wait_answer);
      sKeys.put("layout/item_record_star_coin_0", R.layout.item_record_star_coin);
      sKeys.put("layout/item_recycle_advisory_order_0", R.layout.item_recycle_advisory_order);
      sKeys.put("layout/item_recycle_ask_tarot_0", R.layout.item_recycle_ask_tarot);
      sKeys.put("layout/item_recycle_community_0", R.layout.item_recycle_community);
      sKeys.put("layout/item_recycle_error_0", R.layout.item_recycle_error);
      sKeys.put("layout/item_recycle_fast_test_0", R.layout.item_recycle_fast_test);
      sKeys.put("layout/item_recycle_my_consult_0", R.layout.item_recycle_my_consult);
      sKeys.put("layout/item_recycle_order_answer_0", R.layout.item_recycle_order_answer);
      sKeys.put("layout/item_recycle_unpaid_0", R.layout.item_recycle_unpaid);
      sKeys.put("layout/item_recycler_message_order_0", R.layout.item_recycler_message_order);
      sKeys.put("layout/popupwin_select_date_0", R.layout.popupwin_select_date);
      sKeys.put("layout/view_empty_0", R.layout.view_empty);
      // Insertion order has no effect on HashMap lookups, so placing this key after view_empty
      // changes no result of getLayoutId.
      sKeys.put("layout/fragment_constellation_0", R.layout.fragment_constellation);
      // Last of the 72 keys. A 73rd layout needs a key here whose string matches exactly the one
      // its helper case compares against.
      sKeys.put("layout/layout_constellation_tab_0", R.layout.layout_constellation_tab);
    }
  }
}
