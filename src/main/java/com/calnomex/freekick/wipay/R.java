package com.calnomex.freekick.wipay;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int anti_hack=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int tex_unzip=0x7f020002;
    }
    public static final class id {
        public static final int banner=0x7f060002;
        public static final int down_progress_bar=0x7f060008;
        public static final int down_progress_info=0x7f060009;
        public static final int down_title=0x7f060007;
        public static final int event_info=0x7f060005;
        public static final int event_title=0x7f060004;
        public static final int image=0x7f060000;
        public static final int panel_download=0x7f060006;
        public static final int panel_event=0x7f060003;
        public static final int panel_image=0x7f060001;
    }
    public static final class layout {
        public static final int wy_sdk_notification=0x7f030000;
    }
    public static final class raw {
        public static final int font=0x7f040000;
        public static final int t0=0x7f040001;
        public static final int text_cn=0x7f040002;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
        public static final int invalid_opengles_version=0x7f050002;
        public static final int msg_cancel=0x7f05000e;
        public static final int msg_crash_btn=0x7f050008;
        public static final int msg_crash_info=0x7f050007;
        public static final int msg_download_cancelled=0x7f05000c;
        public static final int msg_download_done=0x7f05000d;
        public static final int msg_download_failed=0x7f05000f;
        public static final int msg_download_helper=0x7f050018;
        public static final int msg_download_helper_ok=0x7f050019;
        public static final int msg_download_text=0x7f05000b;
        public static final int msg_download_title=0x7f05000a;
        public static final int msg_error_title=0x7f050004;
        public static final int msg_fixbug_bonus=0x7f050017;
        public static final int msg_lbe_bug=0x7f050016;
        public static final int msg_no_charge=0x7f050009;
        public static final int msg_ok=0x7f050005;
        public static final int msg_update_found=0x7f050010;
        public static final int toast_no_sdcard=0x7f050006;
        public static final int toast_rebuilding_wait=0x7f050015;
        public static final int toast_save_screenshot_failed=0x7f050011;
        public static final int toast_save_screenshot_successed=0x7f050012;
        public static final int toast_sdcard_no_space=0x7f050014;
        public static final int toast_uncompress_time=0x7f050013;
        public static final int toast_unziping=0x7f050003;
    }
}
