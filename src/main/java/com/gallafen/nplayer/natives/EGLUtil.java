/*
 * Sets up and tears down an EGL 1.0 OpenGL ES 2.0 rendering context on an Android SurfaceHolder
 * window. The caller first supplies the holder through setSurfaceHolder, then calls InitEGL.
 * InitEGL runs the display, config, surface, context and make-current steps in that order, and
 * marks the object initialized only when all of them succeed. UpdateSize and UpdateSurface act
 * only while initialized. ReleaseEGL undoes whatever InitEGL built, even after a partial failure,
 * and resets the fields so InitEGL can run again.
 */
package com.gallafen.nplayer.natives;

import android.opengl.GLDebugHelper;
import android.util.Log;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLUtil
{
	public static String logTag = "EGLUtil";
	public static int renderableType = 0x0004; // EGL_OPENGL_ES2
	public static int contextClientVersionAttr = 0x3098; // EGL_CONTEXT_CLIENT_VERSION

	public EGL10 egl = null;
	public EGLDisplay display = EGL10.EGL_NO_DISPLAY;
	public EGLConfig config = null;
	public EGLSurface surface = EGL10.EGL_NO_SURFACE;
	public EGLContext context = EGL10.EGL_NO_CONTEXT;

	public SurfaceHolder surfaceHolder = null;
	/**
	 * Set only at the end of a fully successful InitEGL; it guards re-entry into InitEGL and the
	 * UpdateSize and UpdateSurface calls.
	 */
	public boolean initialized = false;
	public int surfaceWidth = 0;
	public int surfaceHeight = 0;
	/**
	 * Filled by eglInitialize with the major and minor EGL version.
	 */
	public int[] version = new int[2];

	/**
	 * Returns true at once if already initialized. Each step logs and returns false on failure
	 * without undoing earlier steps, and objects already created stay in the fields, so ReleaseEGL
	 * should follow a false result.
	 */
	public boolean InitEGL() {
		if (initialized) return true;
		{
			// The debug wrapper checks for a GL error after each call and checks that calls come
			// from one thread, so later EGL calls must stay on the thread that runs this.
			egl = (EGL10)GLDebugHelper.wrap(EGLContext.getEGL(),
					GLDebugHelper.CONFIG_CHECK_GL_ERROR | GLDebugHelper.CONFIG_CHECK_THREAD, null);
			if (null == egl) {
				Log.e(logTag, "EGLContext.getEGL failed");
				return false;
			}
		}
		{
			display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			if (EGL10.EGL_NO_DISPLAY == display) {
				Log.e(logTag, "mEGL.eglGetDisplay failed");
				return false;
			}
		}
		{
			if (!egl.eglInitialize(display, version)) {
				Log.e(logTag, "mEGL.eglInitialize failed");
				return false;
			}
		}
		{
			int[] configSpec = {
					EGL10.EGL_RENDERABLE_TYPE, renderableType,
					EGL10.EGL_SURFACE_TYPE, 4,
					EGL10.EGL_NONE
			};

			// Only one matching config is requested, and the first one returned is used.
			EGLConfig[] configBuf = new EGLConfig[1];
			int[] NUM_CONFIGS = new int[1];
			if (!egl.eglChooseConfig(display, configSpec, configBuf, 1, NUM_CONFIGS)) {
				Log.e(logTag, "mEGL.eglChooseConfig failed");
				return false;
			}
			config = configBuf[0];
		}
		{
			// setSurfaceHolder must have been called before InitEGL reaches this point.
			if (null == surfaceHolder) {
				Log.e(logTag, "mSHolder == null");
				return false;
			}
			try {
				// Creation can throw, and that is treated like any other failed step.
				surface = egl.eglCreateWindowSurface(display, config, surfaceHolder, null );
			} catch(Exception e) {
				Log.e(logTag, e.toString());
				return false;
			}
			if (EGL10.EGL_NO_SURFACE == surface) {
				Log.e(logTag, "mEGL.eglCreateWindowSurface failed");
				return false;
			}
		}
		{
			int[] sv = new int[1];
			int[] sh = new int[1];
			if (!egl.eglQuerySurface(display, surface, EGL10.EGL_WIDTH, sv)
					|| !egl.eglQuerySurface(display, surface, EGL10.EGL_HEIGHT, sh)) {
				Log.e(logTag, "mEGL.eglQuerySurface failed");
				return false;
			}
			surfaceWidth = sv[0];
			surfaceHeight = sh[0];
			// A zero width or height means the window has no usable area yet, so setup stops here.
			if (0 == surfaceWidth || 0 == surfaceHeight) {
				Log.e(logTag, "0 == mSurfaceWidth || 0 == mSurfaceHeight");
				return false;
			}
		}
		{
			// Requests client version 2, matching the ES 2 renderable type used to choose the
			// config.
			int[] contextAttrs = {
					contextClientVersionAttr, 2,
					EGL10.EGL_NONE
			};

			context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttrs);
			if (EGL10.EGL_NO_CONTEXT == context) {
				Log.e(logTag, "mEGL.eglCreateContext failed");
				return false;
			}
		}
		// Binds the context and surface to the calling thread for both drawing and reading.
		if (!egl.eglMakeCurrent(display, surface, surface, context)) {
			Log.e(logTag, "mEGL.eglMakeCurrent failed");
			return false;
		}
		initialized = true;
		Log.i(logTag, "EGLUtil.InitEGL ok");
		return true;
	}

	/**
	 * Unbinds before destroying, because InitEGL left the context and surface current. Each field
	 * is checked against its empty value, so a partial InitEGL is handled. Failures are only
	 * logged and the reset below still runs. The holder and config are kept, so InitEGL can reuse
	 * the same holder.
	 */
	public void ReleaseEGL() {
		if (EGL10.EGL_NO_DISPLAY != display) {
			if (!egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)) {
				Log.e(logTag, "mEGL.eglMakeCurrent failed");
			}
			if (EGL10.EGL_NO_CONTEXT != context && !egl.eglDestroyContext(display, context)) {
				Log.e(logTag, "mEGL.eglDestroyContext failed");
			}

			if (EGL10.EGL_NO_SURFACE != surface && !egl.eglDestroySurface(display, surface)) {
				Log.e(logTag, "mEGL.eglDestroySurface failed");
			}

			if (!egl.eglTerminate(display)) {
				Log.e(logTag, "mEGL.eglTerminate failed");
			}
		}

		display = EGL10.EGL_NO_DISPLAY;
		context = EGL10.EGL_NO_CONTEXT;
		surface = EGL10.EGL_NO_SURFACE;
		egl = null;
		initialized = false;
	}

	/**
	 * size must hold at least two ints. On success it receives width then height and the cached
	 * fields are updated; on failure both stay unchanged.
	 */
	public void UpdateSize(int[] size) {
		if (!initialized) return;
		int[] sv = new int[1];
		int[] sh = new int[1];
		try {
			if (!egl.eglQuerySurface(display, surface, EGL10.EGL_WIDTH, sv)
					|| !egl.eglQuerySurface(display, surface, EGL10.EGL_HEIGHT, sh)) {
				Log.e(logTag, "mEGL.eglQuerySurface failed");
				return;
			}
		} catch (Exception e) {
			Log.e(logTag, e.toString());
			return;
		}
		surfaceWidth = size[0] = sv[0];
		surfaceHeight = size[1] = sh[0];
	}

	public void UpdateSurface() {
		if (initialized)
		try {
			// Shows the frame drawn on the current context; anything thrown, such as by the debug
			// wrapper, is logged and dropped.
			egl.eglSwapBuffers(display, surface);
		} catch (Exception e) {
			Log.e(logTag, e.toString());
		}
	}

	/**
	 * A null holder is ignored and the previous one is kept; setSurfaceHolderNull is the way to
	 * clear it.
	 */
	public void setSurfaceHolder(SurfaceHolder holder) {
		Log.i(logTag, "setSurfaceHolder enter");
		if (null == holder) {
			Log.i(logTag, "setSurfaceHolder == null");
			return;
		}
		surfaceHolder = holder;
	}

	public void setSurfaceHolderNull() {
		Log.i(logTag, "setSurfaceHolderNull enter");
		surfaceHolder = null;
	}
}
