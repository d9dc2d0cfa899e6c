/*
 * Holds int constants naming dimension resources, one field per resource, used by the featured
 * recycler view code and the layouts it depends on. Most fields are compile-time constants, so the
 * compiler copies their values into every class that reads them, and changing one reaches those
 * classes only after they are recompiled. defaultItemHeight and featuredItemHeight are blank
 * finals filled in by the static initializer, so other classes read their current values from this
 * class at run time.
 */
package shivam.developer.featuredrecyclerview;

/**
 * Dimension resource ids.
 */
public final class DimenIds {
  public static final int notification_large_icon_width = 2131166286;
  public static final int notification_main_column_padding_top = 2131166287;
  public static final int notification_large_icon_height = 2131166285;
  public static final int notification_big_circle_margin = 2131166283;
  /**
   * Blank final with no initializer here; its only value comes from the static block below, and it
   * is set once the class is initialized.
   */
  public static final int defaultItemHeight;
  public static final int notification_media_narrow_margin = 2131166288;
  public static final int notification_right_side_padding_top = 2131166290;
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131166093;
  public static final int notification_action_icon_size = 2131166281;
  public static final int fastscroll_minimum_range = 2131166083;
  public static final int notification_small_icon_background_padding = 2131166291;
  public static final int notification_content_margin_start = 2131166284;
  public static final int notification_subtext_size = 2131166293;
  public static final int compat_button_inset_vertical_material = 2131165982;
  public static final int compat_notification_large_icon_max_height = 2131165986;
  public static final int fastscroll_default_thickness = 2131166081;
  public static final int item_touch_helper_swipe_escape_velocity = 2131166094;
  public static final int compat_button_inset_horizontal_material = 2131165981;
  public static final int compat_control_corner_material = 2131165985;
  public static final int notification_action_text_size = 2131166282;
  public static final int notification_small_icon_size_as_large = 2131166292;
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166092;
  public static final int fastscroll_margin = 2131166082;
  public static final int compat_button_padding_vertical_material = 2131165984;
  /**
   * Second blank final, assigned in the same static block as defaultItemHeight.
   */
  public static final int featuredItemHeight;
  public static final int notification_top_pad = 2131166294;
  public static final int compat_notification_large_icon_max_width = 2131165987;
  public static final int notification_top_pad_large_text = 2131166295;
  public static final int compat_button_padding_horizontal_material = 2131165983;
  public static final int notification_right_icon_size = 2131166289;

  // Assigned here so the values are not inlined as compile-time constants
  static {
    // Each blank final must be assigned exactly once in this block, or the class fails to compile,
    // so removing a line here breaks the build instead of leaving the field at zero.
    defaultItemHeight = 2131165991;
    featuredItemHeight = 2131166084;
  }
}
