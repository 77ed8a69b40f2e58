/*
 * Plain record holding one word-list line's nine text fields, filled by HSKHero.
 */
package fun.chinese.flashcards;

public class HSKEntry {
    String masterIndexNum;
    String category;
    String filename;
    String english;
    String simplified;
    String traditional;
    String pinyinsymbols;
    String pinyinnumbers;
    String specialpronunciation;
}
