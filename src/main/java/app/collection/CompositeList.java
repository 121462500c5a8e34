/*
 * Marker interface over the raw List type that adds no members of its own.
 */
package app.collection;

import java.util.List;

public interface CompositeList extends List {
    
}
