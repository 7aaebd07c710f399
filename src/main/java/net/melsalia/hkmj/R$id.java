package net.melsalia.hkmj;

/**
 * Every id here has the form 0x7fTTEEEE. The 0x7f byte is the app package, 07 is the id type, and
 * the low 16 bits are the entry index. For example, 0x7f070021 is entry 33 of type 07.
 */
public final class R$id {
  /**
   * Entries are numbered in plain string order of their names, not by any meaning. Adding or
   * removing a name shifts the numbers of every later name, so code should refer to these
   * constants by name and never store the raw numbers.
   */
  public static final int accessibility_action_clickable_span = 0x7f070000;
  
  public static final int accessibility_custom_action_0 = 0x7f070001;
  
  public static final int accessibility_custom_action_1 = 0x7f070002;
  
  /**
   * String order puts accessibility_custom_action_10 to _19 before _2, so the suffix number does
   * not match the entry order. Look these up by name, not by counting.
   */
  public static final int accessibility_custom_action_10 = 0x7f070003;
  
  public static final int accessibility_custom_action_11 = 0x7f070004;
  
  public static final int accessibility_custom_action_12 = 0x7f070005;
  
  public static final int accessibility_custom_action_13 = 0x7f070006;
  
  public static final int accessibility_custom_action_14 = 0x7f070007;
  
  public static final int accessibility_custom_action_15 = 0x7f070008;
  
  public static final int accessibility_custom_action_16 = 0x7f070009;
  
  public static final int accessibility_custom_action_17 = 0x7f07000a;
  
  public static final int accessibility_custom_action_18 = 0x7f07000b;
  
  public static final int accessibility_custom_action_19 = 0x7f07000c;
  
  public static final int accessibility_custom_action_2 = 0x7f07000d;
  
  /**
   * The slots run 0 to 31, giving 32 custom actions in total. Code that picks an action by index
   * must stay within that range.
   */
  public static final int accessibility_custom_action_20 = 0x7f07000e;
  
  public static final int accessibility_custom_action_21 = 0x7f07000f;
  
  public static final int accessibility_custom_action_22 = 0x7f070010;
  
  public static final int accessibility_custom_action_23 = 0x7f070011;
  
  public static final int accessibility_custom_action_24 = 0x7f070012;
  
  public static final int accessibility_custom_action_25 = 0x7f070013;
  
  public static final int accessibility_custom_action_26 = 0x7f070014;
  
  public static final int accessibility_custom_action_27 = 0x7f070015;
  
  public static final int accessibility_custom_action_28 = 0x7f070016;
  
  public static final int accessibility_custom_action_29 = 0x7f070017;
  
  public static final int accessibility_custom_action_3 = 0x7f070018;
  
  public static final int accessibility_custom_action_30 = 0x7f070019;
  
  public static final int accessibility_custom_action_31 = 0x7f07001a;
  
  public static final int accessibility_custom_action_4 = 0x7f07001b;
  
  public static final int accessibility_custom_action_5 = 0x7f07001c;
  
  public static final int accessibility_custom_action_6 = 0x7f07001d;
  
  public static final int accessibility_custom_action_7 = 0x7f07001e;
  
  public static final int accessibility_custom_action_8 = 0x7f07001f;
  
  public static final int accessibility_custom_action_9 = 0x7f070020;
  
  public static final int action_container = 0x7f070021;
  
  public static final int action_divider = 0x7f070022;
  
  public static final int action_image = 0x7f070023;
  
  public static final int action_text = 0x7f070024;
  
  public static final int actions = 0x7f070025;
  
  public static final int adjust_height = 0x7f070026;
  
  public static final int adjust_width = 0x7f070027;
  
  public static final int async = 0x7f070028;
  
  public static final int auto = 0x7f070029;
  
  public static final int blocking = 0x7f07002a;
  
  public static final int browser_actions_header_text = 0x7f07002b;
  
  public static final int browser_actions_menu_item_icon = 0x7f07002c;
  
  public static final int browser_actions_menu_item_text = 0x7f07002d;
  
  public static final int browser_actions_menu_items = 0x7f07002e;
  
  public static final int browser_actions_menu_view = 0x7f07002f;
  
  public static final int chronometer = 0x7f070030;
  
  public static final int dark = 0x7f070031;
  
  public static final int dialog_button = 0x7f070032;
  
  public static final int forever = 0x7f070033;
  
  public static final int fragment_container_view_tag = 0x7f070034;
  
  public static final int icon = 0x7f070035;
  
  public static final int icon_group = 0x7f070036;
  
  public static final int icon_only = 0x7f070037;
  
  public static final int info = 0x7f070038;
  
  public static final int italic = 0x7f070039;
  
  public static final int layout = 0x7f07003a;
  
  public static final int light = 0x7f07003b;
  
  public static final int line1 = 0x7f07003c;
  
  public static final int line3 = 0x7f07003d;
  
  /**
   * Names are case-sensitive, so myScrollView must match the view's id spelling exactly in its
   * layout.
   */
  public static final int myScrollView = 0x7f07003e;
  
  public static final int none = 0x7f07003f;
  
  public static final int normal = 0x7f070040;
  
  public static final int notification_background = 0x7f070041;
  
  public static final int notification_main_column = 0x7f070042;
  
  public static final int notification_main_column_container = 0x7f070043;
  
  public static final int offline_dialog_advertiser_name = 0x7f070044;
  
  public static final int offline_dialog_image = 0x7f070045;
  
  public static final int offline_dialog_text = 0x7f070046;
  
  public static final int password = 0x7f070047;
  
  public static final int passwordtext = 0x7f070048;
  
  /**
   * These radio ids belong to option dialog groups. Every radio must be unique within its layout
   * for group checking to resolve the right button.
   */
  public static final int radioBlue = 0x7f070049;
  
  public static final int radioGreen = 0x7f07004a;
  
  public static final int radioGroupGameMode = 0x7f07004b;
  
  public static final int radioGroupHua = 0x7f07004c;
  
  public static final int radioGroupSound = 0x7f07004d;
  
  public static final int radioGroupSpeed = 0x7f07004e;
  
  public static final int radioGroupTheme = 0x7f07004f;
  
  public static final int radioHuaOff = 0x7f070050;
  
  public static final int radioHuaOn = 0x7f070051;
  
  public static final int radioNormal = 0x7f070052;
  
  public static final int radioQuick = 0x7f070053;
  
  public static final int radioScoreMode = 0x7f070054;
  
  public static final int radioSlow = 0x7f070055;
  
  public static final int radioSoundOff = 0x7f070056;
  
  public static final int radioSoundOn = 0x7f070057;
  
  public static final int radioYique = 0x7f070058;
  
  /**
   * Ids are shared across every layout, so the same name in two layouts yields the same number
   * here.
   */
  public static final int register_userName_editText = 0x7f070059;
  
  public static final int right_icon = 0x7f07005a;
  
  public static final int right_side = 0x7f07005b;
  
  public static final int standard = 0x7f07005c;
  
  /**
   * The tag_ ids are keys for per-view tags. Use them only with setTag(int, Object), whose keys
   * must be resource ids like these.
   */
  public static final int tag_accessibility_actions = 0x7f07005d;
  
  public static final int tag_accessibility_clickable_spans = 0x7f07005e;
  
  public static final int tag_accessibility_heading = 0x7f07005f;
  
  public static final int tag_accessibility_pane_title = 0x7f070060;
  
  public static final int tag_on_apply_window_listener = 0x7f070061;
  
  public static final int tag_on_receive_content_listener = 0x7f070062;
  
  public static final int tag_on_receive_content_mime_types = 0x7f070063;
  
  public static final int tag_screen_reader_focusable = 0x7f070064;
  
  public static final int tag_state_description = 0x7f070065;
  
  public static final int tag_transition_group = 0x7f070066;
  
  public static final int tag_unhandled_key_event_manager = 0x7f070067;
  
  public static final int tag_unhandled_key_listeners = 0x7f070068;
  
  public static final int tag_window_insets_animation_callback = 0x7f070069;
  
  public static final int text = 0x7f07006a;
  
  public static final int text2 = 0x7f07006b;
  
  public static final int time = 0x7f07006c;
  
  public static final int title = 0x7f07006d;
  
  public static final int username = 0x7f07006e;
  
  public static final int usernametext = 0x7f07006f;
  
  public static final int view_tree_lifecycle_owner = 0x7f070070;
  
  public static final int visible_removing_fragment_view_tag = 0x7f070071;
  
  /**
   * wide is the last id entry, at index 0x72, which is 114, so the id type holds 115 entries.
   */
  public static final int wide = 0x7f070072;
}
