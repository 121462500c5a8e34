/*
 * Keeps an internal list of entries; dismissTop acts on the last entry and does nothing when the
 * index it gets is -1.
 */
package navigation;

import collections.CollectionUtils;

import androidx.appcompat.app.x_2;

import java.util.ArrayList;

final class BackStack {
   private final ArrayList entries = new ArrayList();

   public BackStack() {
   }

   public final void dismissTop() {
      int lastIndex = CollectionUtils.lastIndex(this.entries);
      // Only a non-negative index reaches get, so an index of -1 returns without touching the
      // list.
      if (-1 < lastIndex) {
         x_2.a(this.entries.get(lastIndex));
         throw null;
      }
   }
}
