/*
 * Base holder for an integer range's start, end, count and step, all set by the constructor and
 * kept in protected fields. Only start and end have setters, and changing them leaves count and
 * step as they were.
 */
package range;

public abstract class AbstractIntRange implements IntRangeSpec {
   protected int start;
   protected int end;
   protected int count;
   protected int step;

   public AbstractIntRange(int start, int end, int count, int step) {
      this.start = start;
      this.end = end;
      this.count = count;
      this.step = step;
   }

   @Override
   public int getEnd() {
      return this.end;
   }

   @Override
   public int getStart() {
      return this.start;
   }

   @Override
   public int getStep() {
      return this.step;
   }

   @Override
   public void setEnd(int end) {
      this.end = end;
   }

   @Override
   public void setStart(int start) {
      this.start = start;
   }

   @Override
   public int getCount() {
      return count;
   }
}
