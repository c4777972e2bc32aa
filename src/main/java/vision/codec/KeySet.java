/*
 * Presents the keys of a CompactHashMap as a live Set. Each call goes to the map's delegate Map
 * when delegateOrNull returns one, and otherwise to the map's own storage, so changes made through
 * the set change the map.
 */
package vision.codec;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

final class KeySet extends AbstractSet {
    final CompactHashMap map;

    KeySet(CompactHashMap compactHashMap) {
        this.map = compactHashMap;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final Iterator iterator() {
        Map delegate = this.map.delegateOrNull();
        return delegate != null ? delegate.keySet().iterator() : new KeyIterator(this.map);
    }

    @Override
    public final boolean remove(Object obj) {
        boolean z;
        Map delegate = this.map.delegateOrNull();
        if (delegate != null) {
            return delegate.keySet().remove(obj);
        }
        // removeKey returns the NOT_FOUND sentinel when the key is absent, so any other result
        // means an entry was removed.
        if (this.map.removeKey(obj) != CompactHashMap.NOT_FOUND) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
