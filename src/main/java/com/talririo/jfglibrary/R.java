package com.talririo.jfglibrary;

public final class R {

    public R() {
    }

    public static final class array {
        public static final int jfg_error_msg = 2131230727;

        public array() {
        }
    }

    public static final class string {
        public static final int jfg_file_error = 2131100092;
        public static final int jfg_history_video_sd_off = 2131100093;
        public static final int jfg_play_all = 2131100094;

        public string() {
        }
    }
}
