/*
 * Checks the Chinese app's purchase path under Robolectric. A locked pack offers the unlock at the
 * price the billing client reports. The unlock button launches a purchase flow, which the billing
 * client ends as cancelled. A purchase handed straight to the app unlocks every pack. Each test
 * starts the app afresh, drives it by taps and frame steps, and reads the outcome from the
 * preferences, actor visibility, the sounds played and the lines logged under the BillingManager
 * tag.
 */
package fun.chinese.flashcards;

import static fun.chinese.flashcards.App.*;
import static org.junit.Assert.*;

import com.android.billingclient.api.BillingClient;

import fun.chinese.flashcards.billing.BillingConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import phone.ShadowPhoneGLES20;
import phone.ShadowPhoneTextToSpeech;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPhoneGLES20.class, ShadowPhoneTextToSpeech.class})
public class PurchaseTest {

    @Test
    public void aLockedPackOffersTheUnlockAtTheStorePrice() {
        App app = App.start();
        // By the time the main screen is up, the price from the billing client's SKU details
        // answer is already stored in the preferences.
        assertEquals(BillingClient.PRICE, prefs().getString("price"));
        MainScreen main = app.main();
        app.tap(main.sportsPack);
        // A locked pack goes straight to the purchase popup, so the card-count popup has not even
        // been created.
        assertNull(main.chooseCardsPopup);
        assertEquals(BillingClient.PRICE, main.purchasePopupPriceLabel.getText().toString());
        app.tap(main.noThanksButton);
        assertNull(main.purchasePopup.getStage());
        // Three frames give any queued purchase launch time to run, so the missing log line after
        // No Thanks means none was started.
        app.phone.frames(3);
        assertFalse(billingSaid("Launching purchase flow for " + BillingConstants.SKU_1));

        app.tap(main.sportsPack);
        app.tap(main.unlockButton);
        assertNull(main.purchasePopup.getStage());
        app.phone.frames(3);
        // The launch is logged a few frames after the tap, and the billing client then posts
        // USER_CANCELED back through the main looper.
        assertTrue(billingSaid("Launching purchase flow for " + BillingConstants.SKU_1));
        assertTrue(billingSaid("Purchase flow cancelled by the user")); // the stand-in store ends it unpaid
        assertFalse(prefs().getBoolean("isRegistered2"));
        assertTrue(main.lock4.isVisible());
    }

    @Test
    public void aHandedInPurchaseUnlocksThePacksWithOneCymbal() throws Exception {
        App app = App.start();
        MainScreen main = app.main();
        app.tap(main.nextButton); // page 2: all six locked
        // Sounds are counted before the purchase so that exactly one more can be checked after the
        // unlock has settled.
        int played = played().size();
        app.buy();
        // The flag is set as soon as the purchase update arrives, but the locks clear over later
        // frames, after which unlockComplete is set and justPurchased cleared.
        assertTrue(prefs().getBoolean("justPurchased"));
        assertTrue(app.until(() -> !main.lock1.isVisible()));
        assertFalse(main.lock6.isVisible());
        assertTrue(prefs().getBoolean("unlockComplete"));
        assertFalse(prefs().getBoolean("justPurchased"));
        app.phone.seconds(1.5); // the check runs again
        // Still only one more sound after the extra 1.5 seconds, so the repeated check does not
        // play the cymbal again.
        assertEquals(played + 1, played().size());

        app.tap(main.vegetablesPack);
        // Once unlocked, a pack from page 2 opens no purchase popup, and the start button leads
        // into a game.
        assertNull(main.purchasePopup);
        app.tap(main.startButton);
        assertTrue(app.phone.screen() instanceof GameScreen);
    }

    @Test
    public void aPurchaseOnTheGamesBuyPopupReturnsToTheMainScreen() {
        App app = App.start();
        GameScreen game = app.play(1);
        for (int card = 1; card <= 5; card++) app.tap(game.nextButton);
        app.tap(game.congratsUnlockButton);
        app.phone.frames(3);
        assertSame(game, app.phone.screen()); // unpaid: the popup stays
        app.buy();
        assertTrue(app.until(() -> app.phone.screen() instanceof MainScreen));
        assertTrue(prefs().getBoolean("unlockComplete"));
        assertFalse(app.main().lock4.isVisible());
    }

    // Compares whole messages against every line logged under the tag during this test, since the
    // log is not cleared between steps.
    private static boolean billingSaid(String message) {
        return ShadowLog.getLogsForTag("BillingManager").stream().anyMatch(log -> log.msg.equals(message));
    }
}
