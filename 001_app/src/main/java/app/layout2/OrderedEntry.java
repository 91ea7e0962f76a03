/*
 * Sortable record of a tree node with a position, a priority flag, a weight and an offset.
 */
package app.layout2;

import M.reflect.TreeNode;
import app.util.Comparisons;

class OrderedEntry implements Comparable {
   final double position;
   final TreeNode node;
   final boolean hasPriority;
   final double weight;
   final double offset;

   public OrderedEntry(double position, TreeNode node, boolean hasPriority, double weight, double offset) {
      this.position = position;
      this.node = node;
      this.hasPriority = hasPriority;
      this.weight = weight;
      this.offset = offset;
   }

   public int compareTo(Object other) {
      OrderedEntry entry = (OrderedEntry)other;
      // Sorts by position first. On a tie, an entry with priority sorts after one without. Weight,
      // offset and node never affect the order, so distinct entries can compare equal.
      int result = Comparisons.compare(this.position, entry.position);
      if (result != 0) {
         return result;
      } else {
         return this.hasPriority != entry.hasPriority ? (this.hasPriority ? 1 : -1) : 0;
      }
   }
}
