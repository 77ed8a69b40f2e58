// The start: runs one app on the phone stand-in and prints each screen as it becomes the game's
// screen. Not a test (its name is outside surefire's default includes, so CI does not run it):
//   mvn -q test -Dtest=StartApp -Dapp=chinese -Dsurefire.failIfNoSpecifiedTests=false -DtestOutputToFile=false
// -Dapp=chinese|english (default chinese), -Dseconds=N (default 10). The app's log goes to the output too.
package phone;

import android.app.Activity;

import com.badlogic.gdx.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPhoneGLES20.class, ShadowPhoneTextToSpeech.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        String app = System.getProperty("app", "chinese");
        double seconds = Double.parseDouble(System.getProperty("seconds", "10"));
        Class<? extends Activity> launcher =
                Class.forName("fun." + app + ".flashcards.AndroidLauncher").asSubclass(Activity.class);
        ShadowLog.stream = System.out;

        System.out.println("StartApp: starting " + launcher.getName() + " for " + seconds + " s");
        Phone phone = Phone.start(launcher);
        Screen[] shown = {null};
        long begin = System.nanoTime();
        long end = begin + (long) (seconds * 1e9);
        phone.until(() -> {
            Screen screen = phone.screen();
            if (screen != shown[0]) {
                shown[0] = screen;
                System.out.printf("StartApp: %.1f s: screen %s%n", (System.nanoTime() - begin) / 1e9,
                        screen == null ? "none" : screen.getClass().getSimpleName());
            }
            return System.nanoTime() >= end;
        }, seconds + 1);
        phone.finish();
        System.out.println("StartApp: finished");
    }
}
