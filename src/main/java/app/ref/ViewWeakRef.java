/*
 * Holds a View weakly, without keeping it from garbage collection.
 */
package app.ref;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewWeakRef extends WeakReference {

    public ViewWeakRef(View view) {
        super(view);
    }
}
