/*
 * Platform hook for speaking words aloud and managing the speech engine.
 */
package fun.chinese.flashcards;

public interface SoundServices {
    void playSound(String word);
    void reInitAudioEngine();
    boolean isChineseSupported();
}
