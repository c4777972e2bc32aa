/*
 * Holds named int values as public static, non-final fields that other code reads through the
 * class name; no methods act on them. As an example, dimen_7f070274 holds 2131165812, and
 * 2131165812 is 0x7f070274, matching the hex in its name. Because the fields are not final,
 * callers read their current value at run time, and any code could overwrite one.
 */
package app.resourceids;

/**
 * Being abstract, it cannot be created with new; it declares no abstract methods, so a subclass
 * would have nothing to implement.
 */
public abstract class DimenIds {

    public static int dimen_7f070274 = 2131165812;

    public static int dimen_7f070275 = 2131165813;

    public static int dimen_7f070276 = 2131165814;

    public static int dimen_7f07027a = 2131165818;

    public static int dimen_7f07027b = 2131165819;

    public static int dimen_7f0702aa = 2131165866;

    public static int dimen_7f0702ab = 2131165867;

    public static int dimen_7f0702ad = 2131165869;

    public static int dimen_7f0702b1 = 2131165873;

    public static int dimen_7f0702b2 = 2131165874;

    public static int dimen_7f0702b3 = 2131165875;

    public static int dimen_7f0702bf = 2131165887;

    public static int dimen_7f0702c0 = 2131165888;

    public static int dimen_7f0702c1 = 2131165889;

    public static int dimen_7f0702c2 = 2131165890;

    public static int dimen_7f0702c3 = 2131165891;

    public static int dimen_7f0702d9 = 2131165913;

    public static int dimen_7f0702db = 2131165915;

    public static int dimen_7f0702f8 = 2131165944;

    public static int dimen_7f07031a = 2131165978;

    public static int dimen_7f070327 = 2131165991;

    public static int dimen_7f070334 = 2131166004;

    public static int dimen_7f070335 = 2131166005;

    public static int dimen_7f070336 = 2131166006;

    public static int dimen_7f070337 = 2131166007;

    /**
     * Values drop here below the field declared just above (2131165300 after 2131166007), so the
     * fields form two ascending runs rather than one sorted list. Do not assume declaration order
     * matches numeric order.
     */
    public static int dimen_7f070074 = 2131165300;

    public static int dimen_7f07007e = 2131165310;

    public static int dimen_7f07008d = 2131165325;

    public static int dimen_7f07008e = 2131165326;

    public static int dimen_7f070094 = 2131165332;

    public static int dimen_7f0700e2 = 2131165410;

    public static int dimen_7f0700e3 = 2131165411;

    public static int dimen_7f0700e6 = 2131165414;

    public static int dimen_7f0700e7 = 2131165415;

    public static int dimen_7f0700e8 = 2131165416;

    public static int dimen_7f070123 = 2131165475;

    public static int dimen_7f070125 = 2131165477;

    public static int dimen_7f070127 = 2131165479;

    public static int dimen_7f070128 = 2131165480;

    public static int dimen_7f070183 = 2131165571;

    public static int dimen_7f07025d = 2131165789;

    public static int dimen_7f07025e = 2131165790;

    public static int dimen_7f07025f = 2131165791;

    public static int dimen_7f070265 = 2131165797;

    public static int dimen_7f07026d = 2131165805;

    public static int dimen_7f07026e = 2131165806;

    public static int dimen_7f07026f = 2131165807;

    public static int dimen_7f070270 = 2131165808;

    public static int dimen_7f070271 = 2131165809;

    public static int dimen_7f070272 = 2131165810;

    public static int dimen_7f070273 = 2131165811;
}
