package shivam.developer.featuredrecyclerview;

/**
 * Color resource ids.
 */
public final class ColorIds {
  public static final int notification_icon_bg_color = 2131099946;
  public static final int notification_action_color_filter = 2131099945;
  public static final int ripple_material_light = 2131099963;
  public static final int secondary_text_default_material_light = 2131099969;
  /**
   * Blank final: it has no initializer and is set once in the static block, so it is not a
   * compile-time constant.
   */
  public static final int default_shimmer_color;
  public static final int demo_light_transparent = 2131099791;
  public static final int shimmer_color = 2131099973;

  // Assigned here so the value is not inlined as a compile-time constant
  static {
    default_shimmer_color = 2131099789;
  }
}
