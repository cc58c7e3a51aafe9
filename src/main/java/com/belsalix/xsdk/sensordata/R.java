package com.belsalix.xsdk.sensordata;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static final int colorAccent = 0x7f050030;
        public static final int colorPrimary = 0x7f050031;
        public static final int colorPrimaryDark = 0x7f050032;
    }

    public static final class drawable {
        private drawable() {}
        public static final int ic_launcher_background = 0x7f0700a5;
        public static final int ic_launcher_foreground = 0x7f0700a6;
    }

    public static final class id {
        private id() {}
        public static final int sensors_analytics_debug_mode_cancel = 0x7f0801d1;
        public static final int sensors_analytics_debug_mode_message = 0x7f0801d2;
        public static final int sensors_analytics_debug_mode_only = 0x7f0801d3;
        public static final int sensors_analytics_debug_mode_title = 0x7f0801d4;
        public static final int sensors_analytics_debug_mode_track = 0x7f0801d5;
        public static final int sensors_analytics_loading = 0x7f0801d6;
        public static final int sensors_analytics_pairing_code = 0x7f0801d7;
        public static final int sensors_analytics_rotate_layout = 0x7f0801d8;
        public static final int sensors_analytics_tag_view_activity = 0x7f0801d9;
        public static final int sensors_analytics_tag_view_fragment_name = 0x7f0801da;
        public static final int sensors_analytics_tag_view_fragment_name2 = 0x7f0801db;
        public static final int sensors_analytics_tag_view_id = 0x7f0801dc;
        public static final int sensors_analytics_tag_view_ignored = 0x7f0801dd;
        public static final int sensors_analytics_tag_view_onclick_timestamp = 0x7f0801de;
        public static final int sensors_analytics_tag_view_properties = 0x7f0801df;
        public static final int sensors_analytics_tag_view_tree_observer_listeners = 0x7f0801e0;
        public static final int sensors_analytics_tag_view_value = 0x7f0801e1;
        public static final int sensors_analytics_tag_view_webview = 0x7f0801e2;
        public static final int sensors_analytics_tag_view_webview_visual = 0x7f0801e3;
        public static final int sensors_analytics_verification_code_title = 0x7f0801e4;
        public static final int sensorsdata_analytics_loading_image1 = 0x7f0801e5;
        public static final int sensorsdata_analytics_loading_image2 = 0x7f0801e6;
        public static final int sensorsdata_analytics_loading_image3 = 0x7f0801e7;
        public static final int sensorsdata_analytics_loading_image4 = 0x7f0801e8;
    }

    public static final class layout {
        private layout() {}
        public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0b00b1;
        public static final int sensors_analytics_dialog_loading = 0x7f0b00b2;
        public static final int sensors_analytics_verification_code = 0x7f0b00b3;
    }

    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher = 0x7f0c0000;
        public static final int ic_launcher_round = 0x7f0c0001;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 0x7f0f001c;
    }

    public static final class style {
        private style() {}
        public static final int AppTheme = 0x7f10000a;
    }
}
