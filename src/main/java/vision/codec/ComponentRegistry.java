/*
 * Looks up components by key through one RegistryImpl. The registry is created on the first lookup
 * while the class lock is held, and getByName wraps a name into a key before looking it up.
 */
package vision.codec;

public abstract class ComponentRegistry {
    private static RegistryImpl registry;

    public static synchronized Component get(ComponentKey componentKey) {
        if (registry == null) {
            registry = new RegistryImpl(null);
        }
        return (Component) registry.get(componentKey);
    }

    public static synchronized Component getByName(String str) {
        return get(ComponentKey.builder(str).build());
    }
}
