/*
 * Groups int constants for view id resources, one field per id. All but three are compile-time
 * constants that the compiler copies into any class reading them, so editing one reaches other
 * classes only after they are recompiled. tag_itemAnimator, tag_itemMenuWidth and
 * tag_menuItemWidths are blank finals set in the static initializer, so other classes read their
 * values from this class at run time. The numbers are opaque ids and must be kept exactly as they
 * are.
 */
package shivam.developer.featuredrecyclerview;

/**
 * View id resources.
 */
public final class ViewIds {
  public static final int notification_background = 2131296734;
  public static final int action_image = 2131296327;
  public static final int blocking = 2131296378;
  public static final int info = 2131296635;
  public static final int action_container = 2131296322;
  public static final int right_side = 2131296845;
  public static final int normal = 2131296733;
  public static final int action_text = 2131296335;
  public static final int icon_group = 2131296607;
  public static final int item_touch_helper_previous_elevation = 2131296640;
  public static final int center = 2131296462;
  public static final int action_divider = 2131296325;
  public static final int notification_main_column = 2131296735;
  public static final int linear_horizontal = 2131296653;
  public static final int none = 2131296732;
  public static final int text2 = 2131296982;
  public static final int line3 = 2131296651;
  public static final int async = 2131296368;
  public static final int left = 2131296648;
  public static final int icon = 2131296605;
  public static final int forever = 2131296579;
  public static final int grid = 2131296593;
  public static final int end = 2131296546;
  public static final int actions = 2131296340;
  public static final int right_icon = 2131296844;
  public static final int start = 2131296934;
  public static final int line1 = 2131296650;
  public static final int bottom = 2131296389;
  public static final int italic = 2131296637;
  public static final int title = 2131297007;
  public static final int time = 2131297006;
  public static final int linear_vertical = 2131296654;
  public static final int chronometer = 2131296477;
  public static final int notification_main_column_container = 2131296736;
  public static final int right = 2131296843;
  public static final int text = 2131296981;
  public static final int top = 2131297017;
  public static final int tag_transition_group = 2131296974;
  /**
   * First of three blank finals; it has no initializer here, so its only value comes from the
   * static block below.
   */
  public static final int tag_itemAnimator;
  public static final int tag_itemMenuWidth;
  public static final int tag_menuItemWidths;
  public static final int tag_unhandled_key_event_manager = 2131296975;
  public static final int tag_unhandled_key_listeners = 2131296976;

  // Assigned here so the values are not inlined as compile-time constants
  static {
    // Each of the three blank finals must be assigned exactly once in this block, or compilation
    // fails, so dropping a line here breaks the build rather than leaving the field at zero.
    tag_itemAnimator = 2131296970;
    tag_itemMenuWidth = 2131296971;
    tag_menuItemWidths = 2131296972;
  }
}
