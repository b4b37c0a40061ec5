package app.alerts;

import app.data.TextNormalizer;
import app.graphics.TextItem;

import java.util.HashSet;

/**
 * Normalizes plain text by checking for unique words.
 */
public class WordIndex extends TextNormalizer
{
	// Arguments
	TextItem[] words;
	
	// State
	HashSet wordSet;
	/**
	 * This never drops below 2, the floor set by reset.
	 */
	int maxLength;
	
	
	/**
	 * Creates a new normalizer.
	 * 
	 * @param words    Array of words to use
	 */
	public WordIndex(TextItem... words)
	{
		this.words = words;
		// The field wordSet is still null here, so the first build never triggers renumber.
		reset();
	}
	
	
	/**
	 * Adds a new word to the word set.
	 * 
	 * @param wordSet    Set to add 
	 * @param word       Word to add
	 * 
	 * @return Blank word
	 */
	private StringBuilder flushWord(HashSet wordSet, StringBuilder word)
	{
		// Skip empty word
		if (word.length() == 0)
			return word;
		
		String text = word.toString();
		
		// Add it
		wordSet.add(text.toLowerCase());
		
		// Save long word
		if (maxLength < text.length())
			maxLength = text.length();
		
		return new StringBuilder();
	}
	
	
	/**
	 * Rebuild word set.
	 */
	@Override
	public void reset()
	{
		// Delete old words
		maxLength = 2;
		// The local set shadows the field. It is compared with the old set before it replaces it,
		// and maxLength was reset to 2 just above.
		HashSet wordSet = new HashSet();
		
		// Collect words
		StringBuilder word = new StringBuilder();
		for (TextItem item: words)
		{
			// Parse label
			String text = item.getText().replace(',', ' ').replace(';', ' ');
			
			for (int i = 0; i < text.length(); i++)
			{
				// Parse characters
				char letter = text.charAt(i);
				
				// Any character at or below 0x20, such as a space or control character, ends a
				// word. Commas and semicolons were already turned into spaces.
				if (letter <= 0x20)
					// Save word
					word = flushWord(wordSet, word);
				else
					// Save letter
					word.append(letter);
			}
			
			// Save final word
			word = flushWord(wordSet, word);
		}
		
		// Check for changes
		if (this.wordSet != null)
		{
			// Renumber runs only when the contents differ. Equal sizes still need a word-by-word
			// check, e.g. {a, b} versus {a, c}.
			if (this.wordSet.size() == wordSet.size())
			{
				for (Object oldWord: this.wordSet)
				{
					if (!wordSet.contains(oldWord))
					{
						// Word set changed
						renumber();
						break;
					}
				}
			}
			else
				// Word set changed
				renumber();
		}
		
		// Save words
		this.wordSet = wordSet;
	}


	/**
	 * Checks if a word is known.
	 * 
	 * @param word    Word string to check
	 * 
	 * @return True if the word is known, false otherwise
	 */
    @Override
    public boolean isKnown(String word)
    {
    	// Check word
    	int length = word.length();
    	
    	// Words shorter than 2 are never known. A word over 2 characters ending in "." counts as
    	// an abbreviation without lookup. A word longer than the longest stored word is rejected
    	// early. The lookup lowercases the query, and stored words are lowercased as well.
    	if (length < 2)
    		return false;
    	
    	// Check for abbreviation
    	if (word.endsWith(".") && (length > 2))
    		return true;
    	
    	// Check for long word
    	if (length > this.maxLength)
    		return false;
    	
    	// Find word
    	return wordSet.contains(word.toLowerCase());
    }
}
