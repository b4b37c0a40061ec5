package app.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import app.notify.CodedException;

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
    void aTriangleGradientFollowsATranslatedGraphics() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.translate(10, 0);
        new TriangleGradient(0, 0, 10, 0, 0, 10) {
            public boolean isOpaque() { return true; }
            public int colorAt(double w0, double w1, double w2, double t) { return w0 > 0.5 ? 0xffff0000 : 0xff0000ff; }
        }.paint(g);
        g.fillRect(0, 0, 10, 10);
        // The corner at the user origin stands at device x 10.
        assertEquals(0xffff0000, image.getRGB(11, 1));
        assertEquals(0xff0000ff, image.getRGB(17, 1));
    }

    @Test
    void aPathEndingInWhitespaceEndsThere() throws Exception {
        // A 30-40-50 line, as an icon file's line could end.
        assertEquals(50, new Expression("M 0 0 L 30 40\n").evaluate().getLength(), 1e-9);
        // An arc turned by 90 degrees lays its long axis on the 20-long chord: half an ellipse of
        // radii 10 and 5.
        assertEquals(24.221, new Expression("M 0 0 A 10 5 90 0 1 0 20").evaluate().getLength(), 0.1);
    }

    @Test
    void smoothQuadraticsChainAndACloseNeedsANewCommand() throws Exception {
        // Each T reflects the control point that the one before it made.
        assertEquals(new Expression("M 0 0 Q 10 10 20 0 Q 30 -10 40 0 Q 50 10 60 0").evaluate().getLength(),
                new Expression("M 0 0 Q 10 10 20 0 T 40 0 T 60 0").evaluate().getLength(), 1e-9);
        assertTimeoutPreemptively(java.time.Duration.ofSeconds(5),
                () -> assertThrows(CodedException.class, () -> new Expression("M 0 0 L 10 0 L 10 10 Z 5 5").evaluate()));
    }

    @Test
    void statementsSetVariablesAndAFailedOneFailsEachTime() throws Exception {
        Environment env = new Environment();
        env.addStatement("w = 30");
        Expression line = new Expression("M 0 0 L (w) 40");
        assertEquals(50, line.evaluate(env).getLength(), 1e-9);
        env.addStatement("h = )");
        assertThrows(CodedException.class, () -> line.evaluate(env));
        assertThrows(CodedException.class, () -> line.evaluate(env));
    }
}
