/*
 * Holds named int values as mutable public static fields read through the class name;
 * drawable_7f0800eb, for example, holds 2131230955, which is 0x7f0800eb written in decimal.
 */
package app.resourceids;

public abstract class DrawableIds {

    public static int drawable_7f0800eb = 2131230955;

    public static int drawable_7f0801bc = 2131231164;

    public static int drawable_7f0801be = 2131231166;

    public static int drawable_7f0801c8 = 2131231176;

    public static int drawable_7f0801c9 = 2131231177;

    public static int drawable_7f0801ca = 2131231178;

    public static int drawable_7f0801d3 = 2131231187;

    public static int drawable_7f0801d4 = 2131231188;

    public static int drawable_7f0801d6 = 2131231190;

    public static int drawable_7f0801ee = 2131231214;
}
