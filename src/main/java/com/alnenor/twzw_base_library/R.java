package com.alnenor.twzw_base_library;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int qile_loading = 2130771982;

        private anim() {
        }
    }

    public static final class color {
        public static final int qile_hintTextColor = 2130968669;
        public static final int qile_inputTextColor = 2130968670;
        public static final int qile_textColorBlack = 2130968671;
        public static final int qile_textColorBlue = 2130968672;
        public static final int qile_textColorGray = 2130968673;
        public static final int qile_textColorWhite = 2130968674;
        public static final int qile_textColorYellow = 2130968675;
        public static final int qile_tipsTextColor = 2130968676;
        public static final int qile_titleTextColor = 2130968677;
        public static final int qile_transparentColor = 2130968678;

        private color() {
        }
    }

    public static final class drawable {
        public static final int btn_check = 2131099740;
        public static final int btn_nocheck = 2131099741;
        public static final int btn_style = 2131099742;
        public static final int check_top = 2131099743;
        public static final int ledi_load_dialog_bg = 2131099760;
        public static final int qile_bg1 = 2131099873;
        public static final int qile_bt1 = 2131099874;
        public static final int qile_bt1_normal = 2131099875;
        public static final int qile_bt1_pressed = 2131099876;
        public static final int qile_bt2 = 2131099877;
        public static final int qile_bt2_normal = 2131099878;
        public static final int qile_bt2_pressed = 2131099879;
        public static final int qile_loading = 2131099880;
        public static final int qile_update1 = 2131099881;
        public static final int qile_update2 = 2131099882;
        public static final int type = 2131099887;
        public static final int updateprogress = 2131099888;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_sure = 2131165230;
        public static final int cancle = 2131165232;
        public static final int close = 2131165243;
        public static final int ll_btn_bottom = 2131165312;
        public static final int loading_image = 2131165314;
        public static final int loading_text = 2131165315;
        public static final int logo = 2131165326;
        public static final int money1 = 2131165368;
        public static final int money2 = 2131165369;
        public static final int money3 = 2131165370;
        public static final int pay = 2131165379;
        public static final int percent = 2131165394;
        public static final int progressBar1 = 2131165397;
        public static final int progressImage = 2131165398;
        public static final int progressLayout = 2131165399;
        public static final int rolename1 = 2131165414;
        public static final int rolename2 = 2131165415;
        public static final int server1 = 2131165431;
        public static final int server2 = 2131165432;
        public static final int size = 2131165437;
        public static final int splash = 2131165439;
        public static final int sure = 2131165447;
        public static final int tips = 2131165458;
        public static final int title = 2131165459;
        public static final int tv1 = 2131165464;
        public static final int tv2 = 2131165465;
        public static final int tv_content = 2131165466;
        public static final int tv_title = 2131165471;
        public static final int web = 2131165476;
        public static final int webview = 2131165477;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_box1 = 2131296284;
        public static final int ledi_load_dialog = 2131296285;
        public static final int qile_dialog_download = 2131296324;
        public static final int qile_dialog_privacy1 = 2131296325;
        public static final int qile_dialog_tips = 2131296326;
        public static final int qile_loading = 2131296327;
        public static final int qile_logo = 2131296328;
        public static final int qile_pay_test = 2131296329;
        public static final int qile_splash = 2131296330;
        public static final int qile_start_activity = 2131296331;
        public static final int qile_webview = 2131296332;
        public static final int webview = 2131296337;

        private layout() {
        }
    }

    public static final class string {
        public static final int done = 2131361850;
        public static final int fileProviderAuthorities = 2131361853;
        public static final int go = 2131361859;
        public static final int next = 2131361865;
        public static final int qile_exit_game_tip = 2131361935;
        public static final int qile_pay_check_error = 2131361936;
        public static final int qile_pay_order_error = 2131361937;
        public static final int qile_permissions_cancle = 2131361938;
        public static final int qile_permissions_content = 2131361939;
        public static final int qile_permissions_ensure = 2131361940;
        public static final int qile_permissions_title = 2131361941;
        public static final int qile_push_content_twzw = 2131361942;
        public static final int qile_push_content_xiyou = 2131361943;
        public static final int qile_push_title = 2131361944;
        public static final int qile_update_fail_tips = 2131361945;
        public static final int qile_update_finish_tips = 2131361946;
        public static final int qile_update_package_cancle = 2131361947;
        public static final int qile_update_package_sure = 2131361948;
        public static final int qile_update_package_title = 2131361949;
        public static final int qile_update_show_percent = 2131361950;
        public static final int qile_update_show_size = 2131361951;
        public static final int qile_update_start_tips = 2131361952;
        public static final int search = 2131361953;
        public static final int send = 2131361955;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialog = 2131427328;
        public static final int AppBaseTheme = 2131427334;
        public static final int qileBlackTheme = 2131427682;
        public static final int qileDialog = 2131427683;
        public static final int qileDialog2 = 2131427684;
        public static final int qileLightTheme = 2131427685;
        public static final int qileTranslucentTheme = 2131427686;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2131558400;
        public static final int qile_file_paths = 2131558403;

        private xml() {
        }
    }
}
