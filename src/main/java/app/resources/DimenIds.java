/*
 * Holds one named int constant per entry and nothing else: no methods, no shared state beyond
 * these fields, and no call order to keep, so any code reads an entry by its field name. The
 * values rise strictly from top to bottom, no two are equal, and none equals a value in
 * DrawableIds, so any mix of them can serve as distinct switch case labels. Each field is a public
 * static final int set to a literal, so javac copies the value into every class that reads it, and
 * a changed value reaches those callers only once they are recompiled.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed. With no constructor written, Java still supplies a
 * public no-argument one, but every field is static, so reads go through the class name rather
 * than an instance.
 */
public final class DimenIds {
    /**
     * The values come in runs of consecutive numbers. From here down to
     * abc_text_size_title_material_toolbar, each field is one more than the field above: 78 fields
     * in all, so the last equals 2131165844 + 77 = 2131165921.
     */
    public static final int abc_action_bar_content_inset_material = 2131165844;
    public static final int abc_action_bar_content_inset_with_nav = 2131165845;
    public static final int abc_action_bar_default_height_material = 2131165846;
    public static final int abc_action_bar_default_padding_end_material = 2131165847;
    public static final int abc_action_bar_default_padding_start_material = 2131165848;
    public static final int abc_action_bar_elevation_material = 2131165849;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165850;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165851;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165852;
    public static final int abc_action_bar_stacked_max_height = 2131165853;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165854;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165855;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165856;
    public static final int abc_action_button_min_height_material = 2131165857;
    public static final int abc_action_button_min_width_material = 2131165858;
    public static final int abc_action_button_min_width_overflow_material = 2131165859;
    public static final int abc_alert_dialog_button_bar_height = 2131165860;
    public static final int abc_alert_dialog_button_dimen = 2131165861;
    public static final int abc_button_inset_horizontal_material = 2131165862;
    public static final int abc_button_inset_vertical_material = 2131165863;
    public static final int abc_button_padding_horizontal_material = 2131165864;
    public static final int abc_button_padding_vertical_material = 2131165865;
    public static final int abc_cascading_menus_min_smallest_width = 2131165866;
    public static final int abc_config_prefDialogWidth = 2131165867;
    public static final int abc_control_corner_material = 2131165868;
    public static final int abc_control_inset_material = 2131165869;
    public static final int abc_control_padding_material = 2131165870;
    public static final int abc_dialog_corner_radius_material = 2131165871;
    public static final int abc_dialog_fixed_height_major = 2131165872;
    public static final int abc_dialog_fixed_height_minor = 2131165873;
    public static final int abc_dialog_fixed_width_major = 2131165874;
    public static final int abc_dialog_fixed_width_minor = 2131165875;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165876;
    public static final int abc_dialog_list_padding_top_no_title = 2131165877;
    public static final int abc_dialog_min_width_major = 2131165878;
    public static final int abc_dialog_min_width_minor = 2131165879;
    public static final int abc_dialog_padding_material = 2131165880;
    public static final int abc_dialog_padding_top_material = 2131165881;
    public static final int abc_dialog_title_divider_material = 2131165882;
    /**
     * The _dark and _light fields of a pair are separate constants with adjacent values, here
     * 2131165883 and 2131165884, so a comparison against one never matches the other.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165883;
    public static final int abc_disabled_alpha_material_light = 2131165884;
    public static final int abc_dropdownitem_icon_width = 2131165885;
    public static final int abc_dropdownitem_text_padding_left = 2131165886;
    public static final int abc_dropdownitem_text_padding_right = 2131165887;
    public static final int abc_edit_text_inset_bottom_material = 2131165888;
    public static final int abc_edit_text_inset_horizontal_material = 2131165889;
    public static final int abc_edit_text_inset_top_material = 2131165890;
    public static final int abc_floating_window_z = 2131165891;
    public static final int abc_list_item_height_large_material = 2131165892;
    public static final int abc_list_item_height_material = 2131165893;
    public static final int abc_list_item_height_small_material = 2131165894;
    public static final int abc_list_item_padding_horizontal_material = 2131165895;
    public static final int abc_panel_menu_list_width = 2131165896;
    public static final int abc_progress_bar_height_material = 2131165897;
    public static final int abc_search_view_preferred_height = 2131165898;
    public static final int abc_search_view_preferred_width = 2131165899;
    public static final int abc_seekbar_track_background_height_material = 2131165900;
    public static final int abc_seekbar_track_progress_height_material = 2131165901;
    public static final int abc_select_dialog_padding_start_material = 2131165902;
    public static final int abc_switch_padding = 2131165903;
    /**
     * The abc_text_size_ fields continue the same unbroken run rather than starting a new one, so
     * a run is not split by what the names describe: abc_text_size_body_1_material = 2131165844 +
     * 60 = 2131165904.
     */
    public static final int abc_text_size_body_1_material = 2131165904;
    public static final int abc_text_size_body_2_material = 2131165905;
    public static final int abc_text_size_button_material = 2131165906;
    public static final int abc_text_size_caption_material = 2131165907;
    public static final int abc_text_size_display_1_material = 2131165908;
    public static final int abc_text_size_display_2_material = 2131165909;
    public static final int abc_text_size_display_3_material = 2131165910;
    public static final int abc_text_size_display_4_material = 2131165911;
    public static final int abc_text_size_headline_material = 2131165912;
    public static final int abc_text_size_large_material = 2131165913;
    public static final int abc_text_size_medium_material = 2131165914;
    public static final int abc_text_size_menu_header_material = 2131165915;
    public static final int abc_text_size_menu_material = 2131165916;
    public static final int abc_text_size_small_material = 2131165917;
    public static final int abc_text_size_subhead_material = 2131165918;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165919;
    public static final int abc_text_size_title_material = 2131165920;
    public static final int abc_text_size_title_material_toolbar = 2131165921;
    /**
     * A new run starts here. The value jumps from 2131165921 to 2131165981, a step of 60, and the
     * compat_ fields then rise by one through 2131165987; no field in this class holds any value
     * inside that gap.
     */
    public static final int compat_button_inset_horizontal_material = 2131165981;
    public static final int compat_button_inset_vertical_material = 2131165982;
    public static final int compat_button_padding_horizontal_material = 2131165983;
    public static final int compat_button_padding_vertical_material = 2131165984;
    public static final int compat_control_corner_material = 2131165985;
    public static final int compat_notification_large_icon_max_height = 2131165986;
    public static final int compat_notification_large_icon_max_width = 2131165987;
    /**
     * The value jumps from 2131165987 to 2131166072. These two disabled_alpha_ fields repeat the
     * dark/light naming of the abc_disabled_alpha_ pair above but hold different values, so the
     * two sets of names are not interchangeable in a comparison.
     */
    public static final int disabled_alpha_material_dark = 2131166072;
    public static final int disabled_alpha_material_light = 2131166073;
    /**
     * The highlight_ and hint_ fields form one run of seven, from 2131166085 to 2131166091, which
     * starts 12 above 2131166073, the end of the previous run.
     */
    public static final int highlight_alpha_material_colored = 2131166085;
    public static final int highlight_alpha_material_dark = 2131166086;
    public static final int highlight_alpha_material_light = 2131166087;
    public static final int hint_alpha_material_dark = 2131166088;
    public static final int hint_alpha_material_light = 2131166089;
    public static final int hint_pressed_alpha_material_dark = 2131166090;
    public static final int hint_pressed_alpha_material_light = 2131166091;
    /**
     * Fifteen notification_ fields run from 2131166281 to 2131166281 + 14 = 2131166295, which is a
     * step of 190 past 2131166091.
     */
    public static final int notification_action_icon_size = 2131166281;
    public static final int notification_action_text_size = 2131166282;
    public static final int notification_big_circle_margin = 2131166283;
    public static final int notification_content_margin_start = 2131166284;
    public static final int notification_large_icon_height = 2131166285;
    public static final int notification_large_icon_width = 2131166286;
    public static final int notification_main_column_padding_top = 2131166287;
    public static final int notification_media_narrow_margin = 2131166288;
    public static final int notification_right_icon_size = 2131166289;
    public static final int notification_right_side_padding_top = 2131166290;
    public static final int notification_small_icon_background_padding = 2131166291;
    public static final int notification_small_icon_size_as_large = 2131166292;
    public static final int notification_subtext_size = 2131166293;
    public static final int notification_top_pad = 2131166294;
    public static final int notification_top_pad_large_text = 2131166295;
    /**
     * The last run holds eight tooltip_ fields covering 2131166311 through 2131166318, so
     * 2131166318 is the largest value in this class. Every value stays well below
     * Integer.MAX_VALUE (2147483647), so an int holds them all as positive numbers.
     */
    public static final int tooltip_corner_radius = 2131166311;
    public static final int tooltip_horizontal_padding = 2131166312;
    public static final int tooltip_margin = 2131166313;
    public static final int tooltip_precise_anchor_extra_offset = 2131166314;
    public static final int tooltip_precise_anchor_threshold = 2131166315;
    public static final int tooltip_vertical_padding = 2131166316;
    public static final int tooltip_y_offset_non_touch = 2131166317;
    public static final int tooltip_y_offset_touch = 2131166318;
}
