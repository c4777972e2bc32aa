/*
 * Holds named int values as mutable public static fields; no code here reads or changes them.
 * Declaration order follows rising value, from 2131886372 in string_7f120124 to 2131887597 in
 * string_7f1205ed, and the first of these, 2131886372, is 0x7f120124, the hex in its field's name.
 * Since the fields are not final, other classes fetch them at run time instead of inlining them.
 */
package app.resourceids;

public abstract class StringIds {

    public static int string_7f120124 = 2131886372;

    public static int string_7f120153 = 2131886419;

    public static int string_7f120154 = 2131886420;

    public static int string_7f120155 = 2131886421;

    public static int string_7f120156 = 2131886422;

    public static int string_7f12032b = 2131886891;

    public static int string_7f120363 = 2131886947;

    public static int string_7f12047e = 2131887230;

    public static int string_7f12047f = 2131887231;

    public static int string_7f120480 = 2131887232;

    public static int string_7f120481 = 2131887233;

    public static int string_7f12048e = 2131887246;

    public static int string_7f12048f = 2131887247;

    public static int string_7f120494 = 2131887252;

    public static int string_7f120495 = 2131887253;

    public static int string_7f12049d = 2131887261;

    public static int string_7f1204a4 = 2131887268;

    public static int string_7f1204a5 = 2131887269;

    public static int string_7f1204a6 = 2131887270;

    public static int string_7f1204a7 = 2131887271;

    public static int string_7f1204a8 = 2131887272;

    public static int string_7f1204d9 = 2131887321;

    public static int string_7f1205ed = 2131887597;
}
