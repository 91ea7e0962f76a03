/*
 * Iterates over exactly one object: hasNext is true until next has returned the item once, after
 * which next throws NoSuchElementException.
 */
package app.layout2;

import java.util.Iterator;
import java.util.NoSuchElementException;

class SingleItemIterator implements Iterator {
   private boolean hasMore;
   private final Object item;

   public SingleItemIterator(Object item) {
      // A null item is still returned once, since only hasMore controls the end.
      this.item = item;
      this.hasMore = true;
   }

   public boolean hasNext() {
      return this.hasMore;
   }

   public Object next() {
      try {
         if (!this.hasMore) {
            throw new NoSuchElementException();
         }
      } catch (NoSuchElementException e) {
         throw e;
      }

      this.hasMore = false;
      return this.item;
   }

   public void remove() {
      throw new UnsupportedOperationException();
   }
}
