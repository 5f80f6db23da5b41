package kr.co.sysavan.kidslock;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 2131099681;

    public static int cyan = 2131099748;

    public static int eastern_blue = 2131099791;

    public static int grey = 2131099803;

    public static int white = 2131100681;

    private color() {}
  }

  public static final class dimen {
    public static int kidslock_bg_radius = 2131165495;

    public static int kidslock_bottom_number_area_margin_top = 2131165496;

    public static int kidslock_desc_height = 2131165497;

    public static int kidslock_desc_margin_top = 2131165498;

    public static int kidslock_desc_text_size = 2131165499;

    public static int kidslock_header_close_margin = 2131165500;

    public static int kidslock_header_close_size = 2131165501;

    public static int kidslock_header_height = 2131165502;

    public static int kidslock_header_text_size = 2131165503;

    public static int kidslock_height = 2131165504;

    public static int kidslock_number_btn_bg_radius = 2131165505;

    public static int kidslock_number_btn_height = 2131165506;

    public static int kidslock_number_btn_margin = 2131165507;

    public static int kidslock_number_btn_text_size = 2131165508;

    public static int kidslock_number_btn_width = 2131165509;

    public static int kidslock_op_area_height = 2131165510;

    public static int kidslock_op_area_margin_top = 2131165511;

    public static int kidslock_op_margin = 2131165512;

    public static int kidslock_op_text_size = 2131165513;

    public static int kidslock_result_bg_radius = 2131165514;

    public static int kidslock_result_bg_size = 2131165515;

    public static int kidslock_result_text_size = 2131165516;

    public static int kidslock_top_number_area_margin_top = 2131165517;

    public static int kidslock_width = 2131165518;

    private dimen() {}
  }

  public static final class drawable {
    public static int kidslock_close_btn = 2131231087;

    public static int kidslock_dialog_bg = 2131231088;

    public static int kidslock_dialog_header_bg = 2131231089;

    public static int kidslock_number_bg_selector = 2131231090;

    public static int kidslock_number_non_press_bg = 2131231091;

    public static int kidslock_number_press_bg = 2131231092;

    public static int kidslock_number_text_color_selector = 2131231093;

    public static int kidslock_result_bg = 2131231094;

    private drawable() {}
  }

  public static final class id {
    public static int close = 2131361940;

    public static int num0 = 2131362305;

    public static int num1 = 2131362306;

    public static int num2 = 2131362307;

    public static int num3 = 2131362308;

    public static int num4 = 2131362309;

    public static int num5 = 2131362310;

    public static int num6 = 2131362311;

    public static int num7 = 2131362312;

    public static int num8 = 2131362313;

    public static int num9 = 2131362314;

    public static int operand_left = 2131362340;

    public static int operand_right = 2131362341;

    public static int result = 2131362397;

    public static int root = 2131362408;

    private id() {}
  }

  public static final class layout {
    public static int dialog_kidslock = 2131558462;

    private layout() {}
  }

  public static final class raw {
    public static int button = 2131820545;

    private raw() {}
  }

  public static final class string {
    public static int description = 2131886220;

    public static int title = 2131886713;

    private string() {}
  }
}
