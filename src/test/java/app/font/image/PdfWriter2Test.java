package app.font.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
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
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new PdfWriter2(PdfWriter2.createDefaultPage()).write(out, flow);

        try (PDDocument pdf = Loader.loadPDF(out.toByteArray())) {
            assertEquals(1, pdf.getNumberOfPages());
            assertEquals("Inventory", pdf.getDocumentInformation().getTitle());
            assertTrue(new PDFTextStripper().getText(pdf).contains("Hello from the PDF writer"));
        }
    }
}
