package com.huawei.hms.base.availableupdate;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820616;
        public static final int hms_abort = 2131820714;
        public static final int hms_abort_message = 2131820715;
        public static final int hms_base_google = 2131820716;
        public static final int hms_base_vmall = 2131820717;
        public static final int hms_bindfaildlg_message = 2131820718;
        public static final int hms_bindfaildlg_title = 2131820719;
        public static final int hms_cancel = 2131820720;
        public static final int hms_check_failure = 2131820721;
        public static final int hms_check_no_update = 2131820722;
        public static final int hms_checking = 2131820723;
        public static final int hms_confirm = 2131820724;
        public static final int hms_download_failure = 2131820725;
        public static final int hms_download_no_space = 2131820726;
        public static final int hms_download_retry = 2131820727;
        public static final int hms_downloading = 2131820728;
        public static final int hms_downloading_loading = 2131820729;
        public static final int hms_downloading_new = 2131820730;
        public static final int hms_gamebox_name = 2131820731;
        public static final int hms_install = 2131820732;
        public static final int hms_install_message = 2131820733;
        public static final int hms_retry = 2131820737;
        public static final int hms_update = 2131820738;
        public static final int hms_update_continue = 2131820739;
        public static final int hms_update_message = 2131820740;
        public static final int hms_update_message_new = 2131820741;
        public static final int hms_update_nettype = 2131820742;
        public static final int hms_update_title = 2131820743;
        public static final int upsdk_app_dl_installing = 2131821130;
        public static final int upsdk_app_download_info_new = 2131821131;
        public static final int upsdk_app_size = 2131821132;
        public static final int upsdk_app_version = 2131821133;
        public static final int upsdk_cancel = 2131821134;
        public static final int upsdk_checking_update_prompt = 2131821135;
        public static final int upsdk_choice_update = 2131821136;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131821137;
        public static final int upsdk_detail = 2131821138;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131821139;
        public static final int upsdk_install = 2131821140;
        public static final int upsdk_no_available_network_prompt_toast = 2131821141;
        public static final int upsdk_ota_app_name = 2131821142;
        public static final int upsdk_ota_cancel = 2131821143;
        public static final int upsdk_ota_force_cancel_new = 2131821144;
        public static final int upsdk_ota_notify_updatebtn = 2131821145;
        public static final int upsdk_ota_title = 2131821146;
        public static final int upsdk_storage_utils = 2131821147;
        public static final int upsdk_store_url = 2131821148;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131821149;
        public static final int upsdk_third_app_dl_install_failed = 2131821150;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131821151;
        public static final int upsdk_update_check_no_new_version = 2131821152;
        public static final int upsdk_updating = 2131821153;

        private string() {
        }
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131886876;

        private style() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131492931;
        public static final int hms_download_progress = 2131493108;
        public static final int upsdk_app_dl_progress_dialog = 2131493395;
        public static final int upsdk_ota_update_view = 2131493396;

        private layout() {
        }
    }

    public static final class id {
        public static final int action = 2131296319;
        public static final int allsize_textview = 2131296345;
        public static final int appsize_textview = 2131296353;
        public static final int cancel_bg = 2131296458;
        public static final int cancel_imageview = 2131296460;
        public static final int content_layout = 2131296512;
        public static final int content_textview = 2131296513;
        public static final int divider = 2131296551;
        public static final int download_info_progress = 2131296561;
        public static final int enable_service_text = 2131296580;
        public static final int hms_message_text = 2131296658;
        public static final int hms_progress_bar = 2131296659;
        public static final int hms_progress_text = 2131296660;
        public static final int name_layout = 2131297240;
        public static final int name_textview = 2131297241;
        public static final int scroll_layout = 2131297530;
        public static final int size_layout = 2131297592;
        public static final int third_app_dl_progress_text = 2131297701;
        public static final int third_app_dl_progressbar = 2131297702;
        public static final int third_app_warn_text = 2131297703;
        public static final int version_layout = 2131298203;
        public static final int version_textview = 2131298204;

        private id() {
        }
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131231922;
        public static final int upsdk_cancel_bg = 2131231923;
        public static final int upsdk_cancel_normal = 2131231924;
        public static final int upsdk_cancel_pressed_bg = 2131231925;
        public static final int upsdk_third_download_bg = 2131231926;
        public static final int upsdk_update_all_button = 2131231927;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int upsdk_margin_l = 2131165652;
        public static final int upsdk_margin_m = 2131165653;
        public static final int upsdk_margin_xs = 2131165654;
        public static final int upsdk_master_body_2 = 2131165655;
        public static final int upsdk_master_subtitle = 2131165656;

        private dimen() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099757;
        public static final int emui_color_gray_10 = 2131099758;
        public static final int emui_color_gray_7 = 2131099759;
        public static final int upsdk_blue_text_007dff = 2131099965;
        public static final int upsdk_category_button_select_pressed = 2131099966;
        public static final int upsdk_color_gray_1 = 2131099967;
        public static final int upsdk_color_gray_10 = 2131099968;
        public static final int upsdk_color_gray_7 = 2131099969;
        public static final int upsdk_white = 2131099970;

        private color() {
        }
    }
}
