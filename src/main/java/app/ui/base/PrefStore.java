package app.ui.base;

import app.text.AppPaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PrefStore {

	//~ Static fields/initializers ---------------------------------------------------------------------------------------

	static final Object LOCK = new Object();
	/**
	 * File format: one key, a tab, then the value on each line.
	 */
	static final char TAB             = '\t';
	static final String PROPERTIES_EXT = ".properties";

	//~ Fields -----------------------------------------------------------------------------------------------------------

	protected HashMap values;
	protected int modCount;
	private File file;

	//~ Constructors -----------------------------------------------------------------------------------------------------

	/**
	 * open the primary application settings file.
	 */
	public PrefStore() {
		this( "", "main" );
	}

	/**
	 * open a data file in the application data directory with the given name.
	 */
	public PrefStore( String tag ) {
		this( "", tag );
	}

	/**
	 * @param subfolder the arg is used verbatim, but an empty string will default to the
	 * application data directory.
	 */
	public PrefStore( String subfolder, String key ) {
		File folder = AppPaths.getAppDataDir();
		if ( subfolder != null && subfolder.length() > 0 ) {
			folder = new File( folder, subfolder );
			if ( ! folder.exists() ) folder.mkdirs();
		}
		// Contents are tab-separated lines, not Properties syntax, despite the extension.
		file = new File( folder, key + PROPERTIES_EXT );
		long now = System.currentTimeMillis();
		/* delete sibling preference files untouched for 90 days, and keep this one fresh */
		synchronized ( LOCK ) {
			// The sweep holds the class-wide LOCK, so stores opened at once in this process do not
			// sweep together.
			File[] siblings = folder.listFiles();
			if ( siblings != null ) {
				// 90 days is 7,776,000,000 ms, beyond int range, hence the long factors.
				long oldness = now - 90L * 24L * 3600L * 1000L;
				// Only stale .properties files are removed; this store's own file is always kept.
				for ( File f : siblings )
					if ( f.isFile() && ! f.equals( file ) 
								&& f.lastModified() < oldness
								&& f.getName().endsWith(
								PROPERTIES_EXT ) )
						f.delete();
			}
		}
		// Refreshing a file untouched for 15 days keeps a regularly opened store far from the
		// 90-day sweep.
		if ( file.lastModified() < now - 15L * 24L * 3600L * 1000L )
			file.setLastModified( now );
		values = new HashMap();
		modCount = 0;
		BufferedReader fis = null;
		try {
			fis = new BufferedReader( new InputStreamReader(
					new FileInputStream( file ),
					StandardCharsets.UTF_8 ) );
			for (;;) {
				String line = fis.readLine();
				if ( line == null ) break;
				int tabIndex = line.indexOf( TAB );
				if ( tabIndex <= 0 ) continue; // lines without a key are skipped
				// Only the first tab splits; later tabs stay in the value for getSplit.
				String propKey = line.substring( 0, tabIndex ).trim();
				// Surrounding whitespace other than tabs is trimmed, so empty elements written by
				// putStrings survive reload.
				String propValue = trimKeepingTabs( line.substring( tabIndex + 1 ) );
				// A repeated key keeps the value from its last line.
				values.put( propKey, propValue );
			}
		} catch ( IOException exc ) {
			/* a missing or unreadable file leaves the store empty */
		}
		try {
			// Reached even after a read error, so the reader still gets closed.
			if ( fis != null ) fis.close();
		} catch ( IOException exc ) {
			/* ignored */
		}
	}

	/**
	 * @return a {@link app.graphics.TextItem} bound to the given preference key.
	 */
	public app.graphics.TextItem entry( String prefKey ) {
		return new BoundText( this, prefKey );
	}

	/**
	 * write all non-empty values, sorted, to the file; removes the file when the store is empty.
	 */
	public void save() {
		// With no values the previous file is removed, so deleted keys stay deleted.
		if ( values.isEmpty() ) {
			file.delete();
			return;
		}
		ArrayList lineBuffer = new ArrayList();
		StringBuilder b = new StringBuilder();
		for ( String key : (Set<String>) values.keySet() ) {
			String value = (String) values.get( key );
			// Empty values are dropped; after reload those keys are absent and getters return
			// defaults.
			if ( value != null && value.length() > 0 ) {
				lineBuffer.add( key + TAB + value );
			}
		}
		// Sorted lines give a fixed file order whatever the HashMap iteration order.
		Collections.sort( lineBuffer );
		for ( String line : (ArrayList<String>) lineBuffer ) {
			b.append( line );
			b.append( '\n' );
		}
		FileOutputStream fsx = null;
		try {
			// Opening truncates the file, and write errors are swallowed, so a failed save is
			// silent.
			fsx = new FileOutputStream( file );
			fsx.write( b.toString().getBytes( StandardCharsets.UTF_8 ) );
		} catch ( Exception ex ) {
			/* ignored */
		}
		try {
			if ( fsx != null ) fsx.close();
		} catch ( Exception ex ) {
			/* ignored */
		}
	}

	//~ Methods ----------------------------------------------------------------------------------------------------------

	public boolean containsKey( String key ) {
		return values.containsKey( key );
	}

	/**
	 * for iteration.
	 */
	public List keys() {
		// Returns a copy, so the store may change while the caller iterates it.
		ArrayList list = new ArrayList<>();
		for ( String key : (Set<String>) values.keySet() ) {
			list.add( key );
		}
		return list;
	}

	/**
	 * filtered iteration.
	 */
	public List keysStartingWith( String prefix ) {
		ArrayList list = new ArrayList<>();
		for ( String key : (Set<String>) values.keySet() ) {
			if ( key.startsWith( prefix ) ) list.add( key );
		}
		return list;
	}

	/**
	 * remove the key from the store.
	 */
	public void remove( String key ) {
		values.remove( key );
		// modCount rises on every change; save leaves it unchanged.
		++modCount;
	}

	/**
	 * store the strings joined by tabs; tabs inside the strings are not escaped.
	 */
	public void putStrings( String key, String firstString, String... moreStrings ) {
		// StringBuilder.append writes a null string as the text null.
		StringBuilder b = new StringBuilder();
		b.append( firstString );
		for ( String arg : moreStrings ) {
			b.append( TAB );
			b.append( arg );
		}
		values.put( key, b.toString() );
		++modCount;
	}

	/**
	 * @return the stored string or the empty string if it is not defined
	 */
	public String getStringOrEmpty( String key ) {
		return getStringOr( key, "" );
	}

	/**
	 * @return the stored string or the default if it is not defined
	 */
	public String getStringOr( String key, String defaultValue ) {
		String value = (String) values.get( key );
		if ( value == null ) return defaultValue;
		return value;
	}

	/**
	 * @return the strings separated by tabs, padded with empty strings to at least minElements
	 * entries
	 */
	public String[] getStringsPadded( String key, int minElements ) {
		String[] pieces = getSplit( key );
		if ( pieces.length < minElements ) {
			String[] store = new String[minElements];
			for ( int i = 0; i < minElements; ++i ) {
				// Pieces [a] with minElements 3 give [a, "", ""]; longer results pass through
				// unchanged.
				store[i] = ( i < pieces.length ) ? pieces[i] : "";
			}
			return store;
		}
		return pieces;
	}

	/**
	 * @return the variable length array of strings separated by tabs, or the zero length array if
	 * the key does not have a value
	 */
	public String[] getSplit( String key ) {
		String value = (String) values.get( key );
		// An empty value yields zero elements, the same as a missing key.
		if ( value == null || value.length() == 0 ) return new String[0];
		ArrayList lineBuffer = new ArrayList();
		for (;;) {
			int k = value.indexOf( TAB );
			if ( k<0 ) break;
			lineBuffer.add( value.substring( 0, k ) );
			// Consecutive or trailing tabs give empty elements: a<tab>b<tab> splits into a, b and
			// an empty string.
			value = value.substring( 1 + k );
		}
		lineBuffer.add( value );
		return (String[]) lineBuffer.toArray( new String[lineBuffer.size()] );
	}

	public void putBoolean( String key, boolean value ) {
		values.put( key, value ? "true" : "false" );
		++modCount;
	}

	/**
	 * @return the boolean value or false if it is not defined
	 */
	public boolean getBoolean( String key ) {
		return getBooleanOr( key, false );
	}

	/**
	 * @return the boolean value or the default if it is not defined
	 */
	public boolean getBooleanOr( String key, boolean defaultValue ) {
		String value = (String) values.get( key );
		if ( value == null ) return defaultValue;
		// Matches true in any letter case; any other text reads as false, not as the default.
		return ( value.toLowerCase().equals( "true" ) );
	}

	public void putInt( String key, int value ) {
		values.put( key, Integer.toString( value ) );
		++modCount;
	}

	/**
	 * @return the int value or zero if it is not defined
	 */
	public int getInt( String key ) {
		return getIntOr( key, 0 );
	}

	/**
	 * @return the int value or the default if it is not defined or not a number
	 */
	public int getIntOr( String key, int defaultValue ) {
		String value = (String) values.get( key );
		if ( value != null ) {
			try {
				// Values were trimmed on load, so surrounding spaces do not break parsing; 12.5
				// falls back to the default.
				return Integer.parseInt( value );
			} catch ( NumberFormatException exc ) {
				/* fall back to the default */
			}
		}
		return defaultValue;
	}

	public void putLong( String key, long value ) {
		values.put( key, Long.toString( value ) );
		++modCount;
	}

	/**
	 * @return the long value or zero if it is not defined
	 */
	public long getLong( String key ) {
		return getLongOr( key, 0L );
	}

	/**
	 * @return the long value or the default if it is not defined or not a number
	 */
	public long getLongOr( String key, long defaultValue ) {
		String value = (String) values.get( key );
		if ( value != null ) {
			try {
				return Long.parseLong( value );
			} catch ( NumberFormatException exc ) {
				/* fall back to the default */
			}
		}
		return defaultValue;
	}

	public void putDouble( String key, double value ) {
		values.put( key, Double.toString( value ) );
		++modCount;
	}

	/**
	 * @return the double value or zero if it is not defined
	 */
	public double getDouble( String key ) {
		return getDoubleOr( key, 0 );
	}

	/**
	 * @return the double value or the default if it is not defined or not a number
	 */
	public double getDoubleOr( String key, double defaultValue ) {
		String value = (String) values.get( key );
		if ( value != null ) {
			try {
				return Double.parseDouble( value );
			} catch ( NumberFormatException exc ) {
				/* fall back to the default */
			}
		}
		return defaultValue;
	}

	private static String trimKeepingTabs( String s ) {
		int start = 0;
		int end = s.length();
		while ( start < end && s.charAt( start ) <= ' ' && s.charAt( start ) != TAB ) ++start;
		while ( end > start && s.charAt( end - 1 ) <= ' ' && s.charAt( end - 1 ) != TAB ) --end;
		return s.substring( start, end );
	}

}
