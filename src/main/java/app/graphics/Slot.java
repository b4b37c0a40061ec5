package app.graphics;

/** Object encapsulating the state of a data set used as either input or
    output.
    <p>
    A Slot holds a Bitmap node together with a size and an offset.
 */

public class Slot {

   public Bitmap node;

   public int size, offset;

   public Slot(Bitmap node) {
      this.node = node;
   }

   public Slot(Bitmap node, int size) {
      this.node = node;
      this.size = size;
   }

//----------------------------------------------------------------------

}
