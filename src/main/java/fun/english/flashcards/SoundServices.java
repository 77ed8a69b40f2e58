/*
 * Platform audio hooks: a language check, an engine reset and playing a sound.
 */
package fun.english.flashcards;

public interface SoundServices {

	public boolean isEnglishSupported();
	public void reInitAudioEngine();
	public void playSound(String playsound);
	
}
