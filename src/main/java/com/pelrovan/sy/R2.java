/*
 * Maps resource names to fixed int ids, split into two nested holder classes: dimen for size
 * entries and drawable for drawable entries. There are no methods and no mutable state; callers
 * read a field such as R2.dimen.dp_16 and pass the int to an API that takes an id of that kind.
 * Every field is a public static final int with a literal initializer, which makes it a
 * compile-time constant: javac copies the value into each class that reads it, and reading it does
 * not initialize R2 or its nested classes at run time. A changed value therefore reaches callers
 * only after they are recompiled too.
 */
package com.pelrovan.sy;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

/**
 * Generated class that holds resource identifiers.
 * It lists drawable and dimension ids.
 */
public final class R2 {
    /**
     * Holds the size ids. Their values run from 0x7f070000, spelled in decimal on the first field,
     * to 0x7f070131 on the last, so all share the upper digits 0x7f07, while the drawable ids
     * below all begin 0x7f08. Because the two ranges are disjoint and every value is a constant
     * expression, ids from both classes can appear as case labels in one switch without a
     * duplicate-label error; two equal values in one switch would not compile.
     */
    public static final class dimen {
        @DimenRes
        public static final int __picker_item_camera_size = 2131165184;
        /**
         * 2131165184 on the field above equals 0x7f070000 (127 × 16777216 + 7 × 65536), so this
         * 2131165185 is 0x7f070001 and the next field is 0x7f070002. The decimal entries are
         * therefore the first three of the same sequence that the hex fields continue at
         * 0x7f070003; both spellings are ordinary int literals and compare equal to their hex
         * forms.
         */
        @DimenRes
        public static final int __picker_item_directory_height = 2131165185;
        /**
         * This value, 0x7f070002, is the last before __picker_iwf_actionBarSize. Java does not
         * reject two fields with the same value, so a repeated id here would quietly make two
         * names refer to one resource; only a switch that lists both would fail to compile.
         */
        @DimenRes
        public static final int __picker_item_photo_size = 2131165186;
        /**
         * From here to the end of the class each id is hex with its annotation on the same line;
         * where an annotation sits among the modifiers changes nothing. The names are in plain
         * character order, and '_' (0x5f) sorts before 'a' (0x61), which puts the __picker_
         * entries ahead of abc_.
         */
        @DimenRes public static final int __picker_iwf_actionBarSize = 0x7f070003;
        /**
         * The abc_ entries run from 0x7f070004 to 0x7f07004e, one per step in name order. Order is
         * decided at the first differing character, so abc_action_bar_stacked_tab_max_width
         * (0x7f07000f) comes before abc_action_button_min_height_material (0x7f070012): after
         * 'action_b', 'a' sorts before 'u'.
         */
        @DimenRes public static final int abc_action_bar_content_inset_material = 0x7f070004;
        @DimenRes public static final int abc_action_bar_content_inset_with_nav = 0x7f070005;
        @DimenRes public static final int abc_action_bar_default_height_material = 0x7f070006;
        @DimenRes public static final int abc_action_bar_default_padding_end_material = 0x7f070007;
        @DimenRes public static final int abc_action_bar_default_padding_start_material = 0x7f070008;
        @DimenRes public static final int abc_action_bar_elevation_material = 0x7f070009;
        @DimenRes public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07000a;
        @DimenRes public static final int abc_action_bar_overflow_padding_end_material = 0x7f07000b;
        @DimenRes public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000c;
        @DimenRes public static final int abc_action_bar_progress_bar_size = 0x7f07000d;
        @DimenRes public static final int abc_action_bar_stacked_max_height = 0x7f07000e;
        @DimenRes public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000f;
        @DimenRes public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070010;
        @DimenRes public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070011;
        @DimenRes public static final int abc_action_button_min_height_material = 0x7f070012;
        @DimenRes public static final int abc_action_button_min_width_material = 0x7f070013;
        @DimenRes public static final int abc_action_button_min_width_overflow_material = 0x7f070014;
        @DimenRes public static final int abc_alert_dialog_button_bar_height = 0x7f070015;
        @DimenRes public static final int abc_alert_dialog_button_dimen = 0x7f070016;
        @DimenRes public static final int abc_button_inset_horizontal_material = 0x7f070017;
        @DimenRes public static final int abc_button_inset_vertical_material = 0x7f070018;
        @DimenRes public static final int abc_button_padding_horizontal_material = 0x7f070019;
        @DimenRes public static final int abc_button_padding_vertical_material = 0x7f07001a;
        @DimenRes public static final int abc_cascading_menus_min_smallest_width = 0x7f07001b;
        /**
         * Field names are case-sensitive, so a reference must spell the capital D and W exactly; a
         * wrong case fails at compile time rather than picking another id.
         */
        @DimenRes public static final int abc_config_prefDialogWidth = 0x7f07001c;
        @DimenRes public static final int abc_control_corner_material = 0x7f07001d;
        @DimenRes public static final int abc_control_inset_material = 0x7f07001e;
        @DimenRes public static final int abc_control_padding_material = 0x7f07001f;
        @DimenRes public static final int abc_dialog_fixed_height_major = 0x7f070020;
        @DimenRes public static final int abc_dialog_fixed_height_minor = 0x7f070021;
        @DimenRes public static final int abc_dialog_fixed_width_major = 0x7f070022;
        @DimenRes public static final int abc_dialog_fixed_width_minor = 0x7f070023;
        @DimenRes public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070024;
        @DimenRes public static final int abc_dialog_list_padding_top_no_title = 0x7f070025;
        @DimenRes public static final int abc_dialog_min_width_major = 0x7f070026;
        @DimenRes public static final int abc_dialog_min_width_minor = 0x7f070027;
        @DimenRes public static final int abc_dialog_padding_material = 0x7f070028;
        @DimenRes public static final int abc_dialog_padding_top_material = 0x7f070029;
        @DimenRes public static final int abc_dialog_title_divider_material = 0x7f07002a;
        @DimenRes public static final int abc_disabled_alpha_material_dark = 0x7f07002b;
        @DimenRes public static final int abc_disabled_alpha_material_light = 0x7f07002c;
        @DimenRes public static final int abc_dropdownitem_icon_width = 0x7f07002d;
        @DimenRes public static final int abc_dropdownitem_text_padding_left = 0x7f07002e;
        @DimenRes public static final int abc_dropdownitem_text_padding_right = 0x7f07002f;
        @DimenRes public static final int abc_edit_text_inset_bottom_material = 0x7f070030;
        @DimenRes public static final int abc_edit_text_inset_horizontal_material = 0x7f070031;
        @DimenRes public static final int abc_edit_text_inset_top_material = 0x7f070032;
        @DimenRes public static final int abc_floating_window_z = 0x7f070033;
        @DimenRes public static final int abc_list_item_padding_horizontal_material = 0x7f070034;
        @DimenRes public static final int abc_panel_menu_list_width = 0x7f070035;
        @DimenRes public static final int abc_progress_bar_height_material = 0x7f070036;
        @DimenRes public static final int abc_search_view_preferred_height = 0x7f070037;
        @DimenRes public static final int abc_search_view_preferred_width = 0x7f070038;
        @DimenRes public static final int abc_seekbar_track_background_height_material = 0x7f070039;
        @DimenRes public static final int abc_seekbar_track_progress_height_material = 0x7f07003a;
        @DimenRes public static final int abc_select_dialog_padding_start_material = 0x7f07003b;
        @DimenRes public static final int abc_switch_padding = 0x7f07003c;
        @DimenRes public static final int abc_text_size_body_1_material = 0x7f07003d;
        @DimenRes public static final int abc_text_size_body_2_material = 0x7f07003e;
        @DimenRes public static final int abc_text_size_button_material = 0x7f07003f;
        @DimenRes public static final int abc_text_size_caption_material = 0x7f070040;
        /**
         * The four display_ text sizes sit at 0x7f070041 to 0x7f070044, suffixes 1 to 4 in the
         * same order as their values; that matches only because single digits sort the same as
         * numbers.
         */
        @DimenRes public static final int abc_text_size_display_1_material = 0x7f070041;
        @DimenRes public static final int abc_text_size_display_2_material = 0x7f070042;
        @DimenRes public static final int abc_text_size_display_3_material = 0x7f070043;
        @DimenRes public static final int abc_text_size_display_4_material = 0x7f070044;
        @DimenRes public static final int abc_text_size_headline_material = 0x7f070045;
        @DimenRes public static final int abc_text_size_large_material = 0x7f070046;
        @DimenRes public static final int abc_text_size_medium_material = 0x7f070047;
        @DimenRes public static final int abc_text_size_menu_header_material = 0x7f070048;
        @DimenRes public static final int abc_text_size_menu_material = 0x7f070049;
        @DimenRes public static final int abc_text_size_small_material = 0x7f07004a;
        @DimenRes public static final int abc_text_size_subhead_material = 0x7f07004b;
        @DimenRes public static final int abc_text_size_subtitle_material_toolbar = 0x7f07004c;
        @DimenRes public static final int abc_text_size_title_material = 0x7f07004d;
        @DimenRes public static final int abc_text_size_title_material_toolbar = 0x7f07004e;
        /**
         * activity_horizontal_margin follows the last abc_ id at 0x7f07004f, since 'act' sorts
         * after 'abc'. A dimen id is resolved through Resources: getDimension returns the scaled
         * float, getDimensionPixelOffset truncates it and getDimensionPixelSize rounds it and
         * returns at least 1 for any nonzero size. A size that scales to 0.4 px would thus read as
         * 0 from the offset call but 1 from the size call.
         */
        @DimenRes public static final int activity_horizontal_margin = 0x7f07004f;
        @DimenRes public static final int activity_vertical_margin = 0x7f070050;
        /**
         * The three cardview_ ids occupy 0x7f070051 to 0x7f070053 and the four compat_ ids
         * 0x7f070054 to 0x7f070057; 'car' sorts before 'com', which fixes that order.
         */
        @DimenRes public static final int cardview_compat_inset_shadow = 0x7f070051;
        @DimenRes public static final int cardview_default_elevation = 0x7f070052;
        @DimenRes public static final int cardview_default_radius = 0x7f070053;
        @DimenRes public static final int compat_button_inset_horizontal_material = 0x7f070054;
        @DimenRes public static final int compat_button_inset_vertical_material = 0x7f070055;
        @DimenRes public static final int compat_button_padding_horizontal_material = 0x7f070056;
        @DimenRes public static final int compat_button_padding_vertical_material = 0x7f070057;
        @DimenRes public static final int compat_control_corner_material = 0x7f070058;
        /**
         * def_height, at 0x7f070059, sits between the compat_ and design_ runs because 'def' and
         * 'des' first differ at 'f', which sorts before 's'.
         */
        @DimenRes public static final int def_height = 0x7f070059;
        /**
         * The 38 design_ entries fill 0x7f07005a to 0x7f07007f, grouped by the word after design_:
         * bottom_navigation, bottom_sheet, fab, navigation, snackbar and tab, in that character
         * order.
         */
        @DimenRes public static final int design_appbar_elevation = 0x7f07005a;
        @DimenRes public static final int design_bottom_navigation_active_item_max_width = 0x7f07005b;
        @DimenRes public static final int design_bottom_navigation_active_text_size = 0x7f07005c;
        @DimenRes public static final int design_bottom_navigation_elevation = 0x7f07005d;
        @DimenRes public static final int design_bottom_navigation_height = 0x7f07005e;
        @DimenRes public static final int design_bottom_navigation_item_max_width = 0x7f07005f;
        @DimenRes public static final int design_bottom_navigation_item_min_width = 0x7f070060;
        @DimenRes public static final int design_bottom_navigation_margin = 0x7f070061;
        @DimenRes public static final int design_bottom_navigation_shadow_height = 0x7f070062;
        @DimenRes public static final int design_bottom_navigation_text_size = 0x7f070063;
        @DimenRes public static final int design_bottom_sheet_modal_elevation = 0x7f070064;
        @DimenRes public static final int design_bottom_sheet_peek_height_min = 0x7f070065;
        /**
         * The six design_fab_ ids, 0x7f070066 to 0x7f07006b, are adjacent only because their names
         * share a prefix; the class gives them no other link.
         */
        @DimenRes public static final int design_fab_border_width = 0x7f070066;
        @DimenRes public static final int design_fab_elevation = 0x7f070067;
        @DimenRes public static final int design_fab_image_size = 0x7f070068;
        @DimenRes public static final int design_fab_size_mini = 0x7f070069;
        @DimenRes public static final int design_fab_size_normal = 0x7f07006a;
        @DimenRes public static final int design_fab_translation_z_pressed = 0x7f07006b;
        @DimenRes public static final int design_navigation_elevation = 0x7f07006c;
        @DimenRes public static final int design_navigation_icon_padding = 0x7f07006d;
        @DimenRes public static final int design_navigation_icon_size = 0x7f07006e;
        @DimenRes public static final int design_navigation_max_width = 0x7f07006f;
        @DimenRes public static final int design_navigation_padding_bottom = 0x7f070070;
        @DimenRes public static final int design_navigation_separator_vertical_padding = 0x7f070071;
        @DimenRes public static final int design_snackbar_action_inline_max_width = 0x7f070072;
        @DimenRes public static final int design_snackbar_background_corner_radius = 0x7f070073;
        @DimenRes public static final int design_snackbar_elevation = 0x7f070074;
        @DimenRes public static final int design_snackbar_extra_spacing_horizontal = 0x7f070075;
        @DimenRes public static final int design_snackbar_max_width = 0x7f070076;
        @DimenRes public static final int design_snackbar_min_width = 0x7f070077;
        @DimenRes public static final int design_snackbar_padding_horizontal = 0x7f070078;
        @DimenRes public static final int design_snackbar_padding_vertical = 0x7f070079;
        /**
         * A name that is a prefix of another sorts first, so design_snackbar_padding_vertical
         * (0x7f070079) precedes this one (0x7f07007a).
         */
        @DimenRes public static final int design_snackbar_padding_vertical_2lines = 0x7f07007a;
        @DimenRes public static final int design_snackbar_text_size = 0x7f07007b;
        @DimenRes public static final int design_tab_max_width = 0x7f07007c;
        @DimenRes public static final int design_tab_scrollable_min_width = 0x7f07007d;
        @DimenRes public static final int design_tab_text_size = 0x7f07007e;
        @DimenRes public static final int design_tab_text_size_2line = 0x7f07007f;
        /**
         * This name differs from abc_disabled_alpha_material_dark only by the abc_ prefix, yet the
         * ids differ: 0x7f070080 here, 0x7f07002b there. Swapping one field for the other selects
         * another resource entry without any compile error.
         */
        @DimenRes public static final int disabled_alpha_material_dark = 0x7f070080;
        @DimenRes public static final int disabled_alpha_material_light = 0x7f070081;
        /**
         * The 121 dp_ entries run from 0x7f070082 to 0x7f0700fa in character order, not numeric
         * order: dp_10 (0x7f070085) and dp_100 (0x7f070086) come before dp_2 (0x7f0700b0) because
         * '1' sorts before '2' at the fourth character. A field's value says nothing about the
         * number in its name, so look fields up by name.
         */
        @DimenRes public static final int dp_0 = 0x7f070082;
        @DimenRes public static final int dp_0d5 = 0x7f070083;
        @DimenRes public static final int dp_1 = 0x7f070084;
        @DimenRes public static final int dp_10 = 0x7f070085;
        @DimenRes public static final int dp_100 = 0x7f070086;
        @DimenRes public static final int dp_103 = 0x7f070087;
        @DimenRes public static final int dp_105 = 0x7f070088;
        @DimenRes public static final int dp_108 = 0x7f070089;
        @DimenRes public static final int dp_11 = 0x7f07008a;
        @DimenRes public static final int dp_110 = 0x7f07008b;
        @DimenRes public static final int dp_115 = 0x7f07008c;
        @DimenRes public static final int dp_118 = 0x7f07008d;
        @DimenRes public static final int dp_12 = 0x7f07008e;
        @DimenRes public static final int dp_120 = 0x7f07008f;
        @DimenRes public static final int dp_125 = 0x7f070090;
        @DimenRes public static final int dp_128 = 0x7f070091;
        /**
         * Digits (0x30 to 0x39) sort before 'd' (0x64), so dp_12d5 lands after dp_128 (0x7f070091)
         * and before dp_13 (0x7f070093), taking 0x7f070092.
         */
        @DimenRes public static final int dp_12d5 = 0x7f070092;
        @DimenRes public static final int dp_13 = 0x7f070093;
        @DimenRes public static final int dp_130 = 0x7f070094;
        @DimenRes public static final int dp_131 = 0x7f070095;
        @DimenRes public static final int dp_135 = 0x7f070096;
        @DimenRes public static final int dp_14 = 0x7f070097;
        @DimenRes public static final int dp_140 = 0x7f070098;
        @DimenRes public static final int dp_145 = 0x7f070099;
        @DimenRes public static final int dp_15 = 0x7f07009a;
        @DimenRes public static final int dp_150 = 0x7f07009b;
        @DimenRes public static final int dp_154 = 0x7f07009c;
        @DimenRes public static final int dp_16 = 0x7f07009d;
        @DimenRes public static final int dp_160 = 0x7f07009e;
        @DimenRes public static final int dp_163 = 0x7f07009f;
        @DimenRes public static final int dp_165 = 0x7f0700a0;
        @DimenRes public static final int dp_16d5 = 0x7f0700a1;
        @DimenRes public static final int dp_17 = 0x7f0700a2;
        @DimenRes public static final int dp_170 = 0x7f0700a3;
        @DimenRes public static final int dp_175 = 0x7f0700a4;
        @DimenRes public static final int dp_18 = 0x7f0700a5;
        @DimenRes public static final int dp_180 = 0x7f0700a6;
        @DimenRes public static final int dp_184 = 0x7f0700a7;
        @DimenRes public static final int dp_186 = 0x7f0700a8;
        @DimenRes public static final int dp_188 = 0x7f0700a9;
        @DimenRes public static final int dp_19 = 0x7f0700aa;
        @DimenRes public static final int dp_190 = 0x7f0700ab;
        @DimenRes public static final int dp_192 = 0x7f0700ac;
        /**
         * dp_195d5 (0x7f0700ad) precedes dp_19d5 (0x7f0700ae) because at the sixth character '5'
         * sorts before 'd'; for the same reason at the fifth character, dp_1d5 follows both at
         * 0x7f0700af.
         */
        @DimenRes public static final int dp_195d5 = 0x7f0700ad;
        @DimenRes public static final int dp_19d5 = 0x7f0700ae;
        @DimenRes public static final int dp_1d5 = 0x7f0700af;
        @DimenRes public static final int dp_2 = 0x7f0700b0;
        @DimenRes public static final int dp_20 = 0x7f0700b1;
        @DimenRes public static final int dp_200 = 0x7f0700b2;
        @DimenRes public static final int dp_21 = 0x7f0700b3;
        @DimenRes public static final int dp_210 = 0x7f0700b4;
        @DimenRes public static final int dp_22 = 0x7f0700b5;
        @DimenRes public static final int dp_220 = 0x7f0700b6;
        @DimenRes public static final int dp_225 = 0x7f0700b7;
        @DimenRes public static final int dp_23 = 0x7f0700b8;
        @DimenRes public static final int dp_24 = 0x7f0700b9;
        @DimenRes public static final int dp_25 = 0x7f0700ba;
        @DimenRes public static final int dp_250 = 0x7f0700bb;
        @DimenRes public static final int dp_260 = 0x7f0700bc;
        @DimenRes public static final int dp_266 = 0x7f0700bd;
        @DimenRes public static final int dp_27 = 0x7f0700be;
        @DimenRes public static final int dp_270 = 0x7f0700bf;
        @DimenRes public static final int dp_275 = 0x7f0700c0;
        @DimenRes public static final int dp_28 = 0x7f0700c1;
        @DimenRes public static final int dp_289d5 = 0x7f0700c2;
        @DimenRes public static final int dp_29 = 0x7f0700c3;
        @DimenRes public static final int dp_291 = 0x7f0700c4;
        @DimenRes public static final int dp_295 = 0x7f0700c5;
        /**
         * dp_2d3 (0x7f0700c6) and dp_2d5 (0x7f0700c7) come after dp_295 and before dp_3, since 'd'
         * sorts after every digit and '3' before '5'.
         */
        @DimenRes public static final int dp_2d3 = 0x7f0700c6;
        @DimenRes public static final int dp_2d5 = 0x7f0700c7;
        @DimenRes public static final int dp_3 = 0x7f0700c8;
        @DimenRes public static final int dp_30 = 0x7f0700c9;
        @DimenRes public static final int dp_305 = 0x7f0700ca;
        @DimenRes public static final int dp_32 = 0x7f0700cb;
        @DimenRes public static final int dp_33 = 0x7f0700cc;
        @DimenRes public static final int dp_330 = 0x7f0700cd;
        @DimenRes public static final int dp_34 = 0x7f0700ce;
        @DimenRes public static final int dp_342 = 0x7f0700cf;
        @DimenRes public static final int dp_35 = 0x7f0700d0;
        @DimenRes public static final int dp_350 = 0x7f0700d1;
        @DimenRes public static final int dp_37 = 0x7f0700d2;
        @DimenRes public static final int dp_375 = 0x7f0700d3;
        @DimenRes public static final int dp_382 = 0x7f0700d4;
        /**
         * dp_4 takes 0x7f0700d5, right after dp_382, the last name whose fourth character is '3'.
         */
        @DimenRes public static final int dp_4 = 0x7f0700d5;
        @DimenRes public static final int dp_40 = 0x7f0700d6;
        @DimenRes public static final int dp_42 = 0x7f0700d7;
        @DimenRes public static final int dp_430 = 0x7f0700d8;
        @DimenRes public static final int dp_44 = 0x7f0700d9;
        @DimenRes public static final int dp_45 = 0x7f0700da;
        @DimenRes public static final int dp_450 = 0x7f0700db;
        @DimenRes public static final int dp_48 = 0x7f0700dc;
        @DimenRes public static final int dp_49 = 0x7f0700dd;
        @DimenRes public static final int dp_5 = 0x7f0700de;
        @DimenRes public static final int dp_50 = 0x7f0700df;
        @DimenRes public static final int dp_55 = 0x7f0700e0;
        @DimenRes public static final int dp_57 = 0x7f0700e1;
        @DimenRes public static final int dp_59 = 0x7f0700e2;
        @DimenRes public static final int dp_6 = 0x7f0700e3;
        @DimenRes public static final int dp_60 = 0x7f0700e4;
        @DimenRes public static final int dp_62 = 0x7f0700e5;
        @DimenRes public static final int dp_64 = 0x7f0700e6;
        @DimenRes public static final int dp_65 = 0x7f0700e7;
        @DimenRes public static final int dp_67 = 0x7f0700e8;
        @DimenRes public static final int dp_69 = 0x7f0700e9;
        @DimenRes public static final int dp_7 = 0x7f0700ea;
        @DimenRes public static final int dp_70 = 0x7f0700eb;
        @DimenRes public static final int dp_72 = 0x7f0700ec;
        @DimenRes public static final int dp_75 = 0x7f0700ed;
        @DimenRes public static final int dp_76 = 0x7f0700ee;
        @DimenRes public static final int dp_8 = 0x7f0700ef;
        @DimenRes public static final int dp_80 = 0x7f0700f0;
        @DimenRes public static final int dp_82 = 0x7f0700f1;
        @DimenRes public static final int dp_85 = 0x7f0700f2;
        @DimenRes public static final int dp_86 = 0x7f0700f3;
        @DimenRes public static final int dp_9 = 0x7f0700f4;
        @DimenRes public static final int dp_90 = 0x7f0700f5;
        @DimenRes public static final int dp_91 = 0x7f0700f6;
        @DimenRes public static final int dp_92 = 0x7f0700f7;
        @DimenRes public static final int dp_95 = 0x7f0700f8;
        @DimenRes public static final int dp_96d5 = 0x7f0700f9;
        /**
         * dp_97, at 0x7f0700fa, ends the dp_ run; 0x7f0700fa minus 0x7f070082 is 120, which with
         * the first entry gives the 121 fields of the run.
         */
        @DimenRes public static final int dp_97 = 0x7f0700fa;
        /**
         * fab_margin (0x7f0700fb) precedes the three fastscroll_ ids (0x7f0700fc to 0x7f0700fe)
         * because 'fab' and 'fas' first differ at 'b', which sorts before 's'.
         */
        @DimenRes public static final int fab_margin = 0x7f0700fb;
        @DimenRes public static final int fastscroll_default_thickness = 0x7f0700fc;
        @DimenRes public static final int fastscroll_margin = 0x7f0700fd;
        @DimenRes public static final int fastscroll_minimum_range = 0x7f0700fe;
        /**
         * The font entries start at 0x7f0700ff; font11 is 0x7f070100, where the low byte rolls
         * over and the int simply counts on. As with dp_, order is by characters, so font10 is
         * first and font8 (0x7f070114) and font9 (0x7f070115) come after font66 (0x7f070113).
         */
        @DimenRes public static final int font10 = 0x7f0700ff;
        @DimenRes public static final int font11 = 0x7f070100;
        @DimenRes public static final int font12 = 0x7f070101;
        @DimenRes public static final int font13 = 0x7f070102;
        @DimenRes public static final int font14 = 0x7f070103;
        @DimenRes public static final int font15 = 0x7f070104;
        @DimenRes public static final int font16 = 0x7f070105;
        @DimenRes public static final int font17 = 0x7f070106;
        @DimenRes public static final int font18 = 0x7f070107;
        @DimenRes public static final int font19 = 0x7f070108;
        @DimenRes public static final int font20 = 0x7f070109;
        @DimenRes public static final int font22 = 0x7f07010a;
        @DimenRes public static final int font23 = 0x7f07010b;
        @DimenRes public static final int font24 = 0x7f07010c;
        @DimenRes public static final int font25 = 0x7f07010d;
        @DimenRes public static final int font28 = 0x7f07010e;
        @DimenRes public static final int font35 = 0x7f07010f;
        @DimenRes public static final int font38 = 0x7f070110;
        @DimenRes public static final int font42 = 0x7f070111;
        @DimenRes public static final int font56 = 0x7f070112;
        @DimenRes public static final int font66 = 0x7f070113;
        @DimenRes public static final int font8 = 0x7f070114;
        @DimenRes public static final int font9 = 0x7f070115;
        /**
         * The highlight_ ids (0x7f070116 to 0x7f070118) come before the four hint_ ids (0x7f070119
         * to 0x7f07011c), since 'hig' sorts before 'hin'.
         */
        @DimenRes public static final int highlight_alpha_material_colored = 0x7f070116;
        @DimenRes public static final int highlight_alpha_material_dark = 0x7f070117;
        @DimenRes public static final int highlight_alpha_material_light = 0x7f070118;
        @DimenRes public static final int hint_alpha_material_dark = 0x7f070119;
        @DimenRes public static final int hint_alpha_material_light = 0x7f07011a;
        @DimenRes public static final int hint_pressed_alpha_material_dark = 0x7f07011b;
        @DimenRes public static final int hint_pressed_alpha_material_light = 0x7f07011c;
        /**
         * The three item_touch_helper_ ids, 0x7f07011d to 0x7f07011f, follow character order at
         * the word after 'helper_' and again after 'escape_': 'max' precedes 'swipe', and
         * 'max_velocity' precedes 'velocity'.
         */
        @DimenRes public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07011d;
        @DimenRes public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f07011e;
        @DimenRes public static final int item_touch_helper_swipe_escape_velocity = 0x7f07011f;
        /**
         * The 15 notification_ ids span 0x7f070120 to 0x7f07012e; notification_top_pad precedes
         * notification_top_pad_large_text because a name that is a prefix of another sorts first.
         */
        @DimenRes public static final int notification_action_icon_size = 0x7f070120;
        @DimenRes public static final int notification_action_text_size = 0x7f070121;
        @DimenRes public static final int notification_big_circle_margin = 0x7f070122;
        @DimenRes public static final int notification_content_margin_start = 0x7f070123;
        @DimenRes public static final int notification_large_icon_height = 0x7f070124;
        @DimenRes public static final int notification_large_icon_width = 0x7f070125;
        @DimenRes public static final int notification_main_column_padding_top = 0x7f070126;
        @DimenRes public static final int notification_media_narrow_margin = 0x7f070127;
        @DimenRes public static final int notification_right_icon_size = 0x7f070128;
        @DimenRes public static final int notification_right_side_padding_top = 0x7f070129;
        @DimenRes public static final int notification_small_icon_background_padding = 0x7f07012a;
        @DimenRes public static final int notification_small_icon_size_as_large = 0x7f07012b;
        @DimenRes public static final int notification_subtext_size = 0x7f07012c;
        @DimenRes public static final int notification_top_pad = 0x7f07012d;
        @DimenRes public static final int notification_top_pad_large_text = 0x7f07012e;
        /**
         * The three pickerview_ ids close the class; pickerview_textsize (0x7f07012f) precedes the
         * two topbar ids since 'te' sorts before 'to'.
         */
        @DimenRes public static final int pickerview_textsize = 0x7f07012f;
        @DimenRes public static final int pickerview_topbar_btn_textsize = 0x7f070130;
        /**
         * This is the largest dimen id, 0x7f070131, decimal 2131165489 (2131165184 + 305). All
         * dimen values are positive and well under Integer.MAX_VALUE (0x7fffffff), so none reads
         * as negative or as 0, the value Resources.getIdentifier returns for a missing name.
         */
        @DimenRes public static final int pickerview_topbar_height = 0x7f070131;
    }

    /**
     * Holds the drawable ids, written in decimal. The first, 2131230766, is 0x7f08002e (0x7f080000
     * is 2131230720, plus 46), and the last, 2131231034, is 0x7f08013a; with 269 fields over a
     * span of 268 and each value one above the one before, the run has no gaps or repeats.
     */
    public static final class drawable {
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 2131230766;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230767;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230768;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230769;
        @DrawableRes
        public static final int abc_ic_search_api_material = 2131230770;
        /**
         * The star icons put black before half because 'b' sorts before 'h', giving 2131230771 to
         * 2131230773 for the black 16dp, 36dp and 48dp names and 2131230774 to 2131230776 for the
         * half ones; the sizes fall in order only because 16, 36 and 48 all have two digits.
         */
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2131230771;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2131230772;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 2131230773;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2131230774;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2131230775;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2131230776;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2131230777;
        /**
         * Paired names that differ only in a final dark or light word, as here and in the
         * abc_list_ entries below, place dark first, since 'd' sorts before 'l';
         * abc_item_background_holo_dark is 2131230778 and its light twin 2131230779.
         */
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2131230778;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2131230779;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2131230780;
        @DrawableRes
        public static final int abc_list_focused_holo = 2131230781;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2131230782;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2131230783;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2131230784;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2131230785;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2131230786;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2131230787;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2131230788;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2131230789;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2131230790;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230791;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2131230792;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2131230793;
        @DrawableRes
        public static final int abc_ratingbar_material = 2131230794;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2131230795;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230796;
        /**
         * The two abc_scrubber_control_to_pressed_mtrl_ names end in 000 and 005 and take
         * 2131230797 and 2131230798; the digits in the suffix only set their order, not the gap
         * between values.
         */
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230797;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230798;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230799;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2131230800;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2131230801;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2131230802;
        @DrawableRes
        public static final int abc_seekbar_track_material = 2131230803;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2131230804;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2131230805;
        @DrawableRes
        public static final int abc_switch_thumb_material = 2131230806;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2131230807;
        @DrawableRes
        public static final int abc_tab_indicator_material = 2131230808;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2131230809;
        @DrawableRes
        public static final int abc_text_cursor_material = 2131230810;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230811;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2131230812;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230813;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230814;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230815;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2131230816;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2131230817;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2131230818;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230819;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230820;
        @DrawableRes
        public static final int abc_textfield_search_material = 2131230821;
        /**
         * abc_vector_test, 2131230822 or 0x7f080066, is the last abc_ drawable; animation_voice
         * follows at 2131230823 since 'ani' sorts after 'abc'.
         */
        @DrawableRes
        public static final int abc_vector_test = 2131230822;
        @DrawableRes
        public static final int animation_voice = 2131230823;
        @DrawableRes
        public static final int arrow_white_left = 2131230824;
        @DrawableRes
        public static final int avd_hide_password = 2131230825;
        @DrawableRes
        public static final int avd_show_password = 2131230826;
        /**
         * A name that is a prefix of another sorts directly before it, so beautiful (2131230827)
         * and beautiful_press (2131230828) sit side by side; the same holds for filter, move and
         * record_camera and their _press names further down.
         */
        @DrawableRes
        public static final int beautiful = 2131230827;
        @DrawableRes
        public static final int beautiful_press = 2131230828;
        @DrawableRes
        public static final int bg_bubble_blue = 2131230829;
        @DrawableRes
        public static final int bg_bubble_gray = 2131230830;
        @DrawableRes
        public static final int bg_inputbox = 2131230831;
        @DrawableRes
        public static final int bg_progress_web_view = 2131230832;
        @DrawableRes
        public static final int bg_voice_sending = 2131230833;
        @DrawableRes
        public static final int black_background = 2131230834;
        @DrawableRes
        public static final int btn_kick_out = 2131230835;
        @DrawableRes
        public static final int btn_voice_normal = 2131230836;
        @DrawableRes
        public static final int btn_voice_pressed = 2131230837;
        /**
         * The seven bubble_ ids run from 2131230838 to 2131230844; where a _hover form exists it
         * directly follows its base name, as bubble_blue (2131230838) before bubble_blue_hover
         * (2131230839).
         */
        @DrawableRes
        public static final int bubble_blue = 2131230838;
        @DrawableRes
        public static final int bubble_blue_hover = 2131230839;
        @DrawableRes
        public static final int bubble_gray = 2131230840;
        @DrawableRes
        public static final int bubble_gray_hover = 2131230841;
        @DrawableRes
        public static final int bubble_orange = 2131230842;
        @DrawableRes
        public static final int bubble_white = 2131230843;
        @DrawableRes
        public static final int bubble_white_own = 2131230844;
        @DrawableRes
        public static final int compose_emotion_delete = 2131230845;
        /**
         * These design_ drawables share a prefix with the design_ dimen entries, but nested
         * classes are separate scopes: R2.dimen and R2.drawable could even hold fields of the same
         * name, which would still be different fields with values from different ranges.
         */
        @DrawableRes
        public static final int design_bottom_navigation_item_background = 2131230846;
        @DrawableRes
        public static final int design_fab_background = 2131230847;
        @DrawableRes
        public static final int design_ic_visibility = 2131230848;
        @DrawableRes
        public static final int design_ic_visibility_off = 2131230849;
        @DrawableRes
        public static final int design_password_eye = 2131230850;
        @DrawableRes
        public static final int design_snackbar_background = 2131230851;
        @DrawableRes
        public static final int divider_bg = 2131230852;
        /**
         * The three drawable_face_ ids, 2131230853 to 2131230855, order their last words beauty,
         * filter and move by first letter.
         */
        @DrawableRes
        public static final int drawable_face_beauty = 2131230853;
        @DrawableRes
        public static final int drawable_face_filter = 2131230854;
        @DrawableRes
        public static final int drawable_face_move = 2131230855;
        @DrawableRes
        public static final int empty_photo = 2131230856;
        /**
         * filter, filter_press and filter_selected take 2131230857 to 2131230859: the bare name
         * first as a prefix, then 'press' before 'selected' since 'p' sorts before 's'.
         */
        @DrawableRes
        public static final int filter = 2131230857;
        @DrawableRes
        public static final int filter_press = 2131230858;
        @DrawableRes
        public static final int filter_selected = 2131230859;
        @DrawableRes
        public static final int gray_radius = 2131230860;
        /**
         * ic_emotion, ic_error and ic_plus take 2131230861 to 2131230863; 'em' and 'er' differ at
         * the second letter, where 'm' comes before 'r'.
         */
        @DrawableRes
        public static final int ic_emotion = 2131230861;
        @DrawableRes
        public static final int ic_error = 2131230862;
        @DrawableRes
        public static final int ic_plus = 2131230863;
        @DrawableRes
        public static final int icon_record_camera = 2131230864;
        @DrawableRes
        public static final int icon_record_lamp = 2131230865;
        @DrawableRes
        public static final int img_psw_bg = 2131230866;
        /**
         * The four entries from here share one prefix and take 2131230867 to 2131230870; the two
         * whose next word is ic come first, since 'i' sorts before 'r'.
         */
        @DrawableRes
        public static final int jpush_ic_richpush_actionbar_back = 2131230867;
        @DrawableRes
        public static final int jpush_ic_richpush_actionbar_divider = 2131230868;
        @DrawableRes
        public static final int jpush_richpush_btn_selector = 2131230869;
        @DrawableRes
        public static final int jpush_richpush_progressbar = 2131230870;
        /**
         * left_voice and the numbered left_voice1 to left_voice3 hold 2131230871 to 2131230874,
         * the bare name first. The values line up with the suffix digits only while those digits
         * stay single; a suffix of 10 would sort right after 1.
         */
        @DrawableRes
        public static final int left_voice = 2131230871;
        @DrawableRes
        public static final int left_voice1 = 2131230872;
        @DrawableRes
        public static final int left_voice2 = 2131230873;
        @DrawableRes
        public static final int left_voice3 = 2131230874;
        @DrawableRes
        public static final int line = 2131230875;
        /**
         * microphone1 to microphone5 hold 2131230876 to 2131230880, one apart in name order. That
         * spacing comes from these literals alone; the class does not tie the five together, so
         * adding an offset to microphone1 reaches the others only while the values stay as
         * written.
         */
        @DrawableRes
        public static final int microphone1 = 2131230876;
        @DrawableRes
        public static final int microphone2 = 2131230877;
        @DrawableRes
        public static final int microphone3 = 2131230878;
        @DrawableRes
        public static final int microphone4 = 2131230879;
        @DrawableRes
        public static final int microphone5 = 2131230880;
        @DrawableRes
        public static final int move = 2131230881;
        @DrawableRes
        public static final int move_press = 2131230882;
        @DrawableRes
        public static final int navigation_empty_icon = 2131230883;
        /**
         * The notification_ drawables, 2131230884 to 2131230894, come before
         * notify_panel_notification_icon_bg (2131230895): 'notif' is shared, and then 'i' sorts
         * before 'y'.
         */
        @DrawableRes
        public static final int notification_action_background = 2131230884;
        @DrawableRes
        public static final int notification_bg = 2131230885;
        @DrawableRes
        public static final int notification_bg_low = 2131230886;
        @DrawableRes
        public static final int notification_bg_low_normal = 2131230887;
        @DrawableRes
        public static final int notification_bg_low_pressed = 2131230888;
        @DrawableRes
        public static final int notification_bg_normal = 2131230889;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 2131230890;
        @DrawableRes
        public static final int notification_icon_background = 2131230891;
        @DrawableRes
        public static final int notification_template_icon_bg = 2131230892;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 2131230893;
        @DrawableRes
        public static final int notification_tile_bg = 2131230894;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 2131230895;
        /**
         * play_seekbar_icon (2131230896) precedes the three progress_ ids (2131230897 to
         * 2131230899) and psw_input_area_bg (2131230900) because at the second character 'l' sorts
         * before 'r' and 'r' before 's'.
         */
        @DrawableRes
        public static final int play_seekbar_icon = 2131230896;
        @DrawableRes
        public static final int progress_bg = 2131230897;
        @DrawableRes
        public static final int progress_front = 2131230898;
        @DrawableRes
        public static final int progress_primary = 2131230899;
        @DrawableRes
        public static final int psw_input_area_bg = 2131230900;
        @DrawableRes
        public static final int ratingstars = 2131230901;
        /**
         * The record_ run spans 2131230902 to 2131230909; record_camera_press and
         * record_lamp_press follow their bare names, and record_mask_buttom precedes
         * record_mask_top because 'b' sorts before 't'.
         */
        @DrawableRes
        public static final int record_beautiful = 2131230902;
        @DrawableRes
        public static final int record_camera = 2131230903;
        @DrawableRes
        public static final int record_camera_press = 2131230904;
        @DrawableRes
        public static final int record_lamp = 2131230905;
        @DrawableRes
        public static final int record_lamp_press = 2131230906;
        @DrawableRes
        public static final int record_mask_buttom = 2131230907;
        @DrawableRes
        public static final int record_mask_top = 2131230908;
        @DrawableRes
        public static final int record_progress = 2131230909;
        /**
         * right_voice to right_voice3 (2131230910 to 2131230913) repeat the layout of the
         * left_voice group: bare name first, then suffixes 1 to 3.
         */
        @DrawableRes
        public static final int right_voice = 2131230910;
        @DrawableRes
        public static final int right_voice1 = 2131230911;
        @DrawableRes
        public static final int right_voice2 = 2131230912;
        @DrawableRes
        public static final int right_voice3 = 2131230913;
        /**
         * sample_footer_loading (2131230914) precedes sample_footer_loading_progress (2131230915),
         * again because the shorter prefix sorts first.
         */
        @DrawableRes
        public static final int sample_footer_loading = 2131230914;
        @DrawableRes
        public static final int sample_footer_loading_progress = 2131230915;
        @DrawableRes
        public static final int seekbar_progress_drawable = 2131230916;
        /**
         * The 13 selector_ ids run from 2131230917 to 2131230929; selector_tab comes before
         * selector_tab_get_medicine and selector_tab_home, and those two are ordered by 'g' before
         * 'h'.
         */
        @DrawableRes
        public static final int selector_checkbox = 2131230917;
        @DrawableRes
        public static final int selector_coupon_nav = 2131230918;
        @DrawableRes
        public static final int selector_debit_type = 2131230919;
        @DrawableRes
        public static final int selector_gird_item = 2131230920;
        @DrawableRes
        public static final int selector_mine = 2131230921;
        @DrawableRes
        public static final int selector_pickerview_btn = 2131230922;
        @DrawableRes
        public static final int selector_point = 2131230923;
        @DrawableRes
        public static final int selector_radio_button = 2131230924;
        @DrawableRes
        public static final int selector_register_protocol_checkbox = 2131230925;
        @DrawableRes
        public static final int selector_shopping_car = 2131230926;
        @DrawableRes
        public static final int selector_tab = 2131230927;
        @DrawableRes
        public static final int selector_tab_get_medicine = 2131230928;
        @DrawableRes
        public static final int selector_tab_home = 2131230929;
        @DrawableRes
        public static final int shadow = 2131230930;
        /**
         * The 20 shape_ ids span 2131230931 to 2131230950. Spellings such as nomal, saerch and
         * raduis are part of the field names; a reference must match them exactly or it fails to
         * compile.
         */
        @DrawableRes
        public static final int shape_bg_indicator_point_nomal = 2131230931;
        @DrawableRes
        public static final int shape_bg_indicator_point_select = 2131230932;
        @DrawableRes
        public static final int shape_bg_saerch_half_transparent = 2131230933;
        @DrawableRes
        public static final int shape_dialog_bg = 2131230934;
        @DrawableRes
        public static final int shape_empty_white_radiu4_bg = 2131230935;
        @DrawableRes
        public static final int shape_gray_bg = 2131230936;
        @DrawableRes
        public static final int shape_gray_empty_raduis4_bg = 2131230937;
        @DrawableRes
        public static final int shape_gray_radio_button_bg = 2131230938;
        @DrawableRes
        public static final int shape_orange_bg = 2131230939;
        @DrawableRes
        public static final int shape_orange_empty_bg = 2131230940;
        @DrawableRes
        public static final int shape_orange_empty_raduis2bg = 2131230941;
        @DrawableRes
        public static final int shape_rec_corner_white = 2131230942;
        @DrawableRes
        public static final int shape_round_orange_bg = 2131230943;
        @DrawableRes
        public static final int shape_round_orange_bg_white_stroke = 2131230944;
        @DrawableRes
        public static final int shape_search_gray_bg = 2131230945;
        @DrawableRes
        public static final int shape_search_orange_bg = 2131230946;
        @DrawableRes
        public static final int shape_search_white_bg = 2131230947;
        @DrawableRes
        public static final int shape_send_bg = 2131230948;
        @DrawableRes
        public static final int shape_tab_normal = 2131230949;
        @DrawableRes
        public static final int shape_tab_selected = 2131230950;
        /**
         * The ssdk_ run holds 75 ids from 2131230951 to 2131231025, the largest group sharing one
         * prefix in this class.
         */
        @DrawableRes
        public static final int ssdk_auth_title_back = 2131230951;
        @DrawableRes
        public static final int ssdk_back_arr = 2131230952;
        @DrawableRes
        public static final int ssdk_checkboxed = 2131230953;
        @DrawableRes
        public static final int ssdk_country_back_arrow = 2131230954;
        @DrawableRes
        public static final int ssdk_country_cl_divider = 2131230955;
        @DrawableRes
        public static final int ssdk_country_clear_search = 2131230956;
        @DrawableRes
        public static final int ssdk_country_search_icon = 2131230957;
        @DrawableRes
        public static final int ssdk_country_sharesdk_icon = 2131230958;
        @DrawableRes
        public static final int ssdk_exception_icon = 2131230959;
        @DrawableRes
        public static final int ssdk_identify_icon = 2131230960;
        @DrawableRes
        public static final int ssdk_input_bg_focus = 2131230961;
        @DrawableRes
        public static final int ssdk_left_back = 2131230962;
        @DrawableRes
        public static final int ssdk_load_dot_white = 2131230963;
        @DrawableRes
        public static final int ssdk_loading = 2131230964;
        @DrawableRes
        public static final int ssdk_logo = 2131230965;
        @DrawableRes
        public static final int ssdk_mobile_logo = 2131230966;
        /**
         * The 55 ssdk_oks_classic_ ids, 2131230967 to 2131231021, form a sub-run inside the ssdk_
         * range, ordered by their final words in character order.
         */
        @DrawableRes
        public static final int ssdk_oks_classic_accountkit = 2131230967;
        @DrawableRes
        public static final int ssdk_oks_classic_alipay = 2131230968;
        @DrawableRes
        public static final int ssdk_oks_classic_alipaymoments = 2131230969;
        @DrawableRes
        public static final int ssdk_oks_classic_bluetooth = 2131230970;
        @DrawableRes
        public static final int ssdk_oks_classic_check_checked = 2131230971;
        @DrawableRes
        public static final int ssdk_oks_classic_check_default = 2131230972;
        @DrawableRes
        public static final int ssdk_oks_classic_cmcc = 2131230973;
        @DrawableRes
        public static final int ssdk_oks_classic_dingding = 2131230974;
        @DrawableRes
        public static final int ssdk_oks_classic_douban = 2131230975;
        @DrawableRes
        public static final int ssdk_oks_classic_douyin = 2131230976;
        @DrawableRes
        public static final int ssdk_oks_classic_dropbox = 2131230977;
        @DrawableRes
        public static final int ssdk_oks_classic_email = 2131230978;
        @DrawableRes
        public static final int ssdk_oks_classic_evernote = 2131230979;
        @DrawableRes
        public static final int ssdk_oks_classic_facebook = 2131230980;
        @DrawableRes
        public static final int ssdk_oks_classic_facebookmessenger = 2131230981;
        @DrawableRes
        public static final int ssdk_oks_classic_flickr = 2131230982;
        @DrawableRes
        public static final int ssdk_oks_classic_foursquare = 2131230983;
        @DrawableRes
        public static final int ssdk_oks_classic_googleplus = 2131230984;
        @DrawableRes
        public static final int ssdk_oks_classic_instagram = 2131230985;
        @DrawableRes
        public static final int ssdk_oks_classic_instapaper = 2131230986;
        @DrawableRes
        public static final int ssdk_oks_classic_kaixin = 2131230987;
        @DrawableRes
        public static final int ssdk_oks_classic_kakaostory = 2131230988;
        @DrawableRes
        public static final int ssdk_oks_classic_kakaotalk = 2131230989;
        @DrawableRes
        public static final int ssdk_oks_classic_laiwang = 2131230990;
        @DrawableRes
        public static final int ssdk_oks_classic_laiwangmoments = 2131230991;
        @DrawableRes
        public static final int ssdk_oks_classic_line = 2131230992;
        @DrawableRes
        public static final int ssdk_oks_classic_linkedin = 2131230993;
        @DrawableRes
        public static final int ssdk_oks_classic_meipai = 2131230994;
        @DrawableRes
        public static final int ssdk_oks_classic_mingdao = 2131230995;
        @DrawableRes
        public static final int ssdk_oks_classic_pinterest = 2131230996;
        /**
         * ssdk_oks_classic_platform_cell_back (2131230997) precedes the two platfrom_ names
         * (2131230998, 2131230999) because after 'platf' the letter 'o' sorts before 'r'. The two
         * spellings are different identifiers, so each must be referenced exactly as written.
         */
        @DrawableRes
        public static final int ssdk_oks_classic_platform_cell_back = 2131230997;
        @DrawableRes
        public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2131230998;
        @DrawableRes
        public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2131230999;
        @DrawableRes
        public static final int ssdk_oks_classic_pocket = 2131231000;
        @DrawableRes
        public static final int ssdk_oks_classic_progressbar = 2131231001;
        @DrawableRes
        public static final int ssdk_oks_classic_qq = 2131231002;
        @DrawableRes
        public static final int ssdk_oks_classic_qzone = 2131231003;
        @DrawableRes
        public static final int ssdk_oks_classic_reddit = 2131231004;
        @DrawableRes
        public static final int ssdk_oks_classic_renren = 2131231005;
        @DrawableRes
        public static final int ssdk_oks_classic_shortmessage = 2131231006;
        @DrawableRes
        public static final int ssdk_oks_classic_sinaweibo = 2131231007;
        @DrawableRes
        public static final int ssdk_oks_classic_telecom = 2131231008;
        @DrawableRes
        public static final int ssdk_oks_classic_telegram = 2131231009;
        @DrawableRes
        public static final int ssdk_oks_classic_tencentweibo = 2131231010;
        @DrawableRes
        public static final int ssdk_oks_classic_tumblr = 2131231011;
        @DrawableRes
        public static final int ssdk_oks_classic_twitter = 2131231012;
        @DrawableRes
        public static final int ssdk_oks_classic_vkontakte = 2131231013;
        @DrawableRes
        public static final int ssdk_oks_classic_wechat = 2131231014;
        @DrawableRes
        public static final int ssdk_oks_classic_wechatfavorite = 2131231015;
        @DrawableRes
        public static final int ssdk_oks_classic_wechatmoments = 2131231016;
        @DrawableRes
        public static final int ssdk_oks_classic_whatsapp = 2131231017;
        @DrawableRes
        public static final int ssdk_oks_classic_yixin = 2131231018;
        @DrawableRes
        public static final int ssdk_oks_classic_yixinmoments = 2131231019;
        @DrawableRes
        public static final int ssdk_oks_classic_youdao = 2131231020;
        @DrawableRes
        public static final int ssdk_oks_classic_youtube = 2131231021;
        /**
         * ssdk_oks_ptr_ptr (2131231022) comes after every classic_ name since 'c' sorts before
         * 'p'; the three remaining ssdk_ ids then close the run at 2131231025.
         */
        @DrawableRes
        public static final int ssdk_oks_ptr_ptr = 2131231022;
        @DrawableRes
        public static final int ssdk_title_div = 2131231023;
        @DrawableRes
        public static final int ssdk_weibo_common_shadow_top = 2131231024;
        @DrawableRes
        public static final int ssdk_weibo_empty_failed = 2131231025;
        /**
         * start_record (2131231026), stat_sys_third_app_notify (2131231027) and stop_record
         * (2131231028) follow character order: 'star' before 'stat', then 'sta' before 'sto'.
         */
        @DrawableRes
        public static final int start_record = 2131231026;
        @DrawableRes
        public static final int stat_sys_third_app_notify = 2131231027;
        @DrawableRes
        public static final int stop_record = 2131231028;
        @DrawableRes
        public static final int text_accent_gray_color = 2131231029;
        /**
         * tooltip_frame_dark and tooltip_frame_light take 2131231030 and 2131231031, dark first as
         * with the other dark and light pairs.
         */
        @DrawableRes
        public static final int tooltip_frame_dark = 2131231030;
        @DrawableRes
        public static final int tooltip_frame_light = 2131231031;
        @DrawableRes
        public static final int white_radius = 2131231032;
        /**
         * The last two fields share one prefix and take 2131231033 and 2131231034, code_bg before
         * line since 'c' sorts before 'l'.
         */
        @DrawableRes
        public static final int zxing_code_bg = 2131231033;
        /**
         * 2131231034, or 0x7f08013a, is the largest id in the class. Like every value here it is
         * positive, nonzero and distinct from all dimen ids, so a caller can keep 0 to mean no
         * drawable without clashing with any field.
         */
        @DrawableRes
        public static final int zxing_line = 2131231034;
    }
}
