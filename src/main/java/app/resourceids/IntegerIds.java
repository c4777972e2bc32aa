/*
 * Holds a single mutable public static int, read through the class name.
 */
package app.resourceids;

public abstract class IntegerIds {

    public static int integer_7f0b0036 = 2131427382;
}
