/*
 * Checks the rewarded video ads on the English launcher. An unregistered start loads an ad, and
 * its reward opens a game in the default pack. Once that game ends, the next ad loads. A
 * registered start logs no ad request or load.
 */
package fun.english.flashcards;

import static fun.english.flashcards.App.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import phone.ShadowPhoneGLES20;
import phone.ShadowPhoneTextToSpeech;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPhoneGLES20.class, ShadowPhoneTextToSpeech.class})
public class RewardedVideoTest {

    @Test
    public void anUnregisteredStartLoadsAnAdWhoseRewardOpensAGame() {
        App app = App.start();
        // An unregistered start has an ad loaded by the time the main screen is up.
        assertTrue(app.launcher().hasVideoLoaded());
        app.launcher().showRewardedVideoAd();
        app.phone.frame();
        // After one frame the reward is marked in giveReward, which is cleared once the game
        // screen opens.
        assertTrue(prefs().getBoolean("giveReward"));
        assertTrue(app.until(() -> app.phone.screen() instanceof GameScreen));
        assertFalse(prefs().getBoolean("giveReward"));
        GameScreen game = app.game(); // no pack chosen yet: the default one, played to its end
        // The default pack runs for numCards cards and then shows the congratulations popup.
        for (int card = 1; card <= prefs().getInteger("numCards"); card++) app.tap(game.nextButton);
        assertNotNull(game.congratulationsPopup);
        assertTrue(app.until(() -> app.launcher().hasVideoLoaded())); // the next ad
    }

    @Test
    public void aRegisteredStartSetsNoAdUp() {
        App app = App.start();
        app.buy();
        app.phone.finish();
        // Clearing the log first means only the second start's lines are searched for ad messages.
        ShadowLog.clear();
        App.start();
        assertFalse(ShadowLog.getLogsForTag("AndroidLauncher").stream()
                .anyMatch(log -> log.msg.equals("Requesting Video Ad") || log.msg.equals("Video Ad Loaded")));
    }
}
