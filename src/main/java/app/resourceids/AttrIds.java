/*
 * Holds a table of named int values, one public static field each, read by other classes through
 * the class name; there are no methods. For example, attr_7f0403b3 holds 2130969523, which is
 * 0x7f0403b3, the hex written in its name. The fields are not final, so they are not compile-time
 * constants. Other classes read them at run time rather than inlining them, any code can reassign
 * them, and they cannot serve as switch case labels or annotation values.
 */
package app.resourceids;

public abstract class AttrIds {

    public static int attr_7f0403b3 = 2130969523;

    public static int attr_7f0403b5 = 2130969525;

    public static int attr_7f0403b6 = 2130969526;

    public static int attr_7f0403b7 = 2130969527;

    public static int attr_7f0403bc = 2130969532;

    public static int attr_7f0403bd = 2130969533;

    public static int attr_7f0403bf = 2130969535;

    public static int attr_7f0403c2 = 2130969538;

    public static int attr_7f0403df = 2130969567;

    public static int attr_7f04043b = 2130969659;

    public static int attr_7f0404b2 = 2130969778;

    public static int attr_7f0404d4 = 2130969812;

    public static int attr_7f0404d5 = 2130969813;

    public static int attr_7f040535 = 2130969909;

    public static int attr_7f040553 = 2130969939;

    public static int attr_7f04055e = 2130969950;

    public static int attr_7f04058e = 2130969998;

    /**
     * From here values restart lower than the field above, so declaration order is not numeric
     * order, and code that needs sorted values must sort them itself.
     */
    public static int attr_7f04005e = 2130968670;

    public static int attr_7f0400ae = 2130968750;

    public static int attr_7f0400b0 = 2130968752;

    public static int attr_7f0400ea = 2130968810;

    public static int attr_7f040108 = 2130968840;

    public static int attr_7f04013a = 2130968890;

    public static int attr_7f04013b = 2130968891;

    public static int attr_7f04013d = 2130968893;

    public static int attr_7f04014d = 2130968909;

    public static int attr_7f040156 = 2130968918;

    public static int attr_7f04015d = 2130968925;

    public static int attr_7f040164 = 2130968932;

    public static int attr_7f0401fd = 2130969085;

    public static int attr_7f0401ff = 2130969087;

    public static int attr_7f040200 = 2130969088;

    public static int attr_7f040201 = 2130969089;

    public static int attr_7f040204 = 2130969092;

    public static int attr_7f0402c7 = 2130969287;

    public static int attr_7f0402c8 = 2130969288;

    public static int attr_7f040363 = 2130969443;

    public static int attr_7f040364 = 2130969444;

    public static int attr_7f040371 = 2130969457;

    public static int attr_7f040379 = 2130969465;

    public static int attr_7f040387 = 2130969479;

    public static int attr_7f0403ad = 2130969517;

    public static int attr_7f0403b1 = 2130969521;
}
