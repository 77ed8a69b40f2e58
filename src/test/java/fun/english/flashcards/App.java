package fun.english.flashcards;

import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import fun.english.flashcards.billing.BillingConstants;
import phone.Phone;

/** The English app on the phone stand-in, as the tests work it. */
final class App {
    final Phone phone;

    private App(Phone phone) {
        this.phone = phone;
    }

    /** Starts the launcher and waits for the main screen. */
    static App start() {
        return start(Phone.start(AndroidLauncher.class), MainScreen.class);
    }

    /** Waits on a started phone for the first screen after the splash. */
    static App start(Phone phone, Class<?> first) {
        assertTrue("no " + first.getSimpleName(), phone.until(() -> first.isInstance(phone.screen()), 10));
        return new App(phone);
    }

    MainScreen main() {
        return (MainScreen) phone.screen();
    }

    GameScreen game() {
        return (GameScreen) phone.screen();
    }

    AndroidLauncher launcher() {
        return (AndroidLauncher) phone.activity();
    }

    /** Taps the centre of the actor as it shows on the stage (position, origin and scale). */
    void tap(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        phone.tap(centre.x, centre.y);
    }

    boolean until(BooleanSupplier condition) {
        return phone.until(condition, 5);
    }

    /** Opens Random Pack 1 (free, page 1), picks a count (1 small, 2 medium, 3 all) and starts. */
    GameScreen play(int count) {
        MainScreen main = main();
        tap(main.randomPack1);
        tap(new BaseActor[] {main.cardsSmallButton, main.cardsMediumButton, main.cardsAllButton}[count - 1]);
        tap(main.startButton);
        assertTrue("no GameScreen", phone.screen() instanceof GameScreen);
        return game();
    }

    /** The store hands the app a purchase of its product, as after a payment. */
    void buy() {
        launcher().getBillingManager().onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Arrays.asList(new Purchase(BillingConstants.SKU_1)));
    }

    /** Has the game read its word list from this text in place of HSKList.csv. */
    void readWordList(String text) throws IOException {
        FileHandle csv = new FileHandle(File.createTempFile("HSKList", ".csv"));
        csv.writeString(text, false, "UTF-8");
        Files files = Gdx.files;
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] {Files.class},
                (proxy, method, args) -> csv);
        try {
            ((HSKHero) phone.game()).CSVReader();
        } finally {
            Gdx.files = files;
        }
    }

    static Preferences prefs() {
        return Gdx.app.getPreferences("HSKPrefs");
    }

    /** The file the actor's texture was loaded from. */
    static String file(BaseActor actor) {
        return ((FileTextureData) actor.region.getTexture().getTextureData()).getFileHandle().path();
    }

    /** The sounds played so far (libGDX loads them by descriptor, so they have no names here). */
    static List<?> played() throws ReflectiveOperationException {
        return (List<?>) field(org.robolectric.shadow.api.Shadow.extract(field(Gdx.audio, "soundPool")), "playedSounds");
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
