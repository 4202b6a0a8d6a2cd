package com.pelrovan.sy;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

/**
 * Generated class that holds resource identifiers.
 * It lists drawable and dimension ids.
 */
public final class R2 {
    /**
     * Dimension ids are grouped in their own nested class, so callers write R2.dimen.name. Within
     * this class the values run consecutively: 2131165184, 2131165185, 2131165186. None of them
     * falls in the drawable range below, so a dimen id can never equal a drawable id here.
     */
    public static final class dimen {
        @DimenRes
        public static final int __picker_item_camera_size = 2131165184;
        @DimenRes
        public static final int __picker_item_directory_height = 2131165185;
        @DimenRes
        public static final int __picker_item_photo_size = 2131165186;
    }

    /**
     * Drawable ids are grouped apart from dimensions. Every field is a static final int with a
     * constant initializer, so each one is a compile-time constant. That lets it appear in
     * annotation arguments and switch case labels, which a non-final or computed field could not.
     * It also means javac copies the number into every class that reads it. If a value here
     * changes, classes compiled against the old value keep the old number until they are
     * recompiled.
     */
    public static final class drawable {
        /**
         * The drawable ids start at 2131230766 and rise by exactly one per field down to
         * 2131231034. That gives 2131231034 - 2131230766 + 1 = 269 fields, and no value repeats. A
         * field inserted by hand that reuses a number would make two names point to one resource
         * without any compile error.
         */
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
        @DrawableRes
        public static final int abc_vector_test = 2131230822;
        /**
         * Field names are used as they stand and must match the drawable resource names character
         * for character. A renamed resource needs the matching field renamed too, or references to
         * the old name stop compiling.
         */
        @DrawableRes
        public static final int animation_voice = 2131230823;
        @DrawableRes
        public static final int arrow_white_left = 2131230824;
        @DrawableRes
        public static final int avd_hide_password = 2131230825;
        @DrawableRes
        public static final int avd_show_password = 2131230826;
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
        @DrawableRes
        public static final int drawable_face_beauty = 2131230853;
        @DrawableRes
        public static final int drawable_face_filter = 2131230854;
        @DrawableRes
        public static final int drawable_face_move = 2131230855;
        @DrawableRes
        public static final int empty_photo = 2131230856;
        @DrawableRes
        public static final int filter = 2131230857;
        @DrawableRes
        public static final int filter_press = 2131230858;
        @DrawableRes
        public static final int filter_selected = 2131230859;
        @DrawableRes
        public static final int gray_radius = 2131230860;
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
        @DrawableRes
        public static final int jpush_ic_richpush_actionbar_back = 2131230867;
        @DrawableRes
        public static final int jpush_ic_richpush_actionbar_divider = 2131230868;
        @DrawableRes
        public static final int jpush_richpush_btn_selector = 2131230869;
        @DrawableRes
        public static final int jpush_richpush_progressbar = 2131230870;
        /**
         * left_voice and left_voice1 to left_voice3 are four separate constants with four
         * consecutive ids, 2131230871 to 2131230874. The unsuffixed name is not an alias of the
         * first numbered one.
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
         * microphone1 to microphone5 take five consecutive ids, 2131230876 to 2131230880, in the
         * same order as their suffixes.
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
         * right_voice and right_voice1 to right_voice3 mirror the left set with their own ids,
         * 2131230910 to 2131230913. A left id never equals a right id.
         */
        @DrawableRes
        public static final int right_voice = 2131230910;
        @DrawableRes
        public static final int right_voice1 = 2131230911;
        @DrawableRes
        public static final int right_voice2 = 2131230912;
        @DrawableRes
        public static final int right_voice3 = 2131230913;
        @DrawableRes
        public static final int sample_footer_loading = 2131230914;
        @DrawableRes
        public static final int sample_footer_loading_progress = 2131230915;
        @DrawableRes
        public static final int seekbar_progress_drawable = 2131230916;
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
         * This name and the two that follow differ in spelling and are three distinct fields with
         * ids 2131230997, 2131230998 and 2131230999. Giving them one spelling would make two
         * fields share a name in the same class.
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
        @DrawableRes
        public static final int ssdk_oks_ptr_ptr = 2131231022;
        @DrawableRes
        public static final int ssdk_title_div = 2131231023;
        @DrawableRes
        public static final int ssdk_weibo_common_shadow_top = 2131231024;
        @DrawableRes
        public static final int ssdk_weibo_empty_failed = 2131231025;
        @DrawableRes
        public static final int start_record = 2131231026;
        @DrawableRes
        public static final int stat_sys_third_app_notify = 2131231027;
        @DrawableRes
        public static final int stop_record = 2131231028;
        @DrawableRes
        public static final int text_accent_gray_color = 2131231029;
        @DrawableRes
        public static final int tooltip_frame_dark = 2131231030;
        @DrawableRes
        public static final int tooltip_frame_light = 2131231031;
        @DrawableRes
        public static final int white_radius = 2131231032;
        @DrawableRes
        public static final int zxing_code_bg = 2131231033;
        /**
         * This is the highest drawable id in the class, 2131231034. A new field added by hand
         * should not reuse any value from 2131230766 through this one.
         */
        @DrawableRes
        public static final int zxing_line = 2131231034;
    }
}
