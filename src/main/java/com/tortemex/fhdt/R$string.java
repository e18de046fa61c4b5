/*
 * Holds the integer ids of the app's string resources as public static final int fields of one
 * final class, so Android calls that take a resource id, such as getString or setText, can be
 * given a named constant instead of a raw number. Each field is initialised with a literal, which
 * makes it a Java compile-time constant: code that reads it has the number inlined, so a changed
 * value reaches other classes only once they are rebuilt, and the fields can serve as case labels
 * in a switch. The ids rise by exactly one per field from 0x7f0c0000, in the character-code order
 * of the field names. The class has no methods and no mutable state, so there is no call order to
 * keep.
 */
package com.tortemex.fhdt;

/**
 * 语言文字等
 *
 */
public final class R$string {
    /**
     * Lowest id in the class. Subtracting 0x7f0c0000 from any field's value gives its zero-based
     * position in this listing; here that is 0. Capitalised names come first because capital
     * letters have lower character codes than lowercase ones. That is why
     * INSUFFICIENT_SPACE_ERROR, NETWORK_ERROR, UNKNOWN_ERROR, UploadImg and the VideoView_ fields
     * all sit ahead of the lowercase names.
     */
    public static final int INSUFFICIENT_SPACE_ERROR = 0x7f0c0000;
    /**
     * NETWORK_ERROR and network_error are two separate fields with two separate ids, 0x7f0c0001
     * here and 0x7f0c00e2 further down, because Java field names are case-sensitive. Passing one
     * where the other is meant looks up a different string and raises no error, so the exact
     * spelling matters when calling code is edited.
     */
    public static final int NETWORK_ERROR = 0x7f0c0001;
    public static final int UNKNOWN_ERROR = 0x7f0c0002;
    /**
     * UploadImg follows UNKNOWN_ERROR because the second characters decide the order: 'N' (0x4E)
     * is lower than 'p' (0x70). It then precedes the VideoView_ fields because 'U' is lower than
     * 'V'.
     */
    public static final int UploadImg = 0x7f0c0003;
    /**
     * Four VideoView_ ids run from 0x7f0c0004 to 0x7f0c0007 with no gap. Within the group, button
     * sorts before error_ and error_text_ sorts before error_title, because 'e' (0x65) is lower
     * than 't' (0x74).
     */
    public static final int VideoView_error_button = 0x7f0c0004;
    public static final int VideoView_error_text_invalid_progressive_playback = 0x7f0c0005;
    public static final int VideoView_error_text_unknown = 0x7f0c0006;
    public static final int VideoView_error_title = 0x7f0c0007;
    /**
     * The abc_ group takes the 17 ids from 0x7f0c0008 to 0x7f0c0018. An underscore sorts before
     * any lowercase letter. So abc_activity_chooser_view_see_all comes before
     * abc_activitychooserview_choose_application: after the shared "abc_activity", '_' (0x5F) is
     * lower than 'c' (0x63).
     */
    public static final int abc_action_bar_home_description = 0x7f0c0008;
    /**
     * A name that is a strict prefix of another sorts first. abc_action_bar_home_description
     * therefore takes 0x7f0c0008, and this longer name takes the next id, 0x7f0c0009.
     */
    public static final int abc_action_bar_home_description_format = 0x7f0c0009;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f0c000a;
    public static final int abc_action_bar_up_description = 0x7f0c000b;
    public static final int abc_action_menu_overflow_description = 0x7f0c000c;
    public static final int abc_action_mode_done = 0x7f0c000d;
    public static final int abc_activity_chooser_view_see_all = 0x7f0c000e;
    public static final int abc_activitychooserview_choose_application = 0x7f0c000f;
    public static final int abc_search_hint = 0x7f0c0010;
    public static final int abc_searchview_description_clear = 0x7f0c0011;
    public static final int abc_searchview_description_query = 0x7f0c0012;
    public static final int abc_searchview_description_search = 0x7f0c0013;
    public static final int abc_searchview_description_submit = 0x7f0c0014;
    public static final int abc_searchview_description_voice = 0x7f0c0015;
    public static final int abc_shareactionprovider_share_with = 0x7f0c0016;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0c0017;
    public static final int abc_toolbar_collapse_description = 0x7f0c0018;
    public static final int action_add = 0x7f0c0019;
    public static final int action_add_group = 0x7f0c001a;
    public static final int action_settings = 0x7f0c001b;
    /**
     * add, add_download_success and addtrdptyinfo take three consecutive ids, 0x7f0c001c to
     * 0x7f0c001e. The bare name comes first, then the underscore form, then the name that
     * continues with a letter.
     */
    public static final int add = 0x7f0c001c;
    public static final int add_download_success = 0x7f0c001d;
    public static final int addtrdptyinfo = 0x7f0c001e;
    public static final int all = 0x7f0c001f;
    public static final int all_pause = 0x7f0c0020;
    public static final int all_start = 0x7f0c0021;
    public static final int answer = 0x7f0c0022;
    /**
     * app_name is at position 0x23, which is 35, so exactly 35 fields come before it. It precedes
     * appid and appkey because '_' (0x5F) is lower than 'i' (0x69) and 'k' (0x6B).
     */
    public static final int app_name = 0x7f0c0023;
    /**
     * Like every field here, appid holds only the integer used to look the string up. The text
     * itself is fetched from the app's resources whenever the id is resolved, and it is never
     * stored in this class.
     */
    public static final int appid = 0x7f0c0024;
    public static final int appkey = 0x7f0c0025;
    public static final int audio_play_activity_label = 0x7f0c0026;
    public static final int audio_player_comment_num = 0x7f0c0027;
    /**
     * The three auth_ ids, 0x7f0c0028 to 0x7f0c002a, follow the same ordering: cancel, complete,
     * error. This is plain letter order after the shared prefix, with "cancel" before "complete"
     * because 'a' is lower than 'o'.
     */
    public static final int auth_cancel = 0x7f0c0028;
    public static final int auth_complete = 0x7f0c0029;
    public static final int auth_error = 0x7f0c002a;
    public static final int authcode = 0x7f0c002b;
    public static final int batch_download = 0x7f0c002c;
    public static final int bendi = 0x7f0c002d;
    public static final int bofang = 0x7f0c002e;
    public static final int button_cancel_download = 0x7f0c002f;
    public static final int button_queue_for_wifi = 0x7f0c0030;
    public static final int button_start_now = 0x7f0c0031;
    public static final int cancel = 0x7f0c0032;
    public static final int category_edit = 0x7f0c0033;
    /**
     * changeCollect and changeSub sit before checkVersion because "chan" is lower than "chec".
     * checkVersion then precedes checktrdptybind because the capital 'V' (0x56) is lower than the
     * lowercase 't' (0x74).
     */
    public static final int changeCollect = 0x7f0c0034;
    public static final int changeSub = 0x7f0c0035;
    public static final int checkVersion = 0x7f0c0036;
    public static final int checktrdptybind = 0x7f0c0037;
    public static final int comment_channelid = 0x7f0c0038;
    public static final int comment_hint = 0x7f0c0039;
    public static final int comment_hint_reply = 0x7f0c003a;
    public static final int comment_title = 0x7f0c003b;
    public static final int comment_url = 0x7f0c003c;
    /**
     * d_base_url, deSelect_all and default_url show all three ordering rules at once. The '_' in
     * d_base_url is lower than the 'e' of the others, so it comes first. Between the other two,
     * 'S' (0x53) is lower than 'f' (0x66), which puts deSelect_all before default_url.
     */
    public static final int d_base_url = 0x7f0c003d;
    public static final int deSelect_all = 0x7f0c003e;
    public static final int default_url = 0x7f0c003f;
    /**
     * Six delete ids run from 0x7f0c0040 to 0x7f0c0045 in the order delete, deleteProgram,
     * deleteSingle, delete_success, deleteall, deleteing. The suffixes sort capital 'P' and 'S'
     * first, then '_', then lowercase 'a' and 'i'.
     */
    public static final int delete = 0x7f0c0040;
    public static final int deleteProgram = 0x7f0c0041;
    public static final int deleteSingle = 0x7f0c0042;
    public static final int delete_success = 0x7f0c0043;
    public static final int deleteall = 0x7f0c0044;
    public static final int deleteing = 0x7f0c0045;
    public static final int douban = 0x7f0c0046;
    /**
     * download comes before its underscore variants, and downloadall comes after all of them at
     * 0x7f0c0053, because '_' is lower than 'a'.
     */
    public static final int download = 0x7f0c0047;
    public static final int download_error = 0x7f0c0048;
    public static final int download_message = 0x7f0c0049;
    public static final int download_no_application_title = 0x7f0c004a;
    public static final int download_open_message = 0x7f0c004b;
    public static final int download_percent = 0x7f0c004c;
    public static final int download_queued = 0x7f0c004d;
    public static final int download_remaining = 0x7f0c004e;
    public static final int download_retry = 0x7f0c004f;
    public static final int download_running = 0x7f0c0050;
    public static final int download_running_percent = 0x7f0c0051;
    public static final int download_unknown_title = 0x7f0c0052;
    public static final int downloadall = 0x7f0c0053;
    public static final int dropbox = 0x7f0c0054;
    public static final int duration_hours = 0x7f0c0055;
    public static final int duration_minutes = 0x7f0c0056;
    public static final int duration_seconds = 0x7f0c0057;
    /**
     * dynamic_bottom precedes dynamic_top, and each empty_ pair below does the same, because 'b'
     * (0x62) is lower than 't' (0x74).
     */
    public static final int dynamic_bottom = 0x7f0c0058;
    public static final int dynamic_top = 0x7f0c0059;
    public static final int edit = 0x7f0c005a;
    public static final int edit_manager = 0x7f0c005b;
    public static final int email = 0x7f0c005c;
    public static final int empty_comment = 0x7f0c005d;
    public static final int empty_download_bottom = 0x7f0c005e;
    public static final int empty_download_top = 0x7f0c005f;
    public static final int empty_favorite_bottom = 0x7f0c0060;
    public static final int empty_favorite_top = 0x7f0c0061;
    public static final int empty_history_bottom = 0x7f0c0062;
    public static final int empty_history_top = 0x7f0c0063;
    public static final int empty_play_audio = 0x7f0c0064;
    public static final int empty_playlist = 0x7f0c0065;
    public static final int empty_publish_bottom = 0x7f0c0066;
    public static final int empty_publish_top = 0x7f0c0067;
    public static final int empty_subscribe_bottom = 0x7f0c0068;
    public static final int empty_subscribe_top = 0x7f0c0069;
    public static final int epg_list = 0x7f0c006a;
    public static final int evernote = 0x7f0c006b;
    public static final int exit_cancel = 0x7f0c006c;
    public static final int exit_play = 0x7f0c006d;
    public static final int exit_play_live = 0x7f0c006e;
    public static final int exit_play_no = 0x7f0c006f;
    public static final int exit_toast = 0x7f0c0070;
    public static final int facebook = 0x7f0c0071;
    public static final int favorite = 0x7f0c0072;
    public static final int flickr = 0x7f0c0073;
    public static final int foursquare = 0x7f0c0074;
    public static final int ge = 0x7f0c0075;
    /**
     * The get fields take the 39 ids from 0x7f0c0076 to 0x7f0c009c. The capitalised ones run from
     * getBanner to getUpdateResourceList. getuserinfo comes last in the group because a lowercase
     * 'u' sorts after every capital letter.
     */
    public static final int getBanner = 0x7f0c0076;
    public static final int getCardById = 0x7f0c0077;
    public static final int getCardDetails = 0x7f0c0078;
    public static final int getCardList = 0x7f0c0079;
    public static final int getCategory = 0x7f0c007a;
    public static final int getCommentListUrl = 0x7f0c007b;
    public static final int getDefaultResourceList_610 = 0x7f0c007c;
    public static final int getHotDetailPlay = 0x7f0c007d;
    public static final int getHotPlay = 0x7f0c007e;
    public static final int getLiveCityList = 0x7f0c007f;
    public static final int getLiveList = 0x7f0c0080;
    public static final int getMsgList = 0x7f0c0081;
    public static final int getMyFavorites = 0x7f0c0082;
    public static final int getMyProgram = 0x7f0c0083;
    public static final int getMyPublish = 0x7f0c0084;
    public static final int getMySingle = 0x7f0c0085;
    public static final int getMySubscription = 0x7f0c0086;
    public static final int getPlayListByDirection = 0x7f0c0087;
    public static final int getProgramDetail = 0x7f0c0088;
    /**
     * getProgramDetail610 falls between getProgramDetail and getProgramDetailsOld. The shorter
     * name comes first as a prefix, and the digit '6' (0x36) is lower than 's' (0x73).
     */
    public static final int getProgramDetail610 = 0x7f0c0089;
    public static final int getProgramDetailsOld = 0x7f0c008a;
    public static final int getProgramList = 0x7f0c008b;
    public static final int getProgramSingle = 0x7f0c008c;
    public static final int getResourceDetails = 0x7f0c008d;
    public static final int getResourceDetailsOld = 0x7f0c008e;
    public static final int getResourceList = 0x7f0c008f;
    public static final int getResourceNum = 0x7f0c0090;
    public static final int getSearch = 0x7f0c0091;
    public static final int getSearchHot = 0x7f0c0092;
    public static final int getSecondCategory = 0x7f0c0093;
    /**
     * getShare_610 is one id among the get fields. Its digits take part in the ordering like any
     * other character, and they do not change how the id is used.
     */
    public static final int getShare_610 = 0x7f0c0094;
    public static final int getSpecial = 0x7f0c0095;
    public static final int getSpecialDetail = 0x7f0c0096;
    public static final int getStartPage = 0x7f0c0097;
    public static final int getSubListByDevicename = 0x7f0c0098;
    public static final int getTvDetails = 0x7f0c0099;
    public static final int getTvInfo = 0x7f0c009a;
    public static final int getUpdateResourceList = 0x7f0c009b;
    public static final int getuserinfo = 0x7f0c009c;
    public static final int gong = 0x7f0c009d;
    public static final int google_plus_client_inavailable = 0x7f0c009e;
    public static final int googleplus = 0x7f0c009f;
    public static final int goto_program = 0x7f0c00a0;
    public static final int guojiatai = 0x7f0c00a1;
    public static final int hello_blank_fragment = 0x7f0c00a2;
    public static final int hello_world = 0x7f0c00a3;
    public static final int history = 0x7f0c00a4;
    public static final int hot_bottom = 0x7f0c00a5;
    public static final int hot_top = 0x7f0c00a6;
    public static final int hotplaytitle = 0x7f0c00a7;
    public static final int ifeng_login = 0x7f0c00a8;
    public static final int ifeng_statistic_url = 0x7f0c00a9;
    public static final int ifenglogin = 0x7f0c00aa;
    public static final int init_mediaplayer_failed = 0x7f0c00ab;
    public static final int init_mediaplayer_success = 0x7f0c00ac;
    public static final int input_account = 0x7f0c00ad;
    public static final int input_auth = 0x7f0c00ae;
    public static final int input_password = 0x7f0c00af;
    public static final int instagram = 0x7f0c00b0;
    public static final int instagram_client_inavailable = 0x7f0c00b1;
    public static final int introduce = 0x7f0c00b2;
    /**
     * isExist_610 precedes isResourceUpdate because 'E' (0x45) is lower than 'R' (0x52) after the
     * shared "is".
     */
    public static final int isExist_610 = 0x7f0c00b3;
    public static final int isResourceUpdate = 0x7f0c00b4;
    public static final int ji = 0x7f0c00b5;
    public static final int just_listen = 0x7f0c00b6;
    public static final int just_login = 0x7f0c00b7;
    public static final int kaixin = 0x7f0c00b8;
    /**
     * The six key_ ids run from 0x7f0c00b9 to 0x7f0c00be. Like all the others, each one resolves
     * to a string through the same resource lookup.
     */
    public static final int key_first_in = 0x7f0c00b9;
    public static final int key_msid = 0x7f0c00ba;
    public static final int key_sessionUrl = 0x7f0c00bb;
    public static final int key_sid = 0x7f0c00bc;
    public static final int key_token = 0x7f0c00bd;
    public static final int key_userid = 0x7f0c00be;
    public static final int latestplay = 0x7f0c00bf;
    public static final int linkedin = 0x7f0c00c0;
    public static final int listen_complete = 0x7f0c00c1;
    public static final int listen_dynamic_download_not_complete = 0x7f0c00c2;
    public static final int listen_dynamic_downloaded_num = 0x7f0c00c3;
    public static final int listen_dynamic_downloaded_num_total = 0x7f0c00c4;
    public static final int listen_from_history = 0x7f0c00c5;
    public static final int listen_position = 0x7f0c00c6;
    public static final int listening = 0x7f0c00c7;
    public static final int live = 0x7f0c00c8;
    public static final int live_comment_url = 0x7f0c00c9;
    public static final int live_current_epg = 0x7f0c00ca;
    public static final int live_next_epg = 0x7f0c00cb;
    public static final int load_url_error = 0x7f0c00cc;
    public static final int loading = 0x7f0c00cd;
    public static final int login = 0x7f0c00ce;
    public static final int login_fail = 0x7f0c00cf;
    public static final int login_or_register = 0x7f0c00d0;
    public static final int login_success = 0x7f0c00d1;
    public static final int logining = 0x7f0c00d2;
    public static final int logout_610 = 0x7f0c00d3;
    public static final int logout_message = 0x7f0c00d4;
    public static final int logout_success = 0x7f0c00d5;
    public static final int media_player_error = 0x7f0c00d6;
    public static final int mediacontroller_play_pause = 0x7f0c00d7;
    public static final int mediaplayer_not_init = 0x7f0c00d8;
    public static final int mediaplayer_preparing = 0x7f0c00d9;
    public static final int menu_login = 0x7f0c00da;
    public static final int menu_logout = 0x7f0c00db;
    public static final int message_default = 0x7f0c00dc;
    public static final int message_user_name = 0x7f0c00dd;
    public static final int min = 0x7f0c00de;
    public static final int more = 0x7f0c00df;
    public static final int mymessage = 0x7f0c00e0;
    public static final int neteasemicroblog = 0x7f0c00e1;
    /**
     * This lowercase field is at position 0xe2, which is 226, far from its capitalised namesake at
     * position 1. The two are unrelated ids.
     */
    public static final int network_error = 0x7f0c00e2;
    public static final int next_audio_null = 0x7f0c00e3;
    public static final int no_connection_error = 0x7f0c00e4;
    public static final int no_next = 0x7f0c00e5;
    public static final int no_previous = 0x7f0c00e6;
    public static final int nosearchprogramresult = 0x7f0c00e7;
    public static final int nosearchsingleresult = 0x7f0c00e8;
    public static final int nothing = 0x7f0c00e9;
    public static final int notif_summary_active = 0x7f0c00ea;
    public static final int notif_summary_waiting = 0x7f0c00eb;
    public static final int notification_download_complete = 0x7f0c00ec;
    public static final int notification_download_failed = 0x7f0c00ed;
    public static final int notification_filename_extras = 0x7f0c00ee;
    public static final int notification_filename_separator = 0x7f0c00ef;
    public static final int notification_need_wifi_for_size = 0x7f0c00f0;
    public static final int open_sure = 0x7f0c00f1;
    public static final int order = 0x7f0c00f2;
    public static final int password = 0x7f0c00f3;
    public static final int permission_group_tools_description = 0x7f0c00f4;
    public static final int permission_group_tools_label = 0x7f0c00f5;
    public static final int permission_receive_messages_description = 0x7f0c00f6;
    public static final int permission_receive_messages_label = 0x7f0c00f7;
    public static final int permission_write_providers_description = 0x7f0c00f8;
    public static final int permission_write_providers_label = 0x7f0c00f9;
    public static final int pinterest = 0x7f0c00fa;
    public static final int pinterest_client_inavailable = 0x7f0c00fb;
    public static final int play_open_message = 0x7f0c00fc;
    public static final int play_open_sure_message = 0x7f0c00fd;
    public static final int please_upload = 0x7f0c00fe;
    public static final int please_wait = 0x7f0c00ff;
    public static final int prefs_name = 0x7f0c0100;
    public static final int previous_audio_null = 0x7f0c0101;
    public static final int program_update_pre_str = 0x7f0c0102;
    public static final int publish = 0x7f0c0103;
    public static final int publishComment = 0x7f0c0104;
    public static final int publish_comment_failed = 0x7f0c0105;
    public static final int publish_comment_success = 0x7f0c0106;
    public static final int pull_to_refresh_pull_label = 0x7f0c0107;
    public static final int pull_to_refresh_refreshing_label = 0x7f0c0108;
    public static final int pull_to_refresh_release_label = 0x7f0c0109;
    public static final int qq = 0x7f0c010a;
    public static final int qq_client_inavailable = 0x7f0c010b;
    public static final int qq_login = 0x7f0c010c;
    public static final int question = 0x7f0c010d;
    public static final int qzone = 0x7f0c010e;
    public static final int refreshToken = 0x7f0c010f;
    public static final int rendingyue = 0x7f0c0110;
    public static final int renren = 0x7f0c0111;
    public static final int reply_comment = 0x7f0c0112;
    public static final int report = 0x7f0c0113;
    public static final int reportingToken_610 = 0x7f0c0114;
    public static final int resouguanjianci = 0x7f0c0115;
    public static final int response = 0x7f0c0116;
    public static final int root_downloads = 0x7f0c0117;
    /**
     * s_base_url follows root_downloads, since 'r' is lower than 's'. It precedes saveData and
     * search because '_' is lower than 'a' and 'e'.
     */
    public static final int s_base_url = 0x7f0c0118;
    public static final int saveData = 0x7f0c0119;
    public static final int search = 0x7f0c011a;
    public static final int searchhint = 0x7f0c011b;
    public static final int searchhot = 0x7f0c011c;
    public static final int searchrecord = 0x7f0c011d;
    public static final int select_all = 0x7f0c011e;
    public static final int send = 0x7f0c011f;
    public static final int setMyProgram = 0x7f0c0120;
    public static final int setting_about = 0x7f0c0121;
    public static final int setting_app = 0x7f0c0122;
    public static final int setting_check_update = 0x7f0c0123;
    public static final int setting_clear_cache = 0x7f0c0124;
    public static final int setting_copyright = 0x7f0c0125;
    public static final int setting_fav = 0x7f0c0126;
    public static final int setting_logout = 0x7f0c0127;
    public static final int setting_mobile = 0x7f0c0128;
    public static final int setting_mobile_download = 0x7f0c0129;
    public static final int setting_mobile_play = 0x7f0c012a;
    public static final int setting_push = 0x7f0c012b;
    public static final int setting_storage = 0x7f0c012c;
    public static final int share_default_url = 0x7f0c012d;
    public static final int shareto = 0x7f0c012e;
    public static final int shengshitai = 0x7f0c012f;
    public static final int shortmessage = 0x7f0c0130;
    public static final int shutdown = 0x7f0c0131;
    public static final int sinaweibo = 0x7f0c0132;
    public static final int sohumicroblog = 0x7f0c0133;
    public static final int sohusuishenkan = 0x7f0c0134;
    public static final int spb_default_speed = 0x7f0c0135;
    public static final int start_init_mediaplayer = 0x7f0c0136;
    public static final int status_pause = 0x7f0c0137;
    public static final int status_pending = 0x7f0c0138;
    public static final int status_running = 0x7f0c0139;
    /**
     * storage_1 and storage_2 come before storage_remain and storage_text because the digits '1'
     * and '2' have lower codes than any letter. storagepath comes after all four because '_' is
     * lower than 'p'.
     */
    public static final int storage_1 = 0x7f0c013a;
    public static final int storage_2 = 0x7f0c013b;
    public static final int storage_remain = 0x7f0c013c;
    public static final int storage_text = 0x7f0c013d;
    public static final int storagepath = 0x7f0c013e;
    public static final int subscribe = 0x7f0c013f;
    public static final int subscribe_num = 0x7f0c0140;
    public static final int sure = 0x7f0c0141;
    public static final int tencentweibo = 0x7f0c0142;
    public static final int thumbnail = 0x7f0c0143;
    public static final int title_activity_about = 0x7f0c0144;
    public static final int title_activity_batch_download = 0x7f0c0145;
    public static final int title_activity_download = 0x7f0c0146;
    public static final int title_activity_download_audio = 0x7f0c0147;
    public static final int title_activity_edit = 0x7f0c0148;
    public static final int title_activity_exit_timer = 0x7f0c0149;
    public static final int title_activity_favorite = 0x7f0c014a;
    public static final int title_activity_feedback = 0x7f0c014b;
    public static final int title_activity_ifeng_login = 0x7f0c014c;
    public static final int title_activity_listen_history = 0x7f0c014d;
    public static final int title_activity_login = 0x7f0c014e;
    public static final int title_activity_message = 0x7f0c014f;
    public static final int title_activity_publish_activty = 0x7f0c0150;
    public static final int title_activity_publish_audio = 0x7f0c0151;
    public static final int title_activity_ranking = 0x7f0c0152;
    public static final int title_activity_recommend = 0x7f0c0153;
    public static final int title_activity_setting = 0x7f0c0154;
    public static final int title_activity_setting_storage = 0x7f0c0155;
    public static final int title_activity_share_content = 0x7f0c0156;
    public static final int title_activity_start = 0x7f0c0157;
    public static final int title_activity_webview = 0x7f0c0158;
    public static final int title_audio = 0x7f0c0159;
    public static final int title_category = 0x7f0c015a;
    public static final int title_choose_login = 0x7f0c015b;
    public static final int title_downloaded = 0x7f0c015c;
    public static final int title_downloading = 0x7f0c015d;
    public static final int title_hot = 0x7f0c015e;
    public static final int title_latest = 0x7f0c015f;
    public static final int title_listen_dynamic = 0x7f0c0160;
    public static final int title_listen_dynamic_download = 0x7f0c0161;
    public static final int title_listen_dynamic_subscribe = 0x7f0c0162;
    public static final int title_main = 0x7f0c0163;
    public static final int title_mine = 0x7f0c0164;
    public static final int title_program = 0x7f0c0165;
    public static final int title_question = 0x7f0c0166;
    public static final int title_recommand = 0x7f0c0167;
    public static final int title_subscribe = 0x7f0c0168;
    public static final int title_suggestion = 0x7f0c0169;
    public static final int toast_continue = 0x7f0c016a;
    public static final int toast_pause = 0x7f0c016b;
    public static final int toast_title = 0x7f0c016c;
    public static final int trdptylogin = 0x7f0c016d;
    public static final int trdptyreg = 0x7f0c016e;
    public static final int tumblr = 0x7f0c016f;
    public static final int twitter = 0x7f0c0170;
    /**
     * ugcOperate precedes ugc_getid and ugc_info because 'O' (0x4F) is lower than '_' (0x5F).
     */
    public static final int ugcOperate = 0x7f0c0171;
    public static final int ugc_getid = 0x7f0c0172;
    public static final int ugc_info = 0x7f0c0173;
    /**
     * The fields sharing this prefix form one block of 35 ids, from 0x7f0c0174 to 0x7f0c0196.
     * Within it, for example, contact_email sorts before contact_info, and contact_info_hint
     * follows contact_info.
     */
    public static final int umeng_fb_back = 0x7f0c0174;
    public static final int umeng_fb_change_contact_title = 0x7f0c0175;
    public static final int umeng_fb_contact_email = 0x7f0c0176;
    public static final int umeng_fb_contact_info = 0x7f0c0177;
    public static final int umeng_fb_contact_info_hint = 0x7f0c0178;
    public static final int umeng_fb_contact_key_email = 0x7f0c0179;
    public static final int umeng_fb_contact_key_other = 0x7f0c017a;
    public static final int umeng_fb_contact_key_phone = 0x7f0c017b;
    public static final int umeng_fb_contact_key_qq = 0x7f0c017c;
    public static final int umeng_fb_contact_other = 0x7f0c017d;
    public static final int umeng_fb_contact_phone = 0x7f0c017e;
    public static final int umeng_fb_contact_qq = 0x7f0c017f;
    public static final int umeng_fb_contact_save = 0x7f0c0180;
    public static final int umeng_fb_count_down = 0x7f0c0181;
    public static final int umeng_fb_feedback = 0x7f0c0182;
    public static final int umeng_fb_no_record_permission = 0x7f0c0183;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f0c0184;
    public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f0c0185;
    public static final int umeng_fb_notification_ticker_text = 0x7f0c0186;
    public static final int umeng_fb_press_speech = 0x7f0c0187;
    public static final int umeng_fb_record_fail = 0x7f0c0188;
    public static final int umeng_fb_record_time_short = 0x7f0c0189;
    public static final int umeng_fb_release_cancel = 0x7f0c018a;
    public static final int umeng_fb_release_send = 0x7f0c018b;
    public static final int umeng_fb_reply_content_default = 0x7f0c018c;
    public static final int umeng_fb_send = 0x7f0c018d;
    public static final int umeng_fb_send_fail = 0x7f0c018e;
    public static final int umeng_fb_sending = 0x7f0c018f;
    public static final int umeng_fb_slide_up_cancel = 0x7f0c0190;
    public static final int umeng_fb_time_minutes_ago = 0x7f0c0191;
    public static final int umeng_fb_time_pre_year_format = 0x7f0c0192;
    public static final int umeng_fb_time_right_now = 0x7f0c0193;
    public static final int umeng_fb_time_this_year_format = 0x7f0c0194;
    public static final int umeng_fb_title = 0x7f0c0195;
    public static final int umeng_fb_write_contact_title = 0x7f0c0196;
    /**
     * update, updateResource and updateResourceProgram take three consecutive ids, 0x7f0c0197 to
     * 0x7f0c0199. Each name extends the one before it, so each sorts directly after it.
     */
    public static final int update = 0x7f0c0197;
    public static final int updateResource = 0x7f0c0198;
    public static final int updateResourceProgram = 0x7f0c0199;
    public static final int upload = 0x7f0c019a;
    public static final int userid_found = 0x7f0c019b;
    /**
     * The four version_ ids run from 0x7f0c019c to 0x7f0c019f. After "version_", 'i' is lower than
     * 'n', which in turn is lower than 'u'.
     */
    public static final int version_is_new = 0x7f0c019c;
    public static final int version_is_update = 0x7f0c019d;
    public static final int version_name = 0x7f0c019e;
    public static final int version_update_title = 0x7f0c019f;
    public static final int vitamio_init_decoders = 0x7f0c01a0;
    public static final int vitamio_library_app_name = 0x7f0c01a1;
    public static final int vkontakte = 0x7f0c01a2;
    public static final int wait = 0x7f0c01a3;
    public static final int wakeup = 0x7f0c01a4;
    /**
     * wan, wanbofang and wangluotai take 0x7f0c01a5 to 0x7f0c01a7. The bare name comes first, then
     * 'b' before 'g'.
     */
    public static final int wan = 0x7f0c01a5;
    public static final int wanbofang = 0x7f0c01a6;
    public static final int wangluotai = 0x7f0c01a7;
    public static final int website = 0x7f0c01a8;
    /**
     * wechat, wechat_client_inavailable and wechatmoments take consecutive ids 0x7f0c01a9 to
     * 0x7f0c01ab. The underscore variant sorts before the one that continues with 'm'.
     */
    public static final int wechat = 0x7f0c01a9;
    public static final int wechat_client_inavailable = 0x7f0c01aa;
    public static final int wechatmoments = 0x7f0c01ab;
    public static final int weibo_login = 0x7f0c01ac;
    public static final int weibo_oauth_regiseter = 0x7f0c01ad;
    public static final int weibo_upload_content = 0x7f0c01ae;
    public static final int wifi_recommended_body = 0x7f0c01af;
    public static final int wifi_recommended_title = 0x7f0c01b0;
    public static final int wifi_required_body = 0x7f0c01b1;
    public static final int wifi_required_title = 0x7f0c01b2;
    public static final int youdao = 0x7f0c01b3;
    /**
     * Highest id in the class. 0x7f0c01b4 minus 0x7f0c0000 leaves 0x1b4, which is 436, its
     * zero-based position, so the class holds 437 ids. Every name here has an id of its own, and
     * no two fields share one.
     */
    public static final int zhuantiliebiao = 0x7f0c01b4;
}
