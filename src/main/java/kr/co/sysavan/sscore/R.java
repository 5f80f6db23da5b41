package kr.co.sysavan.sscore;

public final class R {
    private R() { }

    public static final class string {
        private string() { }
        public static int sscore_word_cancel = 2131886668;
        public static int sscore_word_confirm = 2131886669;
        public static int sscore_word_exit = 2131886670;
        public static int sscore_word_notice = 2131886671;
        public static int sscore_word_retry = 2131886672;
        public static int sscore_word_update = 2131886673;
    }

    public static final class style {
        private style() { }
        public static int SSCore_AppTheme_NoActionBar_FullScreen = 2131952009;
        public static int SSCore_Theme_NoActionBar_FullScreen = 2131952010;
        public static int SSCore_Theme_Transparent_NoActionBar = 2131952011;
    }

    public static final class xml {
        private xml() { }
        public static int data_extraction_rules_exclude_all = 2132082689;
        public static int network_security_config = 2132082696;
        public static int network_security_config_legacy = 2132082697;
    }
}
