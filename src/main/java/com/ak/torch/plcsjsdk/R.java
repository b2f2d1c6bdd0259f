package com.ak.torch.plcsjsdk;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int torch_file_paths = 0x7f0d0001;

        private xml() {
        }
    }

    public static final class styleable {
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x00000000;
        public static final int CoordinatorLayout_Layout_layout_anchor = 0x00000001;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x00000002;
        public static final int CoordinatorLayout_Layout_layout_behavior = 0x00000003;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x00000004;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x00000005;
        public static final int CoordinatorLayout_Layout_layout_keyline = 0x00000006;
        public static final int CoordinatorLayout_keylines = 0x00000000;
        public static final int CoordinatorLayout_statusBarBackground = 0x00000001;
        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_font = 0x00000003;
        public static final int FontFamilyFont_fontStyle = 0x00000004;
        public static final int FontFamilyFont_fontWeight = 0x00000005;
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static final int FontFamily_fontProviderPackage = 0x00000004;
        public static final int FontFamily_fontProviderQuery = 0x00000005;

        public static final int[] CoordinatorLayout = {
                0x7f02000a, 0x7f020011
        };
        public static final int[] CoordinatorLayout_Layout = {
                0x010100b3, 0x7f02000b, 0x7f02000c, 0x7f02000d,
                0x7f02000e, 0x7f02000f, 0x7f020010
        };
        public static final int[] FontFamily = {
                0x7f020002, 0x7f020003, 0x7f020004, 0x7f020005,
                0x7f020006, 0x7f020007
        };
        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x7f020001,
                0x7f020008, 0x7f020009
        };

        private styleable() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0b0003;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0b0004;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0b0005;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0b0006;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0b0007;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0b0008;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0b0009;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0b000a;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0b000b;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0b000c;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0b000d;
        public static final int Widget_Compat_NotificationActionText = 0x7f0b000e;
        public static final int Widget_Support_CoordinatorLayout = 0x7f0b000f;
        public static final int tt_appdownloader_style_detail_download_progress_bar = 0x7f0b0010;
        public static final int tt_appdownloader_style_notification_text = 0x7f0b0011;
        public static final int tt_appdownloader_style_notification_title = 0x7f0b0012;
        public static final int tt_appdownloader_style_progress_bar = 0x7f0b0013;
        public static final int tt_appdownloader_style_progress_bar_new = 0x7f0b0014;
        public static final int ttdownloader_translucent_dialog = 0x7f0b0015;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0a0000;
        public static final int status_bar_notification_info_overflow = 0x7f0a0001;
        public static final int tt_appdownloader_button_cancel_download = 0x7f0a0002;
        public static final int tt_appdownloader_button_queue_for_wifi = 0x7f0a0003;
        public static final int tt_appdownloader_button_start_now = 0x7f0a0004;
        public static final int tt_appdownloader_download_percent = 0x7f0a0005;
        public static final int tt_appdownloader_download_remaining = 0x7f0a0006;
        public static final int tt_appdownloader_download_unknown_title = 0x7f0a0007;
        public static final int tt_appdownloader_duration_hours = 0x7f0a0008;
        public static final int tt_appdownloader_duration_minutes = 0x7f0a0009;
        public static final int tt_appdownloader_duration_seconds = 0x7f0a000a;
        public static final int tt_appdownloader_jump_unknown_source = 0x7f0a000b;
        public static final int tt_appdownloader_label_cancel = 0x7f0a000c;
        public static final int tt_appdownloader_label_cancel_directly = 0x7f0a000d;
        public static final int tt_appdownloader_label_ok = 0x7f0a000e;
        public static final int tt_appdownloader_label_reserve_wifi = 0x7f0a000f;
        public static final int tt_appdownloader_notification_download = 0x7f0a0010;
        public static final int tt_appdownloader_notification_download_complete_open = 0x7f0a0011;
        public static final int tt_appdownloader_notification_download_complete_with_install = 0x7f0a0012;
        public static final int tt_appdownloader_notification_download_complete_without_install = 0x7f0a0013;
        public static final int tt_appdownloader_notification_download_continue = 0x7f0a0014;
        public static final int tt_appdownloader_notification_download_delete = 0x7f0a0015;
        public static final int tt_appdownloader_notification_download_failed = 0x7f0a0016;
        public static final int tt_appdownloader_notification_download_install = 0x7f0a0017;
        public static final int tt_appdownloader_notification_download_open = 0x7f0a0018;
        public static final int tt_appdownloader_notification_download_pause = 0x7f0a0019;
        public static final int tt_appdownloader_notification_download_restart = 0x7f0a001a;
        public static final int tt_appdownloader_notification_download_resume = 0x7f0a001b;
        public static final int tt_appdownloader_notification_download_space_failed = 0x7f0a001c;
        public static final int tt_appdownloader_notification_download_waiting_net = 0x7f0a001d;
        public static final int tt_appdownloader_notification_download_waiting_wifi = 0x7f0a001e;
        public static final int tt_appdownloader_notification_downloading = 0x7f0a001f;
        public static final int tt_appdownloader_notification_install_finished_open = 0x7f0a0020;
        public static final int tt_appdownloader_notification_insufficient_space_error = 0x7f0a0021;
        public static final int tt_appdownloader_notification_need_wifi_for_size = 0x7f0a0022;
        public static final int tt_appdownloader_notification_no_internet_error = 0x7f0a0023;
        public static final int tt_appdownloader_notification_no_wifi_and_in_net = 0x7f0a0024;
        public static final int tt_appdownloader_notification_paused_in_background = 0x7f0a0025;
        public static final int tt_appdownloader_notification_pausing = 0x7f0a0026;
        public static final int tt_appdownloader_notification_prepare = 0x7f0a0027;
        public static final int tt_appdownloader_notification_request_btn_no = 0x7f0a0028;
        public static final int tt_appdownloader_notification_request_btn_yes = 0x7f0a0029;
        public static final int tt_appdownloader_notification_request_message = 0x7f0a002a;
        public static final int tt_appdownloader_notification_request_title = 0x7f0a002b;
        public static final int tt_appdownloader_notification_waiting_download_complete_handler = 0x7f0a002c;
        public static final int tt_appdownloader_resume_in_wifi = 0x7f0a002d;
        public static final int tt_appdownloader_tip = 0x7f0a002e;
        public static final int tt_appdownloader_wifi_recommended_body = 0x7f0a002f;
        public static final int tt_appdownloader_wifi_recommended_title = 0x7f0a0030;
        public static final int tt_appdownloader_wifi_required_body = 0x7f0a0031;
        public static final int tt_appdownloader_wifi_required_title = 0x7f0a0032;

        private string() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f090001;
        public static final int notification_action_tombstone = 0x7f090002;
        public static final int notification_media_action = 0x7f090003;
        public static final int notification_media_cancel_action = 0x7f090004;
        public static final int notification_template_big_media = 0x7f090005;
        public static final int notification_template_big_media_custom = 0x7f090006;
        public static final int notification_template_big_media_narrow = 0x7f090007;
        public static final int notification_template_big_media_narrow_custom = 0x7f090008;
        public static final int notification_template_custom_big = 0x7f090009;
        public static final int notification_template_icon_group = 0x7f09000a;
        public static final int notification_template_lines_media = 0x7f09000b;
        public static final int notification_template_media = 0x7f09000c;
        public static final int notification_template_media_custom = 0x7f09000d;
        public static final int notification_template_part_chronometer = 0x7f09000e;
        public static final int notification_template_part_time = 0x7f09000f;
        public static final int tt_appdownloader_notification_layout = 0x7f090010;
        public static final int ttdownloader_activity_app_detail_info = 0x7f090011;
        public static final int ttdownloader_activity_app_privacy_policy = 0x7f090012;
        public static final int ttdownloader_dialog_appinfo = 0x7f090013;
        public static final int ttdownloader_dialog_select_operation = 0x7f090014;
        public static final int ttdownloader_item_permission = 0x7f090015;

        private layout() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f080000;
        public static final int status_bar_notification_info_maxnum = 0x7f080002;

        private integer() {
        }
    }

    public static final class id {
        public static final int action0 = 0x7f070000;
        public static final int action_container = 0x7f070001;
        public static final int action_divider = 0x7f070002;
        public static final int action_image = 0x7f070003;
        public static final int action_text = 0x7f070004;
        public static final int actions = 0x7f070005;
        public static final int async = 0x7f070007;
        public static final int blocking = 0x7f070008;
        public static final int bottom = 0x7f070009;
        public static final int cancel_action = 0x7f07000a;
        public static final int cancel_tv = 0x7f07000b;
        public static final int center = 0x7f07000c;
        public static final int chronometer = 0x7f07000f;
        public static final int confirm_tv = 0x7f070012;
        public static final int dash_line = 0x7f070013;
        public static final int end = 0x7f070014;
        public static final int end_padder = 0x7f070015;
        public static final int fill = 0x7f070016;
        public static final int forever = 0x7f07001f;
        public static final int icon = 0x7f070020;
        public static final int icon_group = 0x7f070021;
        public static final int info = 0x7f070022;
        public static final int italic = 0x7f070023;
        public static final int iv_app_icon = 0x7f070024;
        public static final int iv_detail_back = 0x7f070025;
        public static final int iv_privacy_back = 0x7f070026;
        public static final int left = 0x7f070027;
        public static final int line = 0x7f070028;
        public static final int line1 = 0x7f070029;
        public static final int line3 = 0x7f07002a;
        public static final int ll_download = 0x7f07002b;
        public static final int media_actions = 0x7f07002c;
        public static final int message_tv = 0x7f07002d;
        public static final int none = 0x7f07002e;
        public static final int normal = 0x7f07002f;
        public static final int notification_background = 0x7f070030;
        public static final int notification_main_column = 0x7f070031;
        public static final int notification_main_column_container = 0x7f070032;
        public static final int permission_list = 0x7f070033;
        public static final int privacy_webview = 0x7f070034;
        public static final int right = 0x7f070035;
        public static final int right_icon = 0x7f070036;
        public static final int right_side = 0x7f070037;
        public static final int start = 0x7f070038;
        public static final int status_bar_latest_event_content = 0x7f070039;
        public static final int tag_transition_group = 0x7f07003a;
        public static final int text = 0x7f07003b;
        public static final int text2 = 0x7f07003c;
        public static final int time = 0x7f07003d;
        public static final int title = 0x7f07003e;
        public static final int title_bar = 0x7f07003f;
        public static final int top = 0x7f070040;
        public static final int tt_appdownloader_action = 0x7f070041;
        public static final int tt_appdownloader_desc = 0x7f070042;
        public static final int tt_appdownloader_download_progress = 0x7f070043;
        public static final int tt_appdownloader_download_progress_new = 0x7f070044;
        public static final int tt_appdownloader_download_size = 0x7f070045;
        public static final int tt_appdownloader_download_status = 0x7f070046;
        public static final int tt_appdownloader_download_success = 0x7f070047;
        public static final int tt_appdownloader_download_success_size = 0x7f070048;
        public static final int tt_appdownloader_download_success_status = 0x7f070049;
        public static final int tt_appdownloader_download_text = 0x7f07004a;
        public static final int tt_appdownloader_icon = 0x7f07004b;
        public static final int tt_appdownloader_root = 0x7f07004c;
        public static final int tv_app_detail = 0x7f07004d;
        public static final int tv_app_developer = 0x7f07004e;
        public static final int tv_app_name = 0x7f07004f;
        public static final int tv_app_privacy = 0x7f070050;
        public static final int tv_app_version = 0x7f070051;
        public static final int tv_empty = 0x7f070052;
        public static final int tv_give_up = 0x7f070053;
        public static final int tv_permission_description = 0x7f070054;
        public static final int tv_permission_title = 0x7f070055;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f06001d;
        public static final int notification_bg = 0x7f06001e;
        public static final int notification_bg_low = 0x7f06001f;
        public static final int notification_bg_low_normal = 0x7f060020;
        public static final int notification_bg_low_pressed = 0x7f060021;
        public static final int notification_bg_normal = 0x7f060022;
        public static final int notification_bg_normal_pressed = 0x7f060023;
        public static final int notification_icon_background = 0x7f060024;
        public static final int notification_template_icon_bg = 0x7f060025;
        public static final int notification_template_icon_low_bg = 0x7f060026;
        public static final int notification_tile_bg = 0x7f060027;
        public static final int notify_panel_notification_icon_bg = 0x7f060028;
        public static final int tt_appdownloader_action_bg = 0x7f060029;
        public static final int tt_appdownloader_action_new_bg = 0x7f06002a;
        public static final int tt_appdownloader_ad_detail_download_progress = 0x7f06002b;
        public static final int tt_appdownloader_detail_download_success_bg = 0x7f06002c;
        public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f06002d;
        public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f06002e;
        public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f06002f;
        public static final int ttdownloader_bg_appinfo_btn = 0x7f060030;
        public static final int ttdownloader_bg_appinfo_dialog = 0x7f060031;
        public static final int ttdownloader_bg_button_blue_corner = 0x7f060032;
        public static final int ttdownloader_bg_kllk_btn1 = 0x7f060033;
        public static final int ttdownloader_bg_kllk_btn2 = 0x7f060034;
        public static final int ttdownloader_bg_transparent = 0x7f060035;
        public static final int ttdownloader_bg_white_corner = 0x7f060036;
        public static final int ttdownloader_dash_line = 0x7f060037;
        public static final int ttdownloader_icon_back_arrow = 0x7f060038;
        public static final int ttdownloader_icon_download = 0x7f060039;
        public static final int ttdownloader_icon_yes = 0x7f06003a;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f050000;
        public static final int compat_button_inset_vertical_material = 0x7f050001;
        public static final int compat_button_padding_horizontal_material = 0x7f050002;
        public static final int compat_button_padding_vertical_material = 0x7f050003;
        public static final int compat_control_corner_material = 0x7f050004;
        public static final int notification_action_icon_size = 0x7f050005;
        public static final int notification_action_text_size = 0x7f050006;
        public static final int notification_big_circle_margin = 0x7f050007;
        public static final int notification_content_margin_start = 0x7f050008;
        public static final int notification_large_icon_height = 0x7f050009;
        public static final int notification_large_icon_width = 0x7f05000a;
        public static final int notification_main_column_padding_top = 0x7f05000b;
        public static final int notification_media_narrow_margin = 0x7f05000c;
        public static final int notification_right_icon_size = 0x7f05000d;
        public static final int notification_right_side_padding_top = 0x7f05000e;
        public static final int notification_small_icon_background_padding = 0x7f05000f;
        public static final int notification_small_icon_size_as_large = 0x7f050010;
        public static final int notification_subtext_size = 0x7f050011;
        public static final int notification_top_pad = 0x7f050012;
        public static final int notification_top_pad_large_text = 0x7f050013;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f040000;
        public static final int notification_icon_bg_color = 0x7f040001;
        public static final int notification_material_background_media_default_color = 0x7f040002;
        public static final int primary_text_default_material_dark = 0x7f040003;
        public static final int ripple_material_light = 0x7f040004;
        public static final int secondary_text_default_material_dark = 0x7f040005;
        public static final int secondary_text_default_material_light = 0x7f040006;
        public static final int tt_appdownloader_notification_material_background_color = 0x7f040007;
        public static final int tt_appdownloader_notification_title_color = 0x7f040008;
        public static final int tt_appdownloader_s1 = 0x7f040009;
        public static final int tt_appdownloader_s13 = 0x7f04000a;
        public static final int tt_appdownloader_s18 = 0x7f04000b;
        public static final int tt_appdownloader_s4 = 0x7f04000c;
        public static final int tt_appdownloader_s8 = 0x7f04000d;
        public static final int ttdownloader_transparent = 0x7f04000e;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f030000;

        private bool() {
        }
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 0x7f020000;
        public static final int font = 0x7f020001;
        public static final int fontProviderAuthority = 0x7f020002;
        public static final int fontProviderCerts = 0x7f020003;
        public static final int fontProviderFetchStrategy = 0x7f020004;
        public static final int fontProviderFetchTimeout = 0x7f020005;
        public static final int fontProviderPackage = 0x7f020006;
        public static final int fontProviderQuery = 0x7f020007;
        public static final int fontStyle = 0x7f020008;
        public static final int fontWeight = 0x7f020009;
        public static final int keylines = 0x7f02000a;
        public static final int layout_anchor = 0x7f02000b;
        public static final int layout_anchorGravity = 0x7f02000c;
        public static final int layout_behavior = 0x7f02000d;
        public static final int layout_dodgeInsetEdges = 0x7f02000e;
        public static final int layout_insetEdge = 0x7f02000f;
        public static final int layout_keyline = 0x7f020010;
        public static final int statusBarBackground = 0x7f020011;

        private attr() {
        }
    }
}
