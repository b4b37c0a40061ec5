/*
 * Root of a form design. It holds the document settings (title, owner, background, two colours and
 * a bounded garbage value), the list of forms, and four icon images with matching panels indexed
 * by the kind constants. export loads the panel images, re-parses the settings text, and copies
 * the values and every form into a Project, failing on a blank or repeated sheet name; toSettings
 * fills a fresh Project from the current values. layout numbers the forms, builds a FormLayout,
 * and counts its error reports against this document and each form.
 */
package app.designer.form;

import app.export.FilterImage;
import app.export.ImageFile;
import app.export.ImageSource;
import app.export.Project;
import app.data.TextNormalizer;
import app.export.ExportJob;
import app.graphics.HslColor;
import app.settings.BoundedIntClamp;
import app.settings.ElementList;
import app.settings.IntClamp;
import app.settings.IntSetting;
import app.settings.ItemFactory;
import app.settings.Parser;
import app.settings.SourceWriter;
import app.settings.StringSetting;
import app.settings.UndoHistory;
import app.ui.Theme;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FormDocument extends Element {
	/**
	 * Indexes into views and panels; the constructor fills slots 0 to 3 in this order.
	 */
	public static final int SINGLE_TILES = 0;
	public static final int TABLE_KIND = 1;
	public static final int CHART_KIND = 2;
	public static final int BELL_KIND = 3;
	/**
	 * generateId spells out the same 62 characters inline.
	 */
	public static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public FilterImage[] views = new FilterImage[4];
	public ImageSource[] panels;
	public ImageSource logoPanel;
	public ImageSource bellPanel;
	public ImageSource tablePanel;
	public ImageSource chartPanel;
	public IntSetting garbage;
	public IntSetting color;
	public IntSetting auxiliary;
	public StringSetting title;
	public StringSetting owner;
	public StringSetting background;
	public ElementList structures;
	/**
	 * Child lists of this node; structures is the only one added.
	 */
	ArrayList viewList;

	public FormDocument(Theme context) {
		super(new UndoHistory());
		views[SINGLE_TILES] = new FilterImage(context, "image/tiles.png");
		views[TABLE_KIND] = new FilterImage(context, "image/table.png");
		views[CHART_KIND] = new FilterImage(context, "image/chart.png");
		views[BELL_KIND] = new FilterImage(context, "image/bell.png");
		panels = new ImageSource[4];
		// Each assignment stores the panel both in the array and in its named field, so both refer
		// to the same object.
		logoPanel = (panels[SINGLE_TILES] = new ImageFile(context, "logo.png",
				views[SINGLE_TILES]));
		tablePanel = (panels[TABLE_KIND] = new ImageFile("table.png",
				views[TABLE_KIND]));
		chartPanel = (panels[CHART_KIND] = new ImageFile("report.png",
				views[CHART_KIND]));
		bellPanel = (panels[BELL_KIND] = new ImageFile("notification.png",
				views[BELL_KIND]));
		title = new StringSetting(this, "title");
		owner = new StringSetting(this, "owner");
		background = new StringSetting(this, "background");
		garbage = new IntSetting(this, "garbage", new BoundedIntClamp(90, 30, 180, true));
		color = new IntSetting(this, "color", new IntClamp(0x7000));
		auxiliary = new IntSetting(this, "auxiliary", new IntClamp(0x5000));
		// With this factory, every item the structures list creates is a Form tied to this
		// document.
		structures = new ElementList(this, "structures", createFactory());
		viewList = new ArrayList();
		viewList.add(structures);
	}

	@Override
	public String getName() {
		return "";
	}

	@Override
	public Element getParent() {
		return null;
	}

	/**
	 * Checks only the form ids in structures; element ids are not searched.
	 */
	@Override
	public boolean hasId(int id) {
		for (Form view : (Iterable<Form>) structures) {
			if (view.id == id) {
				return true;
			}
		}
		return false;
	}

	// random "$xyz" key that no form and no element uses yet
	String generateId() {
		String id = null;
		// Up to 1000 tries, each drawing three random characters such as "$a9Z"; a try is dropped
		// when any form's sheet name or any element's key matches it.
		for (int i = 0; i < 1000 && id == null; i++) {
			StringBuilder buf = new StringBuilder();
			buf.append('$');
			for (int j = 0; j < 3; j++) {
				buf.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
						.charAt((int) (Math.random()
								* "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
										.length())));
			}
			id = buf.toString();
			for (Form view : (Iterable<Form>) structures) {
				// The id == null test stops scanning later forms once an element matched, because
				// the inner break only leaves the element loop.
				if (id == null || view.pageLayout.matches(id)) {
					id = null;
					break;
				}
				for (FormElement col : (Iterable<FormElement>) view.fieldsList) {
					if (col.editor.matches(id)) {
						id = null;
						break;
					}
				}
			}
		}
		// After 1000 failed tries the fixed key "$___" is returned without a further check.
		return (id == null) ? "$___" : id;
	}

	/**
	 * Pushes saturation by 0.4 and lightness by 0.2 toward the other half of their range, so
	 * saturation 0.3 becomes 0.7 and 0.8 becomes 0.4, then sets the RGB result as the level of all
	 * four icon images.
	 */
	public void refreshColors() {
		HslColor value = new HslColor(color.getValue());
		HslColor secondaryValue = new HslColor(auxiliary.getValue());
		value.saturation += (value.saturation < 0.5) ? 0.4 : -0.4;
		value.lightness += (value.lightness < 0.5) ? 0.2 : -0.2;
		double saturationDistance = value.saturation - secondaryValue.saturation;
		double lightnessDistance = value.lightness - secondaryValue.lightness;
		int level = value.toRgb();
		for (int i = 0; i < views.length; i++) {
			views[i].setLevel(level);
		}
	}

	/**
	 * Returns false when the settings text fails to parse, or when a form has a blank or repeated
	 * sheet name; forms before the failing one have already been rendered into the project.
	 */
	public boolean export(String settingsSource, Project project) {
		// Panel images are loaded before parsing, so they are in place even when parsing fails.
		for (int i = 0; i < panels.length; i++) {
			panels[i].loadImage(project);
		}
		if (parse(new Parser(settingsSource))) {
			for (int n = 0; n < views.length; n++) {
				// Here the icons get the raw primary colour, without the shift refreshColors
				// applies.
				views[n].setLevel(color.getValue());
			}
			project.setTitle(title.getValue());
			project.setSubtitle(owner.getValue());
			project.setDescription(background.getValue());
			project.setPrimaryColor(color.getValue());
			project.setSecondaryColor(auxiliary.getValue());
			HashSet usedNames = new HashSet();
			for (Form view : (Iterable<Form>) structures) {
				view.render(project);
				String spreadsheetName = view.pageLayout.getValue().trim();
				// Names are trimmed before the comparison, so "A" and " A " count as duplicates.
				if (spreadsheetName.length() == 0 || usedNames.contains(spreadsheetName)) {
					return false;
				}
				usedNames.add(spreadsheetName);
			}
			return true;
		}
		return false;
	}

	public String toText() {
		SourceWriter writer = new SourceWriter();
		writeTo(writer);
		return writer.getText();
	}

	/**
	 * Fills a new Project from the current setting values without re-parsing; each panel saves its
	 * image into it and each form adds its details.
	 */
	public Project toSettings() {
		Project settings = new Project();
		settings.setTitle(title.getValue());
		settings.setSubtitle(owner.getValue());
		settings.setDescription(background.getValue());
		settings.setPrimaryColor(color.getValue());
		settings.setSecondaryColor(auxiliary.getValue());
		for (int i = 0; i < panels.length; i++) {
			panels[i].saveImage(settings);
		}
		for (Form view : (Iterable<Form>) structures) {
			view.renderDetail(settings);
		}
		return settings;
	}

	/**
	 * Exact, untrimmed match on the sheet name; returns null when nothing matches, and name must
	 * not be null.
	 */
	public Form findView(String name) {
		for (Form view : (Iterable<Form>) structures) {
			if (name.equals(view.pageLayout.getValue())) {
				return view;
			}
		}
		return null;
	}

	/**
	 * An empty name always counts as free; otherwise any form whose sheet name equals it makes it
	 * taken.
	 */
	public boolean isNameFree(String name) {
		if (name.length() == 0) {
			return true;
		}
		for (Form view : (Iterable<Form>) structures) {
			String nameHere;
			if ((nameHere = view.pageLayout.getValue()).length() > 0 && nameHere.equals(name)) {
				return false;
			}
		}
		return true;
	}

	public FormLayout layout(ExportJob resources, TextNormalizer toUpperCase) {
		// Each form's index is set to its position in the list before the layout is built.
		for (int v = 0; v < structures.size(); v++) {
			((Form) structures.get(v)).index = v;
		}
		FormLayout formLayout = new FormLayout(resources, this, toUpperCase);
		// The FormLayout constructor does all the building, so its error list is complete by the
		// time it is counted here.
		countReferences(formLayout.errors);
		return formLayout;
	}

	/**
	 * The base call resets count to the reports that carry the document's own id, then each form's
	 * total is added.
	 */
	@Override
	public int countReferences(List errors) {
		super.countReferences(errors);
		for (Form views : (Iterable<Form>) structures) {
			count += views.countReferences(errors);
		}
		return count;
	}

	public ItemFactory createFactory() {
		return new ElementFactory(this);
	}
}
