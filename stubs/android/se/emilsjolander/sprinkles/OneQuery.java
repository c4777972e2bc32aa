/*
 * Stand-in for the Sprinkles ORM single-row query (se.emilsjolander.sprinkles.OneQuery), which no
 * registry serves.
 */
package se.emilsjolander.sprinkles;

public final class OneQuery<T extends Model> {

    private final ManyQuery<T> query;

    OneQuery(Class<T> modelClass, String sql, Object[] sqlArgs) {
        query = new ManyQuery<>(modelClass, sql, sqlArgs);
    }

    /**
     * The first row, or null when none matches. Database errors (such as a missing table) are
     * thrown.
     */
    public T get() {
        ModelList<T> rows = query.get();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
