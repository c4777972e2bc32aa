/*
 * Stand-in for the Sprinkles ORM annotation se.emilsjolander.sprinkles.annotations.AutoIncrement, which no
 * registry serves.
 */
package se.emilsjolander.sprinkles.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a key column the database numbers: save() leaves it out of a new row and reads the row
 * id back into it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AutoIncrement {
}
