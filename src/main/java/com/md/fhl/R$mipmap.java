/*
 * Holds 591 named int constants, one per mipmap entry, each a fixed number built from the shared
 * high half 0x7f0e and a 16-bit entry index. The indexes run from 0x0000 to 0x024e with no gaps.
 * They follow the sorted character order of the names, so names that sort next to each other get
 * values one apart. No member computes anything, and nothing is shared but the constants
 * themselves: a caller reads a field by name and gets its number, so no call order applies.
 */
package com.md.fhl;

/**
 * The class is final and has only static constant fields and an empty constructor, so it is never
 * subclassed and its instances carry nothing. Every field is static final with a literal
 * initializer, which makes it a compile-time constant. Java copies the number into any class
 * compiled against it, so a value changed here reaches such a class only after that class is
 * compiled again.
 */
public final class R$mipmap {
    /**
     * In the Android resource ID layout, the top byte 0x7f marks the app's own package and the
     * next byte is the type shared by every field in this class. The low 16 bits are the entry
     * index, here 0. Names are ordered by character code, so a9i comes before aak because '9'
     * (0x39) is below 'a' (0x61), and it takes the first index.
     */
    public static final int a9i = 0x7f0e0000;
    public static final int aak = 0x7f0e0001;
    public static final int about_icon = 0x7f0e0002;
    /**
     * A name that is a prefix of another sorts first, so add_friend_icon gets 0x7f0e0003 and
     * add_friend_icon2 the next value, 0x7f0e0004. The same rule places add_guanzhu before
     * add_guanzhu2 and add_icon before add_icon2.
     */
    public static final int add_friend_icon = 0x7f0e0003;
    public static final int add_friend_icon2 = 0x7f0e0004;
    public static final int add_guanzhu = 0x7f0e0005;
    public static final int add_guanzhu2 = 0x7f0e0006;
    public static final int add_icon = 0x7f0e0007;
    public static final int add_icon2 = 0x7f0e0008;
    public static final int add_write = 0x7f0e0009;
    public static final int ah_f = 0x7f0e000a;
    /**
     * alipay_arrow_down and alipay_arrow_up precede aliuser_ic_alipay because the names first
     * differ at 'p' against 'u'. Only characters decide the order; grouping by meaning plays no
     * part.
     */
    public static final int alipay_arrow_down = 0x7f0e000b;
    public static final int alipay_arrow_up = 0x7f0e000c;
    public static final int aliuser_ic_alipay = 0x7f0e000d;
    /**
     * arror_icon and arror_to_right sit ahead of the arrow_ entries because 'r' sorts before 'w'.
     * The two spellings form separate runs with distinct values, and neither stands for the other.
     */
    public static final int arror_icon = 0x7f0e000e;
    public static final int arror_to_right = 0x7f0e000f;
    public static final int arrow_left_black = 0x7f0e0010;
    public static final int arrow_right = 0x7f0e0011;
    public static final int arrow_right_black = 0x7f0e0012;
    public static final int arrow_right_grey = 0x7f0e0013;
    public static final int arrow_right_grey2 = 0x7f0e0014;
    public static final int arrow_to_left = 0x7f0e0015;
    public static final int arrow_to_right = 0x7f0e0016;
    /**
     * Ordering is by character rather than by number, so audio_peak_10 lands between audio_peak_1
     * and audio_peak_2. audio_peak_1 is 0x7f0e0017, audio_peak_10 is 0x7f0e0018, audio_peak_2 is
     * 0x7f0e0019, and audio_peak_9 ends the run at 0x7f0e0020. Adding a step number to
     * audio_peak_1 would give audio_peak_10 for step 2, so each entry has to be named directly.
     */
    public static final int audio_peak_1 = 0x7f0e0017;
    public static final int audio_peak_10 = 0x7f0e0018;
    public static final int audio_peak_2 = 0x7f0e0019;
    public static final int audio_peak_3 = 0x7f0e001a;
    public static final int audio_peak_4 = 0x7f0e001b;
    public static final int audio_peak_5 = 0x7f0e001c;
    public static final int audio_peak_6 = 0x7f0e001d;
    public static final int audio_peak_7 = 0x7f0e001e;
    public static final int audio_peak_8 = 0x7f0e001f;
    public static final int audio_peak_9 = 0x7f0e0020;
    public static final int auth_icon = 0x7f0e0021;
    public static final int authed_icon = 0x7f0e0022;
    public static final int avatar_default = 0x7f0e0023;
    public static final int b2b = 0x7f0e0024;
    public static final int b2m = 0x7f0e0025;
    public static final int b2w = 0x7f0e0026;
    public static final int back_black = 0x7f0e0027;
    public static final int back_icon = 0x7f0e0028;
    public static final int back_white_icon = 0x7f0e0029;
    public static final int back_x = 0x7f0e002a;
    /**
     * background_default follows back_x and the other back_ names because at the fifth character
     * the underscore (0x5f) is below 'g' (0x67).
     */
    public static final int background_default = 0x7f0e002b;
    public static final int banner = 0x7f0e002c;
    public static final int banner_fhl = 0x7f0e002d;
    public static final int banner_swct = 0x7f0e002e;
    public static final int banner_swxs = 0x7f0e002f;
    public static final int banner_vs = 0x7f0e0030;
    /**
     * bg is a prefix of bg_ci and the other bg_ names, so it takes 0x7f0e0031. The bg_ run follows
     * from 0x7f0e0032 through bg_xds at 0x7f0e003a.
     */
    public static final int bg = 0x7f0e0031;
    public static final int bg_ci = 0x7f0e0032;
    public static final int bg_duilian = 0x7f0e0033;
    public static final int bg_dys = 0x7f0e0034;
    public static final int bg_gts = 0x7f0e0035;
    public static final int bg_jts = 0x7f0e0036;
    public static final int bg_qita = 0x7f0e0037;
    public static final int bg_shuhua = 0x7f0e0038;
    public static final int bg_wz = 0x7f0e0039;
    public static final int bg_xds = 0x7f0e003a;
    public static final int biankuang_icon = 0x7f0e003b;
    /**
     * The big_type_ run covers 0x7f0e003c through 0x7f0e0047, twelve values. big_type_fhb,
     * big_type_fhb1 and big_type_fhb2 follow one another by the prefix rule, as do big_type_scdh,
     * big_type_scdh1, big_type_scdh2, big_type_scdhx and big_type_scdhxx.
     */
    public static final int big_type_fhb = 0x7f0e003c;
    public static final int big_type_fhb1 = 0x7f0e003d;
    public static final int big_type_fhb2 = 0x7f0e003e;
    public static final int big_type_fhkt = 0x7f0e003f;
    public static final int big_type_fhsc = 0x7f0e0040;
    public static final int big_type_scdh = 0x7f0e0041;
    public static final int big_type_scdh1 = 0x7f0e0042;
    public static final int big_type_scdh2 = 0x7f0e0043;
    public static final int big_type_scdhx = 0x7f0e0044;
    public static final int big_type_scdhxx = 0x7f0e0045;
    public static final int big_type_scyx = 0x7f0e0046;
    public static final int big_type_syq = 0x7f0e0047;
    public static final int bphz_levv_item_bg = 0x7f0e0048;
    public static final int brand_select = 0x7f0e0049;
    public static final int btn_normal = 0x7f0e004a;
    public static final int btn_pressed = 0x7f0e004b;
    public static final int bu_hege = 0x7f0e004c;
    public static final int buy_card = 0x7f0e004d;
    public static final int byo = 0x7f0e004e;
    public static final int byp = 0x7f0e004f;
    public static final int c5 = 0x7f0e0050;
    public static final int c6 = 0x7f0e0051;
    public static final int camera_icon = 0x7f0e0052;
    public static final int camery = 0x7f0e0053;
    public static final int cb_checked = 0x7f0e0054;
    public static final int cb_uncheck = 0x7f0e0055;
    public static final int cb_uncheck2 = 0x7f0e0056;
    public static final int change_icon = 0x7f0e0057;
    public static final int change_templatae = 0x7f0e0058;
    public static final int check_disable = 0x7f0e0059;
    public static final int check_selected = 0x7f0e005a;
    public static final int choose = 0x7f0e005b;
    /**
     * chun_1 through chun_5 have single-digit suffixes, so here the suffix does map to an offset:
     * chun_N equals 0x7f0e005b plus N. That gives 0x7f0e005c for chun_1 and 0x7f0e0060 for chun_5.
     * The rule holds only while no suffix in a run reaches two digits.
     */
    public static final int chun_1 = 0x7f0e005c;
    public static final int chun_2 = 0x7f0e005d;
    public static final int chun_3 = 0x7f0e005e;
    public static final int chun_4 = 0x7f0e005f;
    public static final int chun_5 = 0x7f0e0060;
    public static final int clear_text = 0x7f0e0061;
    public static final int close = 0x7f0e0062;
    public static final int close_icon = 0x7f0e0063;
    public static final int collect_icon = 0x7f0e0064;
    /**
     * collect_normal (0x7f0e0065) and collect_nromal (0x7f0e0066) are separate fields with
     * separate values. Their order comes from 'o' sorting before 'r' at the second letter after
     * the underscore.
     */
    public static final int collect_normal = 0x7f0e0065;
    public static final int collect_nromal = 0x7f0e0066;
    public static final int collect_select = 0x7f0e0067;
    public static final int collect_white = 0x7f0e0068;
    public static final int collect_wp2 = 0x7f0e0069;
    public static final int collect_yellow = 0x7f0e006a;
    public static final int comment_detail_light = 0x7f0e006b;
    public static final int comment_light = 0x7f0e006c;
    public static final int comment_white = 0x7f0e006d;
    public static final int comment_wp = 0x7f0e006e;
    public static final int comment_yellow = 0x7f0e006f;
    public static final int dami_2x = 0x7f0e0070;
    public static final int dami_3x = 0x7f0e0071;
    public static final int day_shici_bottom = 0x7f0e0072;
    public static final int day_shici_title1 = 0x7f0e0073;
    public static final int default_album = 0x7f0e0074;
    public static final int del_icon = 0x7f0e0075;
    public static final int dengmi = 0x7f0e0076;
    /**
     * dong_1 through dong_7 follow the same single-digit pattern as the chun_ run: dong_N is
     * 0x7f0e0076 plus N. So dong_1 is 0x7f0e0077 and dong_7 is 0x7f0e007d.
     */
    public static final int dong_1 = 0x7f0e0077;
    public static final int dong_2 = 0x7f0e0078;
    public static final int dong_3 = 0x7f0e0079;
    public static final int dong_4 = 0x7f0e007a;
    public static final int dong_5 = 0x7f0e007b;
    public static final int dong_6 = 0x7f0e007c;
    public static final int dong_7 = 0x7f0e007d;
    public static final int down_arrow = 0x7f0e007e;
    public static final int drawer_shadow = 0x7f0e007f;
    public static final int duanwu = 0x7f0e0080;
    public static final int edit_bg = 0x7f0e0081;
    public static final int edit_model_icon = 0x7f0e0082;
    public static final int edit_user_info = 0x7f0e0083;
    /**
     * The em_ entries form one unbroken block of 25 values, from 0x7f0e0084 to 0x7f0e009c. Inside
     * it, pairs such as em_chat_file_normal and em_chat_file_pressed are adjacent because they
     * share everything up to the last word and 'n' sorts before 'p'.
     */
    public static final int em_add = 0x7f0e0084;
    public static final int em_add_public_group = 0x7f0e0085;
    public static final int em_chat_file_normal = 0x7f0e0086;
    public static final int em_chat_file_pressed = 0x7f0e0087;
    public static final int em_chat_video_call_normal = 0x7f0e0088;
    public static final int em_chat_video_call_pressed = 0x7f0e0089;
    public static final int em_chat_video_normal = 0x7f0e008a;
    public static final int em_chat_video_pressed = 0x7f0e008b;
    public static final int em_chat_voice_call_normal = 0x7f0e008c;
    public static final int em_chat_voice_call_pressed = 0x7f0e008d;
    public static final int em_create_group = 0x7f0e008e;
    public static final int em_default_avatar = 0x7f0e008f;
    public static final int em_group_icon = 0x7f0e0090;
    public static final int em_groups_icon = 0x7f0e0091;
    public static final int em_icon_mute_normal = 0x7f0e0092;
    public static final int em_icon_mute_on = 0x7f0e0093;
    public static final int em_icon_speaker_normal = 0x7f0e0094;
    public static final int em_icon_speaker_on = 0x7f0e0095;
    public static final int em_login_error_icon = 0x7f0e0096;
    public static final int em_logo_uidemo = 0x7f0e0097;
    public static final int em_new_friends_icon = 0x7f0e0098;
    public static final int em_splash = 0x7f0e0099;
    public static final int em_splash_logo = 0x7f0e009a;
    public static final int em_to_group_details_normal = 0x7f0e009b;
    public static final int em_unread_count_bg = 0x7f0e009c;
    public static final int face_icon_big = 0x7f0e009d;
    public static final int face_icon_large = 0x7f0e009e;
    public static final int face_icon_samll = 0x7f0e009f;
    public static final int feed_back_icon = 0x7f0e00a0;
    public static final int fhb_bg_new = 0x7f0e00a1;
    public static final int fhb_bg_new2 = 0x7f0e00a2;
    public static final int fhb_icon = 0x7f0e00a3;
    public static final int fhd_icon = 0x7f0e00a4;
    public static final int fhkt_icon = 0x7f0e00a5;
    public static final int fhl_bg = 0x7f0e00a6;
    public static final int fhl_bg2 = 0x7f0e00a7;
    /**
     * fhl_card_bg0 through fhl_card_bg5 occupy 0x7f0e00a8 to 0x7f0e00ad, so fhl_card_bgN is
     * 0x7f0e00a8 plus N; for example, fhl_card_bg3 is 0x7f0e00ab. The fhl_card_level_ run that
     * follows starts at 1 instead of 0, so its offset is N minus 1 from 0x7f0e00ae, and
     * fhl_card_level_5 is 0x7f0e00b2.
     */
    public static final int fhl_card_bg0 = 0x7f0e00a8;
    public static final int fhl_card_bg1 = 0x7f0e00a9;
    public static final int fhl_card_bg2 = 0x7f0e00aa;
    public static final int fhl_card_bg3 = 0x7f0e00ab;
    public static final int fhl_card_bg4 = 0x7f0e00ac;
    public static final int fhl_card_bg5 = 0x7f0e00ad;
    public static final int fhl_card_level_1 = 0x7f0e00ae;
    public static final int fhl_card_level_2 = 0x7f0e00af;
    public static final int fhl_card_level_3 = 0x7f0e00b0;
    public static final int fhl_card_level_4 = 0x7f0e00b1;
    public static final int fhl_card_level_5 = 0x7f0e00b2;
    public static final int fhl_code = 0x7f0e00b3;
    public static final int fhl_code_old = 0x7f0e00b4;
    public static final int fhl_dalei_1 = 0x7f0e00b5;
    public static final int fhl_item_bg = 0x7f0e00b6;
    public static final int fhl_item_bg2 = 0x7f0e00b7;
    public static final int fhl_jstz = 0x7f0e00b8;
    public static final int fhl_jxtz = 0x7f0e00b9;
    public static final int fhl_lilei_1 = 0x7f0e00ba;
    public static final int fhl_rjdl_1 = 0x7f0e00bb;
    public static final int fhl_rjdz_1 = 0x7f0e00bc;
    public static final int fhl_scjl_1 = 0x7f0e00bd;
    public static final int fhl_scjl_2 = 0x7f0e00be;
    public static final int fhl_sfy_1 = 0x7f0e00bf;
    /**
     * fhsd_icon follows the whole fhl_ block because the names differ at the third letter, 'l'
     * against 's'. The underscore after fhl never enters the comparison.
     */
    public static final int fhsd_icon = 0x7f0e00c0;
    public static final int flash = 0x7f0e00c1;
    public static final int flash11 = 0x7f0e00c2;
    public static final int fp_icon_mp_progress_thumb = 0x7f0e00c3;
    public static final int fp_icon_player_small_pause = 0x7f0e00c4;
    public static final int fp_icon_player_small_play = 0x7f0e00c5;
    public static final int fp_icon_player_ss_pause = 0x7f0e00c6;
    public static final int fp_icon_player_ss_play = 0x7f0e00c7;
    /**
     * The gdt_ic_express_ entries run contiguously from 0x7f0e00c8 to 0x7f0e00ce, seven values.
     * They are ordered by the final words: back_to_port, close, enter_fullscreen, pause, play,
     * volume_off, volume_on.
     */
    public static final int gdt_ic_express_back_to_port = 0x7f0e00c8;
    public static final int gdt_ic_express_close = 0x7f0e00c9;
    public static final int gdt_ic_express_enter_fullscreen = 0x7f0e00ca;
    public static final int gdt_ic_express_pause = 0x7f0e00cb;
    public static final int gdt_ic_express_play = 0x7f0e00cc;
    public static final int gdt_ic_express_volume_off = 0x7f0e00cd;
    public static final int gdt_ic_express_volume_on = 0x7f0e00ce;
    public static final int gfq = 0x7f0e00cf;
    public static final int gift_icon = 0x7f0e00d0;
    public static final int gift_wp = 0x7f0e00d1;
    public static final int goods_sort_down = 0x7f0e00d2;
    public static final int goods_sort_down_checked = 0x7f0e00d3;
    public static final int goods_sort_up = 0x7f0e00d4;
    public static final int goods_sort_up_checked = 0x7f0e00d5;
    public static final int gxjd_gsc = 0x7f0e00d6;
    public static final int gxjd_mzxs = 0x7f0e00d7;
    public static final int gxjd_sxqm = 0x7f0e00d8;
    public static final int gxjd_sxyd = 0x7f0e00d9;
    public static final int gxjd_xdmz = 0x7f0e00da;
    /**
     * h_104_1 sorts before hate_icon because the underscore (0x5f) is below every lowercase
     * letter. Digits, at 0x30 to 0x39, sort lower still.
     */
    public static final int h_104_1 = 0x7f0e00db;
    public static final int hate_icon = 0x7f0e00dc;
    public static final int hated_iucon = 0x7f0e00dd;
    public static final int hb_bg = 0x7f0e00de;
    public static final int host_ic_search_normal = 0x7f0e00df;
    public static final int host_ic_title_bar_down = 0x7f0e00e0;
    public static final int huajuan_1 = 0x7f0e00e1;
    public static final int huajuan_11 = 0x7f0e00e2;
    public static final int huihe_bg = 0x7f0e00e3;
    public static final int ic_default_icon = 0x7f0e00e4;
    public static final int ic_default_icon2 = 0x7f0e00e5;
    public static final int ic_drawer = 0x7f0e00e6;
    public static final int ic_launcher = 0x7f0e00e7;
    public static final int ic_more_gray = 0x7f0e00e8;
    public static final int ic_more_white = 0x7f0e00e9;
    public static final int ic_play_count = 0x7f0e00ea;
    public static final int ic_play_duration = 0x7f0e00eb;
    public static final int ic_section_header = 0x7f0e00ec;
    /**
     * icon follows ic_section_header and the other ic_ names because at the third character the
     * underscore (0x5f) is below 'o' (0x6f). icon then precedes icon_avatar_vip and the rest of
     * the icon_ run as their prefix.
     */
    public static final int icon = 0x7f0e00ed;
    public static final int icon_avatar_vip = 0x7f0e00ee;
    public static final int icon_big = 0x7f0e00ef;
    public static final int icon_ci = 0x7f0e00f0;
    public static final int icon_consult = 0x7f0e00f1;
    public static final int icon_duilian = 0x7f0e00f2;
    public static final int icon_dys = 0x7f0e00f3;
    public static final int icon_fhd_help = 0x7f0e00f4;
    public static final int icon_gts = 0x7f0e00f5;
    public static final int icon_h1 = 0x7f0e00f6;
    public static final int icon_h2 = 0x7f0e00f7;
    public static final int icon_jts = 0x7f0e00f8;
    public static final int icon_list_download_finished = 0x7f0e00f9;
    public static final int icon_mall = 0x7f0e00fa;
    public static final int icon_nav_cart_normal = 0x7f0e00fb;
    public static final int icon_nav_cart_selected = 0x7f0e00fc;
    public static final int icon_nav_home_normal = 0x7f0e00fd;
    public static final int icon_nav_home_selected = 0x7f0e00fe;
    public static final int icon_nav_my_normal = 0x7f0e00ff;
    public static final int icon_nav_my_selected = 0x7f0e0100;
    public static final int icon_nav_type_normal = 0x7f0e0101;
    public static final int icon_nav_type_selected = 0x7f0e0102;
    public static final int icon_notice = 0x7f0e0103;
    /**
     * Text ordering scatters the red packet numbers. icon_open_red_packet1 is 0x7f0e0104, packet10
     * is 0x7f0e0105 and packet11 is 0x7f0e0106, and only then does packet2 follow at 0x7f0e0107,
     * running up to packet9 at 0x7f0e010e. Stepping from packet1 by the packet number would reach
     * packet10 on the second step.
     */
    public static final int icon_open_red_packet1 = 0x7f0e0104;
    public static final int icon_open_red_packet10 = 0x7f0e0105;
    public static final int icon_open_red_packet11 = 0x7f0e0106;
    public static final int icon_open_red_packet2 = 0x7f0e0107;
    public static final int icon_open_red_packet3 = 0x7f0e0108;
    public static final int icon_open_red_packet4 = 0x7f0e0109;
    public static final int icon_open_red_packet5 = 0x7f0e010a;
    public static final int icon_open_red_packet6 = 0x7f0e010b;
    public static final int icon_open_red_packet7 = 0x7f0e010c;
    public static final int icon_open_red_packet8 = 0x7f0e010d;
    public static final int icon_open_red_packet9 = 0x7f0e010e;
    public static final int icon_qit = 0x7f0e010f;
    public static final int icon_qita = 0x7f0e0110;
    public static final int icon_rec_help = 0x7f0e0111;
    public static final int icon_red_packet_close = 0x7f0e0112;
    public static final int icon_shici = 0x7f0e0113;
    public static final int icon_shuhua = 0x7f0e0114;
    public static final int icon_ti = 0x7f0e0115;
    public static final int icon_wz = 0x7f0e0116;
    public static final int icon_xds = 0x7f0e0117;
    public static final int info_icon = 0x7f0e0118;
    public static final int invite = 0x7f0e0119;
    public static final int invite1 = 0x7f0e011a;
    public static final int item_like = 0x7f0e011b;
    public static final int item_liked = 0x7f0e011c;
    public static final int iv_bgdict = 0x7f0e011d;
    public static final int jcfx_1 = 0x7f0e011e;
    public static final int jie = 0x7f0e011f;
    public static final int kf_normal = 0x7f0e0120;
    public static final int laba = 0x7f0e0121;
    public static final int labahou = 0x7f0e0122;
    public static final int liaotian = 0x7f0e0123;
    public static final int like_light = 0x7f0e0124;
    public static final int like_white = 0x7f0e0125;
    public static final int like_white_wp = 0x7f0e0126;
    public static final int like_yellow = 0x7f0e0127;
    public static final int liked_light = 0x7f0e0128;
    public static final int loading = 0x7f0e0129;
    /**
     * loading_01 to loading_12 have zero-padded two-digit suffixes, so text order matches numeric
     * order and loading_NN is 0x7f0e0129 plus NN. loading_01 is 0x7f0e012a, and loading_12 is
     * 0x7f0e0129 plus 12, that is 0x7f0e0135. The bare loading entry, as the prefix of the run,
     * takes 0x7f0e0129 itself.
     */
    public static final int loading_01 = 0x7f0e012a;
    public static final int loading_02 = 0x7f0e012b;
    public static final int loading_03 = 0x7f0e012c;
    public static final int loading_04 = 0x7f0e012d;
    public static final int loading_05 = 0x7f0e012e;
    public static final int loading_06 = 0x7f0e012f;
    public static final int loading_07 = 0x7f0e0130;
    public static final int loading_08 = 0x7f0e0131;
    public static final int loading_09 = 0x7f0e0132;
    public static final int loading_10 = 0x7f0e0133;
    public static final int loading_11 = 0x7f0e0134;
    public static final int loading_12 = 0x7f0e0135;
    public static final int lock = 0x7f0e0136;
    public static final int lock_icon = 0x7f0e0137;
    public static final int login_qq_icon = 0x7f0e0138;
    public static final int login_weixin_icon = 0x7f0e0139;
    public static final int lp_bg = 0x7f0e013a;
    public static final int luyin_history_icon = 0x7f0e013b;
    public static final int luyin_pause_icon = 0x7f0e013c;
    public static final int ly_icon = 0x7f0e013d;
    public static final int main_ic_lastplay_play = 0x7f0e013e;
    public static final int main_recommend_flow_pause = 0x7f0e013f;
    public static final int main_recommend_flow_play = 0x7f0e0140;
    public static final int mall_rmb_white = 0x7f0e0141;
    public static final int mdtb_icon = 0x7f0e0142;
    public static final int menu_icon = 0x7f0e0143;
    /**
     * mh_down, mh_left, mh_right and mh_up take 0x7f0e0144 to 0x7f0e0147 in alphabetical order,
     * not by direction. Any code that pairs them with directions has to name each field.
     */
    public static final int mh_down = 0x7f0e0144;
    public static final int mh_left = 0x7f0e0145;
    public static final int mh_right = 0x7f0e0146;
    public static final int mh_up = 0x7f0e0147;
    public static final int mine_bg = 0x7f0e0148;
    public static final int mingci_bg_img = 0x7f0e0149;
    public static final int mobile_phone = 0x7f0e014a;
    public static final int model_icon = 0x7f0e014b;
    public static final int model_r = 0x7f0e014c;
    public static final int model_zuopin = 0x7f0e014d;
    public static final int moon = 0x7f0e014e;
    public static final int moon1 = 0x7f0e014f;
    public static final int more = 0x7f0e0150;
    public static final int more_icon = 0x7f0e0151;
    public static final int msg = 0x7f0e0152;
    public static final int msg_bg = 0x7f0e0153;
    public static final int msg_icon = 0x7f0e0154;
    public static final int msg_new = 0x7f0e0155;
    public static final int my_addr = 0x7f0e0156;
    public static final int my_addr_icon = 0x7f0e0157;
    public static final int my_bsjl = 0x7f0e0158;
    public static final int my_card = 0x7f0e0159;
    public static final int my_collect = 0x7f0e015a;
    public static final int my_collect_icon = 0x7f0e015b;
    public static final int my_concern_icon = 0x7f0e015c;
    public static final int my_follow = 0x7f0e015d;
    public static final int my_fragment_bg2 = 0x7f0e015e;
    public static final int my_friend_icon = 0x7f0e015f;
    public static final int my_gfql = 0x7f0e0160;
    public static final int my_gljc = 0x7f0e0161;
    public static final int my_history_icon = 0x7f0e0162;
    public static final int my_icon = 0x7f0e0163;
    public static final int my_invite = 0x7f0e0164;
    public static final int my_luyin = 0x7f0e0165;
    public static final int my_model_zp = 0x7f0e0166;
    public static final int my_msg_icon = 0x7f0e0167;
    public static final int my_order = 0x7f0e0168;
    public static final int my_orders_icon = 0x7f0e0169;
    public static final int my_scsb = 0x7f0e016a;
    public static final int my_set = 0x7f0e016b;
    public static final int my_yhj = 0x7f0e016c;
    public static final int my_zuopin = 0x7f0e016d;
    public static final int nav_friend = 0x7f0e016e;
    public static final int nav_friend_normal = 0x7f0e016f;
    /**
     * nav_friend_select (0x7f0e0170) and nav_friend_selected (0x7f0e0171) are two different
     * fields; the shorter name is a prefix of the longer and so comes first. Both differ from
     * nav_friend_normal, and nav_friend itself heads the group at 0x7f0e016e.
     */
    public static final int nav_friend_select = 0x7f0e0170;
    public static final int nav_friend_selected = 0x7f0e0171;
    public static final int nav_home_normal = 0x7f0e0172;
    public static final int nav_home_selected = 0x7f0e0173;
    public static final int nav_huiyou_normal = 0x7f0e0174;
    public static final int nav_huiyou_select = 0x7f0e0175;
    public static final int nav_jingxuan_normal = 0x7f0e0176;
    public static final int nav_jingxuan_selected = 0x7f0e0177;
    public static final int nav_mall_normal = 0x7f0e0178;
    public static final int nav_mall_selected = 0x7f0e0179;
    public static final int nav_my_normal = 0x7f0e017a;
    public static final int nav_my_selected = 0x7f0e017b;
    public static final int nav_pyq_normal = 0x7f0e017c;
    public static final int nav_pyq_selected = 0x7f0e017d;
    public static final int nav_syq_normal = 0x7f0e017e;
    public static final int nav_syq_select = 0x7f0e017f;
    public static final int nav_write_normal = 0x7f0e0180;
    public static final int nav_write_selected = 0x7f0e0181;
    /**
     * navi_fhl_normal1 comes after the whole nav_ run because at the fourth character the
     * underscore in nav_ (0x5f) sorts below the 'i' in navi (0x69).
     */
    public static final int navi_fhl_normal1 = 0x7f0e0182;
    public static final int net_error_icon = 0x7f0e0183;
    public static final int no_data = 0x7f0e0184;
    public static final int no_data_icon = 0x7f0e0185;
    public static final int no_net_icon = 0x7f0e0186;
    public static final int no_network = 0x7f0e0187;
    public static final int notify_btn_close = 0x7f0e0188;
    public static final int notify_btn_dark_next_normal = 0x7f0e0189;
    public static final int notify_btn_dark_pause_normal = 0x7f0e018a;
    public static final int notify_btn_dark_play_normal = 0x7f0e018b;
    public static final int notify_btn_dark_prev_normal = 0x7f0e018c;
    public static final int notify_btn_next_pressed = 0x7f0e018d;
    public static final int notify_btn_pause_pressed = 0x7f0e018e;
    public static final int notify_btn_play_pressed = 0x7f0e018f;
    public static final int notify_btn_prev_pressed = 0x7f0e0190;
    public static final int orders_card_icon = 0x7f0e0191;
    public static final int orders_coupon = 0x7f0e0192;
    public static final int orders_selled_icon = 0x7f0e0193;
    public static final int over_bg = 0x7f0e0194;
    public static final int p_vipcoupon_add_icon_nor = 0x7f0e0195;
    public static final int p_vipcoupon_add_icon_press = 0x7f0e0196;
    public static final int pay_maps_map3_bg = 0x7f0e0197;
    public static final int pay_wx_icon = 0x7f0e0198;
    public static final int pay_zfb_icon = 0x7f0e0199;
    public static final int pen = 0x7f0e019a;
    public static final int pg = 0x7f0e019b;
    public static final int phb_icon = 0x7f0e019c;
    public static final int phb_icon_kong = 0x7f0e019d;
    public static final int phone_download_add_more = 0x7f0e019e;
    public static final int phone_nav_shici_normal = 0x7f0e019f;
    public static final int phone_nav_shici_selected = 0x7f0e01a0;
    public static final int phone_navi_cate = 0x7f0e01a1;
    public static final int phone_navi_cate_selected = 0x7f0e01a2;
    public static final int phone_navi_fhl_normal = 0x7f0e01a3;
    public static final int phone_navi_fhl_selected = 0x7f0e01a4;
    public static final int phone_navi_fhl_selected2 = 0x7f0e01a5;
    public static final int phone_navi_fhl_selected3 = 0x7f0e01a6;
    public static final int phone_navi_my = 0x7f0e01a7;
    public static final int phone_navi_my_selected = 0x7f0e01a8;
    public static final int phone_offline_delete_nav = 0x7f0e01a9;
    public static final int pic_home_shadow_bg = 0x7f0e01aa;
    public static final int pingfen_bg = 0x7f0e01ab;
    public static final int pingying_learn_zibg = 0x7f0e01ac;
    public static final int pk_share_icon = 0x7f0e01ad;
    public static final int play_btn_bg = 0x7f0e01ae;
    /**
     * play_flag_wave_01 to play_flag_wave_10 are zero-padded like the loading_ run, so
     * play_flag_wave_NN is 0x7f0e01ae plus NN. The suffix 01 gives 0x7f0e01af and 10 gives
     * 0x7f0e01b8, and play_icon takes the next value after them.
     */
    public static final int play_flag_wave_01 = 0x7f0e01af;
    public static final int play_flag_wave_02 = 0x7f0e01b0;
    public static final int play_flag_wave_03 = 0x7f0e01b1;
    public static final int play_flag_wave_04 = 0x7f0e01b2;
    public static final int play_flag_wave_05 = 0x7f0e01b3;
    public static final int play_flag_wave_06 = 0x7f0e01b4;
    public static final int play_flag_wave_07 = 0x7f0e01b5;
    public static final int play_flag_wave_08 = 0x7f0e01b6;
    public static final int play_flag_wave_09 = 0x7f0e01b7;
    public static final int play_flag_wave_10 = 0x7f0e01b8;
    public static final int play_icon = 0x7f0e01b9;
    public static final int player_author_user = 0x7f0e01ba;
    public static final int player_bar_download_normal = 0x7f0e01bb;
    public static final int player_bar_download_pressed = 0x7f0e01bc;
    public static final int player_bar_favour_normal = 0x7f0e01bd;
    public static final int player_bar_favour_pressed = 0x7f0e01be;
    public static final int player_bar_share_normal = 0x7f0e01bf;
    public static final int player_bar_share_pressed = 0x7f0e01c0;
    public static final int player_btn_refresh = 0x7f0e01c1;
    public static final int player_btn_refresh_selected = 0x7f0e01c2;
    public static final int player_toolbar_next_disable = 0x7f0e01c3;
    public static final int player_toolbar_next_normal = 0x7f0e01c4;
    public static final int player_toolbar_pause_normal = 0x7f0e01c5;
    public static final int player_toolbar_play_normal = 0x7f0e01c6;
    public static final int player_toolbar_playlist_normal = 0x7f0e01c7;
    public static final int player_toolbar_previous_disable = 0x7f0e01c8;
    public static final int player_toolbar_previous_normal = 0x7f0e01c9;
    public static final int popu_bg = 0x7f0e01ca;
    public static final int pp_feed_detail_pop_rename = 0x7f0e01cb;
    public static final int pp_num_add = 0x7f0e01cc;
    public static final int pp_num_cant_minus = 0x7f0e01cd;
    public static final int pp_num_minus = 0x7f0e01ce;
    public static final int pp_record_audio_normal = 0x7f0e01cf;
    public static final int pyq = 0x7f0e01d0;
    /**
     * qiu_N equals 0x7f0e01d0 plus N, running from 0x7f0e01d1 to 0x7f0e01d6. The single-digit
     * suffixes keep that sum valid across the whole run.
     */
    public static final int qiu_1 = 0x7f0e01d1;
    public static final int qiu_2 = 0x7f0e01d2;
    public static final int qiu_3 = 0x7f0e01d3;
    public static final int qiu_4 = 0x7f0e01d4;
    public static final int qiu_5 = 0x7f0e01d5;
    public static final int qiu_6 = 0x7f0e01d6;
    public static final int ql_icon = 0x7f0e01d7;
    public static final int qt_1 = 0x7f0e01d8;
    public static final int question_card = 0x7f0e01d9;
    public static final int record_stop_icon = 0x7f0e01da;
    public static final int red_packet_bg = 0x7f0e01db;
    public static final int rest = 0x7f0e01dc;
    public static final int reward_dialog = 0x7f0e01dd;
    public static final int reward_dialog_btn = 0x7f0e01de;
    public static final int right_icon = 0x7f0e01df;
    public static final int room_bh_left = 0x7f0e01e0;
    public static final int room_bh_right = 0x7f0e01e1;
    public static final int scdh_icon = 0x7f0e01e2;
    public static final int scjy_icon_normal = 0x7f0e01e3;
    public static final int scsb_icon = 0x7f0e01e4;
    public static final int scyx_icon = 0x7f0e01e5;
    public static final int search_back = 0x7f0e01e6;
    public static final int search_icon = 0x7f0e01e7;
    public static final int search_icon1 = 0x7f0e01e8;
    public static final int search_webview_starts_invalid = 0x7f0e01e9;
    public static final int send_msg_fail = 0x7f0e01ea;
    /**
     * set heads a prefix chain: set, set_icon, set_icon_fhsd, set_icon_normal, set_icon_pressed
     * and set_icon_wddd take 0x7f0e01eb through 0x7f0e01f0 in that order. Each longer name follows
     * the shorter name it extends.
     */
    public static final int set = 0x7f0e01eb;
    public static final int set_icon = 0x7f0e01ec;
    public static final int set_icon_fhsd = 0x7f0e01ed;
    public static final int set_icon_normal = 0x7f0e01ee;
    public static final int set_icon_pressed = 0x7f0e01ef;
    public static final int set_icon_wddd = 0x7f0e01f0;
    public static final int share = 0x7f0e01f1;
    public static final int share_bg1 = 0x7f0e01f2;
    public static final int share_icon = 0x7f0e01f3;
    public static final int shici_create_bg = 0x7f0e01f4;
    public static final int shici_create_icon = 0x7f0e01f5;
    public static final int shici_header_bg = 0x7f0e01f6;
    public static final int shici_header_bg2 = 0x7f0e01f7;
    public static final int shici_item_bg = 0x7f0e01f8;
    public static final int shiji_icon = 0x7f0e01f9;
    public static final int small_dm = 0x7f0e01fa;
    public static final int speak_voice_empty = 0x7f0e01fb;
    public static final int speak_voice_full = 0x7f0e01fc;
    public static final int ssq = 0x7f0e01fd;
    public static final int start_btn = 0x7f0e01fe;
    public static final int start_luyin_icon = 0x7f0e01ff;
    public static final int start_speak_icon = 0x7f0e0200;
    public static final int success_icon = 0x7f0e0201;
    public static final int swct_1 = 0x7f0e0202;
    public static final int swipe = 0x7f0e0203;
    public static final int switch_icon = 0x7f0e0204;
    public static final int swsx_1 = 0x7f0e0205;
    public static final int swsx_2 = 0x7f0e0206;
    public static final int syq_cr_icon = 0x7f0e0207;
    public static final int syq_jj_icon = 0x7f0e0208;
    public static final int syq_new_bg = 0x7f0e0209;
    public static final int syq_sr_icon = 0x7f0e020a;
    /**
     * tag_normal and tag_selected are adjacent, 0x7f0e020b and 0x7f0e020c, because 'n' precedes
     * 's'. The same holds for turn_btn_normal and turn_btn_select further down.
     */
    public static final int tag_normal = 0x7f0e020b;
    public static final int tag_selected = 0x7f0e020c;
    public static final int temp_bg = 0x7f0e020d;
    public static final int test = 0x7f0e020e;
    public static final int tiao = 0x7f0e020f;
    public static final int tiwen = 0x7f0e0210;
    public static final int toast_bg = 0x7f0e0211;
    public static final int top_bar_share_normal = 0x7f0e0212;
    public static final int topbar_line_icon = 0x7f0e0213;
    public static final int tp_edit_font_add = 0x7f0e0214;
    public static final int tp_edit_font_hintimage = 0x7f0e0215;
    public static final int tp_icon_tag_delete = 0x7f0e0216;
    public static final int turn_back_icon = 0x7f0e0217;
    public static final int turn_bg = 0x7f0e0218;
    public static final int turn_btn_normal = 0x7f0e0219;
    public static final int turn_btn_select = 0x7f0e021a;
    public static final int turn_history_icon = 0x7f0e021b;
    public static final int turn_icon = 0x7f0e021c;
    public static final int turn_icon_bg = 0x7f0e021d;
    public static final int turn_rule_icon = 0x7f0e021e;
    public static final int txl = 0x7f0e021f;
    public static final int type_fhst = 0x7f0e0220;
    public static final int type_fhzl = 0x7f0e0221;
    public static final int type_gljc = 0x7f0e0222;
    public static final int type_hdgg = 0x7f0e0223;
    public static final int type_select_icon = 0x7f0e0224;
    public static final int type_swct = 0x7f0e0225;
    public static final int type_swcz = 0x7f0e0226;
    public static final int type_swsx = 0x7f0e0227;
    public static final int type_xszn = 0x7f0e0228;
    /**
     * The tz_ entries span 0x7f0e0229 to 0x7f0e0231. Each left and right button has a _down
     * variant directly after it, because the base name is a prefix of the variant.
     */
    public static final int tz_benci_jilu = 0x7f0e0229;
    public static final int tz_dangqian_paiming = 0x7f0e022a;
    public static final int tz_left_button = 0x7f0e022b;
    public static final int tz_left_button_down = 0x7f0e022c;
    public static final int tz_lishi_jilu = 0x7f0e022d;
    public static final int tz_right_button = 0x7f0e022e;
    public static final int tz_right_button_down = 0x7f0e022f;
    public static final int tz_tiaozhan_yongshi = 0x7f0e0230;
    public static final int tz_tzz = 0x7f0e0231;
    public static final int up_arrow = 0x7f0e0232;
    public static final int user_101_1 = 0x7f0e0233;
    public static final int user_101_2 = 0x7f0e0234;
    public static final int user_header_icon = 0x7f0e0235;
    public static final int user_icon = 0x7f0e0236;
    public static final int user_icon_1_left = 0x7f0e0237;
    public static final int vip_icon = 0x7f0e0238;
    public static final int wait_pay_icon = 0x7f0e0239;
    public static final int wait_send_icon = 0x7f0e023a;
    public static final int wallet_icon = 0x7f0e023b;
    public static final int weishibie = 0x7f0e023c;
    public static final int write_white = 0x7f0e023d;
    public static final int wx_circle_more = 0x7f0e023e;
    /**
     * xia_1 to xia_4 take 0x7f0e023f to 0x7f0e0242, and the next entry is xia_6 at 0x7f0e0243. So
     * the suffix-plus-offset rule that holds for chun_, dong_ and qiu_ stops after xia_4: xia_6 is
     * one above xia_4, not two.
     */
    public static final int xia_1 = 0x7f0e023f;
    public static final int xia_2 = 0x7f0e0240;
    public static final int xia_3 = 0x7f0e0241;
    public static final int xia_4 = 0x7f0e0242;
    public static final int xia_6 = 0x7f0e0243;
    /**
     * xx_104_1 and xx_203_1 are ordered by their first digits, '1' before '2'. Both precede
     * xx_icon0 and xx_normal_icon because digits sort below letters.
     */
    public static final int xx_104_1 = 0x7f0e0244;
    public static final int xx_203_1 = 0x7f0e0245;
    public static final int xx_icon0 = 0x7f0e0246;
    public static final int xx_normal_icon = 0x7f0e0247;
    public static final int yaoqing_icon = 0x7f0e0248;
    public static final int yinzhang = 0x7f0e0249;
    public static final int yshy_1 = 0x7f0e024a;
    public static final int yxgz_icon = 0x7f0e024b;
    public static final int yxgz_icon2 = 0x7f0e024c;
    public static final int zan_white = 0x7f0e024d;
    /**
     * zhuanfa_wp is the last entry, at index 0x024e, that is 590, which with index 0 at the start
     * makes 591 fields. Every value in the class is distinct. A field added here needs a number
     * not already in use, or two names would share one number and a caller could not tell them
     * apart.
     */
    public static final int zhuanfa_wp = 0x7f0e024e;

    /**
     * The public no-argument constructor has an empty body. The class has no instance fields, so
     * an instance made with it holds no data and offers nothing the static fields don't already
     * give.
     */
    public R$mipmap() {
    }
}
