/*
 * Holds named int values as non-final public static fields, declared in rising order;
 * style_7f1301f1, the first, holds 2131952113, which is 0x7f1301f1. Being non-final, they are read
 * at run time and can be reassigned by any code.
 */
package app.resourceids;

public abstract class StyleIds {

    public static int style_7f1301f1 = 2131952113;

    public static int style_7f130283 = 2131952259;

    public static int style_7f130353 = 2131952467;

    public static int style_7f130397 = 2131952535;

    public static int style_7f13039e = 2131952542;

    public static int style_7f13039f = 2131952543;

    public static int style_7f13042d = 2131952685;

    public static int style_7f130458 = 2131952728;

    public static int style_7f130460 = 2131952736;

    public static int style_7f13046e = 2131952750;

    public static int style_7f130478 = 2131952760;

    public static int style_7f130479 = 2131952761;

    public static int style_7f130480 = 2131952768;

    public static int style_7f130481 = 2131952769;

    public static int style_7f1304bc = 2131952828;

    public static int style_7f1304c4 = 2131952836;
}
