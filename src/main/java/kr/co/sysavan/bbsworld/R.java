package kr.co.sysavan.bbsworld;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f060021;

    public static int purple_200 = 0x7f0603f0;

    public static int purple_500 = 0x7f0603f1;

    public static int purple_700 = 0x7f0603f2;

    public static int teal_200 = 0x7f060403;

    public static int teal_700 = 0x7f060404;

    public static int white = 0x7f060409;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_background = 0x7f080162;

    public static int ic_launcher_foreground = 0x7f080163;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;

    private mipmap() {}
  }

  public static final class string {
    public static int admob_ad_unit_id = 0x7f120020;

    public static int app_name = 0x7f12002a;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f12003f;

    public static int default_web_client_id = 0x7f12008b;

    public static int gcm_defaultSenderId = 0x7f1200ea;

    public static int google_api_key = 0x7f1200eb;

    public static int google_app_id = 0x7f1200ec;

    public static int google_crash_reporting_api_key = 0x7f1200ed;

    public static int google_storage_bucket = 0x7f1200ee;

    public static int project_id = 0x7f120215;

    public static int ss_app_url_scheme = 0x7f12024b;

    private string() {}
  }

  public static final class style {
    public static int Theme_BabySharkWorld = 0x7f130299;

    public static int Theme_BabySharkWorld_AppBarOverlay = 0x7f13029a;

    public static int Theme_BabySharkWorld_NoActionBar = 0x7f13029b;

    public static int Theme_BabySharkWorld_NoActionBar_BlackWindowBackground = 0x7f13029c;

    public static int Theme_BabySharkWorld_PopupOverlay = 0x7f13029d;

    private style() {}
  }
}
