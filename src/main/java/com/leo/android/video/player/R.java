package com.leo.android.video.player;

public final class R {

    public static final class id {

        public static final int job_id_download_service = 0x7f0903e3;

        public static final int job_id_restart_app = 0x7f0903e4;

        public static final int renderView = 0x7f090576;

        public static final int video_view = 0x7f09081d;

        private id() {}
    }

    public static final class layout {

        public static final int layout_ijk_video_view = 0x7f0b0136;

        private layout() {}
    }

    public static final class string {

        public static final int app_name = 0x7f0e0049;

        private string() {}
    }

    private R() {}
}
