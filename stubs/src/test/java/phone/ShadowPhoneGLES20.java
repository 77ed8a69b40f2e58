// Stand-in for the phone's GPU (OpenGL ES 2.0 through android.opengl.GLES20), a Robolectric shadow.
// Robolectric's ShadowGLES20 answers the int[] forms; libGDX's AndroidGL20 calls the IntBuffer forms
// and glGetString, which are native and would answer 0 or null: shaders would never compile.
// Register it with @Config(shadows = {ShadowPhoneGLES20.class, ShadowPhoneTextToSpeech.class}).
// Nothing is drawn.
package phone;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class ShadowPhoneGLES20 extends ShadowGLES20 {

    @Implementation
    protected static String glGetString(int name) {
        switch (name) {
            case GLES20.GL_VERSION:
                return "OpenGL ES 2.0";
            case GLES20.GL_EXTENSIONS:
                return "";
            default:
                return "phone";
        }
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }
}
