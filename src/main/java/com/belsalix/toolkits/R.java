package com.belsalix.toolkits;

public final class R {

    public static final class drawable {
        public static final int outline_apps_24 = 0x7f070188;

        public static final int outline_apps_black_18 = 0x7f070189;

        public static final int outline_apps_black_20 = 0x7f07018a;

        public static final int outline_apps_black_24 = 0x7f07018b;

        public static final int outline_apps_black_36 = 0x7f07018c;

        public static final int outline_apps_black_48 = 0x7f07018d;

        private drawable() {
        }
    }

    public static final class string {
        public static final int shortcuts_add_succeed = 0x7f0f017c;

        public static final int shortcuts_has_new_scheme = 0x7f0f017d;

        public static final int shortcuts_info_file_empty = 0x7f0f017e;

        public static final int shortcuts_info_file_read_wrong = 0x7f0f017f;

        public static final int shortcuts_init_failed = 0x7f0f0180;

        public static final int shortcuts_init_succeed = 0x7f0f0181;

        public static final int shortcuts_system_low_over = 0x7f0f0182;

        private string() {
        }
    }

    private R() {
    }
}
