package media.session.compat;

/**
 * A remote user that can serve as a map key: equal users (same package, uid and pid) hash alike.
 */
interface RemoteUserKey {

    boolean equals(Object other);

    int hashCode();
}
