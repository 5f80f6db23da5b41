package kr.co.sysavan.pinkfongid;

public final class R {
  private R() {}

  public static final class drawable {
    public static int back = 2131230845;

    public static int close = 2131230854;

    public static int forward = 2131231011;

    public static int more = 2131231225;

    private drawable() {}
  }

  public static final class id {
    public static int addressView = 2131361866;

    public static int appBar = 2131361881;

    public static int backButton = 2131361895;

    public static int closeButton = 2131361941;

    public static int forwardButton = 2131362097;

    public static int swipeRefresh = 2131362485;

    public static int toolbar = 2131362527;

    public static int webView = 2131362566;

    private id() {}
  }

  public static final class layout {
    public static int activity_pid_local_web_browser = 2131558430;

    private layout() {}
  }

  public static final class string {
    public static int manifest_applinks_scheme = 2131886421;

    public static int pid_browser_action_back = 2131886594;

    public static int pid_browser_action_close = 2131886595;

    public static int pid_browser_action_forward = 2131886596;

    public static int pid_network_error = 2131886597;

    public static int pid_server_error = 2131886598;

    private string() {}
  }
}
