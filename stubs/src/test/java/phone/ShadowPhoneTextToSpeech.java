// Stand-in for the phone's speech engine, a Robolectric shadow of android.speech.tts.TextToSpeech.
// Robolectric's ShadowTextToSpeech never calls the OnInitListener; a phone's engine calls
// onInit(SUCCESS) on the main thread soon after the TextToSpeech is made, so this one does.
// Which voices the phone has is set by Phone (ShadowTextToSpeech.addLanguageAvailability); what was
// spoken is read with ShadowTextToSpeech.
// Register it with @Config(shadows = {ShadowPhoneGLES20.class, ShadowPhoneTextToSpeech.class}).
package phone;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

@Implements(TextToSpeech.class)
public class ShadowPhoneTextToSpeech extends ShadowTextToSpeech {

    @Implementation
    @Override
    protected void __constructor__(Context context, TextToSpeech.OnInitListener listener, String engine,
            String packageName, boolean useFallback) {
        super.__constructor__(context, listener, engine, packageName, useFallback);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!isShutdown()) listener.onInit(TextToSpeech.SUCCESS);
            });
        }
    }
}
