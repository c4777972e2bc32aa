/*
 * Stand-in for the Sprinkles ORM query entry point (se.emilsjolander.sprinkles.Query), which no
 * registry serves. The SQL is the caller's; each "?" takes the next argument, bound with its own
 * type.
 */
package se.emilsjolander.sprinkles;

public final class Query {

    private Query() {
    }

    public static <T extends Model> OneQuery<T> one(Class<T> modelClass, String sql, Object... sqlArgs) {
        return new OneQuery<>(modelClass, sql, sqlArgs);
    }

    public static <T extends Model> ManyQuery<T> many(Class<T> modelClass, String sql, Object... sqlArgs) {
        return new ManyQuery<>(modelClass, sql, sqlArgs);
    }
}
