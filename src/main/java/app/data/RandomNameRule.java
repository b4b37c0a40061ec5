/*
 * Builds random person or organisation names and writes them to the sink column. Unless both given
 * lists hold at least two entries, each list is replaced by ten random one-sentence samples. visit
 * assembles an optional title, optional organisation words, an optional middle name, the chosen
 * name, and, for persons, an optional particle and a surname, then an optional suffix.
 */
package app.data;

import app.text.RandomText;

public class RandomNameRule extends RowVisitor {
  static final int SAMPLE_SIZE = 10;

  SharedStringColumn sink;
  String[] firstNames;
  String[] lastNames;

  public RandomNameRule(SharedStringColumn sink) {
    this(sink, null, null);
  }

  public RandomNameRule(SharedStringColumn sink, String[] firstNames, String[] lastNames) {
    this.sink = sink;
    // Both lists are replaced together, even when only one of them is missing or too short.
    if (firstNames == null || firstNames.length < 2 || lastNames == null || lastNames.length < 2) {
      firstNames = new String[SAMPLE_SIZE];
      lastNames = new String[SAMPLE_SIZE];
      for (int i = 0; i < SAMPLE_SIZE; i++) {
        firstNames[i] = RandomText.randomSentences(1);
        lastNames[i] = RandomText.randomSentences(1);
      }
    }
    this.firstNames = firstNames;
    this.lastNames = lastNames;
  }

  @Override
  public void visit(Tracker tracker, Record rec) {
    StringBuilder s = new StringBuilder();
    // About 30% of generated names are organisations.
    boolean org = Math.random() < 0.3;
    if (Math.random() < 0.1) {
      s.append("dr ");
    }
    if (org) {
      // (int)(1 + r * 1.2) is 1 unless r is at least 1/1.2, about 0.833, so about one name in six
      // gets two sentences.
      s.append(RandomText.randomSentences((int) (1 + Math.random() * 1.2)));
      s.append(" ");
    }
    // Both the middle name and the main name come from the same list, picked once per call.
    String[] array = (Math.random() < 0.5 ? lastNames : firstNames);
    int a = (int) (Math.random() * array.length);
    int b = (int) (Math.random() * array.length);
    // The middle name is added only when its index differs from the main one, so a name never
    // repeats itself, and then only about a quarter of the time.
    if (a != b && Math.random() < 0.25) {
      // insert a middle name
      s.append(array[a]);
      s.append(" ");
    }
    s.append(array[b]);
    // Only person names get the optional particle and a random surname after a quarter-em space.
    if (!org) {
      // insert von or de
      if (Math.random() < 0.2) {
        s.append((Math.random() < 0.5 ? " de" : " von"));
      }
      s.append('\u2005'); // one quarter em space
      s.append(RandomText.randomSentences((int) (1 + Math.random() * 1.2)));
    }
    if (Math.random() < 0.05) {
      // insert jr or sr
      s.append(Math.random() < 0.5 ? " jr" : " sr");
    }
    sink.setText(rec, s.toString());
  }
}
