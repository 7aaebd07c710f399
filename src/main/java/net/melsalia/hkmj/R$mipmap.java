package net.melsalia.hkmj;

public final class R$mipmap {
  /**
   * The type byte 0a marks mipmaps. icon here is a different resource from R$id.icon, even though
   * the name is the same.
   */
  public static final int icon = 0x7f0a0000;
}
