/*
 * A Map.Entry for one key of a CompactHashMap that remembers the slot index where that key was
 * read. Reads and writes use the map's delegate when one exists. Otherwise they first check the
 * cached index, which may be stale after the map has changed.
 */
package vision.codec;

import java.util.Map;

final class MapEntry extends vision.codec.MapEntryBase {
    final CompactHashMap map;
    private final Object key;
    private int index;

    MapEntry(CompactHashMap compactHashMap, int i) {
        this.map = compactHashMap;
        this.key = CompactHashMap.access$1300(compactHashMap, i);
        this.index = i;
    }

    // Looks the key up again when the cached index no longer points at it.
    private final void refreshIndex() {
        int i = this.index;
        // The index is stale when it is -1, at or past the current size, or pointing at a
        // different key. For example, a cached index of 5 with size 3 forces an indexOf lookup.
        if (i == -1 || i >= this.map.size() || !EqualityUtil.equal(this.key, CompactHashMap.access$1300(this.map, this.index))) {
            this.index = this.map.indexOf(this.key);
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        Map delegate = this.map.delegateOrNull();
        if (delegate != null) {
            return delegate.get(this.key);
        }
        refreshIndex();
        int i = this.index;
        if (i == -1) {
            return null;
        }
        return CompactHashMap.access$1600(this.map, i);
    }

    @Override
    public final Object setValue(Object obj) {
        Map delegate = this.map.delegateOrNull();
        if (delegate != null) {
            return delegate.put(this.key, obj);
        }
        refreshIndex();
        int i = this.index;
        // If the key is no longer present, the value is inserted again as a new entry and null is
        // returned, as for a key with no previous value.
        if (i == -1) {
            this.map.put(this.key, obj);
            return null;
        }
        Object oldValue = CompactHashMap.access$1600(this.map, i);
        CompactHashMap.access$1800(this.map, this.index, obj);
        return oldValue;
    }
}
