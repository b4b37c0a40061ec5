package app.text;

/**
 * RandomText - Generates pronounceable random text.
 *
 * Creates words from weighted vowel/consonant/syllable patterns that
 * resemble natural language without pulling from an actual dictionary.
 *
 * All methods are static — there is no per-instance state.
 */
public class RandomText
	{
	/** The vowels. */
	private static char[ ] VOWELS = {'a', 'e', 'i', 'o', 'u'};

	/** How many times each vowel is put into the weighted vowel pool. */
	private static int[ ] SYLLABLE_LENGTHS = {5, 7, 4, 3, 2};

	/** Size of the weighted vowel pool. */
	private static int POOL_SIZE = 21;

	/** Common consonants with uniform weighting. */
	private static char[ ] CONSONANTS = {
		'b', 'c', 'd', 'f', 'g', 'h', 'j', 'l', 'm', 'n', 'p', 'r', 's', 't' };

	/** Uncommon consonants with reduced weighting. */
	private static char[ ] UNCOMMON_CONSONANTS = {
		'k', 'v', 'w' };

	/** Rare letters with minimal weighting. */
	private static char[ ] RARE_LETTERS = {
		'q', 'x', 'y' };

	/** Weighted pool of vowels, built once on first use. */
	private static char[ ] VOWEL_POOL;

	/** Weighted pool of consonants, built once on first use. */
	private static char[ ] CONSONANT_POOL;

	/** Preferred syllable sizes, repeated to weight common lengths higher. */
	private static int[ ] WORD_SIZES = {
		1, 1, 2, 2, 2, 3, 3 };

	/**
	 * Appends one syllable of exactly sizes letters, with a single vowel at a random position and
	 * every other letter from the consonant pool. A sizes of zero or less appends nothing.
	 */
	private static void appendSyllable(StringBuilder out, int sizes, boolean initialUpper)
		{
		// One-time initialization of the weighted character pools
		if (VOWEL_POOL == null)
			{
			// POOL_SIZE must equal the sum of SYLLABLE_LENGTHS (5+7+4+3+2 = 21), or the fill loop
			// below overruns the array or leaves unfilled slots.
			VOWEL_POOL = new char[POOL_SIZE];
			// 14 common consonants × 6 + 3 uncommon × 4 + 3 rare × 1 = 99 entries. These
			// multipliers must match the fill loops below.
			CONSONANT_POOL = new char[6 * CONSONANTS.length + 4 * UNCOMMON_CONSONANTS.length
					+ RARE_LETTERS.length];
			int p1 = 0;

			// Each vowel is repeated by its weight, so 'e' is drawn 7 times in 21 and 'u' 2 times
			// in 21.
			for (int i = 0; i < SYLLABLE_LENGTHS.length; i++)
				for (int j = SYLLABLE_LENGTHS[i] - 1; j >= 0; j--)
					VOWEL_POOL[p1++] = VOWELS[i];

			// The consonant pool has its own fill index, restarting at zero.
			p1 = 0;

			for (int j = 0; j < CONSONANTS.length; j++)
				for (int i = 0; i < 6; i++)
					CONSONANT_POOL[p1++] = CONSONANTS[j];

			for (int j = 0; j < UNCOMMON_CONSONANTS.length; j++)
				for (int i = 0; i < 4; i++)
					CONSONANT_POOL[p1++] = UNCOMMON_CONSONANTS[j];

			for (int j = 0; j < RARE_LETTERS.length; j++)
				CONSONANT_POOL[p1++] = RARE_LETTERS[j];
			}

		// One vowel per syllable, randomly placed among the consonants
		int vowelPos = sizes == 1 ? 0 : (int) Math.floor(Math.random() * sizes);

		// With sizes 1 the only letter is always the vowel.
		for (int i = 0; i < sizes; i++)
			{
			char symbol;

			if (i == vowelPos)
				symbol = VOWEL_POOL[(int) Math.floor(Math.random() * VOWEL_POOL.length)];
			else
				symbol = CONSONANT_POOL[(int) Math.floor(Math.random() * CONSONANT_POOL.length)];

			// Uppercasing by character offset is only correct for 'a'..'z', which are the only
			// letters the pools hold.
			if (i == 0 && initialUpper)
				symbol = (char) (symbol + 'A' - 'a');

			out.append(symbol);
			}
		}

	/**
	 * Appends a word of the given size to the buffer.
	 * Words of 3+ chars are broken into pronounceable syllables; shorter words are single syllables.
	 */
	static void appendWord(StringBuilder out, int size, boolean initialUpper)
		{
		// Shorter words become one syllable, so a 2-letter word is one vowel plus one consonant.
		if (size >= 3)
			{
			while (size > 0)
				{
				// Syllable length is 1 in 2/7 of draws, 2 in 3/7 and 3 in 2/7.
				int sl = WORD_SIZES[(int) Math.floor(Math.random() * WORD_SIZES.length)];

				// The last syllable is shortened so the letter count equals size exactly. For
				// example, size 5 drawn as 3 then 3 becomes 3 + 2.
				if (sl > size)
					sl = size;

				appendSyllable(out, sl, initialUpper);
				size -= sl;
				// Only the word's first syllable can be capitalized.
				initialUpper = false;
				}
			}
		else
			appendSyllable(out, size, initialUpper);
		}

	/**
	 * Appends a phrase of several space-separated words, preceded by a space if the buffer is not empty.
	 */
	static void appendPhrase(StringBuilder out, boolean isTitle, boolean initialUpper)
		{
		boolean firstWord = true;
		int weight = 0;
		int lastWord = 0;
		int phrases;

		if (out.length() > 0)
			out.append(' ');

		// The loop below runs phrases + 1 times, so a title gets 2–3 words and other phrases get
		// 4–6 words.
		phrases = (int) (Math.random() * (isTitle ? 2 : 3) + (isTitle ? 1 : 3));

		while (phrases >= 0)
			{
			// After several longer words, insert a short one
			if (weight > 11)
				{
				// A forced short word is 2 letters after a 1-letter word, otherwise 1 or 2. It
				// skips the rules below and leaves weight at 0.
				lastWord = lastWord == 1 ? 2 : (int) (Math.random() * 2 + 1);
				weight = 0;
				}
			else
				{
				// The draw covers -5..9. Its absolute value makes lengths 1–4 about twice as
				// likely as 5–9, and a zero becomes 4.
				lastWord = (int) (Math.random() * 15 - 5);

				if (lastWord < 0)
					lastWord = -lastWord;

				if (lastWord == 0)
					lastWord = 4;

				// The first word, and the word after a reset, is never shorter than 3 letters.
				if (weight == 0 && lastWord < 3)
					lastWord += 2;

				// Each longer word adds 0–2 to weight. Once weight passes 11, the next word is
				// forced short.
				if (lastWord == 1)
					weight = 0;
				else
					weight += (int) (Math.random() * 3);
				}

			if (firstWord)
				firstWord = false;
			else
				out.append(' ');

			appendWord(out, lastWord, initialUpper);
			phrases--;
			initialUpper = false;
			}
		}

	/** Generates one or two capitalized words. */
	public static String randomSentence()
		{
		// Gives two words with 25% probability and one word otherwise.
		return randomSentences(Math.random() < 0.25 ? 2 : 1);
		}

	/** Generates a random word between 3 and 9 characters. */
	public static String randomWord()
		{
		StringBuilder out = new StringBuilder();
		// The word length is 3..9 letters.
		appendWord(out, (int) (Math.random() * 7) + 3, false);
		return out.toString();
		}

	/** Generates two or three capitalized words. */
	public static String randomParagraph()
		{
		return randomSentences(Math.random() < 0.33 ? 3 : 2);
		}

	/** Generates the given number of capitalized, space-separated words. */
	public static String randomSentences(int count)
		{
		StringBuilder out = new StringBuilder();
		boolean sol = true;
		int lw = 0;

		// A count of zero or less returns an empty string.
		while (count > 0)
			{
			if (sol)
				sol = false;
			else
				out.append(' ');

			lw = (int) (Math.random() * 7) + 3;
			appendWord(out, lw, true);
			count--;
			}

		return out.toString();
		}

	/** Generates a random phrase of 1 to 3 words, the first one capitalized. */
	public static String randomPhrase()
		{
		StringBuilder out = new StringBuilder();
		boolean firstInPhrase = true;

		// w starts at 0..2 and the loop includes 0, so the phrase has 1–3 words.
		for (int w = (int) (Math.random() * 3); w >= 0; w--)
			{
			if (!firstInPhrase)
				out.append(' ');

			appendWord(out, (int) (Math.random() * 7) + 3, firstInPhrase);
			firstInPhrase = false;
			}

		return out.toString();
		}

	/** Generates a random short lowercase phrase. */
	public static String randomTitle()
		{
		StringBuilder out = new StringBuilder();
		appendPhrase(out, true, false);
		return out.toString();
		}

	/** Generates a random comma-separated list capitalized as a sentence and ending with a period. */
	public static String randomList()
		{
		StringBuilder out = new StringBuilder();
		// floor(random×5) gives 0..4, and halving gives 0,0,1,1,2. Adding 1 gives 1..3, and the
		// inclusive loop then yields 2–4 phrases.
		int lw = (int) Math.floor(Math.random() * 5) / 2 + 1;

		for (int i = 0; i <= lw; i++)
			{
			// Only the first phrase is capitalized. appendPhrase adds the separating space itself,
			// because the buffer is no longer empty.
			appendPhrase(out, false, i == 0);
			out.append(i == lw ? '.' : ',');
			}

		return out.toString();
		}

	/** Generates 2 to 6 random sentences. */
	public static String randomDottedPhrase()
		{
		// The sentence count is 2..6.
		return randomDottedText((int) (Math.random() * 5) + 2);
		}

	/** Generates the specified number of sentences, each of comma-separated phrases ending with a period. */
	public static String randomDottedText(int count)
		{
		// Only negative counts become 1. A count of 0 returns an empty string.
		if (count < 0)
			count = 1;

		if (count > 40)
			count = 40;

		StringBuilder out = new StringBuilder();

		while (count > 0)
			{
			// Each sentence has 1–3 comma-separated phrases.
			int lw = (int) Math.floor(Math.random() * 5) / 2;

			for (int i = 0; i <= lw; i++)
				{
				appendPhrase(out, false, i == 0);
				out.append(i == lw ? '.' : ',');
				}

			count--;
			}

		return out.toString();
		}

	/** Generates lines of random dotted text; 'count' is limited to 1..40 and may be randomly increased. */
	public static String randomLines(int count)
		{
		if (count < 1)
			count = 1;

		if (count > 40)
			count = 40;

		// Mid-range counts get up to count/5 + 1 extra lines. For example, 10 becomes 10..13.
		if (count > 2 && count < 20)
			count += (int) Math.floor(Math.random() * (count / 5 + 2));

		int[ ] tmp = new int[count];

		// Sentences per line rise evenly from 2 to 5. For example, count 4 gives 2, 3, 4, 5.
		for (int i = 0; i < count; i++)
			tmp[i] = (int) ((double) i / count * 4) + 2;

		// 2×count random pair swaps mix the order. The set of sizes stays the same.
		for (int i = 2 * count; i > 0; i--)
			{
			int pos = (int) Math.floor(Math.random() * count);
			int pos2 = (int) Math.floor(Math.random() * count);
			int save = tmp[pos];
			tmp[pos] = tmp[pos2];
			tmp[pos2] = save;
			}

		StringBuilder out = new StringBuilder();

		for (int i = 0; i < count; i++)
			{
			out.append(randomDottedText(tmp[i]));
			out.append('\n');
			}

		return out.toString();
		}

	/**
	 * Generates a random number with minDigits to maxDigits whole digits, grouped by spaces,
	 * and the given number of fractional digits.
	 */
	public static String randomNumber(int minDigits, int maxDigits, int fractionalDigits)
		{
		StringBuilder out = new StringBuilder();
		boolean first = true;

		for (int i = (int) (Math.random() * (maxDigits - minDigits + 1)) + minDigits; i > 0; i--)
			{
			if (first)
				{
				// The leading digit is 1–9, so no number starts with zero.
				out.append((char) ('1' + (int) Math.floor(Math.random() * 9)));
				first = false;
				}
			else
				{
				// i counts the digits still to write, so spaces group the digits in threes from
				// the right. For example, 7 digits give "1 234 567".
				if (i % 3 == 0)
					out.append(' ');

				out.append((char) ('0' + (int) Math.floor(Math.random() * 10)));
				}
			}

		// The decimal point is omitted when fractionalDigits is zero or negative.
		if (fractionalDigits > 0)
			{
			out.append('.');

			for (int i = fractionalDigits; i > 0; i--)
				out.append((char) ('0' + (int) Math.floor(Math.random() * 10)));
			}

		return out.toString();
		}

	/** Generates a date-like string: the year 2016, a random word and a day number. */
	public static String randomDate()
		{
		StringBuilder out = new StringBuilder("2016 ");
		// The word is 4..7 letters and the day number is 1..30.
		appendWord(out, (int) (Math.random() * 4 + 4), false);
		out.append(" ");
		out.append((int) (Math.random() * 30 + 1));
		return out.toString();
		}
	}
