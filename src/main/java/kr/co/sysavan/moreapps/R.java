package kr.co.sysavan.moreapps;

public final class R {
  private R() {}

  public static final class attr {
    public static int slCornerRadius = 2130969798;

    public static int slDx = 2130969799;

    public static int slDy = 2130969800;

    public static int slShadowColor = 2130969801;

    public static int slShadowSize = 2130969802;

    private attr() {}
  }

  public static final class color {
    public static int moreapps_Black = 2131100576;

    public static int moreapps_Black05 = 2131100577;

    public static int moreapps_Black10 = 2131100578;

    public static int moreapps_Black20 = 2131100579;

    public static int moreapps_Black30 = 2131100580;

    public static int moreapps_Black40 = 2131100581;

    public static int moreapps_Gray = 2131100582;

    public static int moreapps_Gray10 = 2131100583;

    public static int moreapps_Gray20 = 2131100584;

    public static int moreapps_Silver = 2131100585;

    public static int moreapps_White = 2131100586;

    public static int moreapps_White10 = 2131100587;

    public static int moreapps_White20 = 2131100588;

    public static int moreapps_White30 = 2131100589;

    private color() {}
  }

  public static final class dimen {
    public static int moreapps_closeSize = 2131166171;

    public static int moreapps_titleHeight = 2131166172;

    public static int moreapps_titleWidth = 2131166173;

    public static int moreapps_toolbarHeight = 2131166174;

    public static int moreapps_toolbarPaddingLeft = 2131166175;

    private dimen() {}
  }

  public static final class drawable {
    public static int ic_launcher_background = 2131231074;

    public static int moreapps_btn_close = 2131231226;

    public static int moreapps_btn_close_vector = 2131231227;

    public static int moreapps_progress_drawable = 2131231228;

    public static int moreapps_title = 2131231229;

    public static int selector_light_theme = 2131231363;

    public static int selector_light_theme_holo = 2131231364;

    private drawable() {}
  }

  public static final class id {
    public static int centerLayout = 2131361926;

    public static int close = 2131361940;

    public static int dwebview = 2131362009;

    public static int network_error_layout = 2131362278;

    public static int progressBar = 2131362384;

    public static int retry = 2131362399;

    public static int toolbarLayout = 2131362528;

    public static int toolbar_and_divider = 2131362529;

    private id() {}
  }

  public static final class layout {
    public static int moreapps_view = 2131558513;

    private layout() {}
  }

  public static final class string {
    public static int moreapps_cancel = 2131886475;

    public static int moreapps_close = 2131886476;

    public static int moreapps_confirm = 2131886477;

    public static int moreapps_http_retry_over = 2131886478;

    public static int moreapps_http_server_error = 2131886479;

    public static int moreapps_retry = 2131886480;

    public static int moreapps_unknown_host = 2131886481;

    private string() {}
  }

  public static final class style {
    public static int MoreAppsWebViewTheme = 2131951969;

    public static int MoreAppsWebViewTheme_Light = 2131951970;

    public static int MoreAppsWebViewTheme_Light_Fullscreen = 2131951971;

    private style() {}
  }

  public static final class styleable {
    public static int[] ShadowLayout = new int[] {
      2130969798, 2130969799, 2130969800, 2130969801,
      2130969802
    };

    public static int ShadowLayout_slCornerRadius = 0;

    public static int ShadowLayout_slDx = 1;

    public static int ShadowLayout_slDy = 2;

    public static int ShadowLayout_slShadowColor = 3;

    public static int ShadowLayout_slShadowSize = 4;

    private styleable() {}
  }
}
