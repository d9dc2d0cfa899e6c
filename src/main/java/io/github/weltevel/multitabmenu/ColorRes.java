/*
 * Holds a flat table of color-named int identifiers as public static final fields, with no
 * methods, state changes or call order to respect; callers just read a field by name. Each value
 * is a literal, so javac treats it as a compile-time constant and copies the number into every
 * class that reads it, which means a changed value reaches those classes only after they are
 * recompiled. Values rise strictly from top to bottom, so no two names share an identifier.
 */
package io.github.weltevel.multitabmenu;

/**
 * Declared final so it cannot be subclassed, and every member is static, so nothing here needs an
 * instance.
 */
public final class ColorRes {

    /**
     * Values start at 2131099648 and end at 2131099991, all positive and well below
     * Integer.MAX_VALUE of 2147483647, so each fits an int without wrapping.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    /**
     * The sequence skips 2131099651 here, since the previous field holds 2131099650; gaps like
     * this recur below, so no value can be derived from a neighbour by counting fields.
     */
    public static final int abc_color_highlight_material = 2131099652;
    public static final int abc_hint_foreground_material_dark = 2131099653;
    public static final int abc_hint_foreground_material_light = 2131099654;
    public static final int abc_input_method_navigation_guard = 2131099655;
    public static final int abc_primary_text_disable_only_material_dark = 2131099656;
    public static final int abc_primary_text_disable_only_material_light = 2131099657;
    public static final int abc_primary_text_material_dark = 2131099658;
    public static final int abc_primary_text_material_light = 2131099659;
    public static final int abc_search_url_text = 2131099660;
    public static final int abc_search_url_text_normal = 2131099661;
    public static final int abc_search_url_text_pressed = 2131099662;
    public static final int abc_search_url_text_selected = 2131099663;
    public static final int abc_secondary_text_material_dark = 2131099664;
    public static final int abc_secondary_text_material_light = 2131099665;
    public static final int abc_tint_btn_checkable = 2131099666;
    public static final int abc_tint_default = 2131099667;
    public static final int abc_tint_edittext = 2131099668;
    public static final int abc_tint_seek_thumb = 2131099669;
    public static final int abc_tint_spinner = 2131099670;
    public static final int abc_tint_switch_track = 2131099671;
    /**
     * Every _dark and _light pair in this class holds consecutive values with the _dark one lower,
     * for example 2131099684 here and 2131099685 on the next line.
     */
    public static final int accent_material_dark = 2131099684;
    public static final int accent_material_light = 2131099685;
    public static final int background_floating_material_dark = 2131099729;
    public static final int background_floating_material_light = 2131099730;
    public static final int background_material_dark = 2131099731;
    public static final int background_material_light = 2131099732;
    public static final int bright_foreground_disabled_material_dark = 2131099736;
    public static final int bright_foreground_disabled_material_light = 2131099737;
    public static final int bright_foreground_inverse_material_dark = 2131099738;
    public static final int bright_foreground_inverse_material_light = 2131099739;
    public static final int bright_foreground_material_dark = 2131099740;
    public static final int bright_foreground_material_light = 2131099741;
    public static final int button_material_dark = 2131099747;
    public static final int button_material_light = 2131099748;
    /**
     * Camel case, unlike the snake_case names around it, and placed by value between
     * button_material_light at 2131099748 and dim_foreground_disabled_material_dark at 2131099830.
     */
    public static final int categoriesBackground = 2131099755;
    public static final int dim_foreground_disabled_material_dark = 2131099830;
    public static final int dim_foreground_disabled_material_light = 2131099831;
    public static final int dim_foreground_material_dark = 2131099832;
    public static final int dim_foreground_material_light = 2131099833;
    public static final int foreground_material_dark = 2131099847;
    public static final int foreground_material_light = 2131099848;
    public static final int highlighted_text_material_dark = 2131099853;
    public static final int highlighted_text_material_light = 2131099854;
    /**
     * The material_blue_grey and material_deep_teal values step by two (2131099856, 2131099858,
     * 2131099860), while the material_grey ones from 2131099865 to 2131099871 step by one;
     * material_grey_50 sits at 2131099867, between grey_300 and grey_600, so the number in a name
     * does not set its value's order.
     */
    public static final int material_blue_grey_800 = 2131099856;
    public static final int material_blue_grey_900 = 2131099858;
    public static final int material_blue_grey_950 = 2131099860;
    public static final int material_deep_teal_200 = 2131099862;
    public static final int material_deep_teal_500 = 2131099864;
    public static final int material_grey_100 = 2131099865;
    public static final int material_grey_300 = 2131099866;
    public static final int material_grey_50 = 2131099867;
    public static final int material_grey_600 = 2131099868;
    public static final int material_grey_800 = 2131099869;
    public static final int material_grey_850 = 2131099870;
    public static final int material_grey_900 = 2131099871;
    public static final int notification_action_color_filter = 2131099945;
    public static final int notification_icon_bg_color = 2131099946;
    public static final int primary_dark_material_dark = 2131099949;
    public static final int primary_dark_material_light = 2131099950;
    public static final int primary_material_dark = 2131099951;
    public static final int primary_material_light = 2131099952;
    public static final int primary_text_default_material_dark = 2131099954;
    public static final int primary_text_default_material_light = 2131099955;
    public static final int primary_text_disabled_material_dark = 2131099956;
    public static final int primary_text_disabled_material_light = 2131099957;
    public static final int ripple_material_dark = 2131099962;
    public static final int ripple_material_light = 2131099963;
    public static final int secondary_text_default_material_dark = 2131099968;
    public static final int secondary_text_default_material_light = 2131099969;
    public static final int secondary_text_disabled_material_dark = 2131099970;
    public static final int secondary_text_disabled_material_light = 2131099971;
    /**
     * Holds 2131099974, between secondary_text_disabled_material_light at 2131099971 and
     * switch_thumb_disabled_material_dark at 2131099977, with unused values on both sides.
     */
    public static final int subCategoriesBackground = 2131099974;
    public static final int switch_thumb_disabled_material_dark = 2131099977;
    public static final int switch_thumb_disabled_material_light = 2131099978;
    public static final int switch_thumb_material_dark = 2131099979;
    public static final int switch_thumb_material_light = 2131099980;
    public static final int switch_thumb_normal_material_dark = 2131099981;
    public static final int switch_thumb_normal_material_light = 2131099982;
    /**
     * The last and highest value in the class; a field added after it keeps the ascending order
     * only with a value above 2131099991.
     */
    public static final int transparent = 2131099991;
}
