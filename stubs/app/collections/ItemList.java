// Part of the 2D engine stand-in: the list a scene keeps its touch areas in.
package app.collections;

import java.util.ArrayList;

public class ItemList extends ArrayList<Object> {
    public ItemList(int capacity) {
        super(capacity);
    }
}
