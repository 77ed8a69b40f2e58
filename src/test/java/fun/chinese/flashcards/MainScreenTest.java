/*
 * Checks the main menu through App: paging through nine pages of pack images, the locks on pack
 * slots before and after a purchase, the popup that picks how many cards of a pack to study, and
 * the switch between simplified and traditional characters. State is read from the screen's actors
 * and from the HSKPrefs preferences the screen writes as it is tapped. Two tests finish the
 * activity or end a game and start again, to check that the page, the purchase and the character
 * choice are kept.
 */
package fun.chinese.flashcards;

import static fun.chinese.flashcards.App.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.ShadowPhoneGLES20;
import phone.ShadowPhoneTextToSpeech;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPhoneGLES20.class, ShadowPhoneTextToSpeech.class})
public class MainScreenTest {

    @Test
    public void pagesWrapBothWaysEachShowingSixPacksOfItsOwn() {
        App app = App.start();
        MainScreen main = app.main();
        Set<String> seen = new HashSet<>();
        // Each of the 9 pages must show 6 pack images not seen on any other page, 54 in all.
        for (int page = 1; page <= 9; page++) {
            assertEquals(page, main.page);
            assertEquals(page, prefs().getInteger("pageNum"));
            Set<String> packs = packsShown(main);
            assertEquals("page " + page, 6, packs.size());
            for (String pack : packs) assertTrue(pack + " on two pages", seen.add(pack));
            app.tap(main.nextButton);
        }
        // Next on page 9 wraps to page 1, and Prev on page 1 wraps to page 9.
        assertEquals(1, main.page);
        assertEquals(1, prefs().getInteger("pageNum"));
        app.tap(main.prevButton);
        assertEquals(9, main.page);
        assertEquals(9, prefs().getInteger("pageNum"));
        assertTrue(packsShown(main).contains("cardmenu/hugepack.png"));
        app.tap(main.prevButton);
        assertEquals(8, main.page);
    }

    @Test
    public void locksCoverTheLockedSlotsUntilRegistered() {
        App app = App.start();
        MainScreen main = app.main();
        assertLocks(main, false, false, false, true, true, true); // the three random packs are free
        app.tap(main.nextButton);
        // On page 2 all six slots are locked before a purchase.
        assertLocks(main, true, true, true, true, true, true);
        app.buy();
        // The activity is finished after the purchase, so the locks below are read after a fresh
        // start.
        app.phone.finish();

        main = App.start().main();
        assertEquals(2, main.page); // the page is kept
        assertLocks(main, false, false, false, false, false, false);
    }

    @Test
    public void chooseAPackAndACount() {
        App app = App.start();
        MainScreen main = app.main();
        // Tapping a pack opens the popup with its name and the full count of 30.
        app.tap(main.randomPack2);
        assertEquals("Random Pack 2", main.chooseCardsCategoryLabel.getText().toString());
        assertEquals("30", main.cardsAllNumberLabel.getText().toString());
        assertSelected(main, 3); // first time: all
        app.tap(main.cardsMediumButton);
        assertSelected(main, 2);
        app.tap(main.cardsSmallButton);
        assertSelected(main, 1);
        app.tap(main.cancelButton);
        assertNull(main.chooseCardsPopup.getStage());
        // The small count, 5, was just selected, yet numCards stays 10 after Cancel.
        assertEquals(10, prefs().getInteger("numCards")); // not copied on Cancel

        // Small, medium and all give 5, 10 and 30 cards.
        int[] counts = {5, 10, 30};
        for (int choice = 1; choice <= 3; choice++) {
            app.tap(main.randomPack1);
            // Choice 1 opens with small, kept from before Cancel; later choices open with the one
            // before, e.g. choice 3 opens with medium.
            assertSelected(main, Math.max(1, choice - 1)); // the last choice is kept
            app.tap(new BaseActor[] {main.cardsSmallButton, main.cardsMediumButton, main.cardsAllButton}[choice - 1]);
            app.tap(main.startButton);
            GameScreen game = app.game();
            assertEquals(counts[choice - 1], prefs().getInteger("numCards"));
            // The progress label starts at card 1 of the chosen count.
            assertEquals("1/" + counts[choice - 1], game.progressLabel.getText().toString());
            app.tap(game.homeButton);
            main = app.main();
        }
    }

    @Test
    public void simplifiedOrTraditionalCharactersOnTheCards() {
        App app = App.start();
        MainScreen main = app.main();
        assertEquals("Simplified", main.whichCharacterTypeLabel.getText().toString());
        app.tap(main.characterTypeButton);
        assertTrue(prefs().getBoolean("traditionalOn"));
        assertEquals("Traditional", main.whichCharacterTypeLabel.getText().toString());
        assertTrue(main.characterTypeTraditionalImage.isVisible());
        assertFalse(main.characterTypeSimplifiedImage.isVisible());

        GameScreen game = app.play(3); // words of two and of three characters
        // Each of the 30 cards shows the traditional characters of its entry.
        for (int card = 0; card < 30; card++) {
            assertCharacters(game, HSKHero.hskEntry[game.wordOrder.get(card)].traditional);
            app.tap(game.nextButton);
        }
        // After the last card the congratulations Home button returns to the main screen.
        app.tap(game.congratsHomeButton);
        app.tap(app.main().characterTypeButton);
        assertFalse(prefs().getBoolean("traditionalOn"));
        assertEquals("Simplified", app.main().whichCharacterTypeLabel.getText().toString());
        game = app.play(1);
        // After switching back, the first card shows simplified characters.
        assertCharacters(game, HSKHero.hskEntry[game.wordOrder.get(0)].simplified);
    }

    /** Character i of the card shows character i of the word. */
    private static void assertCharacters(GameScreen game, String word) {
        // Image slot i must show character i of the word, for words of any length.
        for (int i = 0; i < word.length(); i++) assertEquals(character(word.charAt(i)), file(game.wordBlockCharImg[i]));
    }

    private static Set<String> packsShown(MainScreen main) {
        Set<String> packs = new HashSet<>();
        for (Actor actor : main.mainStage.getActors()) {
            // Only visible BaseActors whose texture came from cardmenu/ count as packs.
            if (actor.isVisible() && actor instanceof BaseActor && file((BaseActor) actor).startsWith("cardmenu/")) {
                packs.add(file((BaseActor) actor));
            }
        }
        return packs;
    }

    private static void assertLocks(MainScreen main, boolean... shown) {
        BaseActor[] locks = {main.lock1, main.lock2, main.lock3, main.lock4, main.lock5, main.lock6};
        // Locks 1 to 6 are compared in slot order with the expected flags.
        for (int i = 0; i < 6; i++) assertEquals("lock" + (i + 1), shown[i], locks[i].isVisible());
    }

    private static void assertSelected(MainScreen main, int choice) {
        // The choice, 1 to 3, is stored as cardQuantitySelection, and only its selected button is
        // visible.
        assertEquals(choice, prefs().getInteger("cardQuantitySelection"));
        assertEquals(choice == 1, main.cardsSmallSelectedButton.isVisible());
        assertEquals(choice == 2, main.cardsMediumSelectedButton.isVisible());
        assertEquals(choice == 3, main.cardsAllSelectedButton.isVisible());
    }
}
