/*
 * Writes PageFlows of JustifiedTextBlocks with PdfWriter2 into memory, then reads the bytes back
 * with PDFBox to check page count, title, extracted text, fonts and the right margin. Several
 * tests subclass PDFTextStripper and override writeString. That method receives each extracted run
 * together with its glyph positions, which lets a test filter or inspect the runs. The last test
 * only requires that writing mixed-direction text returns within the timeout and produces some
 * output.
 */
package app.font.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.jupiter.api.Test;

import app.graphics.JustifiedTextBlock;
import app.graphics.PageFlow;

class PdfWriter2Test {

    @Test
    void writesAPdfThatHoldsTheText() throws Exception {
        PageFlow flow = new PageFlow("Inventory");
        JustifiedTextBlock block = new JustifiedTextBlock("Hello from the PDF writer", 0.2);
        block.setJustify(false);
        flow.addBlock(block);
        // A text block's default: left justified.
        flow.addBlock(new JustifiedTextBlock("Justified words follow", 0.2));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new PdfWriter2(PdfWriter2.createDefaultPage()).write(out, flow);

        try (PDDocument pdf = Loader.loadPDF(out.toByteArray())) {
            assertEquals(1, pdf.getNumberOfPages());
            // The name given to the PageFlow becomes the PDF's document information title.
            assertEquals("Inventory", pdf.getDocumentInformation().getTitle());
            // Only text set in a font of some size counts as printed.
            String text = new PDFTextStripper() {
                @Override
                protected void writeString(String s, List<TextPosition> positions) throws IOException {
                    // Runs whose first glyph has zero font size are skipped, so text drawn at no
                    // size cannot satisfy the contains checks.
                    if (positions.get(0).getFontSizeInPt() > 0) super.writeString(s, positions);
                }
            }.getText(pdf);
            assertTrue(text.contains("Hello from the PDF writer"));
            assertTrue(text.contains("Justified words follow"));
        }
    }

    @Test
    void aFontThatCannotBeReadIsLeftOut() throws Exception {
        PageFlow flow = new PageFlow();
        flow.addBlock(new JustifiedTextBlock("Still printed", 0.2));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The named font file does not resolve, yet write still completes and the text is
        // extracted.
        new PdfWriter2(PdfWriter2.createDefaultPage(), "missing.ttf").write(out, flow);
        try (PDDocument pdf = Loader.loadPDF(out.toByteArray())) {
            assertTrue(new PDFTextStripper().getText(pdf).contains("Still printed"));
        }
    }

    @Test
    void drawsEachTwoFontBlockInTheFontItsLinesWereMeasuredWith() throws Exception {
        // Each block repeats the sentence twice, so it is long enough to wrap onto several lines.
        String words = "The quick brown fox jumps over the lazy dog and runs across the wide green field until the sun sets";
        PageFlow flow = new PageFlow();
        flow.addBlock(new JustifiedTextBlock("J " + words + " " + words, 0.2));
        JustifiedTextBlock plain = new JustifiedTextBlock("P " + words + " " + words, 0.2);
        plain.setJustify(false);
        flow.addBlock(plain);
        PdfWriter2 writer = new PdfWriter2(PdfWriter2.createDefaultPage(), new TrueTypeFont("NotoSans-Bold.ttf"));
        writer.setSecondFont(new TrueTypeFont("NotoSansMono-Regular.ttf"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writer.write(out, flow);

        try (PDDocument pdf = Loader.loadPDF(out.toByteArray())) {
            // The right limit is the page width minus the default page's zPt.
            float right = pdf.getPage(0).getMediaBox().getWidth() - PdfWriter2.createDefaultPage().zPt;
            List<String> lines = new ArrayList<>();
            new PDFTextStripper() {
                @Override
                protected void writeString(String s, List<TextPosition> positions) throws IOException {
                    TextPosition last = positions.get(positions.size() - 1);
                    // One-character runs are not recorded; for longer runs, everything up to a +
                    // is stripped from the font name, removing any subset prefix.
                    if (s.length() > 1) lines.add(last.getFont().getName().replaceAll(".*\\+", "") + " " + s);
                    // The last glyph of every run must end at or before the right limit, for
                    // justified and plain lines alike.
                    assertTrue(last.getXDirAdj() + last.getWidthDirAdj() <= right, s);
                }
            }.getText(pdf);
            // Both blocks wrap: the justified one is set in font one, the plain one in font two.
            assertEquals(List.of("NotoSans-Bold", "NotoSans-Bold", "NotoSansMono-Regular", "NotoSansMono-Regular", "NotoSansMono-Regular"),
                    lines.stream().map(l -> l.substring(0, l.indexOf(' '))).toList(), lines.toString());
        }
    }

    @Test
    void writesRightToLeftTextWithoutHanging() {
        PageFlow flow = new PageFlow();
        flow.addBlock(new JustifiedTextBlock("Shalom שלום (x)", 0.2));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Hebrew between Latin words with parentheses mixes text directions; the test fails if
        // writing has not returned after ten seconds.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> new PdfWriter2(PdfWriter2.createDefaultPage()).write(out, flow));
        assertTrue(out.size() > 0);
    }
}
