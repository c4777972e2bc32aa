/*
 * Presents the values of a CompactHashMap as a live collection whose size and clear act directly
 * on the map.
 */
package vision.codec;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

final class ValuesCollection extends AbstractCollection {
    final CompactHashMap map;

    ValuesCollection(CompactHashMap compactHashMap) {
        this.map = compactHashMap;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final Iterator iterator() {
        Map delegate = this.map.delegateOrNull();
        // Iterates the delegate's values when the map has a delegate, and otherwise walks the
        // map's compact storage with a ValueIterator.
        return delegate != null ? delegate.values().iterator() : new ValueIterator(this.map);
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
