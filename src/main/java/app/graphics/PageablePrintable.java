/*
 * Adapts a PrintableDocument to Pageable and Printable, reporting half the document's page count
 * rounded up and mapping each requested index to every second document page. startingPage, 0 for
 * landscape and 1 otherwise, picks which page of each pair is printed.
 */
package app.graphics;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

class PageablePrintable implements Pageable, Printable {

	private PrintableDocument job;
	private int startingPage;
	
	final PrintJobBuilder builder;
	
	public PageablePrintable(PrintJobBuilder builder, PrintableDocument job, boolean landscape) {
		this.builder = builder;
		this.job = job;
		this.startingPage = landscape ? 0 : 1;
	}
	
	@Override
	public int getNumberOfPages() {
		// For example, 5 pages with isEnabled true gives (5 + 1 + 1) / 2 = 3.
		return (job.document.getPageCount() + (job.document.isEnabled() ? 1 : 0) + 1) / 2;
	}
	
	@Override
	public PageFormat getPageFormat(int pageIndex) {
		return job.pageFormat;
	}
	
	@Override
	public Printable getPrintable(int pageIndex) {
		return this;
	}
	
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
		if (pageIndex < 1) {
			// Returning 0 (Printable.PAGE_EXISTS) reports the first page as present without
			// drawing anything on it.
			if (job.document.isEnabled() && startingPage == 1) return 0;
			pageIndex = startingPage;
		} else {
			// For example, index 2 in portrait with isEnabled true maps to 2*2 + 1 - 1 = 4.
			pageIndex = pageIndex * 2 + startingPage + (job.document.isEnabled() ? -1 : 0);
		}
		return job.print(graphics, pageFormat, pageIndex);
	}

}
