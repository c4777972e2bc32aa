/*
 * Holds STCeCardCategory items as an ArrayList, and sends every Object-typed lookup, removal and
 * size call through typed methods that in turn call the ArrayList versions.
 */
package com.calrilor.videoclient.domain.textconnect;

import java.io.Serializable;
import java.util.ArrayList;

public final class STCeCardCategoriesResponse
extends ArrayList<STCeCardCategory>
implements Serializable {
    public boolean contains(STCeCardCategory stCeCardCategory) {
        return super.contains(stCeCardCategory);
    }

    public int indexOf(STCeCardCategory stCeCardCategory) {
        return super.indexOf(stCeCardCategory);
    }

    public int lastIndexOf(STCeCardCategory stCeCardCategory) {
        return super.lastIndexOf(stCeCardCategory);
    }

    /**
     * Removes by position through removeAt, so an index outside 0 to size()-1 throws
     * IndexOutOfBoundsException.
     */
    public final STCeCardCategory remove_2(int index) {
        return this.removeAt(index);
    }

    public boolean remove(STCeCardCategory stCeCardCategory) {
        return super.remove(stCeCardCategory);
    }

    public int getSize() {
        return super.size();
    }

    public STCeCardCategory removeAt(int index) {
        return super.remove(index);
    }

    @Override
    public final boolean contains(Object object) {
        // null fails instanceof, so contains(null) is false even when a null element is stored,
        // and objects of other types never reach the list.
        if (!(object instanceof STCeCardCategory)) {
            return false;
        }
        // The cast makes Java pick the typed overload, which calls super, so this method does not
        // call itself again.
        return this.contains((STCeCardCategory)object);
    }

    @Override
    public final int indexOf(Object object) {
        if (!(object instanceof STCeCardCategory)) {
            return -1;
        }
        return this.indexOf((STCeCardCategory)object);
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (!(object instanceof STCeCardCategory)) {
            return -1;
        }
        return this.lastIndexOf((STCeCardCategory)object);
    }

    @Override
    public final boolean remove(Object object) {
        if (!(object instanceof STCeCardCategory)) {
            return false;
        }
        return this.remove((STCeCardCategory)object);
    }

    @Override
    public final int size() {
        // getSize reads super.size(), not size(), which keeps these two methods from calling each
        // other.
        return this.getSize();
    }
}
