package net.melsalia.hkmj;

public final class R$string {
  /**
   * The type byte 0c marks strings. These numbers resolve to text only through the resource table
   * for the current locale.
   */
  public static final int accountid = 0x7f0c0000;
  
  public static final int androidx_startup = 0x7f0c0001;
  
  public static final int app_name = 0x7f0c0002;
  
  /**
   * The names from com_crashlytics through google_storage_bucket, and also project_id, hold
   * configuration read by the Firebase and Google Play services libraries at startup. Those
   * libraries look them up by exact name, so renaming one breaks that lookup.
   */
  public static final int com_crashlytics_android_build_id = 0x7f0c0003;
  
  /**
   * The common_google_play_services_ strings are used by the Play services library's own error and
   * update prompts, so they must keep these names.
   */
  public static final int common_google_play_services_enable_button = 0x7f0c0004;
  
  public static final int common_google_play_services_enable_text = 0x7f0c0005;
  
  public static final int common_google_play_services_enable_title = 0x7f0c0006;
  
  public static final int common_google_play_services_install_button = 0x7f0c0007;
  
  public static final int common_google_play_services_install_text = 0x7f0c0008;
  
  public static final int common_google_play_services_install_title = 0x7f0c0009;
  
  public static final int common_google_play_services_notification_channel_name = 0x7f0c000a;
  
  public static final int common_google_play_services_notification_ticker = 0x7f0c000b;
  
  public static final int common_google_play_services_unknown_issue = 0x7f0c000c;
  
  public static final int common_google_play_services_unsupported_text = 0x7f0c000d;
  
  public static final int common_google_play_services_update_button = 0x7f0c000e;
  
  public static final int common_google_play_services_update_text = 0x7f0c000f;
  
  public static final int common_google_play_services_update_title = 0x7f0c0010;
  
  public static final int common_google_play_services_updating_text = 0x7f0c0011;
  
  public static final int common_google_play_services_wear_update_text = 0x7f0c0012;
  
  public static final int common_open_on_phone = 0x7f0c0013;
  
  public static final int common_signin_button_text = 0x7f0c0014;
  
  public static final int common_signin_button_text_long = 0x7f0c0015;
  
  public static final int copy_toast_msg = 0x7f0c0016;
  
  public static final int default_web_client_id = 0x7f0c0017;
  
  public static final int exit = 0x7f0c0018;
  
  public static final int fallback_menu_item_copy_link = 0x7f0c0019;
  
  public static final int fallback_menu_item_open_in_browser = 0x7f0c001a;
  
  public static final int fallback_menu_item_share_link = 0x7f0c001b;
  
  public static final int gcm_defaultSenderId = 0x7f0c001c;
  
  public static final int google_api_key = 0x7f0c001d;
  
  public static final int google_app_id = 0x7f0c001e;
  
  public static final int google_crash_reporting_api_key = 0x7f0c001f;
  
  public static final int google_storage_bucket = 0x7f0c0020;
  
  public static final int hello = 0x7f0c0021;
  
  public static final int here_must_login = 0x7f0c0022;
  
  /**
   * login_tile and login_title are two separate entries. Each one resolves on its own.
   */
  public static final int login_tile = 0x7f0c0023;
  
  public static final int login_title = 0x7f0c0024;
  
  public static final int logining = 0x7f0c0025;
  
  public static final int native_body = 0x7f0c0026;
  
  public static final int native_headline = 0x7f0c0027;
  
  public static final int native_media_view = 0x7f0c0028;
  
  public static final int no = 0x7f0c0029;
  
  public static final int notifications_permission_confirm = 0x7f0c002a;
  
  public static final int notifications_permission_decline = 0x7f0c002b;
  
  public static final int notifications_permission_title = 0x7f0c002c;
  
  public static final int offline_dialog_image_description = 0x7f0c002d;
  
  public static final int offline_dialog_text = 0x7f0c002e;
  
  public static final int offline_notification_title = 0x7f0c002f;
  
  public static final int offline_notification_title_with_advertiser = 0x7f0c0030;
  
  public static final int offline_opt_in_confirm = 0x7f0c0031;
  
  public static final int offline_opt_in_decline = 0x7f0c0032;
  
  public static final int offline_opt_in_message = 0x7f0c0033;
  
  public static final int offline_opt_in_title = 0x7f0c0034;
  
  public static final int ok = 0x7f0c0035;
  
  public static final int password = 0x7f0c0036;
  
  public static final int pls_waiting = 0x7f0c0037;
  
  public static final int project_id = 0x7f0c0038;
  
  /**
   * s1 to s7 form a numbered run of 7 strings. Code that builds these names by index must stay
   * within 1 to 7.
   */
  public static final int s1 = 0x7f0c0039;
  
  public static final int s2 = 0x7f0c003a;
  
  public static final int s3 = 0x7f0c003b;
  
  public static final int s4 = 0x7f0c003c;
  
  public static final int s5 = 0x7f0c003d;
  
  public static final int s6 = 0x7f0c003e;
  
  public static final int s7 = 0x7f0c003f;
  
  /**
   * This string pairs with R$integer.status_bar_notification_info_maxnum. A notification count
   * above that maximum is shown using this text instead of the number.
   */
  public static final int status_bar_notification_info_overflow = 0x7f0c0040;
  
  public static final int watermark_label_prefix = 0x7f0c0041;
}
