/*
 * Checks the English app's startup and word list. The splash screen shows before the main screen,
 * and HSKList.csv is read into HSKHero.hskEntry with row n at index n. The fields split on '%'
 * hold filename, English word and special pronunciation at 2, 3 and 8. Other tests cover an
 * edge-case list and a game left open being resumed on the next launch.
 */
package fun.english.flashcards;

import static fun.english.flashcards.App.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;
import phone.ShadowPhoneGLES20;
import phone.ShadowPhoneTextToSpeech;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPhoneGLES20.class, ShadowPhoneTextToSpeech.class})
public class LaunchTest {

    @Test
    public void splashThenMainScreenWithTheWordListRead() {
        Arrays.fill(HSKHero.hskEntry, null); // left by an earlier start
        Phone phone = Phone.start(AndroidLauncher.class);
        // Two seconds in, the splash screen is still showing.
        phone.seconds(2);
        assertTrue(phone.screen() instanceof SplashScreen);
        App app = App.start(phone, MainScreen.class);
        assertEquals(1, app.main().page);

        String[] rows = Gdx.files.internal("HSKList.csv").readString("UTF-8").split("\r?\n");
        // Checks the first data row, row 5001 and the last row against the fields of the same
        // line.
        for (int row : new int[] {1, 5001, rows.length - 1}) {
            String[] fields = rows[row].split("%");
            HSKEntry entry = HSKHero.hskEntry[row];
            assertEquals(fields[2], entry.filename);
            assertEquals(fields[3], entry.english);
            assertEquals(fields[8], entry.specialpronunciation);
        }
    }

    @Test
    public void aRowWithAnEmptyLastFieldAndABlankLineAreRead() throws Exception {
        App app = App.start();
        // The data row lands at index 1, so the blank line takes no index, and its trailing '%'
        // gives an empty special pronunciation.
        app.readWordList("%%%%%%%%x\n\n1%Weather%weather%Weather 1%云一%雲一%yúnyī%yun2yi1%\n");
        assertEquals("Weather 1", HSKHero.hskEntry[1].english);
        assertEquals("云一", HSKHero.hskEntry[1].simplified);
        assertEquals("", HSKHero.hskEntry[1].specialpronunciation);
    }

    @Test
    public void aSessionLeftOpenResumesAtItsCard() {
        App app = App.start();
        GameScreen game = app.play(3);
        app.tap(game.nextButton);
        app.tap(game.nextButton);
        List<Integer> order = new ArrayList<>(game.wordOrder);
        String word = game.englishLabel.getText().toString();
        // The activity ends with the game on card 3; the next launch goes straight to GameScreen
        // with the same order.
        app.phone.finish();

        GameScreen resumed = App.start(Phone.start(AndroidLauncher.class), GameScreen.class).game();
        assertEquals(3, resumed.wordCount);
        assertEquals(order, resumed.wordOrder);
        assertEquals(word, resumed.englishLabel.getText().toString());
        // The total is 30 because play(3) chose all cards.
        assertEquals("3/30", resumed.progressLabel.getText().toString());
    }
}
