package vision.codec;

/**
 * A constant that carries a fixed number of its own (see {@link ModelType}).
 */
interface IntValued {

    int getValue();
}
