/*
 * Builds a whole PDF in memory and streams it out. Fonts are set up front; write() lays out the
 * root widget, draws each page into new objects, then emits every object, the xref table and the
 * trailer. Objects sit in one list whose order is their object number, and the byte offset
 * recorded for each is what the xref table points at. Images are gathered during each write and
 * reused by identity through getImageName.
 */
package app.font.image;

import app.graphics.Bitmap;
import app.graphics.Widget;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

// Writes a PDF document with embedded TrueType fonts and images

public class PdfWriter2 {

    /**
     * This field is static, so a change through setProducer affects every writer in the process.
     */
    static String producer = "Examplesoft \u00b5";

    Points pageSize;
    /**
     * Every registered object, in object-number order; each write() resets it.
     */
    ArrayList objects;
    ArrayList images;
    ArrayList pageRefs;
    TrueTypeFont2 fontOne;
    TrueTypeFont2 fontTwo;
    TrueTypeFont2 fontThree;
    TrueTypeFont2 fontFour;
    TrueTypeFont2 fontFive;
    PdfObject pagesObject;
    PdfObject infoObject;
    PdfObject catalogObject;
    PdfObject resourcesObject;
    int linkColor, quality;

    public PdfWriter2(Points pageSize) {
        init(pageSize, null);
    }

    /**
     * A font that fails to load is dropped instead of failing the constructor, so unlike the File
     * and TrueTypeFont constructors, this one throws nothing.
     */
    public PdfWriter2(Points pageSize, String fontUrl) {
        try {
            init(pageSize, new TrueTypeFont2("1", new TrueTypeFont(fontUrl)));
        } catch (IOException e) {
            // continue without an embedded font
            init(pageSize, null);
        }
    }

    public PdfWriter2(Points pageSize, File file) throws IOException {
        init(pageSize, new TrueTypeFont2("1", new TrueTypeFont(file)));
    }

    public PdfWriter2(Points pageSize, TrueTypeFont file) throws IOException {
        init(pageSize, new TrueTypeFont2("1", file));
    }

    /**
     * All constructors share this setup: font one always gets key 1, and quality starts at 85.
     */
    private void init(Points pageSize, TrueTypeFont2 fontOne) {
        this.pageSize = pageSize;
        this.fontOne = fontOne;
        this.linkColor = 2368398;
        this.quality = 85;
    }

    /**
     * Fonts two to five are embedded only when font one is set (see write()). Each setter returns
     * this so calls can be chained.
     */
    public PdfWriter2 setSecondFont(String fontUrl) throws IOException {
        this.fontTwo = new TrueTypeFont2("2", new TrueTypeFont(fontUrl));
        return this;
    }

    public PdfWriter2 setSecondFont(File file) throws IOException {
        this.fontTwo = new TrueTypeFont2("2", new TrueTypeFont(file));
        return this;

    }

    public PdfWriter2 setSecondFont(TrueTypeFont file) throws IOException {
        this.fontTwo = new TrueTypeFont2("2", file);
        return this;
    }

    public PdfWriter2 setThirdFont(String fontUrl) throws IOException {
        this.fontThree = new TrueTypeFont2("3", new TrueTypeFont(fontUrl));
        return this;
    }

    public PdfWriter2 setThirdFont(File file) throws IOException {
        this.fontThree = new TrueTypeFont2("3", new TrueTypeFont(file));
        return this;

    }

    public PdfWriter2 setThirdFont(TrueTypeFont file) throws IOException {
        this.fontThree = new TrueTypeFont2("3", file);
        return this;
    }

    public PdfWriter2 setFourthFont(String fontUrl) throws IOException {
        this.fontFour = new TrueTypeFont2("4", new TrueTypeFont(fontUrl));
        return this;
    }

    public PdfWriter2 setFourthFont(File file) throws IOException {
        this.fontFour = new TrueTypeFont2("4", new TrueTypeFont(file));
        return this;

    }

    public PdfWriter2 setFourthFont(TrueTypeFont file) throws IOException {
        this.fontFour = new TrueTypeFont2("4", file);
        return this;
    }

    public PdfWriter2 setFifthFont(String fontUrl) throws IOException {
        this.fontFive = new TrueTypeFont2("5", new TrueTypeFont(fontUrl));
        return this;
    }

    public PdfWriter2 setFifthFont(File file) throws IOException {
        this.fontFive = new TrueTypeFont2("5", new TrueTypeFont(file));
        return this;

    }

    public PdfWriter2 setFifthFont(TrueTypeFont file) throws IOException {
        this.fontFive = new TrueTypeFont2("5", file);
        return this;
    }

    public static void setProducer(String producer) {
        PdfWriter2.producer = producer;
    }

    public void setLinkColor(int linkColor) {
        this.linkColor = linkColor;
    }

    public void setQuality(int quality) {
        // Clamps the value into the range 40 to 98: 30 becomes 40, 120 becomes 98, and 70 is kept.
        this.quality = quality < 40 ? 40 : (quality > 98 ? 98 : quality);
    }

    /**
     * Reuses an image already registered in this write when its imageId equals the bitmap's
     * hashCode; otherwise it creates a new ImageObject and returns that name. This only works
     * during write(), because images is created there.
     */
    String getImageName(Bitmap bitmap) {
        Iterator iterator = images.iterator();
        while (iterator.hasNext()) {
            ImageObject image = (ImageObject) iterator.next();
            if (image.imageId == bitmap.hashCode()) {
                return image.resourceName;
            }
        }
        return new ImageObject(this, bitmap).resourceName;
    }

    public void save(String file, Widget fragment) throws IOException {
        // The stream is closed in finally, even when writing fails.
        OutputStream stream = new FileOutputStream(file);
        try {
            write(stream, fragment);
        } finally {
            stream.close();
        }
    }

    public void save(File file, Widget fragment) throws IOException {
        OutputStream stream = new FileOutputStream(file);
        try {
            write(stream, fragment);
        } finally {
            stream.close();
        }
    }

    /**
     * Every PdfObject numbers itself on construction, so the lists must be reset first. After
     * that, catalog, pages, info and resources are always objects 1 to 4. Fonts two to five are
     * embedded only alongside font one, which matches what ResourcesObject lists.
     */
    public void write(OutputStream stream, Widget rootFragment) throws IOException {
        int i;
        objects = new ArrayList();
        images = new ArrayList();
        pageRefs = new ArrayList();
        catalogObject = new CatalogObject(this, this, "/Catalog");
        pagesObject = new PagesObject(this, this, "/Pages");
        infoObject = new InfoObject(this, this, null, rootFragment);
        resourcesObject = new ResourcesObject(this, this, null);
        if (fontOne != null) {
            fontOne.embed(this);
            if (fontTwo != null) {
                fontTwo.embed(this);
            }
            if (fontThree != null) {
                fontThree.embed(this);
            }
            if (fontFour != null) {
                fontFour.embed(this);
            }
            if (fontFive != null) {
                fontFive.embed(this);
            }
        }
        // The root's isVisible flag chooses the orientation. The result replaces pageSize, so it
        // carries over into later writes.
        pageSize = rootFragment.isVisible() ? pageSize.higherFirst() : pageSize.lowerFirst();
        // The printable area is the page minus the zPt margin on each side.
        int width = pageSize.xPt - 2 * pageSize.zPt;
        int height = pageSize.yPt - 2 * pageSize.zPt;
        // Layout runs once, before any page is drawn, so the page loop below sees its page count.
        rootFragment.paint(new FallbackFontMetrics(fontOne, fontTwo, fontThree, fontFour, fontFive), width, height, 72);
        int pageIndex = 0;
        // The root's page count gives the number of pages, and each page is drawn and
        // finished in turn.
        while (pageIndex < rootFragment.getPageCount()) {
            // Each page gets its own graphics object. The root is bound to it, then flushContents
            // finishes that page's content.
            PdfGraphics graphics = new PdfGraphics(rootFragment, this, pageIndex, width, height, pageSize.zPt, 72);
            rootFragment.bind(graphics);
            graphics.page.flushContents();
            pageIndex++;
        }
        PdfWriter writer = new PdfWriter(stream);
        i = 0;
        while (i < objects.size()) {
            PdfObject object = (PdfObject) objects.get(i);
            // Each object's offset is taken from the writer's byte count just before the object is
            // written, and that is the position its xref entry points to.
            stream.flush();
            object.offset = writer.byteCount;
            object.writeObject(writer);
            ++i;
        }
        stream.flush();
        // startxref must give the position where xref begins, so the count is saved before the
        // table is written.
        int refStart = writer.byteCount;
        writer.writeAscii("xref\n0 ");
        // The size is one more than the object count, to cover the free entry 0 written next;
        // three objects give 4.
        writer.writeInt(objects.size() + 1);
        writer.writeAscii("\n0000000000 65535 f \n");
        i = 0;
        while (i < objects.size()) {
            PdfObject object = (PdfObject) objects.get(i);
            writer.writeAscii(object.paddedOffset(), " 00000 n \n");
            ++i;
        }
        writer.writeAscii("trailer\n<<\n/Size ");
        writer.writeInt(objects.size() + 1);
        writer.writeAscii("\n/Root ", catalogObject.reference);
        if (infoObject != null) {
            writer.writeAscii("\n/Info ", infoObject.reference);
        }
        writer.writeAscii("\n>>\nstartxref\n");
        writer.writeInt(refStart);
        writer.writeAscii("\n%%EOF\n");
        // The stream is closed here as well, so nothing can be appended after %%EOF.
        stream.close();
    }

    public static Points createDefaultPage() {
        return createPage(0.6);
    }

    public static Points createPage(double margin) {
        // Only the margin varies; width and height are always 8.27 and 11.69.
        return new Points(8.27, 11.69, margin);
    }
}
