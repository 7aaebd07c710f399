package net.melsalia.hkmj;

public final class R$integer {
  /**
   * The type byte 08 marks integer resources. Entry 0 is read as a number, not as a resource
   * reference.
   */
  public static final int google_play_services_version = 0x7f080000;
  
  public static final int status_bar_notification_info_maxnum = 0x7f080001;
}
