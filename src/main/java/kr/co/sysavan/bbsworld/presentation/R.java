package kr.co.sysavan.bbsworld.presentation;

public final class R {
  private R() {
  }

  public static final class array {
    private array() {
    }

    public static int localpush_message = 2130903041;

    public static int service_agree_item = 2130903044;

    public static int service_agree_url = 2130903045;

    public static int setting_url = 2130903046;
  }

  public static final class color {
    private color() {
    }

    public static int black = 2131099681;

    public static int common_popup_background = 2131099747;

    public static int purple_200 = 2131100656;

    public static int purple_500 = 2131100657;

    public static int purple_700 = 2131100658;

    public static int service_agree_outside_background = 2131100665;

    public static int service_permission_outside_background = 2131100666;

    public static int teal_200 = 2131100675;

    public static int teal_700 = 2131100676;

    public static int white = 2131100681;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int common_btn_arrow = 2131230855;

    public static int common_btn_cancel = 2131230856;

    public static int common_btn_content_download_done = 2131230857;

    public static int common_btn_content_download_off = 2131230858;

    public static int common_btn_content_select_default = 2131230859;

    public static int common_btn_content_select_on = 2131230860;

    public static int common_btn_delete = 2131230861;

    public static int common_btn_download = 2131230862;

    public static int common_btn_download_cancel = 2131230863;

    public static int common_btn_download_delete = 2131230864;

    public static int common_btn_download_done = 2131230865;

    public static int common_btn_home = 2131230866;

    public static int common_btn_home_enable = 2131230867;

    public static int common_btn_retry = 2131230868;

    public static int common_btn_retry_enable = 2131230869;

    public static int common_content_game = 2131230870;

    public static int common_content_loading = 2131230871;

    public static int common_content_loading_fail = 2131230872;

    public static int common_content_lock = 2131230873;

    public static int common_content_new = 2131230874;

    public static int common_content_only = 2131230875;

    public static int common_contentgroup_loading = 2131230876;

    public static int common_contentgroup_loading_fail = 2131230877;

    public static int common_data_error = 2131230878;

    public static int common_empty_download = 2131230879;

    public static int common_empty_history = 2131230880;

    public static int common_empty_like = 2131230881;

    public static int common_img_error = 2131230901;

    public static int common_loading = 2131230902;

    public static int common_pinkfongplus_login = 2131230903;

    public static int common_pinkfongplus_subscription = 2131230904;

    public static int common_popup_btn_close = 2131230905;

    public static int common_popup_subscription_landscape = 2131230906;

    public static int common_popup_subscription_portrait = 2131230907;

    public static int common_reload = 2131230908;

    public static int common_toast_fail = 2131230909;

    public static int common_toast_success = 2131230910;

    public static int content_appbar_icon_download = 2131230911;

    public static int content_appbar_icon_like = 2131230912;

    public static int content_appbar_icon_recent = 2131230913;

    public static int content_btn_back = 2131230914;

    public static int content_btn_back_enabled = 2131230915;

    public static int content_btn_like = 2131230916;

    public static int content_group_detail_btn_like = 2131230917;

    public static int content_group_detail_btn_like_default = 2131230918;

    public static int cover_splash = 2131230919;

    public static int game_btn_back = 2131231012;

    public static int game_btn_next = 2131231013;

    public static int game_btn_prev = 2131231014;

    public static int game_loading_0 = 2131231015;

    public static int game_loading_1 = 2131231016;

    public static int game_loading_2 = 2131231017;

    public static int game_subscription_popup = 2131231018;

    public static int game_subscription_popup_expand = 2131231019;

    public static int home_img_title = 2131231022;

    public static int homecontainer_btn_home = 2131231023;

    public static int homecontainer_btn_my = 2131231025;

    public static int homecontainer_btn_parents = 2131231026;

    public static int homecontainer_btn_parents_enabled = 2131231027;

    public static int homecontainer_btn_search = 2131231028;

    public static int homecontainer_btn_topic = 2131231029;

    public static int homecontainer_content_frame_center = 2131231030;

    public static int homecontainer_content_frame_left = 2131231031;

    public static int homecontainer_content_frame_right = 2131231032;

    public static int homecontainer_list_footer_expand_landscape = 2131231033;

    public static int homecontainer_list_footer_expand_portrait = 2131231034;

    public static int homecontainer_list_footer_regular_landscape = 2131231035;

    public static int homecontainer_list_footer_regular_portrait = 2131231036;

    public static int homecontainer_logo = 2131231037;

    public static int homecontainer_number_01_blue = 2131231038;

    public static int homecontainer_number_01_yellow = 2131231039;

    public static int homecontainer_number_02_blue = 2131231040;

    public static int homecontainer_number_02_yellow = 2131231041;

    public static int homecontainer_number_03_blue = 2131231042;

    public static int homecontainer_number_03_yellow = 2131231043;

    public static int homecontainer_number_04_blue = 2131231044;

    public static int homecontainer_number_04_yellow = 2131231045;

    public static int homecontainer_number_05_blue = 2131231046;

    public static int homecontainer_number_05_yellow = 2131231047;

    public static int homecontainer_number_06_blue = 2131231048;

    public static int homecontainer_number_06_yellow = 2131231049;

    public static int homecontainer_number_07_blue = 2131231050;

    public static int homecontainer_number_07_yellow = 2131231051;

    public static int homecontainer_number_08_blue = 2131231052;

    public static int homecontainer_number_08_yellow = 2131231053;

    public static int homecontainer_number_09_blue = 2131231054;

    public static int homecontainer_number_09_yellow = 2131231055;

    public static int homecontainer_number_10_blue = 2131231056;

    public static int homecontainer_number_10_yellow = 2131231057;

    public static int homecontainer_recommend_babyshark = 2131231058;

    public static int homecontainer_recommend_bebefinn = 2131231059;

    public static int homecontainer_recommend_pinkfong = 2131231060;

    public static int icon_star_default = 2131231085;

    public static int icon_star_on = 2131231086;

    public static int kidstimer_btn_close = 2131231095;

    public static int kidstimer_btn_setting = 2131231096;

    public static int kidstimer_bubble = 2131231097;

    public static int kidstimer_cover = 2131231098;

    public static int kidstimer_popup_btn_minus = 2131231099;

    public static int kidstimer_popup_btn_plus = 2131231100;

    public static int kidstimer_progress = 2131231101;

    public static int kidstimer_seekbar_bg_progress = 2131231102;

    public static int kidstimer_seekbar_progress = 2131231103;

    public static int kidstimer_seekbar_thumb = 2131231104;

    public static int kidstimer_setting_btn_minus = 2131231105;

    public static int kidstimer_setting_btn_plus = 2131231106;

    public static int kidstimer_thumb = 2131231107;

    public static int kidstimer_toast_bg = 2131231108;

    public static int my_btn_menu_landscape_1 = 2131231267;

    public static int my_btn_menu_landscape_1_enabled = 2131231268;

    public static int my_btn_menu_landscape_2 = 2131231269;

    public static int my_btn_menu_landscape_2_enabled = 2131231270;

    public static int my_btn_menu_landscape_3 = 2131231271;

    public static int my_btn_menu_landscape_3_enabled = 2131231272;

    public static int my_btn_menu_portrait_1 = 2131231273;

    public static int my_btn_menu_portrait_1_enabled = 2131231274;

    public static int my_btn_menu_portrait_2 = 2131231275;

    public static int my_btn_menu_portrait_2_enabled = 2131231276;

    public static int my_btn_menu_portrait_3 = 2131231277;

    public static int my_btn_menu_portrait_3_enabled = 2131231278;

    public static int parent_btn_next = 2131231295;

    public static int parent_btn_outlink = 2131231296;

    public static int parent_kidtimer = 2131231297;

    public static int parent_new = 2131231298;

    public static int parent_notice = 2131231299;

    public static int parent_profile_step_1 = 2131231300;

    public static int parent_profile_step_2 = 2131231301;

    public static int parent_profile_step_3 = 2131231302;

    public static int parent_setting = 2131231303;

    public static int parent_signout = 2131231304;

    public static int player_btn_back = 2131231305;

    public static int player_btn_download = 2131231306;

    public static int player_btn_download_done = 2131231307;

    public static int player_btn_download_error = 2131231308;

    public static int player_btn_download_pause = 2131231309;

    public static int player_btn_download_unavailable = 2131231310;

    public static int player_btn_intro_back = 2131231311;

    public static int player_btn_language_en = 2131231312;

    public static int player_btn_language_es = 2131231313;

    public static int player_btn_language_id = 2131231314;

    public static int player_btn_language_ja = 2131231315;

    public static int player_btn_language_ko = 2131231316;

    public static int player_btn_language_pt = 2131231317;

    public static int player_btn_language_zh = 2131231318;

    public static int player_btn_like = 2131231319;

    public static int player_btn_like_default = 2131231320;

    public static int player_btn_lock = 2131231321;

    public static int player_btn_replay = 2131231322;

    public static int player_btn_replay_on = 2131231323;

    public static int player_btn_skip_intro = 2131231324;

    public static int player_btn_slider = 2131231325;

    public static int player_btn_unlock = 2131231326;

    public static int player_btn_video_next = 2131231327;

    public static int player_btn_video_pause = 2131231328;

    public static int player_btn_video_play = 2131231329;

    public static int player_btn_video_prev = 2131231330;

    public static int player_img_thumbnail_loading = 2131231331;

    public static int player_thumbnail_loading = 2131231332;

    public static int player_unlock_1 = 2131231333;

    public static int player_unlock_2 = 2131231334;

    public static int player_unlock_3 = 2131231335;

    public static int player_unlock_finish = 2131231336;

    public static int popup_loading = 2131231338;

    public static int search_btn_back = 2131231357;

    public static int search_btn_default = 2131231358;

    public static int search_btn_delete = 2131231359;

    public static int search_icon_default = 2131231360;

    public static int search_icon_empty = 2131231361;

    public static int search_icon_result = 2131231362;

    public static int service_agree_01_app = 2131231365;

    public static int service_agree_02_service = 2131231366;

    public static int service_agree_03_privacy_policy = 2131231367;

    public static int service_agree_bg = 2131231368;

    public static int service_agree_btn_ok_off = 2131231369;

    public static int service_agree_btn_ok_on = 2131231370;

    public static int service_agree_btn_open = 2131231371;

    public static int service_agree_btn_open_portrait = 2131231372;

    public static int service_agree_header_portrait = 2131231373;

    public static int service_agree_read_more = 2131231374;

    public static int service_agree_title = 2131231375;

    public static int setting_btn_delete = 2131231376;

    public static int setting_btn_delete_enabled = 2131231377;

    public static int sspermission_btn_confirm = 2131231379;

    public static int sspermission_camera = 2131231380;

    public static int sspermission_internet = 2131231381;

    public static int sspermission_network_state = 2131231382;

    public static int sspermission_notice = 2131231383;

    public static int sspermission_optional_desc = 2131231384;

    public static int sspermission_optional_title = 2131231385;

    public static int sspermission_record = 2131231386;

    public static int sspermission_required_title = 2131231387;

    public static int sspermission_title = 2131231388;

    public static int sspush_noti_icon = 2131231390;
  }

  public static final class font {
    private font() {
    }

    public static int pretendard_black = 2131296256;

    public static int pretendard_bold = 2131296257;

    public static int pretendard_extrabold = 2131296258;

    public static int pretendard_extralight = 2131296259;

    public static int pretendard_light = 2131296260;

    public static int pretendard_medium = 2131296261;

    public static int pretendard_regular = 2131296262;

    public static int pretendard_semibold = 2131296263;

    public static int pretendard_thin = 2131296264;
  }

  public static final class id {
    private id() {
    }

    public static int control_back = 2131361959;

    public static int control_layout = 2131361960;

    public static int control_next = 2131361961;

    public static int control_prev = 2131361962;

    public static int game_root_layout = 2131362103;

    public static int kidstimer_layout = 2131362167;

    public static int kidstimer_progress = 2131362168;

    public static int kidstimer_setting = 2131362169;

    public static int kidstimer_setting_popup = 2131362170;

    public static int kidstimer_setting_popup_close = 2131362171;

    public static int kidstimer_setting_popup_controller = 2131362172;

    public static int kidstimer_setting_popup_controller_bubble = 2131362173;

    public static int kidstimer_setting_popup_controller_bubble_box = 2131362174;

    public static int kidstimer_setting_popup_controller_bubble_time = 2131362175;

    public static int kidstimer_setting_popup_controller_seekbar = 2131362176;

    public static int kidstimer_setting_popup_controller_time_max = 2131362177;

    public static int kidstimer_setting_popup_controller_time_min = 2131362178;

    public static int kidstimer_setting_popup_controller_time_minus = 2131362179;

    public static int kidstimer_setting_popup_controller_time_plus = 2131362180;

    public static int kidstimer_setting_popup_description = 2131362181;

    public static int kidstimer_setting_popup_layout = 2131362182;

    public static int kidstimer_setting_popup_off = 2131362183;

    public static int kidstimer_setting_popup_reset = 2131362184;

    public static int kidstimer_setting_popup_title = 2131362185;

    public static int subscription_popup_close = 2131362480;

    public static int subscription_popup_image = 2131362481;

    public static int subscription_popup_layout = 2131362482;

    public static int toast_icon = 2131362523;

    public static int toast_layout = 2131362524;

    public static int toast_text = 2131362525;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_game = 2131558428;

    public static int activity_game_expand = 2131558429;
  }

  public static final class raw {
    private raw() {
    }

    public static int bgm_main_02 = 2131820544;

    public static int button_01 = 2131820546;

    public static int button_02 = 2131820547;

    public static int button_03 = 2131820548;

    public static int intro_landscape = 2131820553;

    public static int intro_portrait = 2131820554;

    public static int scroll_d = 2131820555;

    public static int scroll_u = 2131820556;

    public static int splash_landscape = 2131820557;

    public static int splash_portrait = 2131820558;

    public static int star_off = 2131820559;

    public static int star_on_01 = 2131820560;

    public static int star_on_02 = 2131820561;

    public static int topic_13_en = 2131820562;

    public static int topic_13_es = 2131820563;

    public static int topic_13_ko = 2131820564;

    public static int topic_13_pt = 2131820565;

    public static int topic_14_en = 2131820566;

    public static int topic_14_es = 2131820567;

    public static int topic_14_ko = 2131820568;

    public static int topic_14_pt = 2131820569;

    public static int topic_15_en = 2131820570;

    public static int topic_15_es = 2131820571;

    public static int topic_15_ko = 2131820572;

    public static int topic_15_pt = 2131820573;

    public static int topic_16_en = 2131820574;

    public static int topic_16_es = 2131820575;

    public static int topic_16_ko = 2131820576;

    public static int topic_16_pt = 2131820577;

    public static int topic_17_en = 2131820578;

    public static int topic_17_es = 2131820579;

    public static int topic_17_ko = 2131820580;

    public static int topic_17_pt = 2131820581;

    public static int topic_18_en = 2131820582;

    public static int topic_18_es = 2131820583;

    public static int topic_18_ko = 2131820584;

    public static int topic_18_pt = 2131820585;

    public static int topic_19_en = 2131820586;

    public static int topic_19_es = 2131820587;

    public static int topic_19_ko = 2131820588;

    public static int topic_19_pt = 2131820589;

    public static int topic_20_en = 2131820590;

    public static int topic_20_es = 2131820591;

    public static int topic_20_ko = 2131820592;

    public static int topic_20_pt = 2131820593;

    public static int topic_21_en = 2131820594;

    public static int topic_21_es = 2131820595;

    public static int topic_21_ko = 2131820596;

    public static int topic_21_pt = 2131820597;

    public static int topic_22_en = 2131820598;

    public static int topic_22_es = 2131820599;

    public static int topic_22_ko = 2131820600;

    public static int topic_22_pt = 2131820601;

    public static int topic_23_en = 2131820602;

    public static int topic_23_es = 2131820603;

    public static int topic_23_ko = 2131820604;

    public static int topic_23_pt = 2131820605;

    public static int topic_24_en = 2131820606;

    public static int topic_24_es = 2131820607;

    public static int topic_24_ko = 2131820608;

    public static int topic_24_pt = 2131820609;

    public static int topic_26_en = 2131820610;

    public static int topic_26_es = 2131820611;

    public static int topic_26_ko = 2131820612;

    public static int topic_26_pt = 2131820613;

    public static int topic_27_en = 2131820614;

    public static int topic_27_es = 2131820615;

    public static int topic_27_ko = 2131820616;

    public static int topic_27_pt = 2131820617;

    public static int topic_28_en = 2131820618;

    public static int topic_28_es = 2131820619;

    public static int topic_28_ko = 2131820620;

    public static int topic_28_pt = 2131820621;

    public static int topic_29_en = 2131820622;

    public static int topic_29_es = 2131820623;

    public static int topic_29_ko = 2131820624;

    public static int topic_29_pt = 2131820625;

    public static int topic_30_en = 2131820626;

    public static int topic_30_es = 2131820627;

    public static int topic_30_ko = 2131820628;

    public static int topic_30_pt = 2131820629;

    public static int topic_31_en = 2131820630;

    public static int topic_31_es = 2131820631;

    public static int topic_31_ko = 2131820632;

    public static int topic_31_pt = 2131820633;

    public static int topic_32_en = 2131820634;

    public static int topic_32_es = 2131820635;

    public static int topic_32_ko = 2131820636;

    public static int topic_32_pt = 2131820637;

    public static int topic_34_en = 2131820638;

    public static int topic_34_es = 2131820639;

    public static int topic_34_ko = 2131820640;

    public static int topic_34_pt = 2131820641;

    public static int topic_35_en = 2131820642;

    public static int topic_35_es = 2131820643;

    public static int topic_35_ko = 2131820644;

    public static int topic_35_pt = 2131820645;

    public static int topic_36_en = 2131820646;

    public static int topic_36_es = 2131820647;

    public static int topic_36_ko = 2131820648;

    public static int topic_36_pt = 2131820649;

    public static int topic_37_en = 2131820650;

    public static int topic_37_es = 2131820651;

    public static int topic_37_ko = 2131820652;

    public static int topic_37_pt = 2131820653;

    public static int topic_38_en = 2131820654;

    public static int topic_38_es = 2131820655;

    public static int topic_38_ko = 2131820656;

    public static int topic_38_pt = 2131820657;

    public static int topic_39_en = 2131820658;

    public static int topic_39_es = 2131820659;

    public static int topic_39_ko = 2131820660;

    public static int topic_39_pt = 2131820661;

    public static int topic_40_en = 2131820662;

    public static int topic_40_es = 2131820663;

    public static int topic_40_ko = 2131820664;

    public static int topic_40_pt = 2131820665;

    public static int topic_41_en = 2131820666;

    public static int topic_41_es = 2131820667;

    public static int topic_41_ko = 2131820668;

    public static int topic_41_pt = 2131820669;

    public static int topic_42_en = 2131820670;

    public static int topic_42_es = 2131820671;

    public static int topic_42_ko = 2131820672;

    public static int topic_42_pt = 2131820673;

    public static int topic_43_en = 2131820674;

    public static int topic_43_es = 2131820675;

    public static int topic_43_ko = 2131820676;

    public static int topic_43_pt = 2131820677;

    public static int topic_44_en = 2131820678;

    public static int topic_44_es = 2131820679;

    public static int topic_44_ko = 2131820680;

    public static int topic_44_pt = 2131820681;

    public static int topic_45_en = 2131820682;

    public static int topic_45_es = 2131820683;

    public static int topic_45_ko = 2131820684;

    public static int topic_46_ko = 2131820685;

    public static int topic_month_of_babyshark_en = 2131820686;

    public static int topic_month_of_babyshark_es = 2131820687;

    public static int topic_month_of_babyshark_ko = 2131820688;

    public static int topic_month_of_babyshark_pt = 2131820689;

    public static int trash_empty = 2131820690;

    public static int unlock = 2131820691;

    public static int unlock_count = 2131820692;
  }

  public static final class string {
    private string() {
    }

    public static int admob_ad_unit_id = 2131886112;

    public static int common_cancel = 2131886144;

    public static int common_cancel_download = 2131886145;

    public static int common_close = 2131886146;

    public static int common_data_fail = 2131886147;

    public static int common_delete = 2131886148;

    public static int common_dialog_delete_download_confirm = 2131886149;

    public static int common_dialog_delete_download_message = 2131886150;

    public static int common_dialog_delete_download_title = 2131886151;

    public static int common_dialog_download_alert_message = 2131886152;

    public static int common_dialog_download_alert_title = 2131886153;

    public static int common_dialog_download_cancel_alert_cancel_ok = 2131886154;

    public static int common_dialog_download_cancel_alert_message = 2131886155;

    public static int common_dialog_download_retry_message = 2131886156;

    public static int common_dialog_download_retry_ok = 2131886157;

    public static int common_dialog_download_retry_title = 2131886158;

    public static int common_dialog_login_message = 2131886159;

    public static int common_dialog_logout_message = 2131886160;

    public static int common_dialog_network_error_message = 2131886161;

    public static int common_dialog_network_error_retry = 2131886162;

    public static int common_dialog_push_agree_message = 2131886163;

    public static int common_dialog_push_disagree_message = 2131886164;

    public static int common_dialog_request_review_cancel = 2131886165;

    public static int common_dialog_request_review_confirm = 2131886166;

    public static int common_dialog_request_review_message = 2131886167;

    public static int common_dialog_server_error_message = 2131886168;

    public static int common_dialog_service_not_available_message = 2131886169;

    public static int common_dialog_service_not_available_title = 2131886170;

    public static int common_dialog_subscription_for_download_message = 2131886171;

    public static int common_dialog_subscription_for_like_message = 2131886172;

    public static int common_download = 2131886173;

    public static int common_download_completed = 2131886174;

    public static int common_header_empty_title = 2131886190;

    public static int common_header_title = 2131886191;

    public static int common_login = 2131886192;

    public static int common_login2 = 2131886193;

    public static int common_logout = 2131886194;

    public static int common_network_error = 2131886195;

    public static int common_ok = 2131886196;

    public static int common_select_all = 2131886198;

    public static int common_service_error = 2131886199;

    public static int common_subscription_ok = 2131886203;

    public static int common_toast_already_download_fail = 2131886204;

    public static int common_toast_default = 2131886205;

    public static int common_toast_delete_success = 2131886206;

    public static int common_toast_download_fail = 2131886207;

    public static int common_toast_restore_fail = 2131886208;

    public static int common_toast_restore_success = 2131886209;

    public static int common_unselect_all = 2131886210;

    public static int common_video_play_error = 2131886211;

    public static int downloadboard_empty = 2131886223;

    public static int downloadboard_header_title = 2131886224;

    public static int downloadboard_membership_login = 2131886225;

    public static int downloadboard_membership_subscription = 2131886226;

    public static int empty = 2131886229;

    public static int exit_program = 2131886249;

    public static int game_dialog_update_cancel = 2131886309;

    public static int game_dialog_update_message = 2131886310;

    public static int game_dialog_update_ok = 2131886311;

    public static int game_dialog_update_title = 2131886312;

    public static int game_view_content_description = 2131886313;

    public static int historyboard_empty = 2131886320;

    public static int historyboard_header_title = 2131886321;

    public static int historyboard_membership_login = 2131886322;

    public static int kidstimer_setting_app_bar_title = 2131886329;

    public static int kidstimer_setting_description_1 = 2131886330;

    public static int kidstimer_setting_description_2 = 2131886331;

    public static int kidstimer_setting_description_3 = 2131886332;

    public static int kidstimer_setting_off = 2131886333;

    public static int kidstimer_setting_on = 2131886334;

    public static int kidstimer_setting_popup_description = 2131886335;

    public static int kidstimer_setting_popup_title = 2131886336;

    public static int kidstimer_setting_reset = 2131886337;

    public static int kidstimer_setting_time = 2131886338;

    public static int kidstimer_setting_time_default = 2131886339;

    public static int kidstimer_toast_off = 2131886340;

    public static int kidstimer_toast_on = 2131886341;

    public static int kidstimer_toast_reset = 2131886342;

    public static int likedboard_empty = 2131886343;

    public static int likedboard_header_title = 2131886344;

    public static int likedboard_membership_login = 2131886345;

    public static int parent_app_bar_title = 2131886571;

    public static int parent_cs = 2131886572;

    public static int parent_event = 2131886573;

    public static int parent_faq = 2131886574;

    public static int parent_kidstimer = 2131886575;

    public static int parent_logout = 2131886576;

    public static int parent_membership_subscription_1 = 2131886577;

    public static int parent_membership_subscription_2 = 2131886578;

    public static int parent_membership_subscription_3 = 2131886579;

    public static int parent_notice = 2131886580;

    public static int parent_pinkfongplus_login_description_1 = 2131886581;

    public static int parent_pinkfongplus_login_description_2 = 2131886582;

    public static int parent_pinkfongplus_login_description_3 = 2131886583;

    public static int parent_pinkfongplus_subscription_description_1 = 2131886584;

    public static int parent_pinkfongplus_subscription_description_2 = 2131886585;

    public static int parent_pinkfongplus_subscription_description_3 = 2131886586;

    public static int parent_restore = 2131886587;

    public static int parent_setting = 2131886588;

    public static int player_skip_intro = 2131886609;

    public static int search_default = 2131886635;

    public static int search_empty = 2131886636;

    public static int search_label = 2131886637;

    public static int search_success = 2131886639;

    public static int service_agree_readmore = 2131886644;

    public static int service_agree_title = 2131886645;

    public static int setting_app_bar_title = 2131886646;

    public static int setting_app_version = 2131886647;

    public static int setting_background_sound = 2131886648;

    public static int setting_cs_email = 2131886649;

    public static int setting_effect_sound = 2131886650;

    public static int setting_membership_unregister = 2131886651;

    public static int setting_opensource_license = 2131886652;

    public static int setting_push_notification = 2131886653;

    public static int setting_push_notification_description = 2131886654;

    public static int setting_saved_content = 2131886655;

    public static int setting_saved_content_description = 2131886656;

    public static int setting_saved_content_size = 2131886657;

    public static int setting_subtitle_notification = 2131886658;

    public static int setting_subtitle_service = 2131886659;

    public static int setting_subtitle_storage = 2131886660;

    public static int setting_terms_of_service = 2131886661;

    public static int setting_usage_time = 2131886662;

    public static int setting_usage_time_none = 2131886663;

    public static int topic_like_count = 2131886716;
  }
}
