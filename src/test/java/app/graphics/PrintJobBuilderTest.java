/*
 * Checks printing from layout to pixels without a printer. A page flow with one text block is laid
 * out with text metrics built from the builder's styles, wrapped in a PrintableDocument and
 * printed onto an in-memory page image. Counting the dark pixels on that image shows that text
 * reached the page. The printer list is compared with the print services Java reports.
 */
package app.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.PrintServiceLookup;

import org.junit.jupiter.api.Test;

class PrintJobBuilderTest {

    @Test
    void listsOneEntryPerPrintService() {
        // Passing null for both flavor and attributes asks for every print service, so the sizes
        // also match on a machine with no printer.
        assertEquals(PrintServiceLookup.lookupPrintServices(null, null).length, PrintJobBuilder.listPrinters().size());
    }

    @Test
    void printsTheLaidOutPageFlowThroughThePrintRenderer() throws Exception {
        PrintJobBuilder builder = new PrintJobBuilder();
        PageFlow flow = new PageFlow("Report");
        JustifiedTextBlock block = new JustifiedTextBlock("Printed text", 0.3);
        block.setJustify(false);
        flow.addBlock(block);
        PageFormat format = new PageFormat();
        // The layout step of PrintJobBuilder.print, which then hands the pages to the printer job.
        flow.paint(new TextMetrics(builder.baseStyle, builder.headerStyle, builder.footerStyle, builder.bodyStyle, builder.pageNumberStyle),
                (int) format.getImageableWidth(), (int) format.getImageableHeight(), 72);
        PrintableDocument document = new PrintableDocument(builder, flow, format);
        // The one short block fits on a single page.
        assertEquals(1, document.getNumberOfPages());

        BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        // This fills the page with the graphics' current color, which is white on a fresh
        // BufferedImage graphics, so every dark pixel counted later comes from printing.
        g.fillRect(0, 0, page.getWidth(), page.getHeight());
        assertEquals(Printable.PAGE_EXISTS, document.getPrintable(0).print(g, format, 0));
        // Page index 1 lies past the only page.
        assertEquals(Printable.NO_SUCH_PAGE, document.print(g, format, 1));
        g.dispose();

        int dark = 0;
        for (int y = 0; y < page.getHeight(); y++)
            for (int x = 0; x < page.getWidth(); x++)
                if ((page.getRGB(x, y) & 0xff) < 0x80) dark++;
        // More than 20 dark pixels counts as text having been drawn.
        assertTrue(dark > 20, "text pixels: " + dark);
    }
}
