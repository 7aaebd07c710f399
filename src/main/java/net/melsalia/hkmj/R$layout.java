package net.melsalia.hkmj;

public final class R$layout {
  /**
   * The type byte 09 marks layouts. Passing one of these to a method that wants an id from R$id
   * fails, because the type byte differs.
   */
  public static final int admob_empty_layout = 0x7f090000;
  
  public static final int browser_actions_context_menu_page = 0x7f090001;
  
  public static final int browser_actions_context_menu_row = 0x7f090002;
  
  /**
   * custom_dialog, hua_dialog, login_dialog and option_dialog are separate inflatable files. Ids
   * inside them come from R$id, not from this class.
   */
  public static final int custom_dialog = 0x7f090003;
  
  public static final int hua_dialog = 0x7f090004;
  
  public static final int login_dialog = 0x7f090005;
  
  /**
   * main is at index 6, counted in string order among the layout names.
   */
  public static final int main = 0x7f090006;
  
  public static final int notification_action = 0x7f090007;
  
  public static final int notification_action_tombstone = 0x7f090008;
  
  public static final int notification_template_custom_big = 0x7f090009;
  
  public static final int notification_template_icon_group = 0x7f09000a;
  
  public static final int notification_template_part_chronometer = 0x7f09000b;
  
  public static final int notification_template_part_time = 0x7f09000c;
  
  public static final int offline_ads_dialog = 0x7f09000d;
  
  public static final int option_dialog = 0x7f09000e;
  
  public static final int user_edit = 0x7f09000f;
}
