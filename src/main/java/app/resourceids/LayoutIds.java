/*
 * Holds named int values as public static fields that are not final, so readers get the value
 * current at run time and the fields cannot be used as switch case labels. Values rise in
 * declaration order; layout_7f0d0083, for example, holds 2131558531, which is 0x7f0d0083.
 */
package app.resourceids;

public abstract class LayoutIds {

    public static int layout_7f0d0083 = 2131558531;

    public static int layout_7f0d008e = 2131558542;

    public static int layout_7f0d008f = 2131558543;

    public static int layout_7f0d0090 = 2131558544;

    public static int layout_7f0d012c = 2131558700;

    public static int layout_7f0d012d = 2131558701;

    public static int layout_7f0d012e = 2131558702;

    public static int layout_7f0d0130 = 2131558704;

    public static int layout_7f0d0131 = 2131558705;

    public static int layout_7f0d0132 = 2131558706;

    public static int layout_7f0d013b = 2131558715;

    public static int layout_7f0d013c = 2131558716;

    public static int layout_7f0d013d = 2131558717;

    public static int layout_7f0d013f = 2131558719;

    public static int layout_7f0d0141 = 2131558721;

    public static int layout_7f0d0144 = 2131558724;

    public static int layout_7f0d0145 = 2131558725;

    public static int layout_7f0d014a = 2131558730;

    public static int layout_7f0d014b = 2131558731;
}
