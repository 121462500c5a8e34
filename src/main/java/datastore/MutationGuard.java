/*
 * Pairs a value with a hash taken earlier. checkUnmutated recomputes the hash, counting null as 0,
 * and throws IllegalStateException when the two differ, which shows the value was changed in
 * place.
 */
package datastore;

final class MutationGuard {
    private final Object value;
    private final int hash;

    public MutationGuard(Object value, int hash) {
        this.value = value;
        this.hash = hash;
    }

    public final void checkUnmutated() {
        if ((this.value != null ? this.value.hashCode() : 0) != this.hash)
            throw new IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.");
    }

    public final Object getValue() {
        return this.value;
    }
}
