/*
 * Stand-in for the Sprinkles ORM result list (se.emilsjolander.sprinkles.ModelList), which no
 * registry serves. A plain list of the rows a query read.
 */
package se.emilsjolander.sprinkles;

import java.util.ArrayList;

public class ModelList<T extends Model> extends ArrayList<T> {
}
