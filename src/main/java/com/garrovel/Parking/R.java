package com.garrovel.Parking;

public final class R {

    public static final class anim {
        public static final int enter_from_top = 2130772004;
        public static final int exit_to_bottom = 2130772005;
        public static final int fade_in = 2130772006;
        public static final int fade_out = 2130772007;

        private anim() {
        }
    }

    public static final class attr {
        public static final int fullscreenBackgroundColor = 2130903587;
        public static final int fullscreenTextColor = 2130903588;
        public static final int windowEnterAnimation = 2130904712;
        public static final int windowExitAnimation = 2130904713;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131034187;
        public static final int black_overlay = 2131034188;
        public static final int colorPrimary = 2131034245;
        public static final int light_blue_600 = 2131034307;
        public static final int light_blue_900 = 2131034308;
        public static final int light_blue_A200 = 2131034309;
        public static final int light_blue_A400 = 2131034310;
        public static final int purple_200 = 2131034793;
        public static final int purple_500 = 2131034794;
        public static final int purple_700 = 2131034795;
        public static final int splash_bg_color = 2131034855;
        public static final int teal_200 = 2131034863;
        public static final int teal_700 = 2131034864;
        public static final int white = 2131034872;

        private color() {
        }
    }

    public static final class dimen {
        public static final int car_margin_end = 2131099787;
        public static final int car_size_height = 2131099788;
        public static final int car_size_width = 2131099789;
        public static final int dp_0 = 2131099924;
        public static final int dp_1 = 2131099925;
        public static final int dp_10 = 2131099926;
        public static final int dp_100 = 2131099927;
        public static final int dp_1000 = 2131099928;
        public static final int dp_108 = 2131099929;
        public static final int dp_11 = 2131099930;
        public static final int dp_110 = 2131099931;
        public static final int dp_115 = 2131099932;
        public static final int dp_116 = 2131099933;
        public static final int dp_117 = 2131099934;
        public static final int dp_12 = 2131099935;
        public static final int dp_120 = 2131099936;
        public static final int dp_125 = 2131099937;
        public static final int dp_13 = 2131099938;
        public static final int dp_130 = 2131099939;
        public static final int dp_135 = 2131099940;
        public static final int dp_14 = 2131099941;
        public static final int dp_140 = 2131099942;
        public static final int dp_145 = 2131099943;
        public static final int dp_15 = 2131099944;
        public static final int dp_150 = 2131099945;
        public static final int dp_155 = 2131099946;
        public static final int dp_16 = 2131099947;
        public static final int dp_160 = 2131099948;
        public static final int dp_17 = 2131099949;
        public static final int dp_170 = 2131099950;
        public static final int dp_18 = 2131099951;
        public static final int dp_180 = 2131099952;
        public static final int dp_186 = 2131099953;
        public static final int dp_19 = 2131099954;
        public static final int dp_190 = 2131099955;
        public static final int dp_2 = 2131099956;
        public static final int dp_20 = 2131099957;
        public static final int dp_200 = 2131099958;
        public static final int dp_210 = 2131099959;
        public static final int dp_216 = 2131099960;
        public static final int dp_22 = 2131099961;
        public static final int dp_220 = 2131099962;
        public static final int dp_225 = 2131099963;
        public static final int dp_228 = 2131099964;
        public static final int dp_23 = 2131099965;
        public static final int dp_230 = 2131099966;
        public static final int dp_235 = 2131099967;
        public static final int dp_24 = 2131099968;
        public static final int dp_240 = 2131099969;
        public static final int dp_25 = 2131099970;
        public static final int dp_250 = 2131099971;
        public static final int dp_255 = 2131099972;
        public static final int dp_26 = 2131099973;
        public static final int dp_260 = 2131099974;
        public static final int dp_27 = 2131099975;
        public static final int dp_270 = 2131099976;
        public static final int dp_28 = 2131099977;
        public static final int dp_280 = 2131099978;
        public static final int dp_29 = 2131099979;
        public static final int dp_290 = 2131099980;
        public static final int dp_3 = 2131099981;
        public static final int dp_30 = 2131099982;
        public static final int dp_300 = 2131099983;
        public static final int dp_310 = 2131099984;
        public static final int dp_320 = 2131099985;
        public static final int dp_325 = 2131099986;
        public static final int dp_33 = 2131099987;
        public static final int dp_335 = 2131099988;
        public static final int dp_340 = 2131099989;
        public static final int dp_35 = 2131099990;
        public static final int dp_350 = 2131099991;
        public static final int dp_360 = 2131099992;
        public static final int dp_37 = 2131099993;
        public static final int dp_370 = 2131099994;
        public static final int dp_38 = 2131099995;
        public static final int dp_380 = 2131099996;
        public static final int dp_390 = 2131099997;
        public static final int dp_4 = 2131099998;
        public static final int dp_40 = 2131099999;
        public static final int dp_400 = 2131100000;
        public static final int dp_42 = 2131100001;
        public static final int dp_420 = 2131100002;
        public static final int dp_425 = 2131100003;
        public static final int dp_43 = 2131100004;
        public static final int dp_45 = 2131100005;
        public static final int dp_450 = 2131100006;
        public static final int dp_46 = 2131100007;
        public static final int dp_460 = 2131100008;
        public static final int dp_465 = 2131100009;
        public static final int dp_470 = 2131100010;
        public static final int dp_48 = 2131100011;
        public static final int dp_480 = 2131100012;
        public static final int dp_485 = 2131100013;
        public static final int dp_49 = 2131100014;
        public static final int dp_5 = 2131100015;
        public static final int dp_50 = 2131100016;
        public static final int dp_500 = 2131100017;
        public static final int dp_530 = 2131100018;
        public static final int dp_535 = 2131100019;
        public static final int dp_55 = 2131100020;
        public static final int dp_550 = 2131100021;
        public static final int dp_570 = 2131100022;
        public static final int dp_58 = 2131100023;
        public static final int dp_580 = 2131100024;
        public static final int dp_6 = 2131100025;
        public static final int dp_60 = 2131100026;
        public static final int dp_600 = 2131100027;
        public static final int dp_630 = 2131100028;
        public static final int dp_65 = 2131100029;
        public static final int dp_650 = 2131100030;
        public static final int dp_7 = 2131100031;
        public static final int dp_70 = 2131100032;
        public static final int dp_700 = 2131100033;
        public static final int dp_720 = 2131100034;
        public static final int dp_730 = 2131100035;
        public static final int dp_75 = 2131100036;
        public static final int dp_750 = 2131100037;
        public static final int dp_755 = 2131100038;
        public static final int dp_8 = 2131100039;
        public static final int dp_80 = 2131100040;
        public static final int dp_800 = 2131100041;
        public static final int dp_81 = 2131100042;
        public static final int dp_85 = 2131100043;
        public static final int dp_850 = 2131100044;
        public static final int dp_865 = 2131100045;
        public static final int dp_9 = 2131100046;
        public static final int dp_90 = 2131100047;
        public static final int dp_900 = 2131100048;
        public static final int dp_95 = 2131100049;
        public static final int screen_height = 2131100539;
        public static final int screen_width = 2131100540;
        public static final int textSize_13 = 2131100606;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_splash = 2131165602;
        public static final int ic_launcher_background = 2131165843;
        public static final int ic_launcher_foreground = 2131165844;
        public static final int splash_bg = 2131166241;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cl_layout = 2131230894;
        public static final int container = 2131230911;
        public static final int gv_fun = 2131231025;
        public static final int h5WebView = 2131231026;
        public static final int image1 = 2131231041;
        public static final int iv_1 = 2131231056;
        public static final int iv_2 = 2131231057;
        public static final int iv_3 = 2131231058;
        public static final int iv_back = 2131231059;
        public static final int iv_banner = 2131231060;
        public static final int iv_car = 2131231061;
        public static final int iv_icon = 2131231062;
        public static final int iv_msg = 2131231065;
        public static final int iv_setting = 2131231067;
        public static final int ll_bydd = 2131231089;
        public static final int ll_lclt = 2131231091;
        public static final int ll_ltdd = 2131231093;
        public static final int ll_yydd = 2131231098;
        public static final int mapview = 2131231101;
        public static final int rl1 = 2131231486;
        public static final int rl_banner2 = 2131231487;
        public static final int rl_car = 2131231488;
        public static final int rl_fp = 2131231489;
        public static final int rl_gy = 2131231490;
        public static final int rl_qb = 2131231491;
        public static final int rl_qchc = 2131231492;
        public static final int rl_seaarch = 2131231493;
        public static final int rl_ss = 2131231494;
        public static final int rl_tcdl = 2131231495;
        public static final int rl_tcjl = 2131231496;
        public static final int rl_toolbar = 2131231497;
        public static final int rl_xxts = 2131231498;
        public static final int rl_yhq = 2131231499;
        public static final int rl_zhgl = 2131231500;
        public static final int tabLayout = 2131231585;
        public static final int text1 = 2131231605;
        public static final int text2 = 2131231606;
        public static final int tv_1 = 2131231642;
        public static final int tv_cache_size = 2131231652;
        public static final int tv_name = 2131231660;
        public static final int tv_phone = 2131231665;
        public static final int tv_title = 2131231673;
        public static final int tv_yhxy = 2131231674;
        public static final int tv_ysxy = 2131231675;
        public static final int view_pager = 2131231688;
        public static final int webview = 2131231698;
        public static final int wxWebview = 2131231705;

        private id() {
        }
    }

    public static final class layout {
        public static final int about_fragment = 2131427356;
        public static final int activity_web_view = 2131427363;
        public static final int activity_welcome = 2131427364;
        public static final int home_fragment = 2131427427;
        public static final int home_tab_item = 2131427428;
        public static final int hw_web_activity = 2131427429;
        public static final int hw_web_fragment = 2131427430;
        public static final int item_home_function_layout = 2131427432;
        public static final int main_activity = 2131427440;
        public static final int main_fragment = 2131427441;
        public static final int mine_fragment = 2131427456;
        public static final int near_fragment = 2131427487;
        public static final int setting_fragment = 2131427510;
        public static final int useragreement_dialogfragment_layout = 2131427530;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int app_logo = 2131558400;
        public static final int bg_mine_head = 2131558402;
        public static final int bg_tuijian = 2131558403;
        public static final int fun_more = 2131558404;
        public static final int fun_more1 = 2131558405;
        public static final int gunaggao = 2131558406;
        public static final int home_banner_bg = 2131558407;
        public static final int home_tag_home = 2131558408;
        public static final int home_tag_home1 = 2131558409;
        public static final int home_tag_mine = 2131558410;
        public static final int home_tag_mine1 = 2131558411;
        public static final int home_tag_shop = 2131558412;
        public static final int home_tag_shop1 = 2131558413;
        public static final int ic_launcher = 2131558414;
        public static final int ic_launcher_round = 2131558415;
        public static final int icon_about = 2131558417;
        public static final int icon_back = 2131558418;
        public static final int icon_car = 2131558419;
        public static final int icon_home_function1 = 2131558420;
        public static final int icon_home_function10 = 2131558421;
        public static final int icon_home_function11 = 2131558422;
        public static final int icon_home_function12 = 2131558423;
        public static final int icon_home_function13 = 2131558424;
        public static final int icon_home_function2 = 2131558425;
        public static final int icon_home_function3 = 2131558426;
        public static final int icon_home_function4 = 2131558427;
        public static final int icon_home_function5 = 2131558428;
        public static final int icon_home_function6 = 2131558429;
        public static final int icon_home_function7 = 2131558430;
        public static final int icon_home_function8 = 2131558431;
        public static final int icon_home_function9 = 2131558432;
        public static final int icon_home_msg = 2131558433;
        public static final int icon_home_search = 2131558434;
        public static final int icon_mine_fun1 = 2131558435;
        public static final int icon_mine_fun2 = 2131558436;
        public static final int icon_mine_fun3 = 2131558437;
        public static final int icon_mine_fun4 = 2131558438;
        public static final int icon_mine_fun_fp = 2131558439;
        public static final int icon_mine_fun_gy = 2131558440;
        public static final int icon_mine_fun_ss = 2131558441;
        public static final int icon_mine_fun_tcjl = 2131558442;
        public static final int icon_right = 2131558443;
        public static final int icon_wallet = 2131558444;
        public static final int icon_yhq = 2131558445;
        public static final int setting = 2131558447;
        public static final int splash_bg1 = 2131558448;
        public static final int splash_bg2 = 2131558449;
        public static final int splash_bg3 = 2131558450;
        public static final int user_default = 2131558451;
        public static final int vip_level_bg = 2131558452;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755057;
        public static final int dummy_button = 2131755071;
        public static final int dummy_content = 2131755072;
        public static final int title_activity_welcome = 2131755229;

        private string() {
        }
    }

    public static final class style {
        public static final int DmapTheme = 2131820838;
        public static final int MyDialogStyleTop = 2131820869;
        public static final int Theme_Parking = 2131821214;
        public static final int Theme_SplashTheme = 2131821215;
        public static final int ThemeOverlay_Parking_FullscreenContainer = 2131821313;
        public static final int dialog_anim_style = 2131821667;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FullscreenAttrs = {2130903587, 2130903588, 2130904712, 2130904713};
        public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;
        public static final int FullscreenAttrs_fullscreenTextColor = 1;
        public static final int FullscreenAttrs_windowEnterAnimation = 2;
        public static final int FullscreenAttrs_windowExitAnimation = 3;

        private styleable() {
        }
    }

    private R() {
    }
}
