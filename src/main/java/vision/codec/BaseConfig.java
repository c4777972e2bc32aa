/*
 * Abstract base type with no members; subclasses supply all state and behavior.
 */
package vision.codec;

public abstract class BaseConfig {
}
