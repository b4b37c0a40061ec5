package app.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class GraphicsPainterTest {

    @Test
    void drawsFilledAndOutlinedRectanglesOnABitmap() {
        Bitmap bitmap = new Bitmap(30, 30, 0xffffffff);
        bitmap.draw((gp, w, h) -> {
            gp.setFillColor(0xff0000);
            gp.drawRect(2, 2, 8, 8);
            gp.setStrokeColor(0x0000ff);
            gp.drawRect(15, 15, 10, 10);
        });

        assertEquals(0xffff0000, bitmap.getPixel(5, 5));
        assertEquals(0xffff0000, bitmap.getPixel(9, 9));
        assertEquals(0xffffffff, bitmap.getPixel(10, 10));
        // The antialiased outline tints its edge pixels blue and leaves the inside white.
        assertNotEquals(0xffffffff, bitmap.getPixel(15, 20));
        assertEquals(0xff, bitmap.getPixel(15, 20) & 0xff);
        assertNotEquals(0xffffffff, bitmap.getPixel(24, 20));
        assertEquals(0xffffffff, bitmap.getPixel(20, 20));
    }

    @Test
    void aPathEndingInWhitespaceEndsThere() throws Exception {
        // A 30-40-50 line, as an icon file's line could end.
        assertEquals(50, new Expression("M 0 0 L 30 40\n").evaluate().getLength(), 1e-9);
    }
}
