// Stand-in for the phone's EGL driver: replaces android-all's javax.microedition.khronos.egl.EGLContext
// on the test class path (it comes before android-all there; Robolectric loads javax.* outside its
// sandbox, so a shadow cannot reach it). The real class hands out com.google.android.gles_jni.EGLImpl,
// whose methods are native. This one keeps the real class's API (public constructor, static getEGL(),
// abstract getGL()) and hands out a proxy of EGL10 that offers one config, so libGDX's checkGL20()
// passes; every other call answers false, 0 or null.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    private static final EGLDisplay DISPLAY = new EGLDisplay() {};
    private static final EGLConfig CONFIG = new EGLConfig() {};

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglGetDisplay":
                        return DISPLAY;
                    case "eglChooseConfig": { // (display, attribs, configs, configSize, numConfig)
                        EGLConfig[] configs = (EGLConfig[]) args[2];
                        int[] numConfig = (int[]) args[4];
                        if (configs != null && configs.length > 0) configs[0] = CONFIG;
                        if (numConfig != null) numConfig[0] = 1;
                        return true;
                    }
                    case "toString":
                        return "phone EGL";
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

    public EGLContext() {
    }

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
