/*
 * Drives the English app's game screen. Tests cover the shuffled pack order and stepping through
 * cards to the congratulations popup, and the rating popup once registered. Reveal mode and sound
 * settings are kept in the preferences across games. Other tests check spoken words with their
 * special pronunciations, the speech help popup when no voice is installed, and each way of
 * leaving a game. Every test starts the app through App and plays Random Pack 1 with count 1 (5
 * cards) or 3 (all 30). It then checks GameScreen fields and the preferences after each tap.
 */
package fun.english.flashcards;

import static fun.english.flashcards.App.*;
import static org.junit.Assert.*;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;
import phone.ShadowPhoneGLES20;
import phone.ShadowPhoneTextToSpeech;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPhoneGLES20.class, ShadowPhoneTextToSpeech.class})
public class GameScreenTest {

    @Test
    public void studyThePackShuffledToTheCongratulations() {
        App app = App.start();
        MainScreen main = app.main();
        GameScreen game = app.play(1); // 5 cards of Random Pack 1, entries 5001..5030
        // Opening the game releases the main screen's character font, so its texture handle reads
        // 0.
        assertEquals("the main screen's character font released", 0, main.characterTypeFont.getRegion().getTexture().getTextureObjectHandle());
        // The sorted copy must hold exactly entries 5001..5030 even when only 5 cards are played,
        // while the live order must differ from it, showing it was shuffled.
        List<Integer> order = new ArrayList<>(game.wordOrder);
        Collections.sort(order);
        assertNotEquals(order, game.wordOrder);
        for (int i = 0; i < 30; i++) assertEquals(5001 + i, (int) order.get(i));

        assertCard(game, 1);
        // Prev on the first card does not wrap; the game stays on card 1.
        app.tap(game.prevButton);
        assertCard(game, 1);
        app.tap(game.nextButton);
        assertCard(game, 2);
        app.tap(game.prevButton);
        assertCard(game, 1);
        for (int card = 2; card <= 5; card++) {
            app.tap(game.nextButton);
            assertCard(game, card);
        }
        // Next on the last of the 5 cards ends the pack; unregistered, the popup is the buy
        // variant and gameMode is cleared.
        app.tap(game.nextButton);
        assertEquals("popups/congratsbuy.png", file(game.congratulationsPopup));
        assertFalse(prefs().getBoolean("gameMode"));
    }

    @Test
    public void registeredTheEndAsksForARatingThatOpensTheStore() {
        App app = App.start();
        app.buy();
        // Waiting for unlockComplete makes the app registered before the game, which switches the
        // end popup to the rating one.
        assertTrue(app.until(() -> prefs().getBoolean("unlockComplete")));
        GameScreen game = app.play(1);
        for (int card = 1; card <= 5; card++) app.tap(game.nextButton);
        assertEquals("popups/congratsrate.png", file(game.congratulationsPopup));
        app.tap(game.congratsRateButton);
        // One frame lets the tap's handler run and start the store activity.
        app.phone.frame();
        Intent store = app.phone.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The view intent opens the store listing for this app's package.
        assertEquals("https://play.google.com/store/apps/details?id=fun.english.flashcards", store.getDataString());
    }

    @Test
    public void revealModeHidesTheWordUntilRevealIsTapped() {
        App app = App.start();
        GameScreen game = app.play(3);
        // Reveal mode starts off, so the reveal button is hidden and the word shows.
        assertFalse(game.revealButton.isVisible());
        app.tap(game.revealModeOffButton);
        assertTrue(prefs().getBoolean("revealMode"));
        assertFalse(game.englishLabel.isVisible());
        app.tap(game.homeButton);

        game = app.play(3); // the mode is kept
        assertTrue(game.revealModeOnButton.isVisible());
        assertFalse(game.englishLabel.isVisible());
        app.tap(game.revealButton);
        assertTrue(game.englishLabel.isVisible());
        // In reveal mode each new card hides the word again until Reveal is tapped.
        app.tap(game.nextButton);
        assertFalse(game.englishLabel.isVisible());
        app.tap(game.revealModeOnButton);
        assertFalse(prefs().getBoolean("revealMode"));
        // Turning the mode off shows the word at once and hides the reveal button.
        assertTrue(game.englishLabel.isVisible());
        assertFalse(game.revealButton.isVisible());
    }

    @Test
    public void soundOffMutesTheEffectsAndIsKept() throws Exception {
        App app = App.start();
        GameScreen game = app.play(3);
        int played = played().size();
        app.tap(game.nextButton);
        // Next plays exactly one sound effect while sound is on.
        assertEquals(played + 1, played().size());
        app.tap(game.soundOnButton);
        assertTrue(prefs().getBoolean("noSound"));
        assertTrue(game.soundOffButton.isVisible());
        played = played().size();
        app.tap(game.prevButton);
        app.tap(game.homeButton);
        game = app.play(3);
        // With sound off, Prev, Home and starting a new game play nothing, and the off state is
        // kept.
        assertEquals(played, played().size());
        assertTrue(game.soundOffButton.isVisible());
        app.tap(game.soundOffButton);
        assertFalse(prefs().getBoolean("noSound"));
        // The tap that turns sound back on plays exactly one sound.
        assertEquals(played + 1, played().size());
    }

    @Test
    public void theAudioButtonSpeaksTheWordOrItsSpecialPronunciation() {
        App app = App.start();
        GameScreen game = app.play(3);
        int special = 0;
        // Walks all 30 cards; a special pronunciation of "x" means the English word itself is
        // spoken, anything else is spoken in its place.
        for (int card = 1; card <= 30; card++) {
            HSKEntry entry = HSKHero.hskEntry[game.wordOrder.get(card - 1)];
            boolean plain = entry.specialpronunciation.equals("x");
            if (!plain) special++;
            app.tap(game.audioButton);
            assertEquals(plain ? entry.english : entry.specialpronunciation, app.phone.speech().getLastSpokenText());
            assertEquals(Locale.ENGLISH, app.phone.speech().getCurrentLanguage());
            app.tap(game.nextButton);
        }
        assertEquals(1, special); // entry 5001
    }

    @Test
    public void withoutTheVoiceTheHelpPopupReInitsTheEngine() {
        // Started without text-to-speech voices, the game shows the audio error button in place of
        // the audio button.
        App app = App.start(Phone.startWithoutVoices(AndroidLauncher.class), MainScreen.class);
        GameScreen game = app.play(1);
        assertTrue(game.audioErrorButton.isVisible());
        assertFalse(game.audioButton.isVisible());
        app.tap(game.audioErrorButton);
        assertNotNull(game.audioEnginePopup.getStage());
        app.tap(game.audioEngineCloseButton);
        assertNull(game.audioEnginePopup.getStage());

        app.tap(game.audioErrorButton);
        app.tap(game.audioEngineReInitButton);
        app.phone.seconds(1);
        // A second passes and the re-init fails again, so the help popup stays up.
        assertNotNull(game.audioEnginePopup.getStage()); // still no voice
        Phone.installVoices();
        app.tap(game.audioEngineReInitButton);
        // With voices installed, re-init brings back the audio button and closes the popup.
        assertTrue(app.until(() -> game.audioButton.isVisible()));
        assertNull(game.audioEnginePopup.getStage());
    }

    @Test
    public void leaveByHomeOrBackAtOnceOnCardOneAndLaterOnYes() {
        App app = App.start();
        // On card 1, Home and the back key leave without asking.
        app.tap(app.play(3).homeButton);
        assertLeft(app);
        app.play(3);
        app.phone.back();
        assertLeft(app);

        GameScreen game = app.play(3);
        app.tap(game.nextButton);
        // Past card 1, Home asks first, and No keeps the game on card 2.
        app.tap(game.homeButton);
        assertNotNull(game.exitToMainPopup.getStage());
        app.tap(game.noExitButton);
        assertSame(game, app.phone.screen());
        assertNull(game.exitToMainPopup.getStage());
        assertEquals(2, game.wordCount);

        // Back sets backTapped and shows the popup; a second back while it is up is ignored,
        // leaving the same popup object.
        app.phone.back();
        BaseActor popup = game.exitToMainPopup;
        assertNotNull(popup.getStage());
        assertTrue(game.backTapped);
        app.phone.back(); // ignored while the popup is up
        assertSame(popup, game.exitToMainPopup);
        app.tap(game.noExitButton);
        // No clears backTapped, so the next back builds a new popup, and Yes then leaves.
        assertFalse(game.backTapped);
        app.phone.back();
        assertNotSame(popup, game.exitToMainPopup);
        app.tap(game.yesExitButton);
        assertLeft(app);
    }

    // Cards are 1-based into wordOrder, and the "n/5" progress text holds only for the 5-card
    // games of play(1).
    private static void assertCard(GameScreen game, int card) {
        HSKEntry entry = HSKHero.hskEntry[game.wordOrder.get(card - 1)];
        assertEquals(card, game.wordCount);
        assertEquals(card + "/5", game.progressLabel.getText().toString());
        assertEquals(entry.english, game.englishLabel.getText().toString());
        assertEquals("flashcards/" + entry.filename + ".png", file(game.wordImage));
        assertNotNull(game.wordImage.getStage());
    }

    // Leaving a game clears the gameMode preference.
    private static void assertLeft(App app) {
        assertTrue(app.phone.screen() instanceof MainScreen);
        assertFalse(prefs().getBoolean("gameMode"));
    }
}
