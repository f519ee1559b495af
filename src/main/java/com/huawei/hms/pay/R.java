package com.huawei.hms.pay;

public final class R {
    private R() {
    }
    public static final class color {
        public static final int emui_color_gray_1 = 0x7f05008b;
        public static final int emui_color_gray_10 = 0x7f05008c;
        public static final int emui_color_gray_7 = 0x7f05008d;
        private color() {
        }
    }
    public static final class id {
        public static final int enable_service_text = 0x7f090159;
        private id() {
        }
    }
    public static final class layout {
        public static final int activity_endisable_service = 0x7f0c0024;
        private layout() {
        }
    }
    public static final class string {
        public static final int hms_apk_not_installed_hints = 0x7f110271;
        public static final int hms_bindfaildlg_message = 0x7f110272;
        public static final int hms_bindfaildlg_title = 0x7f110273;
        public static final int hms_confirm = 0x7f110274;
        public static final int hms_is_spoof = 0x7f110275;
        public static final int hms_spoof_hints = 0x7f110276;
        private string() {
        }
    }
    public static final class style {
        public static final int Base_Translucent = 0x7f1200ea;
        private style() {
        }
    }
}
