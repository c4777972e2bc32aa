/*
 * Declares only an empty abstract nested Callback class, with no members.
 */
package media.session.compat;

public abstract class CompatContracts {
    public static abstract class Callback {
    }
}
