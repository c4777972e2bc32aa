/*
 * Gives each model type a fixed integer code, from 0 for TYPE_UNKNOWN up to 3, returned by
 * getValue.
 */
package vision.codec;

public enum ModelType implements IntValued {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    private final int value;

    ModelType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
