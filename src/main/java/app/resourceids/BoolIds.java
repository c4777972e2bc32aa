/*
 * Holds named int values as mutable public static fields; bool_7f060064, for example, holds
 * 2131099748, which is 0x7f060064.
 */
package app.resourceids;

public abstract class BoolIds {

    public static int bool_7f060064 = 2131099748;

    public static int bool_7f0602d9 = 2131100377;

    public static int bool_7f0602f2 = 2131100402;

    public static int bool_7f06030d = 2131100429;

    public static int bool_7f06030e = 2131100430;

    public static int bool_7f060311 = 2131100433;
}
