/*
 * Stand-in for the Sprinkles ORM annotation se.emilsjolander.sprinkles.annotations.Key, which no
 * registry serves.
 */
package se.emilsjolander.sprinkles.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the column that identifies a row: save() updates by it, delete() deletes by it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Key {
}
