/*
 * Holds one bitmap as a set of pre-scaled copies and draws the smallest copy wider than the drawn
 * width, or the largest, keeping the aspect ratio and centring it. Level sizes go through
 * scaleValue when levels are built, in a constructor or again in onLoad when a file name was
 * given.
 */
package app.ui;

import app.graphics.Bitmap;
import app.graphics.GraphicsPainter;
import app.imaging.Filter;
import java.util.ArrayList;
import java.util.Collections;

public class ScaledImage extends Drawable
{
    /**
     * Levels narrower than this many pixels after scaleValue are skipped.
     */
    static final int MIN_SIZE = 8;

    String source;
    Bitmap[] levels;
    Filter transform;
    double[] sizes;
    double baseWidth;
    double baseHeight;

    public ScaledImage(String filename, double... sizes)
    {
        this(filename, null, sizes);
    }

    public ScaledImage(String filename, Filter trsf, double... sizes)
    {
        source = filename;
        transform = trsf;
        this.sizes = sizes;
        Bitmap bmp = new Bitmap( source );
        // The levels are built at once here and rebuilt by onLoad from the same file.
        buildLevels( bmp );
    }

    public ScaledImage(Bitmap basis, Filter trsf, double... sizes)
    {
        transform = trsf;
        this.sizes = sizes;
        buildLevels( basis );
    }

    public ScaledImage(Bitmap basis, double... sizes)
    {
        this.sizes = sizes;
        buildLevels( basis );
    }

    public boolean isLoaded()
    {
        // levels is null only when the last basis was not valid.
        if (levels != null)
            return true;
        else
            return false;
    }

    @Override
    public void onLoad(Theme context) {
        if (source != null)
        {
            Bitmap bmp = new Bitmap( source );
            buildLevels( bmp );
        }
    }

    private void buildLevels(Bitmap basis)
    {
        ArrayList<Integer> levelSizes = new ArrayList<Integer>();

        for (double lv : sizes)
        {
            int size = scaleValue( lv );

            if (size >= MIN_SIZE)
                levelSizes.add( size );
        }

        Bitmap[] input = null;

        if (basis.isValid())
        {
            // The transform is applied before the base size is read, so baseWidth and baseHeight
            // describe the transformed image.
            if (transform != null)
                basis = transform.applyBitmap( basis ).toBitmap();

            baseWidth  = basis.getWidth();
            baseHeight = basis.getHeight();

            if (levelSizes.size() != 0)
            {
                Collections.sort( levelSizes );
                input = new Bitmap[levelSizes.size()];

                for (int i = 0; i < levelSizes.size(); i++)
                    input[i] = basis.scale( levelSizes.get( i ) / baseWidth );
            }
            else
            {
                // With no usable sizes the unscaled basis becomes the single level.
                input = new Bitmap[1];
                input[0] = basis;
            }
        }

        this.levels = input;
    }

    @Override
    public void draw(GraphicsPainter surface, int x, int y, int width, int height)
    {
        if (levels == null || width<=1 || height<=1)
            return;

        double fx = width  / baseWidth;
        double fy = height / baseHeight;
        // For base 200×100 into 50×50, f is 0.25, giving w 50 and h 25.
        double f = ( fx < fy ? fx : fy );
        int w = (int) (baseWidth*f);
        int h = (int) (baseHeight*f);

        // Use the first level wider than the target, or the last level

        for (int i = 0; i < levels.length; i++)
            if (i == levels.length-1 || w < levels[i].getWidth())
            {
                // With level widths 32 and 64 and w 50, the 64-wide level is used and drawn at
                // 50×25.
                surface.drawSprite( levels[i],
                                    x + (width  - w) / 2,
                                    y + (height - h) / 2, w, h );
                break;
            }
    }
}
