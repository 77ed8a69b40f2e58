// Stand-in for the phone itself under Robolectric: its display (libGDX's render thread, played here
// at about 60 frames a second in real time), touch screen and back key, the speech engine's voices and
// a browser. Robolectric runs the activity; nothing here is part of the apps.
// Tests that use it register the GPU and speech shadows:
//   @RunWith(RobolectricTestRunner.class)
//   @Config(shadows = {ShadowPhoneGLES20.class, ShadowPhoneTextToSpeech.class})
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.opengl.GLES20;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTextToSpeech;

public final class Phone {

    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;
    private static final long FRAME_NANOS = 1_000_000_000L / 60;

    /** The GL10 the render thread hands to the renderer: answers glGetString, ignores the rest. */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "glGetString":
                        return (Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0"
                                : (Integer) args[0] == GL10.GL_EXTENSIONS ? "" : "phone";
                    case "toString":
                        return "phone GL10";
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    default:
                        Class<?> type = method.getReturnType();
                        if (type == boolean.class) return false;
                        if (type == int.class) return 0;
                        return null;
                }
            });

    private final ActivityController<? extends Activity> controller;
    private final AndroidGraphics graphics;
    private long nextFrame;
    private long lastIdle;
    private boolean destroyed;

    private Phone(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        this.graphics = (AndroidGraphics) ((AndroidApplication) controller.get()).getGraphics();
    }

    /** Starts the launcher on a phone with Chinese and English voices and draws the first frame. */
    public static Phone start(Class<? extends Activity> launcher) {
        return start(launcher, true);
    }

    /** Starts the launcher on a phone whose speech engine has no voices. */
    public static Phone startWithoutVoices(Class<? extends Activity> launcher) {
        return start(launcher, false);
    }

    private static Phone start(Class<? extends Activity> launcher, boolean voices) {
        if (GLES20.glGetString(GLES20.GL_VERSION) == null) {
            throw new IllegalStateException(
                    "register @Config(shadows = {ShadowPhoneGLES20.class, ShadowPhoneTextToSpeech.class})");
        }
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi"); // 1080 x 1920 pixels
        ShadowTextToSpeech.reset(); // the speech engine starts with no voices and nothing spoken
        if (voices) installVoices();
        installBrowser();
        Phone phone = new Phone(Robolectric.buildActivity(launcher).setup());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && !(Shadow.extract(tts) instanceof ShadowPhoneTextToSpeech)) {
            throw new IllegalStateException("register @Config(shadows = {ShadowPhoneTextToSpeech.class, ...})");
        }
        phone.graphics.onSurfaceCreated(GL, null);
        phone.graphics.onSurfaceChanged(GL, WIDTH, HEIGHT); // the game's create() and resize()
        phone.lastIdle = System.nanoTime();
        phone.nextFrame = System.nanoTime();
        phone.frame();
        return phone;
    }

    /** Gives the speech engine Chinese and English voices (already there unless started without). */
    public static void installVoices() {
        for (Locale locale : new Locale[] {Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE,
                Locale.CHINESE, Locale.US, Locale.UK, Locale.ENGLISH}) {
            ShadowTextToSpeech.addLanguageAvailability(locale);
        }
    }

    /** A browser that opens http and https addresses (ACTION_VIEW). */
    private static void installBrowser() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("phone.browser", "phone.browser.Browser");
        pm.addActivityIfNotPresent(browser);
        if (pm.getIntentFiltersForActivity(browser).isEmpty()) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_BROWSABLE);
            filter.addDataScheme("http");
            filter.addDataScheme("https");
            pm.addIntentFilterForActivity(browser, filter);
        }
    }

    public Activity activity() {
        return controller.get();
    }

    public ActivityController<? extends Activity> controller() {
        return controller;
    }

    /** The game view libGDX put in the activity. */
    public View view() {
        return graphics.getView();
    }

    public ApplicationListener game() {
        return ((AndroidApplication) controller.get()).getApplicationListener();
    }

    /** The game's current screen, or null when the listener is not a Game. */
    public Screen screen() {
        ApplicationListener game = game();
        return game instanceof Game ? ((Game) game).getScreen() : null;
    }

    /** The speech engine the activity made last: what was spoken, the language set, and so on. */
    public ShadowTextToSpeech speech() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : shadowOf(tts);
    }

    /** The next activity the app started (the browser's Intent, for instance), or null. */
    public Intent nextStartedActivity() {
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /**
     * One frame at the display's pace: waits for the frame's time, draws it, and lets the main
     * thread run what was posted to it meanwhile. When the activity has finished (the back key, or
     * the app's own exit), the system takes it down as a phone does.
     */
    public void frame() {
        long wait = nextFrame - System.nanoTime();
        if (wait > 0) sleep(wait);
        nextFrame = Math.max(nextFrame + FRAME_NANOS, System.nanoTime());
        if (!destroyed) graphics.onDrawFrame(GL);
        idleMainThread();
        if (!destroyed && controller.get().isFinishing()) finish();
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    public void seconds(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) frame();
    }

    /** Draws frames until the condition holds (true) or the time is up (false). */
    public boolean until(BooleanSupplier condition, double timeoutSeconds) {
        long end = System.nanoTime() + (long) (timeoutSeconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() >= end) return false;
            frame();
        }
        return true;
    }

    /** Taps the stage point (x, y) (y up, as on the stage), then draws a frame. */
    public void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, HEIGHT - y, 0);
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, HEIGHT - y, 0);
        view().dispatchTouchEvent(press);
        view().dispatchTouchEvent(release);
        press.recycle();
        release.recycle();
        frame();
    }

    /** Presses and releases the back key, then draws a frame. */
    public void back() {
        long down = SystemClock.uptimeMillis();
        controller.get().dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        controller.get().dispatchKeyEvent(new KeyEvent(down, down + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        frame();
    }

    /** The home key: the activity is paused and stopped (the game's pause() runs). */
    public void leave() {
        whileDrawing(() -> controller.pause().stop());
    }

    /** Back to the app after leave(): restarted and resumed (the game's resume() runs), then a frame. */
    public void comeBack() {
        controller.restart().resume();
        frame();
    }

    /**
     * Finishes the activity as the system does: paused, stopped, destroyed (the game's pause() and
     * dispose() run). libGDX waits for a frame while the activity is paused and destroyed, so frames
     * keep being drawn from another thread meanwhile. After it, frame() draws nothing.
     */
    public void finish() {
        if (destroyed) return;
        destroyed = true;
        controller.get().finish();
        whileDrawing(() -> controller.pause().stop().destroy());
    }

    private void whileDrawing(Runnable lifecycle) {
        AtomicBoolean done = new AtomicBoolean();
        Thread renderThread = new Thread(() -> {
            while (!done.get()) {
                graphics.onDrawFrame(GL);
                sleep(FRAME_NANOS);
            }
        }, "phone render thread");
        renderThread.setDaemon(true);
        renderThread.start();
        try {
            lifecycle.run();
        } finally {
            done.set(true);
            try {
                renderThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idleMainThread();
    }

    /** Runs what was posted to the main thread, its clock moved on by the real time since last. */
    private void idleMainThread() {
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(Math.max(0, now - lastIdle)));
        lastIdle = now;
    }

    private static void sleep(long nanos) {
        try {
            Thread.sleep(nanos / 1_000_000, (int) (nanos % 1_000_000));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
