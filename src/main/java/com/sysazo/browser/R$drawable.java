/*
 * Holds the app's drawable resource identifiers as public static final int constants, one field
 * per drawable name, with no methods and no mutable state. Each value has the form Android uses
 * for resource IDs, the kind accepted by APIs such as View.setBackgroundResource or
 * ImageView.setImageResource. Because every field is a compile-time constant, reading them needs
 * no setup and no particular call order. The values cover 2131165184 through 2131165581 without a
 * gap. Their numeric order follows the ASCII order of the field names, even at the one point where
 * the declaration order does not.
 */
package com.sysazo.browser;

/**
 * Being final, the class cannot be subclassed, and its fields are reached statically, so no
 * instance is ever needed. Each field is a static final int with a constant initializer, which
 * makes it a compile-time constant under the Java language rules. Other classes that use one get
 * the number copied into their own bytecode when they are compiled. Changing a value here
 * therefore has no effect on already-compiled callers until they are rebuilt as well.
 */
public final class R$drawable {
    /**
     * The base value 2131165184 is 0x7F070000 in hex. Android packs a resource ID as a package
     * byte, then a type byte, then a 16-bit entry index. Every field here shares the upper half
     * 0x7F07, and only the low 16 bits differ. For example, ad_bg is 2131165271, which is
     * 0x7F070057, so its entry index is 87. The largest value, 2131165581, gives index 397, well
     * under the 65535 the low half can hold.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
    public static final int abc_action_bar_item_background_material = 2131165185;
    public static final int abc_btn_borderless_material = 2131165186;
    public static final int abc_btn_check_material = 2131165187;
    public static final int abc_btn_check_material_anim = 2131165188;
    /**
     * Numeric suffixes such as _000 and _015 are compared as text, not as numbers. So _000 gets
     * the smaller ID: 2131165189 against 2131165190. A suffix that sorts later as text always
     * lands on the higher value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165189;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165190;
    public static final int abc_btn_colored_material = 2131165191;
    public static final int abc_btn_default_mtrl_shape = 2131165192;
    public static final int abc_btn_radio_material = 2131165193;
    public static final int abc_btn_radio_material_anim = 2131165194;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165196;
    /**
     * With _00001 and _00012, the text order happens to match the numeric order, so the IDs
     * 2131165197 and 2131165198 come out in the same sequence as the numbers.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165197;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165198;
    public static final int abc_cab_background_internal_bg = 2131165199;
    public static final int abc_cab_background_top_material = 2131165200;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165201;
    public static final int abc_control_background_material = 2131165202;
    public static final int abc_dialog_material_background = 2131165203;
    public static final int abc_edit_text_material = 2131165204;
    /**
     * These fields follow the same pattern as the ones above: each ID is exactly one more than the
     * field before it in declaration order.
     */
    public static final int abc_ic_ab_back_material = 2131165205;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165206;
    public static final int abc_ic_clear_material = 2131165207;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165208;
    public static final int abc_ic_go_search_api_material = 2131165209;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165210;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165211;
    public static final int abc_ic_menu_overflow_material = 2131165212;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165213;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165214;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165215;
    public static final int abc_ic_search_api_material = 2131165216;
    public static final int abc_ic_star_black_16dp = 2131165217;
    public static final int abc_ic_star_black_36dp = 2131165218;
    public static final int abc_ic_star_black_48dp = 2131165219;
    public static final int abc_ic_star_half_black_16dp = 2131165220;
    public static final int abc_ic_star_half_black_36dp = 2131165221;
    public static final int abc_ic_star_half_black_48dp = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    public static final int abc_switch_thumb_material = 2131165253;
    public static final int abc_switch_track_mtrl_alpha = 2131165254;
    public static final int abc_tab_indicator_material = 2131165255;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165256;
    public static final int abc_text_cursor_material = 2131165257;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165258;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165259;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165260;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165261;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165262;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165263;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165264;
    public static final int abc_textfield_default_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165267;
    public static final int abc_textfield_search_material = 2131165268;
    /**
     * This is the last field with the abc_ prefix. That block covers 2131165184 through
     * 2131165269, which is 269 - 184 + 1 = 86 consecutive values, matching the 86 fields declared
     * so far.
     */
    public static final int abc_vector_test = 2131165269;
    /**
     * The ad_ names start right after the abc_ ones because 'b' sorts before 'd'. Within this
     * group, ad_files sorts ahead of ad_fille2 because 'e' (0x65) comes before 'l' (0x6C). That is
     * why ad_files has the smaller value, 2131165277 against 2131165278.
     */
    public static final int ad_banner_background = 2131165270;
    public static final int ad_bg = 2131165271;
    public static final int ad_family_app_wall_button_small_normal = 2131165272;
    public static final int ad_family_app_wall_button_small_pressed = 2131165273;
    public static final int ad_family_app_wall_button_small_selector = 2131165274;
    public static final int ad_family_app_wall_googleplay_small = 2131165275;
    public static final int ad_family_app_wall_gp_head = 2131165276;
    public static final int ad_files = 2131165277;
    public static final int ad_fille2 = 2131165278;
    /**
     * adblock_toast_bg_a comes after every ad_ name. The underscore (0x5F) sorts before 'b'
     * (0x62), so all names beginning ad_ take lower IDs than those beginning adb.
     */
    public static final int adblock_toast_bg_a = 2131165279;
    public static final int address_bar_bg = 2131165280;
    public static final int ads_action_bg = 2131165281;
    public static final int adx_back = 2131165282;
    public static final int adx_fb_logo = 2131165283;
    /**
     * After app_logo, the values keep climbing by one per field. A field's position in this list
     * therefore tells its offset from the base value. For example, app_logo at 2131165284 is 100
     * places past 2131165184.
     */
    public static final int app_logo = 2131165284;
    public static final int back_icon = 2131165285;
    public static final int base_btn_selector = 2131165286;
    public static final int base_edit_custor_a = 2131165287;
    public static final int base_item_selector_a = 2131165288;
    /**
     * The bookmark names sort by their text after the shared prefix: delete_disable before
     * delete_icon, then folder, move and pop. The IDs follow that order from 2131165289 to
     * 2131165293.
     */
    public static final int bookmark_delete_disable_icon = 2131165289;
    public static final int bookmark_delete_icon = 2131165290;
    public static final int bookmark_folder_icon_s = 2131165291;
    public static final int bookmark_move_icon_s = 2131165292;
    public static final int bookmark_pop_text_color_a = 2131165293;
    public static final int btn_action_bg = 2131165294;
    /**
     * When one name is a prefix of another, the shorter one sorts first. So btn_action_bg is
     * 2131165294 and btn_action_bg1 is 2131165295.
     */
    public static final int btn_action_bg1 = 2131165295;
    /**
     * The checked/unchecked and on/off fields are separate constants with distinct IDs. Swapping
     * between states means choosing a different field, not adjusting one value.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165296;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165297;
    public static final int btn_checkbox_unchecked_mtrl = 2131165298;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165299;
    public static final int btn_radio_off_mtrl = 2131165300;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165301;
    public static final int btn_radio_on_mtrl = 2131165302;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165303;
    public static final int btn_toolbar_delete = 2131165304;
    public static final int clear_input_black_s = 2131165305;
    public static final int cling_gallery_landscape_s = 2131165306;
    public static final int cling_gallery_portrait_s = 2131165307;
    public static final int close_icon = 2131165308;
    public static final int close_white_icon_s = 2131165309;
    public static final int common_button_bg = 2131165310;
    public static final int common_click_bg = 2131165311;
    public static final int common_popmenu_background = 2131165312;
    public static final int common_round_bg = 2131165313;
    public static final int default_record_album = 2131165314;
    /**
     * The dialog_5_star fields are ordered by their suffix text, and their IDs run consecutively
     * from 2131165315 to 2131165318.
     */
    public static final int dialog_5_star_1_b = 2131165315;
    public static final int dialog_5_star_3_b = 2131165316;
    public static final int dialog_5_star_4_b = 2131165317;
    public static final int dialog_5_star_5_b = 2131165318;
    public static final int dialog_close_icon_b = 2131165319;
    public static final int dialog_guide_5_star_light_c = 2131165320;
    public static final int dialog_guide_5_star_orange_c = 2131165321;
    public static final int dialog_guide_5_star_white_c = 2131165322;
    public static final int dialog_how_bg = 2131165323;
    public static final int dialog_item_select_icon_c = 2131165324;
    /**
     * The dkplayer_ prefix is used as it stands. These two fields sort between dialog_ and
     * download by plain letter order.
     */
    public static final int dkplayer_ic_action_autorenew = 2131165325;
    public static final int dkplayer_shape_status_view_btn = 2131165326;
    /**
     * The bare name download comes before download_apk_icon because it is a prefix of it. So
     * download gets 2131165327 and the longer name gets 2131165328.
     */
    public static final int download = 2131165327;
    public static final int download_apk_icon = 2131165328;
    public static final int download_avi_icon = 2131165329;
    public static final int download_file_image = 2131165330;
    public static final int download_file_image_delete_d = 2131165331;
    public static final int download_file_image_share_d = 2131165332;
    public static final int download_file_music = 2131165333;
    public static final int download_file_other = 2131165334;
    public static final int download_file_video = 2131165335;
    public static final int download_icon = 2131165336;
    public static final int download_image_icon_d = 2131165337;
    public static final int download_list_checkbox_bg_b = 2131165338;
    public static final int download_list_checkbox_large_bg_b = 2131165339;
    public static final int download_list_progress_b = 2131165340;
    public static final int download_mp3_icon = 2131165341;
    public static final int download_pause = 2131165342;
    public static final int download_pause_icon = 2131165343;
    public static final int download_pdf_icon = 2131165344;
    public static final int download_processing = 2131165345;
    public static final int download_progress_drawable = 2131165346;
    public static final int download_reload_icon = 2131165347;
    public static final int download_start_icon = 2131165348;
    public static final int download_txt_icon = 2131165349;
    public static final int download_unknow_icon = 2131165350;
    public static final int download_video_icon = 2131165351;
    public static final int download_word_icon = 2131165352;
    public static final int download_zip_icon = 2131165353;
    /**
     * The drawable_corner_b, drawable_corner_white and drawable_empty_shortcut_corner fields
     * follow the same text ordering: 'b' before 'w', and "corner" before "empty".
     */
    public static final int drawable_corner_b = 2131165354;
    public static final int drawable_corner_white = 2131165355;
    public static final int drawable_empty_shortcut_corner = 2131165356;
    public static final int edit_bookmark_cursor_color = 2131165357;
    /**
     * empty and empty_icon show the prefix rule again: the shorter name takes 2131165358 and the
     * longer one 2131165359.
     */
    public static final int empty = 2131165358;
    public static final int empty_icon = 2131165359;
    public static final int file_path_cion_f = 2131165360;
    public static final int findinpage_down = 2131165361;
    public static final int findinpage_up = 2131165362;
    public static final int geturl_icon_f = 2131165363;
    public static final int gnt_rounded_corners_shape = 2131165364;
    public static final int home_button_bg_c = 2131165365;
    public static final int home_dial_game_play_bg = 2131165366;
    public static final int home_dial_game_play_bg_c = 2131165367;
    public static final int home_dial_guide_entrance_bg = 2131165368;
    public static final int home_dial_guide_entrance_bg_c = 2131165369;
    public static final int home_dial_guide_select_dot = 2131165370;
    public static final int home_dial_guide_unselect_dot = 2131165371;
    public static final int home_new_input_bg = 2131165372;
    public static final int home_news_refresh_a = 2131165373;
    public static final int home_search_icon = 2131165374;
    public static final int home_star_a = 2131165375;
    public static final int home_youtube_item_divider_c = 2131165376;
    public static final int hot_content_manage_thumb_c = 2131165377;
    public static final int hot_content_manage_thumb_off_c = 2131165378;
    public static final int hot_content_manage_thumb_on_c = 2131165379;
    public static final int hot_content_manage_track = 2131165380;
    public static final int hot_content_manage_track_off = 2131165381;
    public static final int hot_content_manage_track_on = 2131165382;
    /**
     * The how_guide fields are numbered 01 to 03 with leading zeros. Their text order matches the
     * numeric order, so the IDs run 2131165383 to 2131165385.
     */
    public static final int how_guide_01 = 2131165383;
    public static final int how_guide_02 = 2131165384;
    public static final int how_guide_03 = 2131165385;
    /**
     * All ic_ names sort ahead of icon_google further down. In both, the first two letters match,
     * and '_' comes before 'o'.
     */
    public static final int ic_address_more = 2131165386;
    public static final int ic_admedia_close = 2131165387;
    public static final int ic_audio_play_d = 2131165388;
    public static final int ic_close = 2131165389;
    public static final int ic_close_black_d = 2131165390;
    public static final int ic_download_d = 2131165391;
    public static final int ic_download_video = 2131165392;
    public static final int ic_launcher = 2131165393;
    public static final int ic_list_item_arrow_d = 2131165394;
    public static final int ic_more = 2131165395;
    public static final int ic_notification_app_logo = 2131165396;
    public static final int ic_notifycation_pause = 2131165397;
    public static final int ic_pause = 2131165398;
    public static final int ic_play = 2131165399;
    public static final int ic_play_last = 2131165400;
    public static final int ic_play_next = 2131165401;
    public static final int ic_refresh = 2131165402;
    public static final int ic_refresh_black_d = 2131165403;
    public static final int ic_refresh_icon_d = 2131165404;
    public static final int ic_search = 2131165405;
    public static final int ic_sniff_video_float = 2131165406;
    public static final int ic_sniff_video_float_no = 2131165407;
    public static final int ic_tab_incognito_d = 2131165408;
    public static final int ic_thumb = 2131165409;
    public static final int ic_video = 2131165410;
    public static final int ic_video_report_error = 2131165411;
    public static final int ic_visited = 2131165412;
    public static final int ic_warning_icon = 2131165413;
    public static final int ic_website_default = 2131165414;
    public static final int ic_website_safe = 2131165415;
    /**
     * icon_google, at 2131165416, comes directly after ic_website_safe, which shows the
     * underscore-versus-letter ordering described for the ic_ block.
     */
    public static final int icon_google = 2131165416;
    public static final int input_copy_icon_a = 2131165417;
    public static final int input_paste_icon_a = 2131165418;
    public static final int input_suggest_allow_a = 2131165419;
    public static final int list_item_allow = 2131165420;
    /**
     * The menu names run menu_right, then menu_right_enable_a, then menubar_back. The first pair
     * follows the prefix rule, and menu_ sorts before menubar because '_' is below 'b'.
     */
    public static final int menu_back_icon_grey = 2131165421;
    public static final int menu_bg = 2131165422;
    public static final int menu_left = 2131165423;
    public static final int menu_menu = 2131165424;
    public static final int menu_right = 2131165425;
    public static final int menu_right_enable_a = 2131165426;
    public static final int menubar_back = 2131165427;
    public static final int menubar_bookmark = 2131165428;
    public static final int menubar_count = 2131165429;
    public static final int menubar_download_icon = 2131165430;
    public static final int menubar_forward = 2131165431;
    public static final int menubar_home = 2131165432;
    public static final int menubar_item_bg = 2131165433;
    public static final int menubar_toggle = 2131165434;
    /**
     * most_visit_clear_icon and most_visit_empty_icon sort as "clear" before "empty", which gives
     * 2131165435 and 2131165436. mrb_ names follow because 'o' is below 'r'.
     */
    public static final int most_visit_clear_icon = 2131165435;
    public static final int most_visit_empty_icon = 2131165436;
    public static final int mrb_star_border_icon_black_36dp = 2131165437;
    public static final int mrb_star_icon_black_36dp = 2131165438;
    public static final int music_view_album_bg = 2131165439;
    public static final int new_home_button_bg = 2131165440;
    public static final int new_home_ic_add = 2131165441;
    public static final int new_home_ic_add_finished = 2131165442;
    public static final int new_home_speed_dial_setting = 2131165443;
    public static final int new_home_temp = 2131165444;
    public static final int new_short_cut_add = 2131165445;
    /**
     * The notification_ names precede notify_panel_notification_icon_bg because 'i' sorts before
     * 'y'. notifycation_icon comes after notify_panel, since '_' is below 'c'. The block ends at
     * 2131165459.
     */
    public static final int notification_action_background = 2131165446;
    public static final int notification_bg = 2131165447;
    public static final int notification_bg_low = 2131165448;
    public static final int notification_bg_low_normal = 2131165449;
    public static final int notification_bg_low_pressed = 2131165450;
    public static final int notification_bg_normal = 2131165451;
    public static final int notification_bg_normal_pressed = 2131165452;
    public static final int notification_icon_background = 2131165453;
    public static final int notification_play = 2131165454;
    public static final int notification_template_icon_bg = 2131165455;
    public static final int notification_template_icon_low_bg = 2131165456;
    public static final int notification_tile_bg = 2131165457;
    public static final int notify_panel_notification_icon_bg = 2131165458;
    public static final int notifycation_icon = 2131165459;
    /**
     * From here the IDs keep rising by one per field in declaration order.
     * progress_float_highlight is 2131165460, exactly one past notifycation_icon.
     */
    public static final int progress_float_highlight = 2131165460;
    public static final int progressbar_layer = 2131165461;
    public static final int quick_search_label = 2131165462;
    public static final int red_point = 2131165463;
    public static final int ripple_settings_item = 2131165464;
    public static final int scrollbar_vertical_track = 2131165465;
    public static final int search_engine_icon_bg_a = 2131165466;
    public static final int search_history_web_icon_a = 2131165467;
    public static final int search_suggestion_key_icon_a = 2131165468;
    public static final int searchbarshadow = 2131165469;
    /**
     * The select_ names order as select_empty_icon, select_empty_icon_large, select_icon,
     * select_icon_large, and then selector_remote_views_action_background. Each shorter name
     * precedes its longer extension, and '_' sorts below 'o'.
     */
    public static final int select_empty_icon = 2131165470;
    public static final int select_empty_icon_large = 2131165471;
    public static final int select_icon = 2131165472;
    public static final int select_icon_large = 2131165473;
    public static final int selector_remote_views_action_background = 2131165474;
    /**
     * The setting_ fields come before the settings_ fields at settings_ad onward, because '_'
     * (0x5F) is lower than 's' (0x73).
     */
    public static final int setting_checkbox_off_b = 2131165475;
    public static final int setting_checkbox_on_b = 2131165476;
    public static final int setting_checkbox_selector = 2131165477;
    public static final int setting_item_bg = 2131165478;
    public static final int setting_radiobutton_on_b = 2131165479;
    public static final int settings_ad = 2131165480;
    public static final int settings_ad_btn = 2131165481;
    public static final int settings_back_dark_arrow = 2131165482;
    public static final int settings_back_icon = 2131165483;
    public static final int settings_ok_icon_b = 2131165484;
    /**
     * The three shadow_ fields order by side name, bottom, left, right, and get 2131165485 to
     * 2131165487.
     */
    public static final int shadow_bottom = 2131165485;
    public static final int shadow_left = 2131165486;
    public static final int shadow_right = 2131165487;
    public static final int shape_ad_bg = 2131165488;
    public static final int shape_ad_bg1 = 2131165489;
    public static final int shape_feedback_edit_bg_d = 2131165490;
    public static final int shape_grey_button_d = 2131165491;
    public static final int shape_orange_button_d = 2131165492;
    public static final int shape_orange_dark_button_d = 2131165493;
    public static final int shape_progres_bar_bg_d = 2131165494;
    public static final int shape_tab_grid_item_default_d = 2131165495;
    public static final int shape_tab_grid_item_select_d = 2131165496;
    public static final int shape_toast_bg = 2131165497;
    /**
     * shapre_video_overlay_system follows shape_toast_bg because the fifth letters differ, 'e'
     * against 'r'. The name is used as written.
     */
    public static final int shapre_video_overlay_system = 2131165498;
    public static final int shortcut_bookmark = 2131165499;
    public static final int shortcut_bookmark_icon_g = 2131165500;
    public static final int shortcut_history = 2131165501;
    public static final int shortcut_history_icon_g = 2131165502;
    public static final int shortcut_search = 2131165503;
    public static final int shortcut_search_icon_g = 2131165504;
    public static final int skin_close = 2131165505;
    public static final int slide_back = 2131165506;
    /**
     * The tab_ names interleave their grid and list variants by full text, not by any grouping.
     * For example, tab_grid_form_select_g sorts after tab_grid_form_incognito_selector but before
     * tab_grid_form_selector_e.
     */
    public static final int tab_add_icon = 2131165507;
    public static final int tab_add_incognito_icon = 2131165508;
    public static final int tab_back_icon = 2131165509;
    public static final int tab_bottom_bar_item_bg = 2131165510;
    public static final int tab_del_icon = 2131165511;
    public static final int tab_grid_form_d = 2131165512;
    public static final int tab_grid_form_default_e = 2131165513;
    public static final int tab_grid_form_incognito_default_e = 2131165514;
    public static final int tab_grid_form_incognito_e = 2131165515;
    public static final int tab_grid_form_incognito_selector = 2131165516;
    public static final int tab_grid_form_select_g = 2131165517;
    public static final int tab_grid_form_selector_e = 2131165518;
    public static final int tab_grid_item_default_close = 2131165519;
    public static final int tab_grid_item_select_close = 2131165520;
    public static final int tab_list_add_icon = 2131165521;
    public static final int tab_list_form_d = 2131165522;
    public static final int tab_list_form_default_f = 2131165523;
    public static final int tab_list_form_incognito_default_f = 2131165524;
    public static final int tab_list_form_incognito_f = 2131165525;
    public static final int tab_list_form_incognito_selector_f = 2131165526;
    public static final int tab_list_form_select_g = 2131165527;
    public static final int tab_list_form_selector_f = 2131165528;
    public static final int tab_list_item_bg_f = 2131165529;
    public static final int toast_adblock_icon_g = 2131165530;
    /**
     * tooltip_frame_dark and tooltip_frame_light come right after toast_adblock_icon_g because
     * "toa" sorts before "too".
     */
    public static final int tooltip_frame_dark = 2131165531;
    public static final int tooltip_frame_light = 2131165532;
    /**
     * The video_ names run to the end of the value range. Inside them, the ordering again follows
     * ASCII text comparison of the full field name.
     */
    public static final int video_action_arrow_back = 2131165533;
    public static final int video_battery_level = 2131165534;
    public static final int video_brightness_abate_icon = 2131165535;
    public static final int video_brightness_boost_icon = 2131165536;
    public static final int video_brightness_progress_bar = 2131165537;
    public static final int video_guide_flash_yellow_c = 2131165538;
    /**
     * The battery level fields _10 through _90 are consecutive within this class.
     * video_ic_action_battery_N equals 2131165540 + (N / 10 - 1). For N = 50 that gives 2131165540
     * + 4 = 2131165544, matching the declared value. Code that picks one by arithmetic relies on
     * that run staying unbroken.
     */
    public static final int video_ic_action_battery = 2131165539;
    public static final int video_ic_action_battery_10 = 2131165540;
    public static final int video_ic_action_battery_20 = 2131165541;
    public static final int video_ic_action_battery_30 = 2131165542;
    public static final int video_ic_action_battery_40 = 2131165543;
    public static final int video_ic_action_battery_50 = 2131165544;
    public static final int video_ic_action_battery_60 = 2131165545;
    public static final int video_ic_action_battery_70 = 2131165546;
    public static final int video_ic_action_battery_80 = 2131165547;
    public static final int video_ic_action_battery_90 = 2131165548;
    public static final int video_ic_action_pause = 2131165549;
    public static final int video_ic_action_play = 2131165550;
    public static final int video_ic_action_replay = 2131165551;
    public static final int video_ic_brightness_hint = 2131165552;
    public static final int video_ic_fast_back = 2131165553;
    public static final int video_ic_fast_forward = 2131165554;
    public static final int video_ic_lock = 2131165555;
    public static final int video_ic_menu = 2131165556;
    public static final int video_ic_rotate_btn = 2131165557;
    public static final int video_ic_small_tofullscreen_lite = 2131165558;
    public static final int video_ic_small_window_close = 2131165559;
    public static final int video_ic_sound_hint = 2131165560;
    public static final int video_ic_unlock = 2131165561;
    public static final int video_ic_volume_abate_icon = 2131165562;
    public static final int video_ic_volume_boost_icon = 2131165563;
    public static final int video_ic_window = 2131165564;
    /**
     * video_progress_bar and video_progress_loading take 2131165565 and 2131165566. The next
     * value, 2131165567, is not declared here but on the last field of the class.
     */
    public static final int video_progress_bar = 2131165565;
    public static final int video_progress_loading = 2131165566;
    /**
     * 2131165568 follows a one-value skip in declaration order. The missing 2131165567 belongs to
     * video_seekbar_thumb, which sorts ahead of this longer name but is declared at the end.
     */
    public static final int video_seekbar_thumb_light = 2131165568;
    public static final int video_seekbar_thumb_normal = 2131165569;
    public static final int video_seekbar_thumb_pressed = 2131165570;
    public static final int video_selector_full_screen_button = 2131165571;
    public static final int video_selector_lock_button = 2131165572;
    public static final int video_selector_play_button = 2131165573;
    public static final int video_shape_float_window_background = 2131165574;
    public static final int video_shape_play_bg = 2131165575;
    public static final int video_shape_standard_controller_top_bg = 2131165576;
    public static final int video_shape_stardard_controller_bottom_bg = 2131165577;
    public static final int video_spider_default_icon_c = 2131165578;
    public static final int web_defult_icon_f = 2131165579;
    public static final int web_error_icon_f = 2131165580;
    /**
     * web_slide_left_bg holds the highest value, 2131165581, which is entry index 397. Together
     * with the base at index 0, that accounts for 398 distinct IDs across the 398 fields.
     */
    public static final int web_slide_left_bg = 2131165581;
    /**
     * This field fills the gap between 2131165566 and 2131165568. Where a field is declared has no
     * effect on its value: the number comes only from its initializer, and its ID still fits the
     * alphabetical order of the names.
     */
    public static final int video_seekbar_thumb = 2131165567;
}
