/*
 * Declares an empty class with no fields or methods.
 */
package fun.english.flashcards;

public class Constants {
}
