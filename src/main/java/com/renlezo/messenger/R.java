package com.renlezo.messenger;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int bg_chat = 2131099681;

    public static int bg_chat_dark = 2131099682;

    public static int bg_crimson_chat = 2131099683;

    public static int bg_elephant_chat = 2131099684;

    public static int bg_forest_chat = 2131099685;

    public static int bg_header_dark = 2131099686;

    public static int bg_header_end = 2131099687;

    public static int bg_header_start = 2131099688;

    public static int bg_input = 2131099689;

    public static int bg_midnight_chat = 2131099690;

    public static int bg_pig_chat = 2131099691;

    public static int bg_surface = 2131099692;

    public static int bg_surface_2 = 2131099693;

    public static int bg_surface_dark = 2131099694;

    public static int border_color = 2131099696;

    public static int brand_blue = 2131099697;

    public static int brand_blue_dark = 2131099698;

    public static int brand_crimson = 2131099699;

    public static int brand_crimson_accent = 2131099700;

    public static int brand_crimson_dark = 2131099701;

    public static int brand_elephant = 2131099702;

    public static int brand_elephant_accent = 2131099703;

    public static int brand_elephant_dark = 2131099704;

    public static int brand_forest = 2131099705;

    public static int brand_forest_accent = 2131099706;

    public static int brand_forest_dark = 2131099707;

    public static int brand_gradient_end = 2131099708;

    public static int brand_gradient_start = 2131099709;

    public static int brand_midnight = 2131099710;

    public static int brand_midnight_accent = 2131099711;

    public static int brand_midnight_dark = 2131099712;

    public static int brand_pig = 2131099713;

    public static int brand_pig_accent = 2131099714;

    public static int brand_pig_dark = 2131099715;

    public static int brand_teal = 2131099716;

    public static int brand_teal_dark = 2131099717;

    public static int bubble_received = 2131099724;

    public static int bubble_received_dark = 2131099725;

    public static int bubble_sent = 2131099726;

    public static int bubble_sent_border = 2131099727;

    public static int bubble_sent_dark = 2131099728;

    public static int card_bg = 2131099733;

    public static int color_delivered = 2131099738;

    public static int color_divider = 2131099739;

    public static int color_online = 2131099740;

    public static int color_sent = 2131099741;

    public static int error_red = 2131099805;

    public static int text_on_brand = 2131100486;

    public static int text_primary = 2131100487;

    public static int text_secondary = 2131100488;

    public static int text_timestamp = 2131100489;

    public static int unread_badge_bg = 2131100492;

    public static int unread_badge_text = 2131100493;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_abstract = 2131230841;

    public static int bg_active_tab_pill = 2131230842;

    public static int bg_badge_pill = 2131230843;

    public static int bg_bottom_sheet = 2131230844;

    public static int bg_circle_button = 2131230845;

    public static int bg_circle_green = 2131230846;

    public static int bg_circle_icon_dark = 2131230847;

    public static int bg_circle_red = 2131230848;

    public static int bg_enterprise_action_pill = 2131230849;

    public static int bg_enterprise_card = 2131230850;

    public static int bg_enterprise_danger_card = 2131230851;

    public static int bg_floating_bottom_nav = 2131230852;

    public static int bg_header_gradient = 2131230853;

    public static int bg_icon_circle_blue = 2131230854;

    public static int bg_icon_circle_teal = 2131230855;

    public static int bg_info_card = 2131230856;

    public static int bg_input_field = 2131230857;

    public static int bg_member_badge_green = 2131230858;

    public static int bg_online_dot = 2131230859;

    public static int bg_option_card = 2131230860;

    public static int bg_option_card_selected = 2131230861;

    public static int bg_pill_code = 2131230862;

    public static int bg_role_badge = 2131230863;

    public static int bg_send_button = 2131230864;

    public static int bg_splash_gradient = 2131230865;

    public static int bg_story_header_gradient = 2131230866;

    public static int bg_switch_active = 2131230867;

    public static int bg_tab_container = 2131230868;

    public static int bg_theme_chip = 2131230869;

    public static int bg_theme_chip_selected = 2131230870;

    public static int bg_theme_elephant = 2131230871;

    public static int bg_theme_pig = 2131230872;

    public static int bg_unread_badge = 2131230873;

    public static int bg_warning_chip = 2131230874;

    public static int bubble_received = 2131230883;

    public static int bubble_sent = 2131230884;

    public static int ic_add = 2131230984;

    public static int ic_arrow_back = 2131230985;

    public static int ic_attachment = 2131230987;

    public static int ic_audio_call = 2131230988;

    public static int ic_block = 2131230989;

    public static int ic_call = 2131230990;

    public static int ic_call_made = 2131230997;

    public static int ic_call_missed = 2131230998;

    public static int ic_call_received = 2131230999;

    public static int ic_chevron_right = 2131231000;

    public static int ic_clear_chat = 2131231002;

    public static int ic_close = 2131231004;

    public static int ic_copy = 2131231005;

    public static int ic_delete = 2131231006;

    public static int ic_edit = 2131231007;

    public static int ic_group = 2131231008;

    public static int ic_keyboard = 2131231009;

    public static int ic_location_pin = 2131231011;

    public static int ic_logout = 2131231012;

    public static int ic_mic = 2131231016;

    public static int ic_more_vert = 2131231017;

    public static int ic_pause = 2131231022;

    public static int ic_play_arrow = 2131231023;

    public static int ic_report = 2131231024;

    public static int ic_search = 2131231025;

    public static int ic_send = 2131231027;

    public static int ic_smile = 2131231028;

    public static int ic_renlezo_logo = 2131231029;

    public static int ic_renlezo_logo_transparent = 2131231030;

    public static int ic_sticker = 2131231031;

    public static int ic_stop = 2131231032;

    public static int ic_tab_chats = 2131231033;

    public static int ic_tab_contacts = 2131231034;

    public static int ic_tab_settings = 2131231035;

    public static int ic_verified = 2131231036;

    public static int ic_video = 2131231037;

    public static int ic_video_call = 2131231038;

    public static int ic_view = 2131231039;

    public static int ic_warning = 2131231040;

    public static int map_placeholder = 2131231053;

    public static int sticker_1 = 2131231134;

    public static int sticker_2 = 2131231135;

    public static int sticker_3 = 2131231136;

    public static int sticker_4 = 2131231137;
  }

  public static final class id {
    private id() {}

    public static int actvRoleCategory = 2131296323;

    public static int appBarLayout = 2131296334;

    public static int bottomNav = 2131296348;

    public static int bottomNavContainer = 2131296349;

    public static int bottomPanel = 2131296350;

    public static int btnAccept = 2131296352;

    public static int btnAcceptCall = 2131296353;

    public static int btnActionCall = 2131296354;

    public static int btnActionChat = 2131296355;

    public static int btnAddContactToGroup = 2131296356;

    public static int btnAddFriendToolbar = 2131296357;

    public static int btnAddMember = 2131296358;

    public static int btnAttach = 2131296359;

    public static int btnAudioCall = 2131296360;

    public static int btnBack = 2131296361;

    public static int btnBlock = 2131296362;

    public static int btnBlockContainer = 2131296363;

    public static int btnCall = 2131296364;

    public static int btnCancelReply = 2131296365;

    public static int btnChangeAvatar = 2131296366;

    public static int btnClearChat = 2131296367;

    public static int btnCloseDialog = 2131296368;

    public static int btnClosePicker = 2131296369;

    public static int btnColor = 2131296370;

    public static int btnCopyRenlezoCode = 2131296371;

    public static int btnDeleteGroup = 2131296372;

    public static int btnEditAvatar = 2131296373;

    public static int btnEditGroupDesc = 2131296374;

    public static int btnEditGroupName = 2131296375;

    public static int btnEmoji = 2131296376;

    public static int btnEndCall = 2131296377;

    public static int btnInvite = 2131296378;

    public static int btnInviteContactToCall = 2131296379;

    public static int btnLeaveGroup = 2131296380;

    public static int btnLogout = 2131296381;

    public static int btnMedia = 2131296382;

    public static int btnMemberAction = 2131296383;

    public static int btnMore = 2131296384;

    public static int btnMuteAudio = 2131296385;

    public static int btnPlayPause = 2131296386;

    public static int btnQrCopyCode = 2131296387;

    public static int btnReject = 2131296388;

    public static int btnReport = 2131296389;

    public static int btnReportContainer = 2131296390;

    public static int btnReportGroup = 2131296391;

    public static int btnSearch = 2131296392;

    public static int btnSend = 2131296393;

    public static int btnSettings = 2131296394;

    public static int btnShowQRCode = 2131296395;

    public static int btnSimpan = 2131296396;

    public static int btnSubmit = 2131296397;

    public static int btnSwitchCamera = 2131296398;

    public static int btnSwitchEmail = 2131296399;

    public static int btnSwitchPhone = 2131296400;

    public static int btnTabFriends = 2131296401;

    public static int btnTabRequests = 2131296402;

    public static int btnTautkanPerangkat = 2131296403;

    public static int btnVerify = 2131296404;

    public static int btnVideoCall = 2131296405;

    public static int btnVoice = 2131296406;

    public static int btnVoiceCall = 2131296407;

    public static int cardFCM = 2131296410;

    public static int cardFloatingNav = 2131296411;

    public static int cardLocalVideo = 2131296412;

    public static int cardStandalone = 2131296413;

    public static int darkModeDark = 2131296446;

    public static int darkModeLight = 2131296447;

    public static int darkModeSystem = 2131296448;

    public static int dividerDeleteGroup = 2131296468;

    public static int emojiView = 2131296486;

    public static int etCaption = 2131296495;

    public static int etCountryCode = 2131296496;

    public static int etEmail = 2131296497;

    public static int etFullName = 2131296498;

    public static int etMessage = 2131296499;

    public static int etOtpCode = 2131296500;

    public static int etPhone = 2131296501;

    public static int etSearch = 2131296502;

    public static int etSearchContact = 2131296503;

    public static int etSearchContactCall = 2131296504;

    public static int etTextStatus = 2131296505;

    public static int etUsername = 2131296506;

    public static int fabAddCameraStatus = 2131296510;

    public static int fabAddFriend = 2131296511;

    public static int fabAddTextStatus = 2131296512;

    public static int fabNewChat = 2131296513;

    public static int fabNewGroup = 2131296514;

    public static int flAvatarContainer = 2131296530;

    public static int headerContainer = 2131296546;

    public static int headerLayout = 2131296547;

    public static int imgAvatar = 2131296561;

    public static int ivAttachment = 2131296569;

    public static int ivAvatar = 2131296570;

    public static int ivCallContactAvatar = 2131296571;

    public static int ivCallType = 2131296572;

    public static int ivContactAvatar = 2131296573;

    public static int ivDocIcon = 2131296574;

    public static int ivDownload = 2131296575;

    public static int ivGroupAvatar = 2131296576;

    public static int ivGroupCover = 2131296577;

    public static int ivImage = 2131296578;

    public static int ivMediaPreview = 2131296579;

    public static int ivMemberAvatar = 2131296580;

    public static int ivMyAvatar = 2131296581;

    public static int ivParticipantAvatarPlaceholder = 2131296582;

    public static int ivProfile = 2131296583;

    public static int ivProfileAvatar = 2131296584;

    public static int ivQrCode = 2131296585;

    public static int ivSticker = 2131296586;

    public static int ivStoryImage = 2131296587;

    public static int ivTabCalls = 2131296588;

    public static int ivTabChats = 2131296589;

    public static int ivTabContacts = 2131296590;

    public static int ivTabProfile = 2131296591;

    public static int ivTabStatus = 2131296592;

    public static int ivUserAvatar = 2131296593;

    public static int ivUserCover = 2131296594;

    public static int ivViewerAvatar = 2131296595;

    public static int layoutActions = 2131296600;

    public static int layoutCallInfo = 2131296601;

    public static int layoutControls = 2131296602;

    public static int layoutEmail = 2131296603;

    public static int layoutEmojiStickerPanel = 2131296604;

    public static int layoutEmpty = 2131296605;

    public static int layoutInputArea = 2131296606;

    public static int layoutPhone = 2131296607;

    public static int layoutQrRenlezoCode = 2131296608;

    public static int layoutRemoteVideos = 2131296609;

    public static int layoutReply = 2131296610;

    public static int layoutReplyPreview = 2131296611;

    public static int layoutRenlezoCode = 2131296612;

    public static int layoutTabs = 2131296613;

    public static int layoutTitle = 2131296614;

    public static int layoutTypingIndicator = 2131296615;

    public static int layoutUserInfo = 2131296616;

    public static int layoutVideoPlaceholder = 2131296617;

    public static int localVideoView = 2131296627;

    public static int locationBubble = 2131296629;

    public static int logoContainer = 2131296630;

    public static int myStatusContainer = 2131296691;

    public static int pbLoading = 2131296738;

    public static int pbLoadingCallPicker = 2131296739;

    public static int progressBar = 2131296747;

    public static int progressLoading = 2131296748;

    public static int progressOtp = 2131296749;

    public static int rbFCM = 2131296754;

    public static int rbStandalone = 2131296755;

    public static int remoteVideoRenderer = 2131296758;

    public static int rootLayout = 2131296766;

    public static int rvCalls = 2131296772;

    public static int rvCommonGroups = 2131296773;

    public static int rvContacts = 2131296774;

    public static int rvContactsCallPicker = 2131296775;

    public static int rvConversations = 2131296776;

    public static int rvMembers = 2131296777;

    public static int rvMessages = 2131296778;

    public static int rvRequests = 2131296779;

    public static int rvSearchResults = 2131296780;

    public static int rvStatusList = 2131296781;

    public static int rvStickers = 2131296782;

    public static int rvViewers = 2131296783;

    public static int seekBarAudio = 2131296804;

    public static int spinnerDarkMode = 2131296827;

    public static int spinnerTabOrder = 2131296828;

    public static int spinnerTheme = 2131296829;

    public static int tabCalls = 2131296849;

    public static int tabChats = 2131296850;

    public static int tabContacts = 2131296851;

    public static int tabEmoji = 2131296852;

    public static int tabLayout = 2131296853;

    public static int tabProfile = 2131296855;

    public static int tabStatus = 2131296856;

    public static int tabSticker = 2131296857;

    public static int themeCrimson = 2131296889;

    public static int themeElephant = 2131296890;

    public static int themeForest = 2131296891;

    public static int themeMidnight = 2131296892;

    public static int themeOcean = 2131296893;

    public static int themePig = 2131296894;

    public static int tilCountryCode = 2131296895;

    public static int tilEmail = 2131296896;

    public static int tilFullName = 2131296897;

    public static int tilPhone = 2131296898;

    public static int tilRoleCategory = 2131296899;

    public static int tilUsername = 2131296900;

    public static int toolbar = 2131296906;

    public static int tvAboutVersion = 2131296921;

    public static int tvAlreadyInCallBadge = 2131296922;

    public static int tvAlreadyJoinedBadge = 2131296923;

    public static int tvAppName = 2131296924;

    public static int tvAppReleaseDate = 2131296925;

    public static int tvAppVersion = 2131296926;

    public static int tvAudioDuration = 2131296927;

    public static int tvBadgeChats = 2131296928;

    public static int tvCallContactName = 2131296929;

    public static int tvCallContactUsername = 2131296930;

    public static int tvCaption = 2131296931;

    public static int tvCommonGroupsTitle = 2131296932;

    public static int tvContactName = 2131296933;

    public static int tvContactStatus = 2131296934;

    public static int tvContactUsername = 2131296935;

    public static int tvDate = 2131296936;

    public static int tvEmail = 2131296937;

    public static int tvEmpty = 2131296938;

    public static int tvEmptyCallPicker = 2131296939;

    public static int tvEmptyIcon = 2131296940;

    public static int tvEmptyMessage = 2131296941;

    public static int tvEmptyState = 2131296942;

    public static int tvForwarded = 2131296943;

    public static int tvFullName = 2131296944;

    public static int tvGroupCreated = 2131296945;

    public static int tvGroupDesc = 2131296946;

    public static int tvGroupMembersCount = 2131296947;

    public static int tvGroupName = 2131296948;

    public static int tvLastMessage = 2131296949;

    public static int tvLocationUrl = 2131296950;

    public static int tvMediaCount = 2131296951;

    public static int tvMemberName = 2131296952;

    public static int tvMemberRoleBadge = 2131296953;

    public static int tvMemberUsername = 2131296954;

    public static int tvMembersHeaderTitle = 2131296955;

    public static int tvMessage = 2131296956;

    public static int tvMyStatusDesc = 2131296957;

    public static int tvName = 2131296958;

    public static int tvNoCommonGroups = 2131296959;

    public static int tvOtpMessage = 2131296960;

    public static int tvParticipantNamePlaceholder = 2131296961;

    public static int tvParticipantNameTag = 2131296962;

    public static int tvPhone = 2131296963;

    public static int tvQrName = 2131296964;

    public static int tvQrRenlezoCode = 2131296965;

    public static int tvQrUsername = 2131296966;

    public static int tvRecentTitle = 2131296967;

    public static int tvReplyName = 2131296968;

    public static int tvReplyPreview = 2131296969;

    public static int tvReplyPreviewName = 2131296970;

    public static int tvReplyPreviewText = 2131296971;

    public static int tvRequestDate = 2131296972;

    public static int tvSenderName = 2131296973;

    public static int tvSheetTitle = 2131296974;

    public static int tvRenlezoCode = 2131296975;

    public static int tvStatus = 2131296976;

    public static int tvStoryText = 2131296977;

    public static int tvTabCalls = 2131296978;

    public static int tvTabChats = 2131296979;

    public static int tvTabContacts = 2131296980;

    public static int tvTabProfile = 2131296981;

    public static int tvTabStatus = 2131296982;

    public static int tvTagline = 2131296983;

    public static int tvTime = 2131296984;

    public static int tvTitle = 2131296985;

    public static int tvTypingIndicator = 2131296986;

    public static int tvUnreadCount = 2131296987;

    public static int tvUserName = 2131296988;

    public static int tvUserPhone = 2131296989;

    public static int tvUserRenlezoCode = 2131296990;

    public static int tvUserStatus = 2131296991;

    public static int tvUsername = 2131296992;

    public static int tvVersion = 2131296993;

    public static int tvViewCount = 2131296994;

    public static int tvViewedTime = 2131296995;

    public static int tvViewerName = 2131296996;

    public static int txtCallStatus = 2131296997;

    public static int txtUserName = 2131296998;

    public static int viewCountContainer = 2131297004;

    public static int viewOnlineBadge = 2131297005;

    public static int viewOnlineDot = 2131297006;

    public static int viewPager = 2131297007;

    public static int viewPagerMain = 2131297008;

    public static int viewTapLeft = 2131297009;

    public static int viewTapRight = 2131297010;

    public static int vvMediaPreview = 2131297018;

    public static int vvStoryVideo = 2131297019;
  }

  public static final class layout {
    private layout() {}

    public static int activity_auth = 2131492892;

    public static int activity_call = 2131492893;

    public static int activity_chat = 2131492894;

    public static int activity_chat_search = 2131492895;

    public static int activity_create_status = 2131492896;

    public static int activity_group_profile = 2131492897;

    public static int activity_main = 2131492898;

    public static int activity_qr_scanner = 2131492899;

    public static int activity_settings = 2131492900;

    public static int activity_shared_media = 2131492901;

    public static int activity_splash = 2131492902;

    public static int activity_story_viewer = 2131492903;

    public static int activity_user_profile = 2131492904;

    public static int dialog_add_group_member = 2131492921;

    public static int dialog_call_contact_picker = 2131492922;

    public static int dialog_otp = 2131492923;

    public static int dialog_qr_code = 2131492924;

    public static int fragment_calls = 2131492933;

    public static int fragment_chats = 2131492934;

    public static int fragment_contacts = 2131492935;

    public static int fragment_profile = 2131492936;

    public static int fragment_settings_tab = 2131492937;

    public static int fragment_status = 2131492938;

    public static int item_add_member_contact = 2131492941;

    public static int item_call_contact_picker = 2131492942;

    public static int item_call_history = 2131492943;

    public static int item_common_group = 2131492944;

    public static int item_contact = 2131492945;

    public static int item_conversation = 2131492946;

    public static int item_friend_request = 2131492947;

    public static int item_group_member = 2131492948;

    public static int item_message_audio_received = 2131492949;

    public static int item_message_audio_sent = 2131492950;

    public static int item_message_doc_received = 2131492951;

    public static int item_message_doc_sent = 2131492952;

    public static int item_message_image_received = 2131492953;

    public static int item_message_image_sent = 2131492954;

    public static int item_message_location_received = 2131492955;

    public static int item_message_location_sent = 2131492956;

    public static int item_message_received = 2131492957;

    public static int item_message_sent = 2131492958;

    public static int item_remote_video_cell = 2131492959;

    public static int item_status = 2131492960;

    public static int item_sticker = 2131492961;

    public static int item_story_viewer = 2131492962;

    public static int layout_floating_tab_bar = 2131492963;

    public static int layout_story_viewers_bottom_sheet = 2131492964;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131623936;

    public static int ic_launcher_round = 2131623937;
  }

  public static final class string {
    private string() {}

    public static int already_have_account = 2131820571;

    public static int app_name = 2131820573;

    public static int app_tagline = 2131820574;

    public static int attach_image = 2131820577;

    public static int chats = 2131820594;

    public static int connected = 2131820615;

    public static int connecting = 2131820616;

    public static int disconnected = 2131820620;

    public static int dont_have_account = 2131820621;

    public static int error_empty_fields = 2131820627;

    public static int error_network = 2131820629;

    public static int error_password_short = 2131820630;

    public static int full_name = 2131820642;

    public static int gcm_defaultSenderId = 2131820643;

    public static int google_api_key = 2131820647;

    public static int google_app_id = 2131820648;

    public static int google_crash_reporting_api_key = 2131820649;

    public static int google_storage_bucket = 2131820650;

    public static int hint_fullname = 2131820652;

    public static int hint_password = 2131820653;

    public static int hint_username = 2131820654;

    public static int last_seen = 2131820657;

    public static int logging_in = 2131820667;

    public static int login = 2131820668;

    public static int message_deleted = 2131820707;

    public static int new_chat = 2131820772;

    public static int no_conversations = 2131820773;

    public static int offline = 2131820774;

    public static int online = 2131820775;

    public static int password = 2131820776;

    public static int phone_number = 2131820782;

    public static int project_id = 2131820783;

    public static int register = 2131820784;

    public static int search = 2131820785;

    public static int search_users = 2131820787;

    public static int send = 2131820791;

    public static int type_message = 2131820795;

    public static int typing = 2131820796;

    public static int username = 2131820797;
  }

  public static final class style {
    private style() {}

    public static int Button_Renlezo = 2131886367;

    public static int ChatBubble_Received = 2131886371;

    public static int ChatBubble_Sent = 2131886372;

    public static int ChatText_Message = 2131886373;

    public static int ChatText_Timestamp = 2131886374;

    public static int TextInput_Renlezo = 2131886608;

    public static int Theme_Renlezo = 2131886714;

    public static int Theme_Renlezo_Crimson = 2131886715;

    public static int Theme_Renlezo_Elephant = 2131886716;

    public static int Theme_Renlezo_Forest = 2131886717;

    public static int Theme_Renlezo_Midnight = 2131886718;

    public static int Theme_Renlezo_Pig = 2131886719;

    public static int Theme_Renlezo_Splash = 2131886720;
  }

  public static final class xml {
    private xml() {}

    public static int file_provider_paths = 2132017152;
  }
}
