package com.belsalix.xsdk.tdriskcloud;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131689500;

        private string() {
        }
    }
}
