package com.renronor.thirdparty.mintegral;

public final class R {

    private R() {}

    public static final class xml {
        public static final int mtg_provider_paths = 2131951625;

        private xml() {}
    }

    public static final class style {

        public static final int mintegral_reward_theme = 2131821139;
        public static final int mintegral_transparent_theme = 2131821140;

        private style() {}
    }

    public static final class string {

        public static final int mintegral_reward_appdesc = 2131755960;
        public static final int mintegral_reward_apptitle = 2131755961;
        public static final int mintegral_reward_clickable_cta_btntext = 2131755962;
        public static final int mintegral_reward_endcard_ad = 2131755963;
        public static final int mintegral_reward_endcard_vast_notice = 2131755964;
        public static final int mintegral_reward_install = 2131755965;

        private string() {}
    }

    public static final class layout {

        public static final int loading_alert = 2131493863;
        public static final int mintegral_close_imageview_layout = 2131493873;
        public static final int mintegral_feeds_activity = 2131493874;
        public static final int mintegral_feeds_ad_view = 2131493875;
        public static final int mintegral_feeds_player_view = 2131493876;
        public static final int mintegral_interstitial_activity = 2131493877;
        public static final int mintegral_jscommon_authoritylayout = 2131493878;
        public static final int mintegral_loading_dialog = 2131493879;
        public static final int mintegral_loading_view = 2131493880;
        public static final int mintegral_nativex_fullbasescreen = 2131493881;
        public static final int mintegral_nativex_fullscreen_top = 2131493882;
        public static final int mintegral_nativex_mtgmediaview = 2131493883;
        public static final int mintegral_nativex_playerview = 2131493884;
        public static final int mintegral_playercommon_player_view = 2131493885;
        public static final int mintegral_reward_activity_video_templete = 2131493886;
        public static final int mintegral_reward_activity_video_templete_transparent = 2131493887;
        public static final int mintegral_reward_clickable_cta = 2131493888;
        public static final int mintegral_reward_endcard_h5 = 2131493889;
        public static final int mintegral_reward_endcard_native_hor = 2131493890;
        public static final int mintegral_reward_endcard_native_land = 2131493891;
        public static final int mintegral_reward_endcard_vast = 2131493892;
        public static final int mintegral_reward_videoview_item = 2131493893;
        public static final int mintegral_video_common_alertview = 2131493894;

        private layout() {}
    }

    public static final class id {

        public static final int linescroll = 2131298918;
        public static final int mintegral_close = 2131299053;
        public static final int mintegral_close_imageview = 2131299054;
        public static final int mintegral_fb_mediaview_layout = 2131299055;
        public static final int mintegral_feeds_fl = 2131299056;
        public static final int mintegral_feeds_iv_icon = 2131299057;
        public static final int mintegral_feeds_iv_play = 2131299058;
        public static final int mintegral_feeds_iv_playend_pic = 2131299059;
        public static final int mintegral_feeds_iv_sound = 2131299060;
        public static final int mintegral_feeds_ll_loading = 2131299061;
        public static final int mintegral_feeds_ll_main = 2131299062;
        public static final int mintegral_feeds_ll_pro_dur = 2131299063;
        public static final int mintegral_feeds_ll_sur_container = 2131299064;
        public static final int mintegral_feeds_probar = 2131299065;
        public static final int mintegral_feeds_progress = 2131299066;
        public static final int mintegral_feeds_rl_main = 2131299067;
        public static final int mintegral_feeds_rl_playend = 2131299068;
        public static final int mintegral_feeds_rl_playroot = 2131299069;
        public static final int mintegral_feeds_rl_root = 2131299070;
        public static final int mintegral_feeds_sv_level = 2131299071;
        public static final int mintegral_feeds_tv_alldur = 2131299072;
        public static final int mintegral_feeds_tv_appName = 2131299073;
        public static final int mintegral_feeds_tv_cta = 2131299074;
        public static final int mintegral_feeds_tv_cur_pos = 2131299075;
        public static final int mintegral_feeds_tv_desc = 2131299076;
        public static final int mintegral_feeds_vfpv = 2131299077;
        public static final int mintegral_full_animation_content = 2131299078;
        public static final int mintegral_full_animation_player = 2131299079;
        public static final int mintegral_full_iv_close = 2131299080;
        public static final int mintegral_full_pb_loading = 2131299081;
        public static final int mintegral_full_player_parent = 2131299082;
        public static final int mintegral_full_rl_close = 2131299083;
        public static final int mintegral_full_rl_playcontainer = 2131299084;
        public static final int mintegral_full_tv_display_content = 2131299085;
        public static final int mintegral_full_tv_display_description = 2131299086;
        public static final int mintegral_full_tv_display_icon = 2131299087;
        public static final int mintegral_full_tv_display_title = 2131299088;
        public static final int mintegral_full_tv_feeds_star = 2131299089;
        public static final int mintegral_full_tv_install = 2131299090;
        public static final int mintegral_interstitial_iv_close = 2131299091;
        public static final int mintegral_interstitial_pb = 2131299092;
        public static final int mintegral_interstitial_wv = 2131299093;
        public static final int mintegral_iv_adbanner = 2131299094;
        public static final int mintegral_iv_appicon = 2131299095;
        public static final int mintegral_iv_close = 2131299096;
        public static final int mintegral_iv_hottag = 2131299097;
        public static final int mintegral_iv_icon = 2131299098;
        public static final int mintegral_iv_iconbg = 2131299099;
        public static final int mintegral_iv_pause = 2131299100;
        public static final int mintegral_iv_play = 2131299101;
        public static final int mintegral_iv_playend_pic = 2131299102;
        public static final int mintegral_iv_sound = 2131299103;
        public static final int mintegral_iv_sound_animation = 2131299104;
        public static final int mintegral_iv_vastclose = 2131299105;
        public static final int mintegral_iv_vastok = 2131299106;
        public static final int mintegral_jscommon_checkBox = 2131299107;
        public static final int mintegral_jscommon_okbutton = 2131299108;
        public static final int mintegral_jscommon_webcontent = 2131299109;
        public static final int mintegral_left = 2131299110;
        public static final int mintegral_ll_bottomlayout = 2131299111;
        public static final int mintegral_ll_loading = 2131299112;
        public static final int mintegral_ll_playerview_container = 2131299113;
        public static final int mintegral_middle = 2131299114;
        public static final int mintegral_my_big_img = 2131299115;
        public static final int mintegral_native_pb = 2131299116;
        public static final int mintegral_native_rl_root = 2131299117;
        public static final int mintegral_nativex_webview_layout = 2131299118;
        public static final int mintegral_nativex_webview_layout_webview = 2131299119;
        public static final int mintegral_playercommon_ll_loading = 2131299120;
        public static final int mintegral_playercommon_ll_sur_container = 2131299121;
        public static final int mintegral_playercommon_rl_root = 2131299122;
        public static final int mintegral_progress = 2131299123;
        public static final int mintegral_right = 2131299124;
        public static final int mintegral_rl_bodycontainer = 2131299125;
        public static final int mintegral_rl_bottomcontainer = 2131299126;
        public static final int mintegral_rl_close = 2131299127;
        public static final int mintegral_rl_content = 2131299128;
        public static final int mintegral_rl_mediaview_root = 2131299129;
        public static final int mintegral_rl_playing_close = 2131299130;
        public static final int mintegral_rl_top = 2131299131;
        public static final int mintegral_rl_topcontainer = 2131299132;
        public static final int mintegral_sound_switch = 2131299133;
        public static final int mintegral_sv_starlevel = 2131299134;
        public static final int mintegral_textureview = 2131299135;
        public static final int mintegral_tv_adtag = 2131299136;
        public static final int mintegral_tv_appdesc = 2131299137;
        public static final int mintegral_tv_apptitle = 2131299138;
        public static final int mintegral_tv_cta = 2131299139;
        public static final int mintegral_tv_desc = 2131299140;
        public static final int mintegral_tv_install = 2131299141;
        public static final int mintegral_tv_sound = 2131299142;
        public static final int mintegral_tv_vasttag = 2131299143;
        public static final int mintegral_tv_vasttitle = 2131299144;
        public static final int mintegral_vfpv = 2131299145;
        public static final int mintegral_video_common_alertview_cancel_button = 2131299146;
        public static final int mintegral_video_common_alertview_confirm_button = 2131299147;
        public static final int mintegral_video_common_alertview_contentview = 2131299148;
        public static final int mintegral_video_common_alertview_titleview = 2131299149;
        public static final int mintegral_video_templete_container = 2131299150;
        public static final int mintegral_video_templete_progressbar = 2131299151;
        public static final int mintegral_video_templete_videoview = 2131299152;
        public static final int mintegral_video_templete_webview_parent = 2131299153;
        public static final int mintegral_view_bottomline = 2131299154;
        public static final int mintegral_view_cover = 2131299155;
        public static final int mintegral_view_shadow = 2131299156;
        public static final int mintegral_viewgroup_ctaroot = 2131299157;
        public static final int mintegral_windwv_close = 2131299158;
        public static final int mintegral_windwv_content_rl = 2131299159;
        public static final int progressBar = 2131299305;
        public static final int progressBar1 = 2131299306;
        public static final int textView = 2131299811;

        private id() {}
    }

    public static final class drawable {

        public static final int mintegral_banner_close = 2131232186;
        public static final int mintegral_close = 2131232187;
        public static final int mintegral_close_background = 2131232188;
        public static final int mintegral_cm_backward = 2131232189;
        public static final int mintegral_cm_backward_disabled = 2131232190;
        public static final int mintegral_cm_backward_nor = 2131232191;
        public static final int mintegral_cm_backward_selected = 2131232192;
        public static final int mintegral_cm_end_animation = 2131232193;
        public static final int mintegral_cm_exits = 2131232194;
        public static final int mintegral_cm_exits_nor = 2131232195;
        public static final int mintegral_cm_exits_selected = 2131232196;
        public static final int mintegral_cm_forward = 2131232197;
        public static final int mintegral_cm_forward_disabled = 2131232198;
        public static final int mintegral_cm_forward_nor = 2131232199;
        public static final int mintegral_cm_forward_selected = 2131232200;
        public static final int mintegral_cm_head = 2131232201;
        public static final int mintegral_cm_highlight = 2131232202;
        public static final int mintegral_cm_progress = 2131232203;
        public static final int mintegral_cm_refresh = 2131232204;
        public static final int mintegral_cm_refresh_nor = 2131232205;
        public static final int mintegral_cm_refresh_selected = 2131232206;
        public static final int mintegral_cm_tail = 2131232207;
        public static final int mintegral_demo_star_nor = 2131232208;
        public static final int mintegral_demo_star_sel = 2131232209;
        public static final int mintegral_feeds_btn = 2131232210;
        public static final int mintegral_feeds_close = 2131232211;
        public static final int mintegral_feeds_cta_atv_btn = 2131232212;
        public static final int mintegral_feeds_cta_normal = 2131232213;
        public static final int mintegral_feeds_cta_pressed = 2131232214;
        public static final int mintegral_feeds_play = 2131232215;
        public static final int mintegral_feeds_play_progress = 2131232216;
        public static final int mintegral_feeds_sound_close = 2131232217;
        public static final int mintegral_feeds_sound_open = 2131232218;
        public static final int mintegral_interstitial_close = 2131232219;
        public static final int mintegral_interstitial_over = 2131232220;
        public static final int mintegral_loading_bg = 2131232221;
        public static final int mintegral_native_bg_loading_camera = 2131232222;
        public static final int mintegral_nativex_close = 2131232223;
        public static final int mintegral_nativex_cta_land_nor = 2131232224;
        public static final int mintegral_nativex_cta_land_pre = 2131232225;
        public static final int mintegral_nativex_cta_por_nor = 2131232226;
        public static final int mintegral_nativex_cta_por_pre = 2131232227;
        public static final int mintegral_nativex_full_land_close = 2131232228;
        public static final int mintegral_nativex_full_protial_close = 2131232229;
        public static final int mintegral_nativex_fullview_background = 2131232230;
        public static final int mintegral_nativex_pause = 2131232231;
        public static final int mintegral_nativex_play = 2131232232;
        public static final int mintegral_nativex_play_bg = 2131232233;
        public static final int mintegral_nativex_play_progress = 2131232234;
        public static final int mintegral_nativex_sound1 = 2131232235;
        public static final int mintegral_nativex_sound2 = 2131232236;
        public static final int mintegral_nativex_sound3 = 2131232237;
        public static final int mintegral_nativex_sound4 = 2131232238;
        public static final int mintegral_nativex_sound5 = 2131232239;
        public static final int mintegral_nativex_sound6 = 2131232240;
        public static final int mintegral_nativex_sound7 = 2131232241;
        public static final int mintegral_nativex_sound8 = 2131232242;
        public static final int mintegral_nativex_sound_animation = 2131232243;
        public static final int mintegral_nativex_sound_bg = 2131232244;
        public static final int mintegral_nativex_sound_close = 2131232245;
        public static final int mintegral_nativex_sound_open = 2131232246;
        public static final int mintegral_reward_activity_ad_end_land_des_rl_hot = 2131232247;
        public static final int mintegral_reward_close = 2131232248;
        public static final int mintegral_reward_end_close_shape_oval = 2131232249;
        public static final int mintegral_reward_end_land_shape = 2131232250;
        public static final int mintegral_reward_end_pager_logo = 2131232251;
        public static final int mintegral_reward_end_shape_oval = 2131232252;
        public static final int mintegral_reward_shape_end_pager = 2131232253;
        public static final int mintegral_reward_shape_progress = 2131232254;
        public static final int mintegral_reward_sound_close = 2131232255;
        public static final int mintegral_reward_sound_open = 2131232256;
        public static final int mintegral_reward_vast_end_close = 2131232257;
        public static final int mintegral_reward_vast_end_ok = 2131232258;
        public static final int mintegral_video_common_alertview_bg = 2131232259;
        public static final int mintegral_video_common_alertview_cancel_bg = 2131232260;
        public static final int mintegral_video_common_alertview_cancel_bg_nor = 2131232261;
        public static final int mintegral_video_common_alertview_cancel_bg_pressed = 2131232262;
        public static final int mintegral_video_common_alertview_confirm_bg = 2131232263;
        public static final int mintegral_video_common_alertview_confirm_bg_nor = 2131232264;
        public static final int mintegral_video_common_alertview_confirm_bg_pressed = 2131232265;
        public static final int mintegral_video_common_full_star = 2131232266;
        public static final int mintegral_video_common_full_while_star = 2131232267;
        public static final int mintegral_video_common_half_star = 2131232268;

        private drawable() {}
    }

    public static final class dimen {

        public static final int mintegral_video_common_alertview_bg_padding = 2131165942;
        public static final int mintegral_video_common_alertview_button_height = 2131165943;
        public static final int mintegral_video_common_alertview_button_margintop = 2131165944;
        public static final int mintegral_video_common_alertview_button_radius = 2131165945;
        public static final int mintegral_video_common_alertview_button_textsize = 2131165946;
        public static final int mintegral_video_common_alertview_button_width = 2131165947;
        public static final int mintegral_video_common_alertview_content_margintop = 2131165948;
        public static final int mintegral_video_common_alertview_content_size = 2131165949;
        public static final int mintegral_video_common_alertview_contentview_maxwidth = 2131165950;
        public static final int mintegral_video_common_alertview_contentview_minwidth = 2131165951;
        public static final int mintegral_video_common_alertview_title_size = 2131165952;

        private dimen() {}
    }

    public static final class color {

        public static final int mintegral_feeds_blank = 2131100086;
        public static final int mintegral_feeds_blue_normal = 2131100087;
        public static final int mintegral_feeds_blue_pressed = 2131100088;
        public static final int mintegral_feeds_gray = 2131100089;
        public static final int mintegral_feeds_playerview_bg = 2131100090;
        public static final int mintegral_feeds_white = 2131100091;
        public static final int mintegral_interstitial_black = 2131100092;
        public static final int mintegral_interstitial_white = 2131100093;
        public static final int mintegral_nativex_cta_txt_nor = 2131100094;
        public static final int mintegral_nativex_cta_txt_pre = 2131100095;
        public static final int mintegral_nativex_land_cta_bg_nor = 2131100096;
        public static final int mintegral_nativex_por_cta_bg_nor = 2131100097;
        public static final int mintegral_nativex_por_cta_bg_pre = 2131100098;
        public static final int mintegral_nativex_sound_bg = 2131100099;
        public static final int mintegral_reward_black = 2131100100;
        public static final int mintegral_reward_cta_bg = 2131100101;
        public static final int mintegral_reward_desc_textcolor = 2131100102;
        public static final int mintegral_reward_endcard_hor_bg = 2131100103;
        public static final int mintegral_reward_endcard_land_bg = 2131100104;
        public static final int mintegral_reward_endcard_line_bg = 2131100105;
        public static final int mintegral_reward_endcard_vast_bg = 2131100106;
        public static final int mintegral_reward_kiloo_background = 2131100107;
        public static final int mintegral_reward_minicard_bg = 2131100108;
        public static final int mintegral_reward_six_black_transparent = 2131100109;
        public static final int mintegral_reward_title_textcolor = 2131100110;
        public static final int mintegral_reward_white = 2131100111;
        public static final int mintegral_video_common_alertview_bg = 2131100112;
        public static final int mintegral_video_common_alertview_cancel_button_bg_default = 2131100113;
        public static final int mintegral_video_common_alertview_cancel_button_bg_pressed = 2131100114;
        public static final int mintegral_video_common_alertview_cancel_button_textcolor = 2131100115;
        public static final int mintegral_video_common_alertview_confirm_button_bg_default = 2131100116;
        public static final int mintegral_video_common_alertview_confirm_button_bg_pressed = 2131100117;
        public static final int mintegral_video_common_alertview_confirm_button_textcolor = 2131100118;
        public static final int mintegral_video_common_alertview_content_textcolor = 2131100119;
        public static final int mintegral_video_common_alertview_title_textcolor = 2131100120;

        private color() {}
    }

    public static final class anim {

        public static final int mintegral_anim_scale = 2130771997;
        public static final int mintegral_reward_activity_open = 2130771998;
        public static final int mintegral_reward_activity_stay = 2130771999;

        private anim() {}
    }
}
