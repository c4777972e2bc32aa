package com.calrilor.videoclient;

/**
 * Holds the integer identifiers that layout views are looked up by, as in
 * findViewById(R$id.title). The class is abstract, so it is never instantiated and is only read
 * through its static fields. The fields are public static but not final. That means none of them
 * is a compile-time constant: they cannot be used as switch case labels, so branch on them with
 * if/else. It also means every use reads the field when it runs, so assigning to one of these
 * fields would redirect every later lookup that uses it. Treat all of them as read-only.
 */
public abstract class R$id {
   /**
    * Each value follows the Android resource ID layout 0xPPTTEEEE: package byte, type byte, then a
    * 16-bit entry index. Here 2131361807 is 0x7F0A000F, which gives package 0x7F, type 0x0A and
    * entry 15. Every value in this class shares the upper half 0x7F0A. The top byte 0x7F keeps all
    * of them positive as Java ints, below 0x7FFFFFFF. A value is only meaningful if it matches the
    * one the packaged resources use, so a hand-edited number makes the lookup miss or hit a
    * different view.
    */
   public static int acMessage = 2131361807;
   public static int acTitle = 2131361808;
   /**
    * Fields are not listed in numeric order. about is 2131361806, one below acMessage above it.
    * Code must not assume that a field's position here says anything about its value.
    */
   public static int about = 2131361806;
   public static int ac_add_funds_activity_toolbar = 2131361809;
   public static int ac_container = 2131361810;
   public static int ac_direct_bill_activity_toolbar = 2131361811;
   public static int ac_launch = 2131361812;
   public static int ac_settings = 2131361813;
   public static int ac_sign_up_activity_toolbar = 2131361814;
   /**
    * Values are not contiguous: ac_sign_up_activity_toolbar is 2131361814 and the next field jumps
    * to 2131361849. Never derive one ID by adding an offset to another. A short, generic ID such
    * as this one can appear in more than one layout. findViewById only searches the hierarchy it
    * is called on and returns null when no view there has this ID, so callers must use the right
    * root view and handle null.
    */
   public static int action = 2131361849;
   public static int activity = 2131361872;
   /**
    * Each screen's toolbar has its own distinct value, so this ID only finds a view declared with
    * exactly this name. A toolbar ID from another screen returns null here.
    */
   public static int add_facility_activity_toolbar = 2131361878;
   public static int add_number = 2131361879;
   public static int add_number_holder = 2131361880;
   public static int add_units = 2131361881;
   public static int address1 = 2131361882;
   public static int address2 = 2131361883;
   /**
    * Listed after address2 but lower in value: 2131361875 against 2131361883. The ordering of
    * names and the ordering of values are independent.
    */
   public static int addInmate = 2131361875;
   public static int addNumber = 2131361876;
   public static int addSubscription = 2131361877;
   public static int advance_connect_activity_toolbar = 2131361887;
   public static int agencyRates = 2131361888;
   public static int agree = 2131361890;
   public static int agreeHolder = 2131361891;
   public static int agreement_activity_toolbar = 2131361894;
   public static int agreementDetails = 2131361892;
   public static int agreementHolder = 2131361893;
   /**
    * This is a separate value from webView and webview further down. Passing one of those instead
    * returns null or a different view.
    */
   public static int amelia_activity_toolbar = 2131361902;
   public static int amelia_activity_web_view = 2131361903;
   public static int amount = 2131361904;
   public static int answer_label1 = 2131361908;
   public static int answer_label2 = 2131361909;
   public static int answer_label3 = 2131361910;
   public static int appointmentId = 2131361913;
   public static int appointments_activity_toolbar = 2131361914;
   public static int aptp_activity_toolbar = 2131361915;
   public static int attachment = 2131361919;
   public static int attachmentButton = 2131361920;
   public static int attachmentHolder = 2131361921;
   /**
    * The attemp_ prefix is matched as written. Field names must match the android:id names in the
    * layout resources character for character, so changing the spelling on only one side breaks
    * the lookup.
    */
   public static int attemp_date_tv = 2131361922;
   public static int attemp_from_tv = 2131361923;
   public static int attemp_time_tv = 2131361924;
   public static int attorney_rl = 2131361925;
   public static int authorizedNumbers = 2131361926;
   public static int authorized_phone_activity_toolbar = 2131361927;
   public static int auto = 2131361928;
   public static int autoManualInfo = 2131361932;
   public static int autoPay_rl = 2131361933;
   public static int availableMessages = 2131361934;
   public static int availableMessagesHolder = 2131361935;
   public static int availableMessagesInfo = 2131361936;
   public static int availableStamps = 2131361937;
   public static int availableStampsHolder = 2131361938;
   public static int availableStampsInfo = 2131361939;
   public static int balance_alert_holder = 2131361941;
   public static int banner = 2131361942;
   public static int barEdit = 2131361943;
   public static int barHolder = 2131361944;
   public static int barImage = 2131361945;
   public static int biometric_settings_layout = 2131361963;
   public static int biometrics_layout = 2131361964;
   public static int billed_tv = 2131361960;
   public static int billingAddress = 2131361961;
   public static int billingHolder = 2131361962;
   public static int big_camera_preview = 2131361959;
   public static int block_unblock_activity_toolbar = 2131361968;
   public static int blockHolder = 2131361965;
   public static int blockInmate = 2131361966;
   public static int blockMessage = 2131361967;
   public static int blockingIcon = 2131361974;
   public static int blocked_holder = 2131361969;
   public static int blocked_image = 2131361970;
   public static int blocked_info = 2131361971;
   public static int body = 2131361975;
   public static int bottomBar = 2131361977;
   public static int bottomButtons = 2131361978;
   public static int bottomHolder = 2131361979;
   public static int bottomText = 2131361980;
   public static int bottom_barrier = 2131361983;
   /**
    * btnNext (2131361997) and btn_next (2131362012) are two unrelated IDs. Use the one the layout
    * actually declares; the other one finds nothing or finds a different button.
    */
   public static int btnNext = 2131361997;
   public static int btn_add = 2131361998;
   public static int btn_apply = 2131361999;
   /**
    * btn_button1 and btn_button2 happen to be consecutive (2131362000 and 2131362001). Code should
    * still name each field rather than compute the second from the first.
    */
   public static int btn_button1 = 2131362000;
   public static int btn_button2 = 2131362001;
   public static int btn_cancel = 2131362002;
   public static int btn_center = 2131362003;
   public static int btn_close = 2131362004;
   public static int btn_continue = 2131362005;
   public static int btn_delete = 2131362006;
   public static int btn_find_inmate = 2131362007;
   public static int btn_finish = 2131362008;
   public static int btn_join = 2131362009;
   public static int btn_left = 2131362010;
   public static int btn_mute = 2131362011;
   public static int btn_next = 2131362012;
   public static int btn_ok = 2131362013;
   public static int btn_phone = 2131362014;
   public static int btn_reschedule = 2131362015;
   public static int btn_restart = 2131362016;
   public static int btn_return = 2131362017;
   public static int btn_right = 2131362018;
   public static int btn_search = 2131362019;
   public static int btn_select = 2131362020;
   public static int btn_sign_in = 2131362021;
   public static int btn_start = 2131362022;
   public static int btn_submit = 2131362023;
   public static int btn_subscribe = 2131362024;
   public static int btn_switch_camera = 2131362025;
   public static int button = 2131362026;
   public static int buttons = 2131362028;
   public static int buyMessages = 2131362029;
   public static int buyStamps = 2131362030;
   public static int call_attemps_rl = 2131362036;
   public static int call_duration_tv = 2131362037;
   public static int call_subscription_activity_toolbar = 2131362038;
   public static int call_summary_activity_toolbar = 2131362039;
   public static int call_summary_rl = 2131362040;
   public static int call_timer = 2131362041;
   public static int callDetails = 2131362032;
   public static int callHistory = 2131362033;
   public static int callSubscriptions = 2131362035;
   public static int callsRemaining = 2131362042;
   public static int callsRemainingHolder = 2131362043;
   public static int camera = 2131362044;
   public static int cameraContainer = 2131362045;
   public static int cameraPause = 2131362047;
   public static int cancel = 2131362051;
   public static int cancelButton = 2131362052;
   public static int cardDetails = 2131362055;
   public static int cardDetailsHolder = 2131362056;
   public static int card_view = 2131362057;
   public static int cb_save_cc = 2131362060;
   public static int cb_stamp = 2131362061;
   public static int cb_tos = 2131362062;
   public static int cb_update_card = 2131362063;
   public static int cb_update_cc = 2131362064;
   public static int characterCount = 2131362073;
   public static int chat_bubble = 2131362076;
   public static int chatLabel = 2131362074;
   public static int chatUnits = 2131362075;
   /**
    * checkbox (2131362078) and check_box (2131362077) differ only by an underscore but are
    * distinct values. Mixing them makes findViewById return null.
    */
   public static int checkbox = 2131362078;
   public static int checkbox_email = 2131362079;
   public static int checkbox_text = 2131362080;
   public static int check_box = 2131362077;
   public static int chooseSeconds = 2131362082;
   public static int chooseamt_tv = 2131362083;
   public static int circle_progress = 2131362087;
   public static int circleSteps = 2131362085;
   public static int city = 2131362088;
   public static int close = 2131362093;
   public static int closeCamera = 2131362094;
   public static int comp_attach = 2131362098;
   public static int comp_remove = 2131362099;
   public static int comp_send = 2131362100;
   public static int composer_fragment = 2131362103;
   public static int connectionHistory = 2131362110;
   public static int contact = 2131362112;
   public static int contact_us = 2131362113;
   public static int cost_tv = 2131362124;
   public static int count = 2131362125;
   public static int countdown = 2131362126;
   public static int country = 2131362128;
   public static int country_code = 2131362129;
   public static int country_holder = 2131362130;
   public static int create_account_activity_toolbar = 2131362132;
   public static int created = 2131362133;
   public static int creditAmount = 2131362134;
   public static int creditCard = 2131362135;
   public static int creditCardIcon = 2131362136;
   public static int creditHolder = 2131362137;
   public static int cs_sign_up_activity_toolbar = 2131362138;
   public static int cs_subscribe_complete_activity_toolbar = 2131362139;
   public static int cs_subscriptions_activity_toolbar = 2131362140;
   public static int date = 2131362147;
   public static int date_tv = 2131362149;
   public static int deleteCard = 2131362156;
   public static int deliveredMessage = 2131362157;
   public static int depositAmount = 2131362161;
   public static int description = 2131362162;
   public static int details = 2131362168;
   public static int detailsHolder = 2131362169;
   public static int detailsTitle = 2131362170;
   public static int deviceInfo = 2131362171;
   public static int dial_code = 2131362172;
   public static int dial_code_holder = 2131362173;
   public static int dialog_description = 2131362175;
   public static int dialog_title = 2131362176;
   public static int dot_inactive = 2131362184;
   public static int dot_status = 2131362185;
   public static int duration = 2131362196;
   /**
    * eCard (2131362197) and ecard (2131362202) differ only in letter case. Java names are
    * case-sensitive, so each refers to its own view.
    */
   public static int eCard = 2131362197;
   public static int ecard = 2131362202;
   public static int ecardLabel = 2131362203;
   public static int ecardUnits = 2131362204;
   public static int em_launch = 2131362213;
   public static int em_settings = 2131362214;
   public static int emCount = 2131362210;
   public static int emCountHolder = 2131362211;
   public static int emTitle = 2131362212;
   public static int emessage_compose_activity_toolbar = 2131362217;
   public static int emessage_ecard_categories_activity_toolbar = 2131362218;
   public static int emessage_ecard_category_activity_toolbar = 2131362219;
   public static int emessage_emessage_activity_toolbar = 2131362220;
   public static int emessage_main_activity_toolbar = 2131362221;
   public static int emessage_purchase_stamps_activity_toolbar = 2131362222;
   public static int emessage_signup_activity_toolbar = 2131362223;
   public static int emessage_sns_history_activity_toolbar = 2131362224;
   public static int emessage_stamp_history_activity_toolbar = 2131362225;
   public static int emessage_total_stamps_activity_toolbar = 2131362226;
   public static int emessage_transfer_stamps_activity_toolbar = 2131362227;
   public static int emessage_videogram_activity_toolbar = 2131362228;
   public static int emessage_videogram_history_activity_toolbar = 2131362229;
   public static int emptyFacilities = 2131362231;
   public static int emptyHistory = 2131362232;
   public static int emptyMessageHistory = 2131362233;
   public static int emptyStampHistory = 2131362234;
   public static int emptyTotalStamps = 2131362235;
   public static int empty_view = 2131362236;
   public static int enteramt_tv = 2131362242;
   public static int et_address = 2131362245;
   public static int et_address1 = 2131362246;
   public static int et_address2 = 2131362247;
   public static int et_answer1 = 2131362248;
   public static int et_answer2 = 2131362249;
   public static int et_answer3 = 2131362250;
   public static int et_autopay_amount = 2131362251;
   public static int et_balance_alert = 2131362252;
   public static int et_barid = 2131362253;
   public static int et_city = 2131362254;
   public static int et_compose = 2131362255;
   public static int et_coupon_code = 2131362256;
   public static int et_credit_card_number = 2131362257;
   public static int et_cvv = 2131362258;
   public static int et_cvv_code = 2131362259;
   public static int et_deposit_amount = 2131362260;
   public static int et_email = 2131362261;
   public static int et_email_confirm = 2131362262;
   public static int et_expiration_date = 2131362263;
   public static int et_firmname = 2131362264;
   public static int et_firstname = 2131362265;
   public static int et_inmateid = 2131362266;
   public static int et_inmatenumber = 2131362267;
   public static int et_lastname = 2131362268;
   public static int et_number = 2131362269;
   public static int et_passcode1 = 2131362270;
   public static int et_passcode2 = 2131362271;
   public static int et_passcode3 = 2131362272;
   public static int et_passcode4 = 2131362273;
   public static int et_password = 2131362274;
   public static int et_password_confirm = 2131362275;
   public static int et_phone = 2131362276;
   public static int et_pin = 2131362277;
   public static int et_recharge_amount = 2131362278;
   public static int et_subject = 2131362279;
   public static int et_textpay_amount = 2131362280;
   public static int et_visitor_name = 2131362281;
   public static int et_zip = 2131362282;
   public static int exoPlayer = 2131362284;
   public static int expireDate = 2131362336;
   /**
    * facilityId here and facility_id (2131362346) below are separate IDs, as are facilityName and
    * facility_name. Each layout uses one spelling, and the lookup has to use the same one.
    */
   public static int facilityId = 2131362343;
   public static int facilityName = 2131362344;
   public static int facility = 2131362342;
   public static int facility_city_tv = 2131362345;
   public static int facility_id = 2131362346;
   public static int facility_name = 2131362347;
   public static int facility_name_tv = 2131362348;
   /**
    * The name is matched exactly as written. Any reference to this view must use this spelling, or
    * the field will not resolve.
    */
   public static int facility_numer_tv = 2131362349;
   public static int facility_state_tv = 2131362350;
   public static int family_rl = 2131362352;
   public static int faqs = 2131362353;
   public static int firstLetter = 2131362363;
   public static int firstLetterHolder = 2131362364;
   public static int fl_fragment = 2131362376;
   /**
    * floatingButton (2131362379) and floating_button (2131362380) are adjacent values but two
    * different IDs. Neither one stands in for the other.
    */
   public static int floatingButton = 2131362379;
   public static int floating_button = 2131362380;
   public static int forgot_password_activity_toolbar = 2131362389;
   public static int frameLayout = 2131362397;
   public static int govEdit = 2131362404;
   public static int govHolder = 2131362405;
   public static int govImage = 2131362406;
   public static int grid_fcc = 2131362409;
   public static int gridview = 2131362410;
   public static int header = 2131362415;
   public static int headerText = 2131362416;
   public static int help = 2131362418;
   public static int help_activity_toolbar = 2131362419;
   public static int history = 2131362424;
   public static int history_holder = 2131362425;
   public static int ic_call_history_activity_toolbar = 2131362432;
   public static int ic_call_status_activity_toolbar = 2131362433;
   public static int icText = 2131362431;
   public static int icon = 2131362434;
   public static int iconHolder = 2131362435;
   public static int id_launch = 2131362442;
   public static int id_rl = 2131362443;
   public static int id_settings = 2131362444;
   public static int idTitle = 2131362441;
   public static int image = 2131362448;
   public static int imageProgress = 2131362449;
   public static int imageSwitcher = 2131362450;
   public static int imageView = 2131362451;
   public static int img_onsite_help = 2131362453;
   public static int img_password_expand = 2131362454;
   public static int img_pin_expand = 2131362455;
   public static int img_remote_help = 2131362456;
   public static int inbound_connect_activity_toolbar = 2131362458;
   public static int info = 2131362462;
   public static int initialStatus = 2131362463;
   public static int inmate_debit_activity_toolbar = 2131362468;
   public static int inmate_facility = 2131362469;
   public static int inmate_id = 2131362470;
   public static int inmate_name = 2131362471;
   public static int inmate_number = 2131362472;
   public static int inmate_status = 2131362473;
   public static int inmateId = 2131362464;
   public static int inmateName = 2131362465;
   public static int inmatePaidVisit = 2131362466;
   public static int inmateSelect = 2131362467;
   public static int instructions = 2131362474;
   public static int invalidNumber = 2131362475;
   public static int invalidNumberHolder = 2131362476;
   public static int invalidNumberTitle = 2131362477;
   public static int issue = 2131362482;
   public static int iv_alerts = 2131362485;
   public static int iv_attachment = 2131362486;
   public static int iv_authorized_numbers = 2131362487;
   public static int iv_autopay = 2131362488;
   public static int iv_banner = 2131362489;
   public static int iv_block_calls = 2131362490;
   public static int iv_call_details = 2131362491;
   public static int iv_close_account = 2131362492;
   public static int iv_cvv_help = 2131362493;
   public static int iv_date = 2131362494;
   public static int iv_delete = 2131362495;
   public static int iv_delete_coupon = 2131362496;
   public static int iv_dialog = 2131362497;
   public static int iv_duration = 2131362498;
   public static int iv_email = 2131362499;
   public static int iv_facility_status = 2131362500;
   public static int iv_fund = 2131362501;
   public static int iv_governmentid = 2131362502;
   public static int iv_governmentid_arrow = 2131362503;
   public static int iv_governmentid_i = 2131362504;
   public static int iv_help = 2131362505;
   public static int iv_history = 2131362506;
   public static int iv_info = 2131362507;
   public static int iv_logo = 2131362508;
   public static int iv_onsite = 2131362509;
   public static int iv_password = 2131362510;
   public static int iv_profile = 2131362511;
   public static int iv_remote = 2131362512;
   public static int iv_security = 2131362513;
   public static int iv_settings = 2131362514;
   public static int iv_showpassword = 2131362515;
   public static int iv_statebar = 2131362516;
   public static int iv_statebar_arrow = 2131362517;
   public static int iv_statebar_i = 2131362518;
   public static int iv_tach = 2131362519;
   public static int iv_thumb = 2131362520;
   public static int iv_time = 2131362521;
   public static int iv_update_card = 2131362522;
   public static int iv_visit_type_icon = 2131362523;
   public static int iv_yourphoto = 2131362524;
   public static int iv_yourphoto_arrow = 2131362525;
   public static int iv_yourphoto_i = 2131362526;
   public static int line = 2131362538;
   public static int line1 = 2131362539;
   public static int line2 = 2131362540;
   public static int line3 = 2131362541;
   public static int llRowView = 2131362549;
   public static int ll_account_info = 2131362550;
   public static int ll_address = 2131362551;
   public static int ll_address2 = 2131362552;
   public static int ll_alerts = 2131362553;
   public static int ll_available_funds = 2131362555;
   public static int ll_buttons = 2131362557;
   public static int ll_cc = 2131362558;
   public static int ll_checkbox = 2131362559;
   public static int ll_city = 2131362560;
   public static int ll_connecting = 2131362561;
   public static int ll_coupon_apply = 2131362562;
   public static int ll_coupon_code = 2131362563;
   public static int ll_create_account = 2131362564;
   public static int ll_credit_card_holder = 2131362565;
   public static int ll_currentphone = 2131362566;
   public static int ll_cvv_help = 2131362567;
   public static int ll_date = 2131362568;
   public static int ll_date_add_units = 2131362569;
   public static int ll_daysofweek = 2131362570;
   public static int ll_duration = 2131362571;
   public static int ll_ecard = 2131362572;
   public static int ll_email = 2131362573;
   public static int ll_empty_contacts = 2131362576;
   public static int ll_empty_draft = 2131362577;
   public static int ll_empty_durations = 2131362578;
   public static int ll_empty_facilities = 2131362579;
   public static int ll_empty_inmates = 2131362580;
   public static int ll_empty_messages = 2131362581;
   public static int ll_empty_times = 2131362582;
   public static int ll_facility_holder = 2131362583;
   public static int ll_firstname = 2131362584;
   public static int ll_fund_inmate_debit = 2131362585;
   public static int ll_gallery = 2131362586;
   public static int ll_generate_new_password = 2131362587;
   public static int ll_help = 2131362588;
   public static int ll_inmateid = 2131362590;
   public static int ll_issuedate_holder = 2131362591;
   public static int ll_lastname = 2131362592;
   public static int ll_less_credit = 2131362593;
   public static int ll_less_discount = 2131362594;
   public static int ll_manage_account = 2131362595;
   public static int ll_mastercard = 2131362596;
   public static int ll_minmaxAmt = 2131362597;
   public static int ll_my_history = 2131362598;
   public static int ll_onsite = 2131362599;
   public static int ll_payment_desc = 2131362604;
   public static int ll_phone_number_holder = 2131362605;
   public static int ll_profile = 2131362606;
   public static int ll_question1_holder = 2131362607;
   public static int ll_question2_holder = 2131362608;
   public static int ll_question3_holder = 2131362609;
   public static int ll_recharge_on = 2131362610;
   public static int ll_request_call = 2131362611;
   public static int ll_sales_tax = 2131362612;
   public static int ll_save_cc = 2131362613;
   public static int ll_security = 2131362616;
   public static int ll_settings = 2131362617;
   public static int ll_state_holder = 2131362620;
   public static int ll_take_photo = 2131362621;
   public static int ll_time = 2131362622;
   public static int ll_update_cc = 2131362625;
   public static int ll_visa = 2131362626;
   public static int ll_visit_detail = 2131362627;
   public static int ll_visitor = 2131362628;
   public static int locationHolder = 2131362630;
   public static int login_progress_bar = 2131362631;
   public static int logout = 2131362633;
   public static int main_ll = 2131362639;
   public static int main_rl = 2131362640;
   public static int manage = 2131362641;
   public static int manage_settings_activity_toolbar = 2131362642;
   public static int manage_subscriptions_activity_toolbar = 2131362643;
   public static int manual = 2131362644;
   public static int messageCount = 2131362678;
   public static int messageHistory = 2131362679;
   public static int messageHolder = 2131362680;
   public static int messagePackage = 2131362681;
   public static int messages = 2131362682;
   public static int messagesPurchased = 2131362683;
   public static int menu_amelia = 2131362673;
   public static int menu_home = 2131362674;
   public static int message = 2131362677;
   public static int my_history_activity_toolbar = 2131362723;
   public static int my_settings = 2131362724;
   public static int name = 2131362725;
   public static int name_rl = 2131362726;
   public static int negative_button = 2131362734;
   public static int newMessageCount = 2131362738;
   public static int newMessageHolder = 2131362739;
   public static int next = 2131362740;
   public static int noAttachment = 2131362741;
   public static int noCallHistory = 2131362742;
   public static int noContacts = 2131362743;
   public static int noInmates = 2131362744;
   public static int no_existing_sub_layout = 2131362748;
   public static int noSubscriptions = 2131362747;
   public static int not_saving_card = 2131362752;
   public static int numStampsHolder = 2131362756;
   public static int number = 2131362757;
   public static int numberOfStamps = 2131362758;
   public static int online_assistant = 2131362763;
   public static int onsite_visit_container = 2131362764;
   public static int other = 2131362779;
   public static int otherIcon = 2131362780;
   public static int packageCost = 2131362784;
   public static int packageDetailsExpand = 2131362785;
   public static int paidOn = 2131362787;
   public static int parse_deeplink_activity_toolbar = 2131362793;
   public static int password_expand_layout = 2131362794;
   public static int password_settings_layout = 2131362795;
   public static int paymentOptionsInfo = 2131362799;
   public static int phone = 2131362802;
   public static int phoneNumber = 2131362803;
   public static int phone_holder = 2131362804;
   public static int photoIcon = 2131362805;
   public static int photoIdentification = 2131362806;
   public static int pin_expand_layout = 2131362808;
   public static int pin_settings_layout = 2131362809;
   public static int plan = 2131362810;
   public static int plansHolder = 2131362811;
   public static int play = 2131362812;
   public static int pollingStatus = 2131362813;
   public static int positive_button = 2131362816;
   public static int previous = 2131362822;
   public static int processing = 2131362823;
   public static int products_activity_toolbar = 2131362824;
   public static int profileEdit = 2131362825;
   public static int profileHolder = 2131362826;
   public static int profileImage = 2131362827;
   public static int progressBar = 2131362828;
   public static int progressBarSpinner = 2131362829;
   public static int purchaseHistory = 2131362832;
   public static int purchaseMessages = 2131362833;
   public static int purchaseStamps = 2131362834;
   public static int question_label1 = 2131362835;
   public static int question_label2 = 2131362836;
   public static int question_label3 = 2131362837;
   public static int radioButtonsGroup = 2131362839;
   public static int rates = 2131362840;
   public static int rb_all_facility = 2131362842;
   public static int rb_mastercard = 2131362843;
   public static int rb_select = 2131362845;
   public static int rb_select_facility = 2131362846;
   public static int rb_visa = 2131362847;
   public static int reason = 2131362848;
   public static int recharge_description = 2131362849;
   public static int recharge_info = 2131362850;
   public static int recordButton = 2131362852;
   public static int recordVideo = 2131362853;
   public static int recordVideoMessage = 2131362854;
   public static int recyclerView = 2131362856;
   public static int referenceNumber = 2131362859;
   public static int reference_num_tv = 2131362860;
   public static int refresh = 2131362861;
   public static int relativeLayout = 2131362862;
   public static int remaining = 2131362864;
   public static int removeInmate = 2131362870;
   public static int reminderClose = 2131362865;
   public static int reminderMessage = 2131362867;
   public static int remote_visit_container = 2131362868;
   public static int remove = 2131362869;
   public static int remove_attachment = 2131362871;
   public static int reportIssue = 2131362872;
   public static int reschedule_activity_toolbar = 2131362874;
   public static int results_found = 2131362875;
   /**
    * No comment; name kept as is.
    */
   public static int rl = 2131362882;
   public static int rl_add_facility = 2131362884;
   public static int rl_additional_visitors = 2131362885;
   public static int rl_attachment = 2131362887;
   public static int rl_authorized_numbers = 2131362888;
   public static int rl_autopay_textpay = 2131362889;
   public static int rl_block_calls = 2131362890;
   public static int rl_buttons = 2131362891;
   public static int rl_call_details = 2131362893;
   public static int rl_category = 2131362894;
   public static int rl_close_account = 2131362895;
   public static int rl_coupon_applied = 2131362897;
   public static int rl_email = 2131362898;
   public static int rl_empty_attachment = 2131362899;
   public static int rl_existing_sub = 2131362900;
   public static int rl_facilityStatus = 2131362901;
   public static int rl_fragment = 2131362902;
   public static int rl_governmentid = 2131362903;
   public static int rl_holder = 2131362904;
   public static int rl_manage_account = 2131362905;
   public static int rl_my_visits = 2131362906;
   public static int rl_or = 2131362907;
   public static int rl_password = 2131362908;
   public static int rl_recharge = 2131362909;
   public static int rl_row = 2131362910;
   public static int rl_saved_card = 2131362911;
   public static int rl_schedule_visit = 2131362912;
   public static int rl_selectFacility = 2131362913;
   public static int rl_stamp = 2131362914;
   public static int rl_start = 2131362915;
   public static int rl_statebar = 2131362916;
   public static int rl_transaction_details = 2131362918;
   public static int rl_update_card = 2131362920;
   public static int rl_yourphoto = 2131362922;
   public static int rowView = 2131362926;
   public static int rv_packages = 2131362929;
   public static int salesTax = 2131362930;
   public static int save = 2131362931;
   public static int save_card_message = 2131362932;
   public static int scrollView = 2131362941;
   public static int security_questions_activity_toolbar = 2131362953;
   public static int selectFacility = 2131362957;
   public static int selectVideo = 2131362958;
   public static int selectVideoMessage = 2131362959;
   public static int sendButton = 2131362963;
   public static int sendHolder = 2131362964;
   public static int settings_activity_toolbar = 2131362966;
   public static int shakeToggle = 2131362968;
   public static int signUp = 2131362978;
   public static int siteName = 2131362988;
   public static int small_camera_preview = 2131362993;
   public static int snap_and_send_activity_toolbar = 2131362998;
   public static int snsTitle = 2131362999;
   public static int sns_launch = 2131363000;
   public static int space = 2131363002;
   public static int speed_test_activity_toolbar = 2131363005;
   public static int spinner = 2131363007;
   public static int spinner_month = 2131363009;
   public static int spinner_type = 2131363010;
   public static int spinner_visit_location = 2131363011;
   public static int spinner_visitor_relationship = 2131363012;
   public static int spinner_year = 2131363013;
   public static int stackedSubscription = 2131363024;
   public static int stampHistory = 2131363025;
   public static int stampsAvailable = 2131363026;
   public static int stampsInfo = 2131363027;
   public static int stampsText = 2131363028;
   public static int stampsUsed = 2131363029;
   public static int stampsUsedHolder = 2131363030;
   public static int state = 2131363036;
   /**
    * stateHolder (2131363037) and state_holder (2131363038) are distinct. A view declared under
    * one is not found under the other.
    */
   public static int stateHolder = 2131363037;
   public static int state_holder = 2131363038;
   public static int staticMessage = 2131363040;
   public static int statusHolder = 2131363042;
   public static int stc_buy_messages_activity_toolbar = 2131363045;
   public static int stc_ecard_categories_activity_toolbar = 2131363046;
   public static int stc_ecard_select_activity_toolbar = 2131363047;
   public static int stc_inmates_activity_toolbar = 2131363048;
   public static int stc_launch = 2131363049;
   public static int stc_messages_activity_toolbar = 2131363050;
   public static int stc_package = 2131363051;
   public static int stcTitle = 2131363044;
   /**
    * step1 through step5, with the step1line to step4line fields between them, run from 2131363052
    * to 2131363060 with no gaps. Even so, loops over the steps should list the fields by name
    * instead of stepping through the numbers, because the values can change between builds while
    * the names stay the same.
    */
   public static int step1 = 2131363052;
   public static int step1line = 2131363053;
   public static int step2 = 2131363054;
   public static int step2line = 2131363055;
   public static int step3 = 2131363056;
   public static int step3line = 2131363057;
   public static int step4 = 2131363058;
   public static int step4line = 2131363059;
   public static int step5 = 2131363060;
   public static int submessage = 2131363064;
   public static int submit = 2131363065;
   public static int subscription = 2131363067;
   public static int subscriptionCost = 2131363068;
   public static int subscriptionDetailsExpand = 2131363069;
   public static int subtotal = 2131363070;
   public static int successMessage = 2131363071;
   public static int svc_activity_toolbar = 2131363075;
   /**
    * swipeRefreshLayout, swipe_refresh and swipe_refresh_empty are three different IDs (2131363077
    * to 2131363079). Code that toggles refreshing must look up the one its layout declares.
    */
   public static int swipeRefreshLayout = 2131363077;
   public static int swipe_refresh = 2131363078;
   public static int swipe_refresh_empty = 2131363079;
   public static int switchCamera = 2131363080;
   public static int switchFlash = 2131363081;
   public static int switch_balance_alert = 2131363083;
   public static int switch_biometrics = 2131363084;
   public static int switch_recharge = 2131363085;
   public static int tab_bar = 2131363088;
   public static int tab_contacts = 2131363089;
   public static int tab_draft = 2131363090;
   public static int tab_inbox = 2131363091;
   public static int tab_sent = 2131363092;
   public static int tab_stamps = 2131363093;
   public static int taxAmount = 2131363108;
   public static int taxDetailsExpand = 2131363109;
   public static int taxDetailsRecyclerView = 2131363110;
   public static int tax_details = 2131363111;
   public static int taxes = 2131363112;
   public static int taxesHolder = 2131363113;
   public static int test_connection = 2131363116;
   public static int terms = 2131363114;
   /**
    * text_ is listed before text but has the higher value: 2131363127 against 2131363117. The two
    * are unrelated IDs despite the similar names.
    */
   public static int text_ = 2131363127;
   public static int text = 2131363117;
   public static int text_connect_chat_activity_toolbar = 2131363128;
   public static int text_connect_contacts_activity_toolbar = 2131363129;
   public static int text_connect_message_history_activity_toolbar = 2131363130;
   public static int text_connect_sign_up_activity_toolbar = 2131363131;
   public static int text_connect_total_messages_activity_toolbar = 2131363132;
   public static int text_pay_rl = 2131363136;
   public static int thankyou_tv = 2131363145;
   public static int thirdPartyFees = 2131363146;
   public static int thirdPartyFeesHolder = 2131363147;
   public static int time_tv = 2131363154;
   public static int title = 2131363155;
   public static int title_block_tv = 2131363157;
   /**
    * Used with this exact spelling, just like tv_termianl. The name has to match the layout's id
    * attribute.
    */
   public static int title_termianl = 2131363162;
   public static int title_pin = 2131363159;
   public static int title_reset = 2131363160;
   public static int tool_bar_title_text_view = 2131363164;
   /**
    * top_line (2131363174) and topLine (2131363168) are separate IDs. Swapping one for the other
    * returns null.
    */
   public static int top_line = 2131363174;
   public static int topLabel = 2131363167;
   public static int topLine = 2131363168;
   public static int topMessage = 2131363169;
   public static int top_view = 2131363176;
   public static int topRow = 2131363171;
   public static int topText = 2131363172;
   public static int tos_progress_bar = 2131363178;
   public static int total = 2131363179;
   public static int totalAmount = 2131363180;
   public static int totalCharges = 2131363181;
   public static int totalChargesHolder = 2131363182;
   public static int totalMessages = 2131363183;
   public static int totalStamps = 2131363184;
   public static int totalStampsHolder = 2131363185;
   public static int totalStampsInfo = 2131363186;
   public static int total_amount_tv = 2131363187;
   public static int transHistory = 2131363189;
   public static int transaction_summary_activity_toolbar = 2131363194;
   public static int transactionDetails = 2131363190;
   public static int transactionFee = 2131363191;
   public static int transactionFeeHolder = 2131363192;
   public static int transactionIcon = 2131363193;
   public static int transfer = 2131363195;
   public static int transferStamps = 2131363196;
   public static int trash = 2131363207;
   public static int trimmer = 2131363209;
   public static int tvDeleteAccount = 2131363210;
   public static int tvSecurityQuestions = 2131363211;
   public static int tv_accept = 2131363213;
   public static int tv_account_created = 2131363214;
   public static int tv_account_created_msg = 2131363215;
   public static int tv_account_number = 2131363216;
   public static int tv_add_blocked_call = 2131363217;
   public static int tv_add_funds = 2131363218;
   public static int tv_add_visitor = 2131363219;
   public static int tv_agree_to_tos = 2131363220;
   public static int tv_alerts = 2131363221;
   public static int tv_aptp_message = 2131363222;
   public static int tv_attorney = 2131363223;
   public static int tv_authorized_phone = 2131363224;
   public static int tv_auto_purchase = 2131363225;
   public static int tv_autopay = 2131363226;
   public static int tv_available_funds = 2131363227;
   public static int tv_available_funds_holder = 2131363228;
   public static int tv_balance_alert = 2131363229;
   public static int tv_balance_alert_desc = 2131363230;
   public static int tv_balances = 2131363231;
   public static int tv_balances_desc = 2131363232;
   public static int tv_banner = 2131363233;
   public static int tv_being_recorded = 2131363234;
   public static int tv_billing_title = 2131363235;
   public static int tv_block_faiclity_msg = 2131363238;
   public static int tv_block_for_number = 2131363239;
   public static int tv_body = 2131363240;
   public static int tv_call_attempts = 2131363241;
   public static int tv_call_summary = 2131363242;
   public static int tv_cancel = 2131363243;
   public static int tv_checkbox_message = 2131363244;
   public static int tv_choose = 2131363245;
   public static int tv_close = 2131363246;
   public static int tv_confirm = 2131363247;
   public static int tv_confirm_msg = 2131363248;
   public static int tv_confirm_title = 2131363249;
   public static int tv_congrads = 2131363250;
   public static int tv_connecting = 2131363251;
   public static int tv_country = 2131363252;
   public static int tv_coupon_applied = 2131363253;
   public static int tv_create_account = 2131363254;
   public static int tv_credit = 2131363255;
   public static int tv_credit_amt = 2131363256;
   public static int tv_date = 2131363257;
   public static int tv_deposit_amount = 2131363258;
   public static int tv_deposit_msg = 2131363259;
   public static int tv_description = 2131363260;
   public static int tv_dont_forget = 2131363261;
   public static int tv_duration = 2131363262;
   public static int tv_email = 2131363263;
   public static int tv_email_alerts = 2131363264;
   public static int tv_empty_blocked_facility_message = 2131363265;
   public static int tv_empty_blocked_facility_message_red = 2131363266;
   public static int tv_empty_callattempts = 2131363267;
   public static int tv_empty_callsummary = 2131363268;
   public static int tv_empty_transsummary = 2131363269;
   public static int tv_enroll = 2131363270;
   public static int tv_existing_recharge_desc = 2131363271;
   public static int tv_facility = 2131363272;
   public static int tv_facilityStatus = 2131363273;
   public static int tv_facility_block_unblock = 2131363274;
   public static int tv_facility_name = 2131363275;
   public static int tv_family = 2131363277;
   public static int tv_fcc_account_number = 2131363278;
   public static int tv_fcc_account_status = 2131363279;
   public static int tv_fcc_available_funds = 2131363280;
   public static int tv_fcc_days_inactive = 2131363281;
   public static int tv_fcc_note = 2131363282;
   public static int tv_fcc_phone_number = 2131363283;
   public static int tv_finish = 2131363284;
   public static int tv_firstname = 2131363285;
   public static int tv_forgot_password = 2131363286;
   public static int tv_from = 2131363288;
   public static int tv_fund = 2131363289;
   public static int tv_fund_inmate_debit = 2131363290;
   public static int tv_good_news = 2131363291;
   public static int tv_governmentid = 2131363292;
   public static int tv_governmentid_msg = 2131363293;
   public static int tv_greeting = 2131363294;
   public static int tv_header = 2131363295;
   public static int tv_help = 2131363296;
   public static int tv_id = 2131363297;
   public static int tv_inmate = 2131363299;
   public static int tv_inmate_id = 2131363300;
   public static int tv_inmate_name = 2131363301;
   public static int tv_inmate_number = 2131363302;
   public static int tv_issuedate = 2131363303;
   public static int tv_lastname = 2131363304;
   public static int tv_less_credit = 2131363305;
   public static int tv_less_discount = 2131363306;
   public static int tv_lets_chat = 2131363307;
   public static int tv_location = 2131363308;
   public static int tv_mastercard = 2131363309;
   public static int tv_max = 2131363310;
   public static int tv_message = 2131363311;
   public static int tv_min = 2131363312;
   public static int tv_min_balance_error = 2131363313;
   public static int tv_min_max_error = 2131363314;
   public static int tv_monthly_cost = 2131363316;
   public static int tv_my_statements = 2131363318;
   public static int tv_my_visits = 2131363319;
   public static int tv_name = 2131363320;
   public static int tv_next = 2131363322;
   public static int tv_or = 2131363323;
   public static int tv_package = 2131363324;
   public static int tv_package_message = 2131363325;
   public static int tv_pay_for_subscription = 2131363326;
   public static int tv_payment_summary = 2131363327;
   public static int tv_payment_timer = 2131363328;
   public static int tv_phone = 2131363329;
   public static int tv_phone_country = 2131363330;
   public static int tv_phone_number = 2131363331;
   public static int tv_phonenumber = 2131363332;
   public static int tv_pin = 2131363333;
   public static int tv_price = 2131363334;
   public static int tv_price_for_visit = 2131363335;
   public static int tv_profile = 2131363336;
   public static int tv_promo = 2131363337;
   public static int tv_question1 = 2131363338;
   public static int tv_question2 = 2131363339;
   public static int tv_question3 = 2131363340;
   public static int tv_rates_consumer_disclosures = 2131363341;
   public static int tv_recharge_package_info = 2131363342;
   public static int tv_relationship = 2131363343;
   public static int tv_remote = 2131363344;
   public static int tv_remove_recharge_desc = 2131363345;
   public static int tv_reset = 2131363346;
   public static int tv_sales_tax = 2131363347;
   public static int tv_save = 2131363349;
   public static int tv_save_cc = 2131363350;
   public static int tv_save_passcode = 2131363351;
   public static int tv_save_password = 2131363352;
   public static int tv_saved_card = 2131363353;
   public static int tv_scheduled_date = 2131363354;
   public static int tv_scheduled_time = 2131363355;
   public static int tv_security = 2131363356;
   public static int tv_select_facility = 2131363357;
   public static int tv_settings = 2131363358;
   public static int tv_sign_in = 2131363359;
   public static int tv_site = 2131363360;
   public static int tv_siteName = 2131363361;
   public static int tv_speedtest = 2131363362;
   public static int tv_stamphistory = 2131363363;
   public static int tv_stamps = 2131363364;
   public static int tv_stamps_amt = 2131363365;
   public static int tv_state = 2131363366;
   public static int tv_statebar = 2131363367;
   public static int tv_statebar_msg = 2131363368;
   public static int tv_status = 2131363369;
   public static int tv_sub_total = 2131363370;
   public static int tv_subject = 2131363371;
   public static int tv_takephoto = 2131363373;
   public static int tv_tax = 2131363374;
   public static int tv_tax_amt = 2131363375;
   public static int tv_termianl = 2131363376;
   public static int tv_textpay = 2131363378;
   public static int tv_time = 2131363380;
   public static int tv_title = 2131363382;
   public static int tv_to = 2131363383;
   public static int tv_top_text = 2131363384;
   public static int tv_total = 2131363385;
   public static int tv_total_amount = 2131363386;
   public static int tv_total_amount_title = 2131363387;
   public static int tv_total_amt = 2131363388;
   public static int tv_total_charges = 2131363389;
   public static int tv_transactin_fee_amt = 2131363390;
   public static int tv_transaction_fee = 2131363391;
   public static int tv_transaction_fees = 2131363392;
   public static int tv_transaction_id = 2131363393;
   public static int tv_unsubscribe = 2131363395;
   public static int tv_update_card = 2131363396;
   public static int tv_uploadphoto = 2131363401;
   public static int tv_use = 2131363402;
   public static int tv_visa = 2131363403;
   public static int tv_visit_type = 2131363404;
   public static int tv_visit_type_text = 2131363405;
   public static int tv_visitor = 2131363406;
   public static int tv_visitor_dob = 2131363407;
   public static int tv_visitor_name = 2131363408;
   public static int tv_visitor_relationship = 2131363409;
   public static int tv_visitor_title = 2131363410;
   public static int tv_wait_message = 2131363411;
   public static int tv_warning = 2131363412;
   public static int tv_yourphoto = 2131363414;
   public static int tv_yourphoto_msg = 2131363415;
   public static int txt_stamp = 2131363418;
   public static int type = 2131363419;
   public static int type_tv = 2131363420;
   public static int units_message = 2131363424;
   public static int updateAddress = 2131363427;
   public static int updateCard = 2131363428;
   public static int uploadProgressBar = 2131363429;
   public static int vgTitle = 2131363434;
   public static int vg_launch = 2131363435;
   public static int view1 = 2131363440;
   public static int viewAgreement = 2131363442;
   public static int viewAgreementHolder = 2131363443;
   public static int visitationDate = 2131363452;
   public static int visitationPrice = 2131363453;
   public static int visitationTime = 2131363454;
   public static int vv = 2131363455;
   public static int vvTitle = 2131363456;
   public static int vv_launch = 2131363457;
   public static int vv_manage_activity_toolbar = 2131363458;
   public static int vv_manage_other_activity_toolbar = 2131363459;
   public static int vv_manage_photos_activity_toolbar = 2131363460;
   public static int vv_manage_transactions_activity_toolbar = 2131363461;
   public static int vv_settings = 2131363462;
   public static int vv_sign_up_activity_toolbar = 2131363463;
   /**
    * webView (2131363465), web_view_space (2131363466) and webview (2131363467) are three distinct
    * values. Only the exact name used in a layout finds its view.
    */
   public static int webView = 2131363465;
   public static int web_view_space = 2131363466;
   public static int webview = 2131363467;
   /**
    * Highest value in the class: 2131363468 is 0x7F0A068C, entry 1676. All the entries shown fall
    * between 0x000F and 0x068C, well inside the 16-bit entry field.
    */
   public static int weeklyLimit = 2131363468;
}
