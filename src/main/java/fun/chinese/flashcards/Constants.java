/*
 * Declares an empty class with no fields or methods.
 */
package fun.chinese.flashcards;

public class Constants {
}
