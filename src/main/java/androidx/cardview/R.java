package androidx.cardview;

public final class R {
  private R() {
  }

  public static final class attr {
    private attr() {
    }

    public static final int cardViewStyle = 2130903153;

    public static final int contentPaddingLeft = 2130903232;

    public static final int contentPadding = 2130903230;

    public static final int contentPaddingRight = 2130903233;

    public static final int contentPaddingBottom = 2130903231;

    public static final int contentPaddingTop = 2130903234;

    public static final int cardUseCompatPadding = 2130903152;

    public static final int cardCornerRadius = 2130903147;

    public static final int cardMaxElevation = 2130903150;

    public static final int cardPreventCornerOverlap = 2130903151;

    public static final int cardBackgroundColor = 2130903146;

    public static final int cardElevation = 2130903148;
  }

  public static final class color {
    private color() {
    }

    public static final int cardview_shadow_start_color = 0x7f05002e;

    public static final int cardview_shadow_end_color = 0x7f05002d;

    public static final int cardview_light_background = 0x7f05002c;

    public static final int cardview_dark_background = 0x7f05002b;
  }

  public static final class dimen {
    private dimen() {
    }

    public static final int cardview_compat_inset_shadow = 0x7f060052;

    public static final int cardview_default_elevation = 0x7f060053;

    public static final int cardview_default_radius = 0x7f060054;
  }

  public static final class style {
    private style() {
    }

    public static final int CardView_Dark = 0x7f1000dd;

    public static final int CardView_Light = 0x7f1000de;

    public static final int CardView = 0x7f1000dc;

    public static final int Base_CardView = 0x7f10000d;
  }

  public static final class styleable {
    private styleable() {
    }

    public static final int CardView_cardBackgroundColor = 2;

    public static final int CardView_cardCornerRadius = 3;

    public static final int CardView_cardElevation = 4;

    public static final int CardView_cardMaxElevation = 5;

    public static final int CardView_cardPreventCornerOverlap = 6;

    public static final int CardView_cardUseCompatPadding = 7;

    public static final int CardView_contentPadding = 8;

    public static final int CardView_contentPaddingBottom = 9;

    public static final int CardView_contentPaddingLeft = 10;

    public static final int CardView_contentPaddingRight = 11;

    public static final int CardView_contentPaddingTop = 12;

    public static final int CardView_android_minWidth = 0;

    public static final int CardView_android_minHeight = 1;

    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f03006a, 0x7f03006b,
      0x7f03006c, 0x7f03006e, 0x7f03006f, 0x7f030070,
      0x7f0300be, 0x7f0300bf, 0x7f0300c0, 0x7f0300c1,
      0x7f0300c2
    };
  }
}
