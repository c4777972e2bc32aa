/*
 * Creates one SharedInstance on the first getInstance call and returns that same object on every
 * later call, guarded by the class lock.
 */
package vision.codec;

public final class SharedInstance {
    private static SharedInstance instance;

    private SharedInstance() {
    }

    public static synchronized SharedInstance getInstance() {
        SharedInstance sharedInstance;
        synchronized (SharedInstance.class) {
            if (instance == null) {
                instance = new SharedInstance();
            }
            sharedInstance = instance;
        }
        return sharedInstance;
    }
}
