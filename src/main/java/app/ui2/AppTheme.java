/*
 * Dark theme for the app that fills in fonts, colours and icons through the hooks that Theme's
 * constructor calls, and it keeps a reference to its MainScreen. Colours set early in applyColors
 * are copied into later entries of the same method. Two of the named colours stored there,
 * filter_red and filter_black, are read back as the ends of the grey filter when icons are
 * registered. Most icons are bitmaps passed through that grey gradient filter; a few are drawn
 * from single characters instead.
 */
package app.ui2;

import app.font.image.TrueTypeFont;
import app.graphics.TextFont;
import app.imaging.FilterChain;
import app.ui.BlendFilter;
import app.ui.Drawable;
import app.ui.GradientFilter;
import app.ui.Theme;
import app.ui.base.LengthColor;

import java.io.IOException;
import java.io.UncheckedIOException;

class AppTheme extends Theme
{
	/**
	 * Candidate images for the crashtestdummy icon; registerIcons picks one of them at random each
	 * time it runs.
	 */
	static final String[] CRASH_DUMMY_IMAGES = new String[]{ "image/ctd1.png", "image/ctd2.png", "image/ctd3.png"};
	final MainScreen screen;

	/**
	 * screen is assigned before super(...), so it is already set when Theme's constructor calls the
	 * overridden hooks. screen.theme is still null then: the hooks use this.
	 */
	AppTheme(final MainScreen screen, final int dark, final int light, final double ratio)
	{
		this.screen = screen;
		super(dark,light,ratio);
	}

	@Override
	protected void loadFonts()
	{	this.fonts.lineSpacing = 1.6;
		final String symbolFontName = "NotoSansUI-Symbol.ttf";
		final TrueTypeFont symbolFont;
		try
		{
			symbolFont = new TrueTypeFont(symbolFontName);
		}
		catch (IOException e)
		{
			// The font ships with the program; without it no text can be laid out.
			throw new UncheckedIOException(e);
		}
		// The glyph table is set up from the symbol font first, and only then are individual
		// glyphs replaced on top of it.
		this.glyphs.initForFont(symbolFont);
		this.glyphs.setFontGlyph(symbolFont, 0x003b, "\u2756");
		this.glyphs.setGlyph(0, "  \u2192");
		this.glyphs.setFontGlyph(symbolFont, 0, "  \u27a0");
		// All three text fonts use the same pixel size from fonts.size, and the default font is
		// built from the symbol font file.
		this.defaultFont = new TextFont(symbolFontName,fonts.size.pixels());
		this.boldFont = new TextFont("NotoSans-Bold.ttf",fonts.size.pixels());
		this.monoFont = new TextFont("NotoSansMono-Regular.ttf",fonts.size.pixels());
   }
	@Override
	protected void applyColors()
	{	panel.gradientStart = shade(0x282828,0x080808);
		panel.gradientEnd = shade(0x505050,0x707070);

		this.window.background = 0x484848;
		// The window copies the panel gradient, so the panel lines above must run first or the
		// window would copy unset values.
		this.window.gradientStart = panel.gradientStart;
		this.window.gradientEnd = panel.gradientEnd;
		this.window.border = 0x36382d;
		this.window.borderShade = 0x7c7874;
		this.window.overlay = 536870912;
		this.header.background = 0x505050;
		this.header.gradientStart = shade(0x202020,0x080808);
		this.header.gradientEnd = shade(0x707070,0x909090);
		// Header borders copy the window's values, and the list then copies the header's gradient
		// ends; the list background ends up as 0x585858.
		this.header.border = this.window.border;
		this.header.borderShade = this.window.borderShade;
		this.header.disabled = 0xa8a4a0;

		this.list.background = this.header.background;
		this.list.gradientStart = this.header.gradientStart;
		this.list.gradientEnd = this.header.gradientEnd;
		this.list.background = 0x585858;

		this.menu.background = 0x504c48;
		this.menu.gradientStart = 0x202020;
		this.menu.gradientEnd = 0x303030;

		// Selection colours carry a value in the top byte, while most colours in this method are
		// given as six hex digits.
		this.selection.background = 0xc0ffffff;
		this.selection.foreground = 0x202020;
		this.selection.gradientStart = shade(0xa0ffffff, 0xd0ffffff);
		this.selection.gradientEnd = 0x60ffffff;

		this.input.background = 0x2d2d2d;
		this.input.overlay = 0xffffffff;
		this.input.foreground = 0xdad8c5;
		this.input.gradientStart = shade(0x202020,0x080808);
		this.input.gradientEnd = shade(0x484848,0x606060);
		this.input.border = 0x42403c;
		this.input.borderShade = 0x207020;
		this.input.accent = 0x209020;

		this.button.background = 0x52504a;
		this.button.gradientStart = shade(0x202020,0x080808);
		this.button.gradientEnd = shade(0x484848,0x606060);
		this.button.accent = 0xa9a57d;
		this.button.border = 0x282828;
		// Setting the top byte 0xe0 on the window border gives 0xe036382d, so this line depends on
		// window.border already being set above.
		this.button.borderShade = 0xe0<<24|this.window.border;
		this.alert.overlay = 0xff2040;
		this.alert.accent = 0x60500000;

		// These go into the theme's named colour table; filter_red and filter_black are read again
		// in registerIcons.
		setColor("link",0x80c0ff);
		setColor("mild",0x3e3c35);
		setColor("garish",0x64604d);
		setColor("filter_red",0xe4e0cd);
		setColor("filter_black",0x74705d);
		setColor("gay_scale_black",0x0c0800);
		setColor("gay_scale_white",0xffece4);
		setColor("text",0xb090ff);
		setColor("parenthesis",0xb0ffb0);
		setColor("pairs",0xc000);
		setColor("bug",0xff3010);

	}
	@Override
	protected void registerIcons()
	{
		// The fallback values passed here equal the values that applyColors stores under the same
		// names.
		final GradientFilter greyFilter =
			new GradientFilter(this, color("filter_red",0xe4e0cd),color("filter_black",0x74705d));
		// addEnabler combines a blend with add_green.png and the grey filter; it is used for
		// foldercreate and for the add_ variants of existing images.
		final FilterChain addEnabler =
			new FilterChain(
				new BlendFilter(this, "image/add_green.png"),
				greyFilter
				);

		// This red gradient is used only for notification_red, which shares bell.png with
		// notification_regular.
		final GradientFilter notify = new GradientFilter(this, 0xa03030,0xff1010);

		// ROUNDS holds 0.25, 0.4 and 0.6 and is passed to the tile and add_ icons, while the other
		// calls write out their own arrays.
		final double[] ROUNDS = new double[]{0.25,0.4,0.6};
		// Each call registers a name with an image path, an optional filter and an array of
		// doubles. Several names share one image, such as pen.png for edit, text and add_text.
		addIcon("logo", "image/felizto.png", new double[]{0.25,0.4,0.6});
		addIcon("logom", "image/felizto-rb.png", greyFilter, new double[]{0.25,0.4,0.6});
		addIcon("tiles", "image/tiles.png", greyFilter, new double[]{0.25,0.4,0.6});
		addIcon("menu", "image/menu.png", greyFilter, new double[]{0.25});
		addIcon("comment", "image/comment.png", greyFilter, new double[]{0.25});
		addIcon("exit", "image/power.png", greyFilter, new double[]{0.25,0.4});
		addIcon("save", "image/save.png", greyFilter, new double[]{0.25,0.4});
		addIcon("load", "image/load.png", greyFilter, new double[]{0.25,0.4});
		addIcon("add", "image/stars.png", greyFilter, new double[]{0.25,0.4});
		addIcon("remove", "image/erase.png", greyFilter, new double[]{0.25,0.4});
		addIcon("recycle", "image/recycle.png", greyFilter, new double[]{0.25,0.4});
		addIcon("history", "image/helmet.png", greyFilter, new double[]{0.25,0.4});
		addIcon("edit", "image/pen.png", greyFilter, new double[]{0.25,0.4});
		addIcon("report", "image/chart.png", greyFilter, ROUNDS);
		addIcon("construct", "image/hammer.png", greyFilter, new double[]{0.25,0.4});
		addIcon("navigation", "image/navigation.png", greyFilter, new double[]{0.25,0.4});
		addIcon("settings", "image/wrench.png", greyFilter, new double[]{0.25,0.4});
		// Like logo, marked and exclamation, this icon is registered without a filter argument.
		addIcon("expired", "image/ghost.png", new double[]{0.15,0.25,0.4});
		addIcon("live", "image/leaf.png", greyFilter, new double[]{0.25});
		addIcon("filter", "image/venn.png", greyFilter, new double[]{0.25,0.4,0.6});
		addIcon("table", "image/table.png", greyFilter, new double[]{0.25,0.4,0.6});
		addIcon("launch", "image/launch.png", greyFilter, new double[]{0.25,0.4});
		addIcon("reference", "image/reference.png", greyFilter, new double[]{0.25,0.4});
		addIcon("link", "image/link.png", greyFilter, new double[]{0.25,0.4});
		addIcon("text", "image/pen.png", greyFilter, new double[]{0.25,0.4});
		addIcon("number", "image/abacus.png", greyFilter, new double[]{0.25,0.4});
		addIcon("date", "image/calendar.png", greyFilter, new double[]{0.25,0.4});
		addIcon("choice", "image/tag.png", greyFilter, new double[]{0.25,0.4});
		addIcon("pin", "image/pin.png", greyFilter, new double[]{0.15,0.25});
		addIcon("folder", "image/folder.png", greyFilter, new double[]{0.15,0.25,0.4,0.6});
		addIcon("cloud", "image/cloud.png", greyFilter, new double[]{0.15,0.25,0.4});
		addIcon("alarm", "image/alarm.png", greyFilter, new double[]{0.15,0.25,0.4});
		addIcon("foldercreate", "image/folder.png", addEnabler, new double[]{0.15,0.25,0.4});
		addIcon("device", "image/sdcard.png", greyFilter, new double[]{0.15,0.25,0.4});
		addIcon("notification_regular", "image/bell.png", greyFilter, new double[]{0.15,0.25});
		addIcon("notification_red", "image/bell.png", notify, new double[]{0.15,0.25});
		addIcon("notification_transparent", "image/notification.png", greyFilter, new double[]{0.15,0.25});
		addIcon("tile_open", "image/tile_folder.png", greyFilter, ROUNDS);
		addIcon("tile_cloud", "image/cloud.png", greyFilter, new double[]{0.15,0.25,0.4,0.6});
		addIcon("tile_pin", "image/tile_pin.png", greyFilter, new double[]{0.15,0.25});
		addIcon("tile_add", "image/tile_stars.png", greyFilter, ROUNDS);
		addIcon("login", "image/tile_authentication.png", greyFilter, ROUNDS);
		addIcon("add_table", "image/table.png", addEnabler, ROUNDS);
		addIcon("add_report", "image/chart.png", addEnabler, ROUNDS);
		addIcon("add_filter", "image/venn.png", addEnabler, ROUNDS);
		addIcon("add_link", "image/link.png", addEnabler, ROUNDS);
		addIcon("add_text", "image/pen.png", addEnabler, ROUNDS);
		addIcon("add_number", "image/abacus.png", addEnabler, ROUNDS);
		addIcon("add_date", "image/calendar.png", addEnabler, ROUNDS);
		addIcon("add_choice", "image/tag.png", addEnabler, ROUNDS);
		// Math.random returns less than 1, so the index is 0 to 2; for example, a draw of 0.7
		// gives 2.1, which is cast to 2 and selects ctd3.png.
		addIcon("crashtestdummy", CRASH_DUMMY_IMAGES[ (int)(Math.random()*CRASH_DUMMY_IMAGES.length) ], new double[]{0.4,0.8});
		// mutable_notification is registered as an empty drawable.
		addIcon("mutable_notification", Drawable.getEmpty());
		addIcon("scissor", Drawable.fromText(this, new app.graphics.TextItem("\u2702"), new LengthColor()));
		addIcon("incomplete", "image/incomplete.png", greyFilter, new double[]{0.25,0.4});
		addIcon("selection", "image/multiselect.png", greyFilter, new double[]{0.25});
		addIcon("all", "image/all.png", greyFilter, new double[]{0.25});
		addIcon("target", "image/target.png", greyFilter, new double[]{0.25});
		addIcon("break", "image/incomplete.png", greyFilter, new double[]{0.25});
		addIcon("back", "image/back.png", greyFilter, new double[]{0.25});
		addIcon("marked", "image/marked.png", new double[]{0.25});
		addIcon("exclamation", "image/exclamation.png", new double[]{0.25});
		// These character icons take their colour from a function of the theme, here the button
		// accent, instead of a fixed LengthColor like scissor.
		addIcon("clear", Drawable.fromText(this, new app.graphics.TextItem("\u2298"),theme->theme.button.accent));
		addIcon("forward", Drawable.fromText(this, new app.graphics.TextItem("\u25ba"),theme->theme.button.accent));
		addIcon("backward", Drawable.fromText(this, new app.graphics.TextItem("\u25c4"),theme->theme.button.accent));
		addIcon("familyname", Drawable.fromText(this, new app.graphics.TextItem("\u02ec"),theme->theme.button.accent));

	}
}
