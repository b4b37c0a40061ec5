package app.graphics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lays blocks out into pages in paint(); bind() then draws the single page chosen by surface.pageIndex.
 */
public class PageFlow extends Widget {

	Block header;
	PageNumberFooter footer;
	ArrayList blocks;
	ArrayList pages;
	
	public PageFlow() {
		this("");
	}
	
	public PageFlow(String header) {
		super(header);
		blocks = new ArrayList();
		pages = new ArrayList();
	}
	
	public void setHeader(Block block) {
		header = block;
	}
	
	public void setFooter(PageNumberFooter f) {
		// A null footer falls back to the default footer.
		footer = (f == null) ? new PageNumberFooter() : f;
	}
	
	@Override
	public void setEnabled(boolean x) {
		// Disabling discards the header, and enabled only reports whether a header is set, so
		// passing true changes nothing.
		if (!x) header = null;
	}
	
	@Override
	public boolean isEnabled() {
		return (header != null);
	}
	
	public void addBlock(Block block) {
		blocks.add(block);
	}
	
	@Override
	public void paint(TextMetrics metrics, int width, int height, int dpi) {
		if (footer == null) footer = new PageNumberFooter();
		// Height kept free at the bottom of each page for the footer gap and the number area. For
		// example, dpi 72 with the default ratio gives 7 + 18 = 25.
		int gapSize = footer.createGap(dpi).width + footer.gapWidth(dpi);
		// create a list of piece groups that might span several pages
		ArrayList groups = new ArrayList();
		Piece prev = null;
		
		for (Iterator iter = blocks.iterator(); iter.hasNext();) {
			Block block = (Block) iter.next();
			Piece head = block.headPiece(metrics, width, height, dpi);
			// Only the first piece of each block gets this offset; the loop resets it to 0 after
			// that piece.
			int offset = (int) (dpi * block.scale);
			
			List tail = block.bodyPieces(metrics, width, height, dpi);
			if (head != null) {
				head.leadsGroup = true;
				head.trailsGroup = false;
				tail.add(0, head);
			}
			for (Iterator jterator = tail.iterator(); jterator.hasNext();) {
				Piece piece = (Piece) jterator.next();
				piece.head = head;
				piece.offset = offset;
				piece.totalWidth = piece.width + offset;
				offset = 0;
				// totalWidth counts the piece's own offset and its continuation.
				if (piece.next != null) piece.totalWidth += piece.next.totalWidth;
				if (prev == null) {
					prev = piece;
				}
				else if (!prev.leadsGroup && !piece.trailsGroup || prev.totalWidth + piece.totalWidth >= height - gapSize) {
					// start new group; previous group is finished
					groups.add(prev);
					prev = piece;
				}
				else {
					// continue current group (which must contain at least 2 pieces)
					prev = new PiecePair(prev, piece);
				}
			}
		}
		// Flushes the last open group.
		if (prev != null) groups.add(prev);
		pages.clear();
		// The header gets its own first page, which is why the page count in bind leaves it out.
		if (header != null) {
			pages.add(new Page());
			((Page) pages.get(pages.size() - 1)).items.addAll(header.bodyPieces(metrics, width, height, dpi));
		}
		if (groups.size() > 0) {
			pages.add(new Page());
			Page page = (Page) pages.get(pages.size() - 1);
			int sum = 0;
			for (Iterator iter = groups.iterator(); iter.hasNext();) {
				Piece piece = (Piece) iter.next();
				// sum > 0 puts the first group on every page even when it breaks the page or is
				// taller than the page, so no page is left empty.
				if (sum > 0 && (piece.breaksPage || sum + piece.totalWidth >= height - gapSize)) {
					// start new page
					pages.add(new Page());
					page = (Page) pages.get(pages.size() - 1);
					// A group split away from its block's head repeats that head at the top of the
					// new page, and the head's width counts toward the page.
					if (piece.head != null && piece != piece.head) {
						// keep track of head
						sum = piece.head.width;
						page.items.add(piece.head);
					}
					else {
						sum = 0;
					}
				}
				page.items.add(piece);
				if (piece.next != null) {
					page.continuations.add(piece.next);
					page.continuationWidth += piece.next.width;
				}
				sum += piece.totalWidth;
			}
		}
	}
	
	@Override
	public int getPageCount() {
		// One entry per page laid out by paint.
		return pages.size();
	}
	
	@Override
	public void bind(Surface surface) {
		// Pages stay empty until paint runs, so this check also returns before the footer, which
		// paint sets, is used.
		if (surface.pageIndex < 0 || surface.pageIndex >= pages.size()) return;
		int offset = 0;
		boolean skipped = true;
		
		Page page = (Page) pages.get(surface.pageIndex);
		for (Iterator iter = page.items.iterator(); iter.hasNext();) {
			Piece piece = (Piece) iter.next();
			// The first item's offset is skipped so each page starts at 0.
			if (skipped) {
				skipped = false;
			} else {
				offset += piece.offset;
			}
			piece.draw(surface, offset, piece.width);
			offset += piece.width;
		}
		Piece gap = footer.createGap(surface.dpi);
		// Gap and continuations are right-aligned so they end just before the page-number area.
		offset = surface.pageHeight - gap.width - page.continuationWidth - footer.gapWidth(surface.dpi);
		gap.draw(surface, offset, gap.width);
		offset += gap.width;
		for (Iterator iter = page.continuations.iterator(); iter.hasNext();) {
			Piece piece = (Piece) iter.next();
			piece.draw(surface, offset, piece.width);
			offset += piece.width;
		}
		footer.drawNumber(surface, offset, footer.gapWidth(surface.dpi), (header == null) ? pages.size() : pages.size() - 1);
	}
}
