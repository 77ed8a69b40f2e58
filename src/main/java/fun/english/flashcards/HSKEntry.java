/*
 * Plain record of one vocabulary entry's text fields: package-private strings with no behaviour.
 */
package fun.english.flashcards;

public class HSKEntry {

    String masterIndexNum;
    String category;
    String specialpronunciation;
    String simplified;
    String traditional;
    String pinyinnumbers;
    String pinyinsymbols;
    String english;
    String filename;
}
