package com.q42.android.scrollingimageview;

public final class R {
  private R() {}

  public static final class attr {
    public static int contiguous = 0x7f040181;

    public static int initialState = 0x7f0402c3;

    public static int randomness = 0x7f040459;

    public static int sceneLength = 0x7f040477;

    public static int source = 0x7f0404cf;

    public static int speed = 0x7f0404d1;

    private attr() {}
  }

  public static final class id {
    public static int started = 0x7f0a02a7;

    public static int stopped = 0x7f0a02ac;

    private id() {}
  }

  public static final class styleable {
    public static int ScrollingImageView_contiguous = 0;

    public static int ScrollingImageView_initialState = 1;

    public static int ScrollingImageView_randomness = 2;

    public static int ScrollingImageView_sceneLength = 3;

    public static int ScrollingImageView_source = 4;

    public static int ScrollingImageView_speed = 5;

    public static int[] ScrollingImageView = {
      0x7f040181, 0x7f0402c3, 0x7f040459, 0x7f040477, 0x7f0404cf, 0x7f0404d1
    };

    private styleable() {}
  }
}
