/*
 * Holds a flat table of named int identifiers as public static final fields, read by name with no
 * methods, state or call order involved. Each field is a compile-time constant, so javac copies
 * its number into every class that reads it, and a changed value takes effect there only after
 * recompiling; the same fact lets these names serve as switch case labels. Every value is
 * distinct, and they range from 2131296315 to 2131297047.
 */
package io.github.weltevel.multitabmenu;

/**
 * Final and without instance members; all access goes through the static fields.
 */
public final class IdRes {

    /**
     * The lowest value in the class; values climb from here with frequent gaps, for instance
     * 2131296324 is skipped between action_context_bar at 2131296323 and action_divider at
     * 2131296325.
     */
    public static final int action_bar = 2131296315;
    public static final int action_bar_activity_content = 2131296316;
    public static final int action_bar_container = 2131296317;
    public static final int action_bar_root = 2131296318;
    public static final int action_bar_spinner = 2131296319;
    public static final int action_bar_subtitle = 2131296320;
    public static final int action_bar_title = 2131296321;
    public static final int action_container = 2131296322;
    public static final int action_context_bar = 2131296323;
    public static final int action_divider = 2131296325;
    public static final int action_image = 2131296327;
    public static final int action_menu_divider = 2131296328;
    public static final int action_menu_presenter = 2131296329;
    public static final int action_mode_bar = 2131296330;
    public static final int action_mode_bar_stub = 2131296331;
    public static final int action_mode_close_button = 2131296332;
    public static final int action_text = 2131296335;
    public static final int actions = 2131296340;
    public static final int activity_chooser_view_content = 2131296341;
    /**
     * Through most of the class the fields follow the alphabetical order of their names and the
     * values rise with them, so add at 2131296344 comes before alertTitle at 2131296347.
     */
    public static final int add = 2131296344;
    public static final int alertTitle = 2131296347;
    public static final int always = 2131296350;
    public static final int auto = 2131296369;
    public static final int beginning = 2131296376;
    public static final int bottom = 2131296389;
    public static final int buttonPanel = 2131296404;
    public static final int checkbox = 2131296470;
    public static final int chronometer = 2131296477;
    public static final int collapseActionView = 2131296485;
    public static final int contentPanel = 2131296489;
    public static final int custom = 2131296494;
    public static final int customPanel = 2131296495;
    public static final int decor_content_parent = 2131296506;
    public static final int default_activity_button = 2131296507;
    public static final int disableHome = 2131296519;
    public static final int edit_query = 2131296545;
    public static final int end = 2131296546;
    public static final int expand_activities_button = 2131296552;
    public static final int expanded_menu = 2131296557;
    public static final int fl = 2131296575;
    public static final int home = 2131296601;
    public static final int homeAsUp = 2131296602;
    public static final int icon = 2131296605;
    public static final int icon_group = 2131296607;
    public static final int ifRoom = 2131296609;
    public static final int image = 2131296612;
    public static final int info = 2131296635;
    public static final int item_touch_helper_previous_elevation = 2131296640;
    public static final int line1 = 2131296650;
    public static final int ln = 2131296657;
    /**
     * line3 at 2131296651 is one above line1 at 2131296650, and listMode and list_item follow at
     * 2131296655 and 2131296656.
     */
    public static final int line3 = 2131296651;
    public static final int listMode = 2131296655;
    public static final int list_item = 2131296656;
    public static final int middle = 2131296690;
    public static final int multiply = 2131296726;
    public static final int never = 2131296729;
    public static final int none = 2131296732;
    public static final int normal = 2131296733;
    /**
     * notification_background, notification_main_column and notification_main_column_container
     * take three consecutive values, 2131296734 to 2131296736, right after normal at 2131296733.
     */
    public static final int notification_background = 2131296734;
    public static final int notification_main_column = 2131296735;
    public static final int notification_main_column_container = 2131296736;
    public static final int parentPanel = 2131296764;
    public static final int pd = 2131296770;
    public static final int progress_circular = 2131296828;
    public static final int progress_horizontal = 2131296830;
    public static final int radio = 2131296834;
    public static final int right_icon = 2131296844;
    public static final int right_side = 2131296845;
    public static final int screen = 2131296863;
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView hold 2131296865 to 2131296867, one
     * apart, in the same order as their names.
     */
    public static final int scrollIndicatorDown = 2131296865;
    public static final int scrollIndicatorUp = 2131296866;
    public static final int scrollView = 2131296867;
    /**
     * The search_ fields run from 2131296870 to 2131296882 but skip 2131296876, 2131296880 and
     * 2131296881, so their values cannot be computed from search_badge by position.
     */
    public static final int search_badge = 2131296870;
    public static final int search_bar = 2131296871;
    public static final int search_button = 2131296872;
    public static final int search_close_btn = 2131296873;
    public static final int search_edit_frame = 2131296874;
    public static final int search_go_btn = 2131296875;
    public static final int search_mag_icon = 2131296877;
    public static final int search_plate = 2131296878;
    public static final int search_src_text = 2131296879;
    public static final int search_voice_btn = 2131296882;
    public static final int select_dialog_listview = 2131296888;
    public static final int shortcut = 2131296899;
    public static final int showCustom = 2131296902;
    public static final int showHome = 2131296904;
    public static final int showTitle = 2131296906;
    public static final int slCategories = 2131296910;
    public static final int slSubCategories = 2131296911;
    public static final int spacer = 2131296923;
    public static final int split_action_bar = 2131296926;
    /**
     * src_atop, src_in and src_over take the consecutive values 2131296930 to 2131296932.
     */
    public static final int src_atop = 2131296930;
    public static final int src_in = 2131296931;
    public static final int src_over = 2131296932;
    public static final int submenuarrow = 2131296954;
    public static final int submit_area = 2131296955;
    public static final int tabMode = 2131296964;
    public static final int text = 2131296981;
    public static final int text2 = 2131296982;
    public static final int textSpacerNoButtons = 2131296986;
    /**
     * From here on the values pass 2131297000, with time at 2131297006 and title right after at
     * 2131297007.
     */
    public static final int time = 2131297006;
    public static final int title = 2131297007;
    public static final int title_template = 2131297010;
    public static final int top = 2131297017;
    public static final int topPanel = 2131297018;
    public static final int triangle = 2131297029;
    public static final int up = 2131297035;
    public static final int useLogo = 2131297036;
    public static final int withText = 2131297044;
    /**
     * The highest value in the class; a field appended below it keeps the end of the list
     * ascending only if it is given more than 2131297047.
     */
    public static final int wrap_content = 2131297047;
}
