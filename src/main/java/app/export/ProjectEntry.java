package app.export;

/*******************************************************************************

	Private storage of an archive's auxiliary files.

*******************************************************************************/

public class ProjectEntry {

// Attributes

	byte[] bytes;	// Binary content

// Constructor

	// Creates an entry holding the given content.

	ProjectEntry(String name, byte[] data) {
		// Keeps the given array itself, so later changes to it show here.
		this.bytes = data;
		}

	}
