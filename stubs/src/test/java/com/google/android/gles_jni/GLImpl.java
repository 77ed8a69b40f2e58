// Stand-in for the phone's GL driver: replaces android-all's com.google.android.gles_jni.GLImpl on the
// test class path. The real one binds native methods in its static initializer, and EGL10's static
// initializer builds one (through EGLContextImpl) outside Robolectric's sandbox. Nothing calls it.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
    public GLImpl() {
    }
}
