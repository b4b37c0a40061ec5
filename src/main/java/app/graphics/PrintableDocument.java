/*
 * Hands a widget's pages to the Java print system, acting as both the Pageable and its one
 * Printable, with every page sharing one PageFormat. Each print call checks the index against the
 * widget's page count, shifts the Graphics2D to the imageable corner, and binds the widget to a
 * new PrintRenderer for that page.
 */
package app.graphics;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

class PrintableDocument implements Pageable, Printable {

	Widget  document;
	PageFormat pageFormat;

	final PrintJobBuilder owner;

	public PrintableDocument(PrintJobBuilder owner, Widget document, PageFormat pageFormat) {
		this.owner = owner;
		this.document = document;
		this.pageFormat = pageFormat;
	}

	@Override
	public int getNumberOfPages() {
		// Page count and the range check in print both come from getPageCount, so they stay
		// consistent.
		return document.getPageCount();
	}

	@Override
	public PageFormat getPageFormat(int pageIndex) {
		return pageFormat;
	}

	@Override
	public Printable getPrintable(int pageIndex) {
		return this;
	}

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
		if (pageIndex < 0 || pageIndex >= document.getPageCount()) {
			return NO_SUCH_PAGE;
		}

		((Graphics2D) graphics).translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		// A new renderer is built on every call, at 72 dpi, which matches the point units that
		// PageFormat uses.
		PrintRenderer g2 = new PrintRenderer(
			owner,
			document,
			(Graphics2D)graphics,
			pageIndex,
			(int)pageFormat.getImageableWidth(),
			(int)pageFormat.getImageableHeight(),
			(int)pageFormat.getImageableX(),
			72
		);

		document.bind(g2);

		return PAGE_EXISTS;
	}
}
