/*
 * The base for writers built with a count and a weight array; subclasses implement write.
 */
package app.designer;

import app.ui.Drawable;

abstract class DataSeries {
   int count;
   double[] weights;

   DataSeries(int count, double[] weights) {
      this.count = count;
      this.weights = weights;
   }

   abstract void write(String path, Drawable image, byte[] data);
}
