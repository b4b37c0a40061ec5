/*
 * Holds the fonts used for print layout, lays a widget out at 72 dpi on the default page format,
 * and hands it to the platform print job behind a print dialog. listPrinters queries every print
 * service and records its name, default flag, colour, description and duplex support in
 * PrinterEntry objects. It also writes each service's media, sides and attribute values to
 * standard output. The style setters return the builder for chaining and fall back to baseStyle
 * when given null.
 */
package app.graphics;

import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Attribute;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.standard.ColorSupported;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.PrinterInfo;
import javax.print.attribute.standard.Sides;

public class PrintJobBuilder extends Marker {

	TextFont baseStyle;
	TextFont headerStyle;
	TextFont footerStyle;
	TextFont bodyStyle;
	TextFont pageNumberStyle;
	
	public static boolean isPrintable() {
		return true;
	}
	
	public PrintJobBuilder() {
		baseStyle = TextFont.getHeadingFont();
		// The no-argument form leaves bodyStyle and pageNumberStyle unset until their setters run.
		headerStyle = TextFont.getCaptionFont();
		footerStyle = TextFont.getLabelFont();
	}
	
	public PrintJobBuilder(TextFont style) {
		this.baseStyle = style;
		this.headerStyle = style;
		// All three styles set here share the one font; bodyStyle and pageNumberStyle stay null.
		this.footerStyle = style;
	}
	
	public PrintJobBuilder setHeaderStyle(TextFont style) {
		headerStyle = (style == null) ? baseStyle : style;
		return this;
	}
	
	public PrintJobBuilder setFooterStyle(TextFont style) {
		footerStyle = (style == null) ? baseStyle : style;
		return this;
	}
	
	public PrintJobBuilder setBodyStyle(TextFont style) {
		bodyStyle = (style == null) ? baseStyle : style;
		return this;
	}
	
	public PrintJobBuilder setPageNumberStyle(TextFont style) {
		pageNumberStyle = (style == null) ? baseStyle : style;
		return this;
	}

	public void print(Widget widget) throws PrinterException {
		PrinterJob job = PrinterJob.getPrinterJob();
		PageFormat format = job.defaultPage();
		
		// A visible widget prints in portrait and a hidden one in landscape.
		if (widget.visible) {
			format.setOrientation(PageFormat.PORTRAIT);
		}
		else {
			format.setOrientation(PageFormat.LANDSCAPE);
		}
		
		// format for size 72
		widget.paint(new TextMetrics(baseStyle, headerStyle, footerStyle, bodyStyle, pageNumberStyle), (int) format.getImageableWidth(),
				(int) format.getImageableHeight(), 72);
		
		job.setJobName(widget.getText());
		job.setPageable(new PrintableDocument(this, widget, format));
		// job.print runs only if the user confirms the dialog; a cancel returns without printing
		// and without an error.
		if (job.printDialog()) {
			job.print();
		}
	}
	
	public static List listPrinters() {
		ArrayList list = new ArrayList();
		// lookupDefaultPrintService may return null; the loop then treats the first service as the
		// default.
		PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
		PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
		
		PrintServiceAttribute psa;
		for (int k = 0; k < services.length; ++k) {
			PrintService serv = services[k];
			if (defaultService == null) defaultService = serv;
			PrinterEntry entry = new PrinterEntry(serv.getName(), serv.equals(defaultService));
			// Colour support is true only when the attribute's value equals SUPPORTED; a missing
			// attribute leaves it false.
			if ((psa = serv.getAttribute(ColorSupported.class)) != null && psa instanceof ColorSupported)
				entry.colorSupported = (((ColorSupported) psa).getValue() == ColorSupported.SUPPORTED.getValue());
			if ((psa = serv.getAttribute(PrinterInfo.class)) != null && psa instanceof PrinterInfo)
				entry.description = ((PrinterInfo) psa).getValue();
			// A missing PrinterInfo leaves the description as the empty string rather than null.
			if (entry.description == null) entry.description = "";
			// Duplex is checked against the Pageable flavor, while the media and sides queries
			// below use the Printable flavor.
			if (serv.isAttributeCategorySupported(Sides.class) && serv.isAttributeValueSupported(Sides.DUPLEX, DocFlavor.SERVICE_FORMATTED.PAGEABLE, null)) 
				entry.duplexSupported = true;
			Object obj = serv.getSupportedAttributeValues(Media.class, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
			// getSupportedAttributeValues returns Object, so the array check guards the cast.
			if (obj != null && obj.getClass().isArray()) {
				Media[] media = (Media[]) obj;
				for (int j = 0; j < media.length; ++j) {
					System.out.println(media[j].getValue() + " : " + media[j] + " - " + media[j].getClass().getName());
				}
			}
			obj = serv.getSupportedAttributeValues(Sides.class, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
			if (obj != null && obj.getClass().isArray()) {
				Sides[] sides = (Sides[]) obj;
				for (int j = 0; j < sides.length; ++j) {
					System.out.println(sides[j].getValue() + " : " + sides[j] + " - " + sides[j].getClass().getName());
				}
			}
			System.out.println();
			// Every attribute the service reports is printed as name::value, followed by a blank
			// line.
			Object[] alist = serv.getAttributes().toArray();
			for (int j = 0; j < alist.length; ++j) {
				System.out.println(((Attribute) alist[j]).getName() + "::" + ((Attribute) alist[j]).toString());
			}
			System.out.println();
			list.add(entry);
		}
		return list;
	}

}
