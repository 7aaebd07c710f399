package net.melsalia.hkmj;

public final class R$style {
  /**
   * The type byte 0d marks styles. Names with dots in the theme become underscores here, so
   * TextAppearance_Compat_Notification stands for the dotted name
   * TextAppearance.Compat.Notification.
   */
  public static final int TextAppearance_Compat_Notification = 0x7f0d0000;
  
  public static final int TextAppearance_Compat_Notification_Info = 0x7f0d0001;
  
  public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d0002;
  
  public static final int TextAppearance_Compat_Notification_Time = 0x7f0d0003;
  
  public static final int TextAppearance_Compat_Notification_Title = 0x7f0d0004;
  
  /**
   * Theme_IAPTheme is the only app theme at this index. Activities that use it refer to it by its
   * dotted name in the manifest.
   */
  public static final int Theme_IAPTheme = 0x7f0d0005;
  
  public static final int Widget_Compat_NotificationActionContainer = 0x7f0d0006;
  
  public static final int Widget_Compat_NotificationActionText = 0x7f0d0007;
}
