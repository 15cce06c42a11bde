/*
 * Turns a layout resource id and an inflated root view into the matching ViewDataBinding object
 * for the androidx data-binding runtime, which calls getDataBinder and collectDependencies on this
 * mapper. A static block fills layoutIdMap once, when the class is initialized, and gives each of
 * 199 layout ids a local index from 1 to 199. The single-view getDataBinder looks up that index
 * and rejects a root view that has no tag. It then splits the index into blocks of 50 to pick one
 * of four private switch methods. In each switch case the tag must equal the one string that case
 * accepts: on a match the case builds a new binding over the view, and otherwise it throws
 * IllegalArgumentException naming the layout. Ids that are not in the map make both getDataBinder
 * overloads return null without reading any tag.
 */
package com.ixlevik.air;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.DescriptionItemBinding;
import app.databinding.AddBuildingBinding;
import app.databinding.AddBuildingBinding2;
import app.databinding.AddDeviceBindingImpl;
import app.databinding.AddHomeBinding;
import app.databinding.AddHomeBinding2;
import app.databinding.AddItemBinding;
import app.databinding.AddPropertyBinding;
import app.databinding.AddPropertyBindingImpl;
import app.databinding.AirIndexDetailBinding;
import app.databinding.AlertDialogBinding;
import app.databinding.AlertSettingsBinding;
import app.databinding.AlertsBinding;
import app.databinding.AnalyticsIndexBinding;
import app.databinding.AppBarActionBinding;
import app.databinding.AppBarAlertsBinding;
import app.databinding.AppBarBindingImpl;
import app.databinding.AppBarBinding3;
import app.databinding.AppBarBinding4;
import app.databinding.AppBarHomeBinding;
import app.databinding.AqiDetailBindingImpl;
import app.databinding.AqiSummaryBinding;
import app.databinding.ArticleBindingImpl;
import app.databinding.ArticleItemBinding;
import app.databinding.ArticleItemBinding2;
import app.databinding.AssignDeviceBinding;
import app.databinding.AuraListBinding;
import app.databinding.BarcodeScannerBinding;
import app.databinding.BottomSheetBinding;
import app.databinding.BuildingItemBinding2;
import app.databinding.BuildingPropertiesBinding;
import app.databinding.CancelSubscriptionBinding;
import app.databinding.ChangePasswordBinding2;
import app.databinding.ChartActivityBinding2;
import app.databinding.ChartBinding;
import app.databinding.ColorPickerBinding;
import app.databinding.CompareDateBinding;
import app.databinding.CompareDatesBindingImpl;
import app.databinding.CompareDeviceBinding;
import app.databinding.CompareFragmentBinding;
import app.databinding.CompareSensorBinding;
import app.databinding.CompareSensorsBinding2;
import app.databinding.ConnectionTypeBinding;
import app.databinding.ContactSupportBinding2;
import app.databinding.ContactSupportBinding3;
import app.databinding.ContactSupportBindingImpl;
import app.databinding.DatePickerBinding;
import app.databinding.DatePickerBinding3;
import app.databinding.DateTimePickerBinding2;
import app.databinding.DeviceAnalyticsBinding;
import app.databinding.DeviceCardBinding;
import app.databinding.DeviceCardBinding2;
import app.databinding.DeviceDataBinding;
import app.databinding.DeviceDetailFragmentBinding;
import app.databinding.DeviceDetailsBinding;
import app.databinding.DeviceDetailsBinding2;
import app.databinding.DeviceEditBinding;
import app.databinding.DeviceInfoBinding;
import app.databinding.DeviceItemBinding;
import app.databinding.DeviceItemBinding2;
import app.databinding.DeviceItemBinding3;
import app.databinding.DeviceItemBinding4;
import app.databinding.DeviceItemBinding5;
import app.databinding.DeviceListBinding;
import app.databinding.DeviceListBinding2;
import app.databinding.DeviceRequestBinding;
import app.databinding.DevicesPagerBindingImpl;
import app.databinding.DeviceSearchBinding;
import app.databinding.DeviceSettingsBinding;
import app.databinding.DeviceSettingsBinding2;
import app.databinding.DevicesBinding;
import app.databinding.DevicesListBinding;
import app.databinding.DialogBinding;
import app.databinding.DialogButtonBinding;
import app.databinding.DoneCardBinding;
import app.databinding.DrawerMenuBinding;
import app.databinding.EditProfileBinding;
import app.databinding.TabContainerBinding;
import app.databinding.EmailTransferBinding;
import app.databinding.EmptyStateBinding;
import app.databinding.ErrorBinding;
import app.databinding.FeedbackFormBindingImpl;
import app.databinding.FloorItemBinding2;
import app.databinding.FragmentCancelSubscriptionBinding;
import app.databinding.FragmentSettingsBinding;
import app.databinding.HomeAlertsBinding;
import app.databinding.HomeBinding2;
import app.databinding.HomeBinding3;
import app.databinding.HomeChartBinding;
import app.databinding.HomeEditBinding;
import app.databinding.HomeItemBinding;
import app.databinding.HomeItemBinding2;
import app.databinding.HomeItemBinding3;
import app.databinding.HourlyForecastBinding;
import app.databinding.ImportDevicesBindingImpl;
import app.databinding.ImportErrorBinding;
import app.databinding.IndexBinding;
import app.databinding.IndexDetailBinding;
import app.databinding.IndexDetailBinding2;
import app.databinding.IndexFragmentBinding;
import app.databinding.InfoPopupBinding;
import app.databinding.InfoRowBinding;
import app.databinding.InputBinding;
import app.databinding.InputFieldBinding;
import app.databinding.InsightsBinding;
import app.databinding.InsightsDetailsBinding;
import app.databinding.ItemBinding;
import app.databinding.ItemChartCompareBinding;
import app.databinding.ItemDevicePickerBinding;
import app.databinding.ItemIndexScoreBinding;
import app.databinding.ItemInsightBinding;
import app.databinding.LabelValueBinding;
import app.databinding.LoadingBindingImpl;
import app.databinding.LoadingDialogBinding;
import app.databinding.LoadingFooterBinding;
import app.databinding.LoadingScreenBinding;
import app.databinding.LoginBinding;
import app.databinding.MacErrorBinding;
import app.databinding.MainActivityBinding;
import app.databinding.MainBinding;
import app.databinding.MainBinding2;
import app.databinding.MainCompareBinding;
import app.databinding.MainListBinding;
import app.databinding.MainMenuBinding;
import app.databinding.MenuItemBinding;
import app.databinding.MessageDialogBinding;
import app.databinding.ModalPickerBinding;
import app.databinding.MonthComparisonBinding;
import app.databinding.MonthGridBinding;
import app.databinding.MonthGridBinding2;
import app.databinding.MonthViewBinding2;
import app.databinding.NavDrawerBinding;
import app.databinding.NewDeviceBinding;
import app.databinding.NoDataBinding;
import app.databinding.NoticeBinding;
import app.databinding.OfflineMessageBinding;
import app.databinding.OnboardingBinding;
import app.databinding.PartnerDetailsBindingImpl;
import app.databinding.PasswordInputBinding;
import app.databinding.PasswordRulesBinding;
import app.databinding.PreCheckBinding;
import app.databinding.PreSetupBinding;
import app.databinding.PremiumBadgeBinding;
import app.databinding.PremiumInsightBinding;
import app.databinding.PremiumOnboardingBindingImpl;
import app.databinding.PremiumStatusBinding;
import app.databinding.PremiumSubscribeBinding;
import app.databinding.ProfileSubscriptionBinding;
import app.databinding.PropertiesBinding;
import app.databinding.ReactivateBinding;
import app.databinding.RefreshFooterBinding;
import app.databinding.RegistrationFormBinding;
import app.databinding.ResetDialogBinding;
import app.databinding.ResetThresholdBinding;
import app.databinding.SadStateBinding;
import app.databinding.ScannerBinding2;
import app.databinding.ScreenEmptyBinding;
import app.databinding.SearchArticlesBinding;
import app.databinding.SensorAqiBinding;
import app.databinding.SensorCardBinding;
import app.databinding.SensorCardBinding2;
import app.databinding.SensorIconBinding;
import app.databinding.SensorIconBinding2;
import app.databinding.SensorItemBinding;
import app.databinding.SensorItemBinding2;
import app.databinding.SensorItemBinding3;
import app.databinding.SensorItemBinding4;
import app.databinding.SensorListBinding;
import app.databinding.SensorSwitchBinding;
import app.databinding.SensorValueBinding;
import app.databinding.SensorsScreenBinding;
import app.databinding.ShareDeviceBinding;
import app.databinding.SingleTextBinding;
import app.databinding.SmartAlertBinding;
import app.databinding.SmartAlertsBinding;
import app.databinding.SummaryBinding;
import app.databinding.SupportDialogBinding;
import app.databinding.TabsPropertiesBinding;
import app.databinding.TextOnlyBinding;
import app.databinding.ThresholdsBinding;
import app.databinding.TimePickerBinding;
import app.databinding.TimePickerBinding2;
import app.databinding.ToolbarActionBinding;
import app.databinding.ToolbarBinding5;
import app.databinding.ToolbarBinding6;
import app.databinding.ToolbarBinding7;
import app.databinding.ToolbarBindingImpl;
import app.databinding.ToolbarFragmentBinding;
import app.databinding.ToolbarRecyclerBinding;
import app.databinding.ToolbarTitleBinding;
import app.databinding.TypeItemBinding;
import app.databinding.UserItemBinding;
import app.databinding.ViewScoreBinding;
import app.databinding.WalkthroughBinding;
import app.databinding.WebDashboardBinding;
import app.databinding.WeekPickerBinding;
import app.databinding.WiFiSetupBinding;
import app.databinding.WifiDetailsBinding;
import app.databinding.ZoneItemBinding2;

/**
 * Has no instance fields. Every lookup reads the shared static layoutIdMap, and every binding is
 * built only from the arguments of the call, so all instances behave the same. The two
 * getDataBinder overloads and collectDependencies override DataBinderMapper. The four private
 * switch methods are called only from the single-view getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Its capacity of 199 equals the number of entries the static block adds, so the array does not
   * have to grow while it is being filled. Keys are layout resource ids and values are the local
   * indices that the switch cases test. SparseIntArray.get returns 0 for a key it does not hold,
   * so every stored index starts at 1 and 0 means the layout is not mapped.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(199);
  /**
   * Names this mapper's dependencies for the data-binding runtime. There is exactly one: the
   * library's base-adapters mapper, created fresh on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds and returns a new list, so a caller can change the returned list without
    // affecting later calls. The initial capacity of 1 matches the single element added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required here because this class has the same simple name,
    // DataBinderMapperImpl, and importing the library class would clash with it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  static {
    // Runs once at class initialization, after the layoutIdMap initializer above it, because
    // static initializers run in source order. The indices run from 1 to 199 with no gaps and no
    // repeats. Calling put with an existing key replaces its index, so if a layout id were listed
    // twice, only its last index would be reachable. A new entry needs the next free index and a
    // matching case in the switch method that covers its block of 50.
    layoutIdMap.put(R.layout.activity_account_deleted, 1);
    layoutIdMap.put(R.layout.activity_add_new_building, 2);
    layoutIdMap.put(R.layout.activity_appearance, 3);
    layoutIdMap.put(R.layout.activity_biz_main, 4);
    layoutIdMap.put(R.layout.activity_cancel_subscription, 5);
    layoutIdMap.put(R.layout.activity_cancel_survey, 6);
    layoutIdMap.put(R.layout.activity_change_password, 7);
    layoutIdMap.put(R.layout.activity_chart, 8);
    layoutIdMap.put(R.layout.activity_check_device_light, 9);
    layoutIdMap.put(R.layout.activity_cloud_connect, 10);
    layoutIdMap.put(R.layout.activity_cloud_connect_timeout, 11);
    layoutIdMap.put(R.layout.activity_connection_test, 12);
    layoutIdMap.put(R.layout.activity_device, 13);
    layoutIdMap.put(R.layout.activity_device_adjust_thresholds, 14);
    layoutIdMap.put(R.layout.activity_device_alerts, 15);
    layoutIdMap.put(R.layout.activity_device_details, 16);
    layoutIdMap.put(R.layout.activity_device_light_detail, 17);
    layoutIdMap.put(R.layout.activity_device_register, 18);
    layoutIdMap.put(R.layout.activity_device_reset, 19);
    layoutIdMap.put(R.layout.activity_device_share, 20);
    layoutIdMap.put(R.layout.activity_devices_homes, 21);
    layoutIdMap.put(R.layout.activity_edit, 22);
    layoutIdMap.put(R.layout.activity_edit_profile, 23);
    layoutIdMap.put(R.layout.activity_get_config, 24);
    layoutIdMap.put(R.layout.activity_get_premium, 25);
    layoutIdMap.put(R.layout.activity_import_device, 26);
    layoutIdMap.put(R.layout.activity_import_error, 27);
    layoutIdMap.put(R.layout.activity_import_success_aura, 28);
    layoutIdMap.put(R.layout.activity_index_aqi_info, 29);
    layoutIdMap.put(R.layout.activity_index_discomfort_info, 30);
    layoutIdMap.put(R.layout.activity_index_virus_info, 31);
    layoutIdMap.put(R.layout.activity_insights_articles_full, 32);
    layoutIdMap.put(R.layout.activity_insights_articles_search, 33);
    layoutIdMap.put(R.layout.activity_insights_property_details, 34);
    layoutIdMap.put(R.layout.activity_instructions, 35);
    layoutIdMap.put(R.layout.activity_login, 36);
    layoutIdMap.put(R.layout.activity_main, 37);
    layoutIdMap.put(R.layout.activity_menu_alerts, 38);
    layoutIdMap.put(R.layout.activity_menu_data_download, 39);
    layoutIdMap.put(R.layout.activity_menu_integrate, 40);
    layoutIdMap.put(R.layout.activity_menu_web_dashboard, 41);
    layoutIdMap.put(R.layout.activity_now_on_premium, 42);
    layoutIdMap.put(R.layout.activity_opt_out, 43);
    layoutIdMap.put(R.layout.activity_partner_add_device, 44);
    layoutIdMap.put(R.layout.activity_partner_details, 45);
    layoutIdMap.put(R.layout.activity_presetup_list, 46);
    layoutIdMap.put(R.layout.activity_reactivate_account, 47);
    layoutIdMap.put(R.layout.activity_sam_scanner, 48);
    layoutIdMap.put(R.layout.activity_scanner, 49);
    // Index 50 is the last index of the first block: (50 - 1) / 50 = 0, so this layout is still
    // handled by bindActivityLayouts.
    layoutIdMap.put(R.layout.activity_select_building, 50);
    // Index 51 starts the second block: (51 - 1) / 50 = 1. From here on, activity layouts are
    // bound by bindScreenLayouts, because the grouping depends only on the index and not on the
    // kind of layout.
    layoutIdMap.put(R.layout.activity_select_connection_type, 51);
    layoutIdMap.put(R.layout.activity_setup_error_base, 52);
    layoutIdMap.put(R.layout.activity_subscription_cancelled, 53);
    layoutIdMap.put(R.layout.activity_uhoowifi_connect_again, 54);
    layoutIdMap.put(R.layout.activity_user_account, 55);
    layoutIdMap.put(R.layout.activity_user_sign_up, 56);
    layoutIdMap.put(R.layout.activity_walkthrough, 57);
    layoutIdMap.put(R.layout.activity_wifi_details_aura, 58);
    layoutIdMap.put(R.layout.app_bar_action_opaque, 59);
    layoutIdMap.put(R.layout.app_bar_main, 60);
    layoutIdMap.put(R.layout.app_bar_modal_picker, 61);
    layoutIdMap.put(R.layout.app_bar_opaque, 62);
    layoutIdMap.put(R.layout.app_bar_transparent, 63);
    layoutIdMap.put(R.layout.bottom_sheet_date, 64);
    layoutIdMap.put(R.layout.bottom_sheet_date_time, 65);
    layoutIdMap.put(R.layout.bottom_sheet_day_time, 66);
    layoutIdMap.put(R.layout.bottom_sheet_list, 67);
    layoutIdMap.put(R.layout.bottom_sheet_main, 68);
    layoutIdMap.put(R.layout.bottom_sheet_main_selection, 69);
    layoutIdMap.put(R.layout.bottom_sheet_partner_device, 70);
    layoutIdMap.put(R.layout.bottom_sheet_select_device, 71);
    layoutIdMap.put(R.layout.bottom_sheet_time, 72);
    layoutIdMap.put(R.layout.bottom_sheet_transfer, 73);
    layoutIdMap.put(R.layout.bottom_sheet_week, 74);
    layoutIdMap.put(R.layout.dialog_base, 75);
    layoutIdMap.put(R.layout.drawer_nav_new, 76);
    layoutIdMap.put(R.layout.edittext_custom, 77);
    layoutIdMap.put(R.layout.fragment_account, 78);
    layoutIdMap.put(R.layout.fragment_analytics_item2, 79);
    layoutIdMap.put(R.layout.fragment_aura_list, 80);
    layoutIdMap.put(R.layout.fragment_aura_scanner, 81);
    layoutIdMap.put(R.layout.fragment_device_reset, 82);
    layoutIdMap.put(R.layout.fragment_devices, 83);
    layoutIdMap.put(R.layout.fragment_devices_item, 84);
    layoutIdMap.put(R.layout.fragment_devices_item_new, 85);
    layoutIdMap.put(R.layout.fragment_devices_summary, 86);
    layoutIdMap.put(R.layout.fragment_edit_device, 87);
    layoutIdMap.put(R.layout.fragment_edit_threshold, 88);
    layoutIdMap.put(R.layout.fragment_floor_list, 89);
    layoutIdMap.put(R.layout.fragment_floor_single, 90);
    layoutIdMap.put(R.layout.fragment_home, 91);
    layoutIdMap.put(R.layout.fragment_insights, 92);
    layoutIdMap.put(R.layout.fragment_insights_item, 93);
    layoutIdMap.put(R.layout.fragment_insights_property_details, 94);
    layoutIdMap.put(R.layout.fragment_insights_summary, 95);
    layoutIdMap.put(R.layout.fragment_main_analytics, 96);
    layoutIdMap.put(R.layout.fragment_main_compare, 97);
    layoutIdMap.put(R.layout.fragment_property_details, 98);
    layoutIdMap.put(R.layout.fragment_search, 99);
    // Index 100 ends the second block: (100 - 1) / 50 = 1 after integer division drops the
    // fraction.
    layoutIdMap.put(R.layout.fragment_search_results, 100);
    // Index 101 starts the third block: (101 - 1) / 50 = 2, so entries from here up to 150 are
    // handled by bindItemLayouts.
    layoutIdMap.put(R.layout.fragment_tips, 101);
    layoutIdMap.put(R.layout.fragment_week_picker, 102);
    layoutIdMap.put(R.layout.hichartlayout, 103);
    layoutIdMap.put(R.layout.item_add_home, 104);
    layoutIdMap.put(R.layout.item_add_home_properties, 105);
    layoutIdMap.put(R.layout.item_analytics_month, 106);
    layoutIdMap.put(R.layout.item_analytics_percentage, 107);
    layoutIdMap.put(R.layout.item_analytics_summary, 108);
    layoutIdMap.put(R.layout.item_assign_device, 109);
    layoutIdMap.put(R.layout.item_aura_device_details, 110);
    layoutIdMap.put(R.layout.item_building, 111);
    layoutIdMap.put(R.layout.item_by_device, 112);
    layoutIdMap.put(R.layout.item_cancel_reason, 113);
    layoutIdMap.put(R.layout.item_coach_mark, 114);
    layoutIdMap.put(R.layout.item_connection_type, 115);
    layoutIdMap.put(R.layout.item_device_alerts, 116);
    layoutIdMap.put(R.layout.item_device_bar, 117);
    layoutIdMap.put(R.layout.item_device_edit_sensor_thresholds, 118);
    layoutIdMap.put(R.layout.item_device_grid, 119);
    layoutIdMap.put(R.layout.item_device_share, 120);
    layoutIdMap.put(R.layout.item_drag, 121);
    layoutIdMap.put(R.layout.item_floor, 122);
    layoutIdMap.put(R.layout.item_floor_device, 123);
    layoutIdMap.put(R.layout.item_hourly_aqi, 124);
    layoutIdMap.put(R.layout.item_import_device, 125);
    layoutIdMap.put(R.layout.item_insights, 126);
    layoutIdMap.put(R.layout.item_insights_articles, 127);
    layoutIdMap.put(R.layout.item_insights_articles_search, 128);
    layoutIdMap.put(R.layout.item_insights_home_property, 129);
    layoutIdMap.put(R.layout.item_list_bottom_sheet, 130);
    layoutIdMap.put(R.layout.item_main_device_summary, 131);
    layoutIdMap.put(R.layout.item_main_device_summary_sensor, 132);
    layoutIdMap.put(R.layout.item_menu_alerts, 133);
    layoutIdMap.put(R.layout.item_partner_device, 134);
    layoutIdMap.put(R.layout.item_pre_check, 135);
    layoutIdMap.put(R.layout.item_premium_insights, 136);
    layoutIdMap.put(R.layout.item_premium_insights_sensor, 137);
    layoutIdMap.put(R.layout.item_premium_insights_suggestions, 138);
    layoutIdMap.put(R.layout.item_scanner_list, 139);
    layoutIdMap.put(R.layout.item_search_building, 140);
    layoutIdMap.put(R.layout.item_search_device, 141);
    layoutIdMap.put(R.layout.item_sensor_bar, 142);
    layoutIdMap.put(R.layout.item_sensor_grid, 143);
    layoutIdMap.put(R.layout.item_sensor_img, 144);
    layoutIdMap.put(R.layout.item_sensor_optimal, 145);
    layoutIdMap.put(R.layout.item_single_device_sensor, 146);
    layoutIdMap.put(R.layout.item_single_floor_device, 147);
    layoutIdMap.put(R.layout.item_zone, 148);
    layoutIdMap.put(R.layout.menu_alerts_normal, 149);
    // Index 150 gives (150 - 1) / 50 = 2, so it is the last index bindItemLayouts has to cover.
    layoutIdMap.put(R.layout.menu_alerts_premium, 150);
    // Index 151 gives (151 - 1) / 50 = 3 and starts the block that bindModalLayouts handles,
    // including the toolbar and view layouts listed after this one.
    layoutIdMap.put(R.layout.modal_add_home, 151);
    layoutIdMap.put(R.layout.modal_add_home_onboarding, 152);
    layoutIdMap.put(R.layout.modal_add_home_properties, 153);
    layoutIdMap.put(R.layout.modal_assign_device, 154);
    layoutIdMap.put(R.layout.modal_base, 155);
    layoutIdMap.put(R.layout.modal_contact_support, 156);
    layoutIdMap.put(R.layout.modal_contact_support_success, 157);
    layoutIdMap.put(R.layout.modal_date_time_picker, 158);
    layoutIdMap.put(R.layout.modal_day_details, 159);
    layoutIdMap.put(R.layout.modal_edit_home_properties, 160);
    layoutIdMap.put(R.layout.modal_home_property_details, 161);
    layoutIdMap.put(R.layout.modal_item_picker, 162);
    layoutIdMap.put(R.layout.modal_month_view, 163);
    layoutIdMap.put(R.layout.toolbar_action_button, 164);
    layoutIdMap.put(R.layout.toolbar_base, 165);
    layoutIdMap.put(R.layout.toolbar_center_text, 166);
    layoutIdMap.put(R.layout.toolbar_center_text_icon, 167);
    layoutIdMap.put(R.layout.toolbar_center_text_menu, 168);
    layoutIdMap.put(R.layout.toolbar_center_text_menu_text, 169);
    layoutIdMap.put(R.layout.view_analytics_hour_aqi, 170);
    layoutIdMap.put(R.layout.view_analytics_index_item, 171);
    layoutIdMap.put(R.layout.view_analytics_month_item, 172);
    layoutIdMap.put(R.layout.view_analytics_summary_item, 173);
    layoutIdMap.put(R.layout.view_analytics_week_item, 174);
    layoutIdMap.put(R.layout.view_compare_chart, 175);
    layoutIdMap.put(R.layout.view_compare_one_date, 176);
    layoutIdMap.put(R.layout.view_compare_sensor, 177);
    layoutIdMap.put(R.layout.view_compare_sensors, 178);
    layoutIdMap.put(R.layout.view_compare_two_dates, 179);
    layoutIdMap.put(R.layout.view_compare_uhoos, 180);
    layoutIdMap.put(R.layout.view_custom_refresh_layout, 181);
    layoutIdMap.put(R.layout.view_device_data_loading, 182);
    layoutIdMap.put(R.layout.view_device_footer_loading, 183);
    layoutIdMap.put(R.layout.view_device_footer_offline, 184);
    layoutIdMap.put(R.layout.view_device_no_data, 185);
    layoutIdMap.put(R.layout.view_empty_device, 186);
    layoutIdMap.put(R.layout.view_filter_no_results, 187);
    layoutIdMap.put(R.layout.view_index_layout, 188);
    layoutIdMap.put(R.layout.view_info_layout, 189);
    layoutIdMap.put(R.layout.view_input_labeled_text_layout, 190);
    layoutIdMap.put(R.layout.view_input_text_layout, 191);
    layoutIdMap.put(R.layout.view_loading, 192);
    layoutIdMap.put(R.layout.view_main_compare, 193);
    layoutIdMap.put(R.layout.view_newdevice_config_failed, 194);
    layoutIdMap.put(R.layout.view_newdevice_reconnect_new, 195);
    layoutIdMap.put(R.layout.view_newdevice_uhoowifi_connect_failed, 196);
    layoutIdMap.put(R.layout.view_premium_details, 197);
    layoutIdMap.put(R.layout.view_premium_footer_badge, 198);
    // The highest index, 199, gives 198 / 50 = 3. An added index 200 would also give 3, but
    // bindModalLayouts has no case 200 and would return null. Index 201 gives 4, which no branch
    // in getDataBinder handles, so that layout would also get null until a fifth switch method and
    // branch exist.
    layoutIdMap.put(R.layout.view_textinputlayout_password_validations, 199);
  }

  /**
   * Receives the root view of an inflated layout and that layout's resource id. It returns a
   * binding built over the view, or null when the id is not mapped. The component argument is
   * passed unchanged to the chosen binding's constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the static block reads back as 0, the SparseIntArray default. Every
    // real index is at least 1.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Only mapped ids get past this check. Any other id skips the tag check and reaches the final
    // null, so an unmapped layout never causes an exception here.
    if(localizedLayoutId > 0) {
      // The root view's tag is the only thing compared with the layout. Each switch case accepts
      // exactly one tag string for its index.
      Object tag = view.getTag();
      // A null tag is rejected before dispatch, so the switch methods never receive null. Their
      // equals tests therefore only have to handle tags that are present but possibly of the wrong
      // value or type.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50, one binding method per group
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Integer division sends indices 1 to 50 here. For example, activity_chart maps to 8, and (8
      // - 1) / 50 = 0, so bindActivityLayouts builds its binding.
      if(methodIndex == 0) {
        return bindActivityLayouts(component, view, localizedLayoutId, tag);
      }
      // Indices 51 to 100 give 1. For example, fragment_home maps to 91, and (91 - 1) / 50 = 1.
      if(methodIndex == 1) {
        return bindScreenLayouts(component, view, localizedLayoutId, tag);
      }
      // Indices 101 to 150 give 2. For example, item_zone maps to 148, and (148 - 1) / 50 = 2.
      if(methodIndex == 2) {
        return bindItemLayouts(component, view, localizedLayoutId, tag);
      }
      // Indices 151 to 199 give 3. An index of 201 or more would give 4 or more, match none of
      // these branches, and end at the null below.
      if(methodIndex == 3) {
        return bindModalLayouts(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for unmapped ids and for any index whose block has no branch above. In both cases
    // the caller gets null instead of an exception.
    return null;
  }
  /**
   * Handles local indices 1 to 50. Each case returns a new binding only when the tag equals its
   * one expected string. Nothing is cached, so two calls with the same view build two separate
   * binding objects.
   */
  private final ViewDataBinding bindActivityLayouts(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // The switch tests the local index, not the resource id. If a layout's index changes in the
    // static block, its case must move to the new number, and possibly to another method if it
    // crosses a multiple of 50.
    switch(localizedLayoutId) {
      case 1: {
        // The string literal is on the left of equals, so a tag of any type is compared without
        // error. Anything other than this exact string, such as a different layout's tag, goes to
        // the throw below.
        if ("layout/activity_account_deleted_0".equals(tag)) {
          return new InfoPopupBinding(component, view);
        }
        // The message builds in the received tag through string concatenation, so a tag that is
        // not a String shows its toString value. The exception propagates to the caller of
        // getDataBinder; the code does not fall back to null.
        throw new IllegalArgumentException("The tag for activity_account_deleted is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_add_new_building_0".equals(tag)) {
          // Every case passes the same component and view it received, so the binding is tied to
          // the view that getDataBinder was given.
          return new AddBuildingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_new_building is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_appearance_0".equals(tag)) {
          return new SensorsScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_appearance is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_biz_main_0".equals(tag)) {
          return new MainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_biz_main is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_cancel_subscription_0".equals(tag)) {
          return new CancelSubscriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cancel_subscription is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_cancel_survey_0".equals(tag)) {
          return new FragmentCancelSubscriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cancel_survey is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_change_password_0".equals(tag)) {
          return new ChangePasswordBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_chart_0".equals(tag)) {
          return new ChartActivityBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chart is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_check_device_light_0".equals(tag)) {
          return new ColorPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_check_device_light is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_cloud_connect_0".equals(tag)) {
          return new LoadingScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_connect is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_cloud_connect_timeout_0".equals(tag)) {
          return new ContactSupportBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_connect_timeout is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_connection_test_0".equals(tag)) {
          return new ErrorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_connection_test is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_device_0".equals(tag)) {
          return new DeviceDetailFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_device_adjust_thresholds_0".equals(tag)) {
          return new SmartAlertsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_adjust_thresholds is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/activity_device_alerts_0".equals(tag)) {
          return new AlertsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_alerts is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/activity_device_details_0".equals(tag)) {
          return new AddDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_details is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/activity_device_light_detail_0".equals(tag)) {
          return new ContactSupportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_light_detail is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/activity_device_register_0".equals(tag)) {
          return new DeviceSettingsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_register is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/activity_device_reset_0".equals(tag)) {
          return new DevicesPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_reset is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/activity_device_share_0".equals(tag)) {
          return new ShareDeviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_share is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/activity_devices_homes_0".equals(tag)) {
          return new SmartAlertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_devices_homes is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/activity_edit_0".equals(tag)) {
          return new TabContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/activity_edit_profile_0".equals(tag)) {
          return new EditProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/activity_get_config_0".equals(tag)) {
          return new DescriptionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_config is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/activity_get_premium_0".equals(tag)) {
          return new PremiumSubscribeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_premium is invalid. Received: " + tag);
      }
      case 26: {
        // This case alone expects a tag with the layout-v21 prefix. A root view of this layout
        // tagged with the plain layout/ prefix fails the comparison and reaches the throw.
        if ("layout-v21/activity_import_device_0".equals(tag)) {
          return new ImportDevicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_import_device is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/activity_import_error_0".equals(tag)) {
          return new ImportErrorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_import_error is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/activity_import_success_aura_0".equals(tag)) {
          return new DoneCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_import_success_aura is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/activity_index_aqi_info_0".equals(tag)) {
          return new AqiDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_index_aqi_info is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/activity_index_discomfort_info_0".equals(tag)) {
          return new AirIndexDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_index_discomfort_info is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/activity_index_virus_info_0".equals(tag)) {
          return new IndexDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_index_virus_info is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/activity_insights_articles_full_0".equals(tag)) {
          return new ArticleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_insights_articles_full is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/activity_insights_articles_search_0".equals(tag)) {
          return new SearchArticlesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_insights_articles_search is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/activity_insights_property_details_0".equals(tag)) {
          return new TabsPropertiesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_insights_property_details is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/activity_instructions_0".equals(tag)) {
          return new OnboardingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_instructions is invalid. Received: " + tag);
      }
      case 36: {
        // activity_login maps to 36, and (36 - 1) / 50 = 0, so a view with this tag becomes a
        // LoginBinding through this method.
        if ("layout/activity_login_0".equals(tag)) {
          return new LoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/activity_main_0".equals(tag)) {
          return new MainActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/activity_menu_alerts_0".equals(tag)) {
          return new AppBarAlertsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_menu_alerts is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/activity_menu_data_download_0".equals(tag)) {
          return new FeedbackFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_menu_data_download is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/activity_menu_integrate_0".equals(tag)) {
          return new DeviceSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_menu_integrate is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/activity_menu_web_dashboard_0".equals(tag)) {
          return new WebDashboardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_menu_web_dashboard is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/activity_now_on_premium_0".equals(tag)) {
          return new PremiumOnboardingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_now_on_premium is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/activity_opt_out_0".equals(tag)) {
          return new SadStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_opt_out is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/activity_partner_add_device_0".equals(tag)) {
          return new DeviceRequestBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_partner_add_device is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/activity_partner_details_0".equals(tag)) {
          return new PartnerDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_partner_details is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/activity_presetup_list_0".equals(tag)) {
          return new PreSetupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_presetup_list is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/activity_reactivate_account_0".equals(tag)) {
          return new ReactivateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reactivate_account is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/activity_sam_scanner_0".equals(tag)) {
          return new BarcodeScannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sam_scanner is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/activity_scanner_0".equals(tag)) {
          return new MainBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scanner is invalid. Received: " + tag);
      }
      case 50: {
        // Index 50 is the last case this method needs, because getDataBinder sends 51 and above to
        // the other methods.
        if ("layout/activity_select_building_0".equals(tag)) {
          return new AddBuildingBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_building is invalid. Received: " + tag);
      }
    }
    // getDataBinder sends only indices 1 to 50 here, and each of them has a case. This line is
    // reached only if that routing and these cases stop matching, and then the caller gets null.
    return null;
  }
  /**
   * Handles local indices 51 to 100. Because placement follows only the index, this method mixes
   * activity, app bar, bottom sheet, dialog and fragment layouts. Each case uses the same
   * match-or-throw pattern as the first block.
   */
  private final ViewDataBinding bindScreenLayouts(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case 51: {
        // Index 51 is the first value this switch can receive: (51 - 1) / 50 = 1.
        if ("layout/activity_select_connection_type_0".equals(tag)) {
          return new ConnectionTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_connection_type is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/activity_setup_error_base_0".equals(tag)) {
          return new AlertDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setup_error_base is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/activity_subscription_cancelled_0".equals(tag)) {
          return new ScreenEmptyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription_cancelled is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/activity_uhoowifi_connect_again_0".equals(tag)) {
          return new WifiDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_uhoowifi_connect_again is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/activity_user_account_0".equals(tag)) {
          return new ProfileSubscriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_account is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/activity_user_sign_up_0".equals(tag)) {
          return new RegistrationFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_sign_up is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/activity_walkthrough_0".equals(tag)) {
          return new WalkthroughBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_walkthrough is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/activity_wifi_details_aura_0".equals(tag)) {
          return new WiFiSetupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wifi_details_aura is invalid. Received: " + tag);
      }
      case 59: {
        // app_bar_action_opaque maps to 59, and (59 - 1) / 50 = 1, so its binding is built here
        // rather than in a method of its own.
        if ("layout/app_bar_action_opaque_0".equals(tag)) {
          return new AppBarActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_action_opaque is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/app_bar_main_0".equals(tag)) {
          return new AppBarHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/app_bar_modal_picker_0".equals(tag)) {
          return new AppBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_modal_picker is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/app_bar_opaque_0".equals(tag)) {
          return new AppBarBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_opaque is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/app_bar_transparent_0".equals(tag)) {
          return new AppBarBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_transparent is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/bottom_sheet_date_0".equals(tag)) {
          return new DatePickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_date is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/bottom_sheet_date_time_0".equals(tag)) {
          return new DatePickerBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_date_time is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/bottom_sheet_day_time_0".equals(tag)) {
          return new TimePickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_day_time is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/bottom_sheet_list_0".equals(tag)) {
          return new ToolbarRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_list is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/bottom_sheet_main_0".equals(tag)) {
          return new BottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_main is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/bottom_sheet_main_selection_0".equals(tag)) {
          return new ToolbarFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_main_selection is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/bottom_sheet_partner_device_0".equals(tag)) {
          return new DialogButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_partner_device is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/bottom_sheet_select_device_0".equals(tag)) {
          return new MainMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_select_device is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/bottom_sheet_time_0".equals(tag)) {
          return new TimePickerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_time is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/bottom_sheet_transfer_0".equals(tag)) {
          return new EmailTransferBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_transfer is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/bottom_sheet_week_0".equals(tag)) {
          return new WeekPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_week is invalid. Received: " + tag);
      }
      case 75: {
        // dialog_base maps to 75, and (75 - 1) / 50 = 1. A view whose tag is any other string,
        // including another dialog's tag, is rejected with IllegalArgumentException.
        if ("layout/dialog_base_0".equals(tag)) {
          return new DialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_base is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/drawer_nav_new_0".equals(tag)) {
          return new NavDrawerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_nav_new is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/edittext_custom_0".equals(tag)) {
          return new PasswordInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for edittext_custom is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/fragment_account_0".equals(tag)) {
          return new DrawerMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/fragment_analytics_item2_0".equals(tag)) {
          return new DeviceAnalyticsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_analytics_item2 is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/fragment_aura_list_0".equals(tag)) {
          return new AuraListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_aura_list is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/fragment_aura_scanner_0".equals(tag)) {
          return new ScannerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_aura_scanner is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/fragment_device_reset_0".equals(tag)) {
          return new ResetDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_reset is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/fragment_devices_0".equals(tag)) {
          return new DeviceListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_devices is invalid. Received: " + tag);
      }
      case 84: {
        if ("layout/fragment_devices_item_0".equals(tag)) {
          return new DeviceDataBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_devices_item is invalid. Received: " + tag);
      }
      case 85: {
        if ("layout/fragment_devices_item_new_0".equals(tag)) {
          return new DeviceDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_devices_item_new is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/fragment_devices_summary_0".equals(tag)) {
          return new DevicesListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_devices_summary is invalid. Received: " + tag);
      }
      case 87: {
        if ("layout/fragment_edit_device_0".equals(tag)) {
          return new DeviceDetailsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_device is invalid. Received: " + tag);
      }
      case 88: {
        if ("layout/fragment_edit_threshold_0".equals(tag)) {
          return new ResetThresholdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_threshold is invalid. Received: " + tag);
      }
      case 89: {
        if ("layout/fragment_floor_list_0".equals(tag)) {
          return new IndexBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_floor_list is invalid. Received: " + tag);
      }
      case 90: {
        if ("layout/fragment_floor_single_0".equals(tag)) {
          return new IndexFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_floor_single is invalid. Received: " + tag);
      }
      case 91: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new SensorListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/fragment_insights_0".equals(tag)) {
          return new DeviceListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_insights is invalid. Received: " + tag);
      }
      case 93: {
        if ("layout/fragment_insights_item_0".equals(tag)) {
          return new HomeBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_insights_item is invalid. Received: " + tag);
      }
      case 94: {
        if ("layout/fragment_insights_property_details_0".equals(tag)) {
          return new HomeBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_insights_property_details is invalid. Received: " + tag);
      }
      case 95: {
        if ("layout/fragment_insights_summary_0".equals(tag)) {
          return new InsightsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_insights_summary is invalid. Received: " + tag);
      }
      case 96: {
        if ("layout/fragment_main_analytics_0".equals(tag)) {
          return new DevicesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_analytics is invalid. Received: " + tag);
      }
      case 97: {
        if ("layout/fragment_main_compare_0".equals(tag)) {
          return new MainCompareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_compare is invalid. Received: " + tag);
      }
      case 98: {
        if ("layout/fragment_property_details_0".equals(tag)) {
          return new HomeChartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_property_details is invalid. Received: " + tag);
      }
      case 99: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new DeviceSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case 100: {
        // Index 100 is the upper edge of this method's range, because (100 - 1) / 50 = 1, while
        // 101 moves to bindItemLayouts.
        if ("layout/fragment_search_results_0".equals(tag)) {
          return new MainListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_results is invalid. Received: " + tag);
      }
    }
    // Reached only if an index from 51 to 100 had no case here. With the current map every index
    // in that range has one.
    return null;
  }
  /**
   * Handles local indices 101 to 150, which cover the fragment layouts at the end of the third
   * block, the chart layout, the item layouts and the two menu layouts.
   */
  private final ViewDataBinding bindItemLayouts(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case 101: {
        // Index 101 is the first value this switch gets: (101 - 1) / 50 = 2.
        if ("layout/fragment_tips_0".equals(tag)) {
          return new EmptyStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tips is invalid. Received: " + tag);
      }
      case 102: {
        if ("layout/fragment_week_picker_0".equals(tag)) {
          return new MonthGridBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_week_picker is invalid. Received: " + tag);
      }
      case 103: {
        // Index 103 reaches this method because (103 - 1) / 50 = 2. The layouts do not have to
        // start with item_ to be handled here.
        if ("layout/hichartlayout_0".equals(tag)) {
          return new ChartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hichartlayout is invalid. Received: " + tag);
      }
      case 104: {
        if ("layout/item_add_home_0".equals(tag)) {
          return new HomeItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_home is invalid. Received: " + tag);
      }
      case 105: {
        if ("layout/item_add_home_properties_0".equals(tag)) {
          return new HomeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_home_properties is invalid. Received: " + tag);
      }
      case 106: {
        if ("layout/item_analytics_month_0".equals(tag)) {
          return new MonthGridBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_analytics_month is invalid. Received: " + tag);
      }
      case 107: {
        if ("layout/item_analytics_percentage_0".equals(tag)) {
          return new SensorItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_analytics_percentage is invalid. Received: " + tag);
      }
      case 108: {
        if ("layout/item_analytics_summary_0".equals(tag)) {
          return new SensorAqiBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_analytics_summary is invalid. Received: " + tag);
      }
      case 109: {
        if ("layout/item_assign_device_0".equals(tag)) {
          return new DeviceItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assign_device is invalid. Received: " + tag);
      }
      case 110: {
        if ("layout/item_aura_device_details_0".equals(tag)) {
          return new DeviceEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_aura_device_details is invalid. Received: " + tag);
      }
      case 111: {
        if ("layout/item_building_0".equals(tag)) {
          return new BuildingPropertiesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_building is invalid. Received: " + tag);
      }
      case 112: {
        if ("layout/item_by_device_0".equals(tag)) {
          return new DeviceCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_by_device is invalid. Received: " + tag);
      }
      case 113: {
        if ("layout/item_cancel_reason_0".equals(tag)) {
          return new TextOnlyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cancel_reason is invalid. Received: " + tag);
      }
      case 114: {
        if ("layout/item_coach_mark_0".equals(tag)) {
          return new ItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_coach_mark is invalid. Received: " + tag);
      }
      case 115: {
        if ("layout/item_connection_type_0".equals(tag)) {
          return new TypeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_connection_type is invalid. Received: " + tag);
      }
      case 116: {
        if ("layout/item_device_alerts_0".equals(tag)) {
          return new SensorSwitchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_alerts is invalid. Received: " + tag);
      }
      case 117: {
        if ("layout/item_device_bar_0".equals(tag)) {
          return new InfoRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_bar is invalid. Received: " + tag);
      }
      case 118: {
        if ("layout/item_device_edit_sensor_thresholds_0".equals(tag)) {
          return new ThresholdsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_edit_sensor_thresholds is invalid. Received: " + tag);
      }
      case 119: {
        if ("layout/item_device_grid_0".equals(tag)) {
          return new SensorItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_grid is invalid. Received: " + tag);
      }
      case 120: {
        if ("layout/item_device_share_0".equals(tag)) {
          return new UserItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_share is invalid. Received: " + tag);
      }
      case 121: {
        if ("layout/item_drag_0".equals(tag)) {
          return new HomeEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drag is invalid. Received: " + tag);
      }
      case 122: {
        if ("layout/item_floor_0".equals(tag)) {
          return new FloorItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_floor is invalid. Received: " + tag);
      }
      case 123: {
        if ("layout/item_floor_device_0".equals(tag)) {
          return new DeviceItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for item_floor_device is invalid. Received: " + tag);
      }
      case 124: {
        if ("layout/item_hourly_aqi_0".equals(tag)) {
          return new ViewScoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hourly_aqi is invalid. Received: " + tag);
      }
      case 125: {
        if ("layout/item_import_device_0".equals(tag)) {
          return new MacErrorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_import_device is invalid. Received: " + tag);
      }
      case 126: {
        if ("layout/item_insights_0".equals(tag)) {
          return new InsightsDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_insights is invalid. Received: " + tag);
      }
      case 127: {
        if ("layout/item_insights_articles_0".equals(tag)) {
          return new ArticleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_insights_articles is invalid. Received: " + tag);
      }
      case 128: {
        if ("layout/item_insights_articles_search_0".equals(tag)) {
          return new ArticleItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_insights_articles_search is invalid. Received: " + tag);
      }
      case 129: {
        if ("layout/item_insights_home_property_0".equals(tag)) {
          return new HomeItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_insights_home_property is invalid. Received: " + tag);
      }
      case 130: {
        if ("layout/item_list_bottom_sheet_0".equals(tag)) {
          return new SingleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_bottom_sheet is invalid. Received: " + tag);
      }
      case 131: {
        if ("layout/item_main_device_summary_0".equals(tag)) {
          return new DeviceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_device_summary is invalid. Received: " + tag);
      }
      case 132: {
        if ("layout/item_main_device_summary_sensor_0".equals(tag)) {
          return new SensorIconBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_device_summary_sensor is invalid. Received: " + tag);
      }
      case 133: {
        if ("layout/item_menu_alerts_0".equals(tag)) {
          return new HomeAlertsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_menu_alerts is invalid. Received: " + tag);
      }
      case 134: {
        if ("layout/item_partner_device_0".equals(tag)) {
          return new DeviceItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_partner_device is invalid. Received: " + tag);
      }
      case 135: {
        if ("layout/item_pre_check_0".equals(tag)) {
          return new PreCheckBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pre_check is invalid. Received: " + tag);
      }
      case 136: {
        if ("layout/item_premium_insights_0".equals(tag)) {
          return new ItemInsightBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_premium_insights is invalid. Received: " + tag);
      }
      case 137: {
        if ("layout/item_premium_insights_sensor_0".equals(tag)) {
          return new SensorValueBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_premium_insights_sensor is invalid. Received: " + tag);
      }
      case 138: {
        if ("layout/item_premium_insights_suggestions_0".equals(tag)) {
          return new PremiumInsightBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_premium_insights_suggestions is invalid. Received: " + tag);
      }
      case 139: {
        if ("layout/item_scanner_list_0".equals(tag)) {
          return new DeviceItemBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for item_scanner_list is invalid. Received: " + tag);
      }
      case 140: {
        if ("layout/item_search_building_0".equals(tag)) {
          return new BuildingItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_building is invalid. Received: " + tag);
      }
      case 141: {
        if ("layout/item_search_device_0".equals(tag)) {
          return new DeviceInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_device is invalid. Received: " + tag);
      }
      case 142: {
        if ("layout/item_sensor_bar_0".equals(tag)) {
          return new SensorItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sensor_bar is invalid. Received: " + tag);
      }
      case 143: {
        if ("layout/item_sensor_grid_0".equals(tag)) {
          return new SensorCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sensor_grid is invalid. Received: " + tag);
      }
      case 144: {
        if ("layout/item_sensor_img_0".equals(tag)) {
          return new SensorIconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sensor_img is invalid. Received: " + tag);
      }
      case 145: {
        if ("layout/item_sensor_optimal_0".equals(tag)) {
          return new SensorCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sensor_optimal is invalid. Received: " + tag);
      }
      case 146: {
        if ("layout/item_single_device_sensor_0".equals(tag)) {
          return new SensorItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_single_device_sensor is invalid. Received: " + tag);
      }
      case 147: {
        if ("layout/item_single_floor_device_0".equals(tag)) {
          return new DeviceCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_single_floor_device is invalid. Received: " + tag);
      }
      case 148: {
        if ("layout/item_zone_0".equals(tag)) {
          return new ZoneItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zone is invalid. Received: " + tag);
      }
      case 149: {
        // menu_alerts_normal maps to 149, which still gives (149 - 1) / 50 = 2, so menu layouts
        // share this method with the item layouts.
        if ("layout/menu_alerts_normal_0".equals(tag)) {
          return new FragmentSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_alerts_normal is invalid. Received: " + tag);
      }
      case 150: {
        // Index 150 is the last case here, because (150 - 1) / 50 = 2 while 151 moves to
        // bindModalLayouts.
        if ("layout/menu_alerts_premium_0".equals(tag)) {
          return new AlertSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_alerts_premium is invalid. Received: " + tag);
      }
    }
    // Reached only if an index from 101 to 150 had no case. The caller then gets null instead of
    // an exception.
    return null;
  }
  /**
   * Handles local indices 151 to 199, which cover the modal, toolbar and view layouts. Its range
   * has one spare value: 200 would still be sent here, because (200 - 1) / 50 = 3, but it has no
   * case.
   */
  private final ViewDataBinding bindModalLayouts(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case 151: {
        // Index 151 is the first value this switch receives: (151 - 1) / 50 = 3.
        if ("layout/modal_add_home_0".equals(tag)) {
          return new AddHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for modal_add_home is invalid. Received: " + tag);
      }
      case 152: {
        if ("layout/modal_add_home_onboarding_0".equals(tag)) {
          return new AddHomeBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for modal_add_home_onboarding is invalid. Received: " + tag);
      }
      case 153: {
        if ("layout/modal_add_home_properties_0".equals(tag)) {
          return new AddPropertyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for modal_add_home_properties is invalid. Received: " + tag);
      }
      case 154: {
        if ("layout/modal_assign_device_0".equals(tag)) {
          return new AssignDeviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for modal_assign_device is invalid. Received: " + tag);
      }
      case 155: {
        if ("layout/modal_base_0".equals(tag)) {
          return new ModalPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for modal_base is invalid. Received: " + tag);
      }
      case 156: {
        if ("layout/modal_contact_support_0".equals(tag)) {
          return new ContactSupportBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for modal_contact_support is invalid. Received: " + tag);
      }
      case 157: {
        if ("layout/modal_contact_support_success_0".equals(tag)) {
          return new NoticeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for modal_contact_support_success is invalid. Received: " + tag);
      }
      case 158: {
        if ("layout/modal_date_time_picker_0".equals(tag)) {
          return new DateTimePickerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for modal_date_time_picker is invalid. Received: " + tag);
      }
      case 159: {
        if ("layout/modal_day_details_0".equals(tag)) {
          return new AqiSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for modal_day_details is invalid. Received: " + tag);
      }
      case 160: {
        if ("layout/modal_edit_home_properties_0".equals(tag)) {
          return new AddPropertyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for modal_edit_home_properties is invalid. Received: " + tag);
      }
      case 161: {
        if ("layout/modal_home_property_details_0".equals(tag)) {
          return new PropertiesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for modal_home_property_details is invalid. Received: " + tag);
      }
      case 162: {
        if ("layout/modal_item_picker_0".equals(tag)) {
          return new ItemDevicePickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for modal_item_picker is invalid. Received: " + tag);
      }
      case 163: {
        if ("layout/modal_month_view_0".equals(tag)) {
          return new MonthViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for modal_month_view is invalid. Received: " + tag);
      }
      case 164: {
        if ("layout/toolbar_action_button_0".equals(tag)) {
          return new ToolbarActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_action_button is invalid. Received: " + tag);
      }
      case 165: {
        if ("layout/toolbar_base_0".equals(tag)) {
          return new ToolbarBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_base is invalid. Received: " + tag);
      }
      case 166: {
        if ("layout/toolbar_center_text_0".equals(tag)) {
          return new ToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_center_text is invalid. Received: " + tag);
      }
      case 167: {
        if ("layout/toolbar_center_text_icon_0".equals(tag)) {
          return new ToolbarBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_center_text_icon is invalid. Received: " + tag);
      }
      case 168: {
        if ("layout/toolbar_center_text_menu_0".equals(tag)) {
          return new ToolbarTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_center_text_menu is invalid. Received: " + tag);
      }
      case 169: {
        if ("layout/toolbar_center_text_menu_text_0".equals(tag)) {
          return new ToolbarBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_center_text_menu_text is invalid. Received: " + tag);
      }
      case 170: {
        if ("layout/view_analytics_hour_aqi_0".equals(tag)) {
          return new HourlyForecastBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_analytics_hour_aqi is invalid. Received: " + tag);
      }
      case 171: {
        if ("layout/view_analytics_index_item_0".equals(tag)) {
          return new IndexDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_analytics_index_item is invalid. Received: " + tag);
      }
      case 172: {
        if ("layout/view_analytics_month_item_0".equals(tag)) {
          return new MonthComparisonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_analytics_month_item is invalid. Received: " + tag);
      }
      case 173: {
        if ("layout/view_analytics_summary_item_0".equals(tag)) {
          return new SummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_analytics_summary_item is invalid. Received: " + tag);
      }
      case 174: {
        if ("layout/view_analytics_week_item_0".equals(tag)) {
          return new AnalyticsIndexBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_analytics_week_item is invalid. Received: " + tag);
      }
      case 175: {
        if ("layout/view_compare_chart_0".equals(tag)) {
          return new ItemChartCompareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_compare_chart is invalid. Received: " + tag);
      }
      case 176: {
        if ("layout/view_compare_one_date_0".equals(tag)) {
          return new CompareDateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_compare_one_date is invalid. Received: " + tag);
      }
      case 177: {
        if ("layout/view_compare_sensor_0".equals(tag)) {
          return new CompareSensorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_compare_sensor is invalid. Received: " + tag);
      }
      case 178: {
        if ("layout/view_compare_sensors_0".equals(tag)) {
          return new CompareSensorsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_compare_sensors is invalid. Received: " + tag);
      }
      case 179: {
        if ("layout/view_compare_two_dates_0".equals(tag)) {
          return new CompareDatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_compare_two_dates is invalid. Received: " + tag);
      }
      case 180: {
        if ("layout/view_compare_uhoos_0".equals(tag)) {
          return new CompareDeviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_compare_uhoos is invalid. Received: " + tag);
      }
      case 181: {
        if ("layout/view_custom_refresh_layout_0".equals(tag)) {
          return new RefreshFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_custom_refresh_layout is invalid. Received: " + tag);
      }
      case 182: {
        if ("layout/view_device_data_loading_0".equals(tag)) {
          return new LoadingDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_device_data_loading is invalid. Received: " + tag);
      }
      case 183: {
        if ("layout/view_device_footer_loading_0".equals(tag)) {
          return new LoadingFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_device_footer_loading is invalid. Received: " + tag);
      }
      case 184: {
        if ("layout/view_device_footer_offline_0".equals(tag)) {
          return new MenuItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_device_footer_offline is invalid. Received: " + tag);
      }
      case 185: {
        if ("layout/view_device_no_data_0".equals(tag)) {
          return new NoDataBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_device_no_data is invalid. Received: " + tag);
      }
      case 186: {
        if ("layout/view_empty_device_0".equals(tag)) {
          return new AddItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_empty_device is invalid. Received: " + tag);
      }
      case 187: {
        if ("layout/view_filter_no_results_0".equals(tag)) {
          return new MessageDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_no_results is invalid. Received: " + tag);
      }
      case 188: {
        if ("layout/view_index_layout_0".equals(tag)) {
          return new ItemIndexScoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_index_layout is invalid. Received: " + tag);
      }
      case 189: {
        if ("layout/view_info_layout_0".equals(tag)) {
          return new LabelValueBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_info_layout is invalid. Received: " + tag);
      }
      case 190: {
        if ("layout/view_input_labeled_text_layout_0".equals(tag)) {
          return new InputFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_input_labeled_text_layout is invalid. Received: " + tag);
      }
      case 191: {
        if ("layout/view_input_text_layout_0".equals(tag)) {
          return new InputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_input_text_layout is invalid. Received: " + tag);
      }
      case 192: {
        if ("layout/view_loading_0".equals(tag)) {
          return new LoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_loading is invalid. Received: " + tag);
      }
      case 193: {
        if ("layout/view_main_compare_0".equals(tag)) {
          return new CompareFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_main_compare is invalid. Received: " + tag);
      }
      case 194: {
        if ("layout/view_newdevice_config_failed_0".equals(tag)) {
          return new NewDeviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_newdevice_config_failed is invalid. Received: " + tag);
      }
      case 195: {
        if ("layout/view_newdevice_reconnect_new_0".equals(tag)) {
          return new OfflineMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_newdevice_reconnect_new is invalid. Received: " + tag);
      }
      case 196: {
        if ("layout/view_newdevice_uhoowifi_connect_failed_0".equals(tag)) {
          return new SupportDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_newdevice_uhoowifi_connect_failed is invalid. Received: " + tag);
      }
      case 197: {
        if ("layout/view_premium_details_0".equals(tag)) {
          return new PremiumStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_premium_details is invalid. Received: " + tag);
      }
      case 198: {
        if ("layout/view_premium_footer_badge_0".equals(tag)) {
          return new PremiumBadgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_premium_footer_badge is invalid. Received: " + tag);
      }
      case 199: {
        // Index 199 is the highest index in the map. A new layout given index 200 needs a case
        // added after this one, or getDataBinder returns null for it.
        if ("layout/view_textinputlayout_password_validations_0".equals(tag)) {
          return new PasswordRulesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_textinputlayout_password_validations is invalid. Received: " + tag);
      }
    }
    // Reached for an index of 200 or for any index from 151 to 199 without a case. Neither happens
    // with the current map.
    return null;
  }

  /**
   * Overload for a layout whose binding covers several root views. It checks the input and the tag
   * of the first view, and every path that does not throw ends with null, whether or not the id is
   * mapped.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the map lookup, so views[0] below is never read
    // from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: 0 means the id is not in the static block.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not checked here.
      Object tag = views[0].getTag();
      // For a mapped id, a first view with no tag throws RuntimeException, just as the single-view
      // overload does.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both unmapped ids and mapped ids whose first view has a tag end here.
    return null;
  }
}
