/*
 * Records the app's native library directory and loads a native library by its short name.
 */
package com.gallafen.nplayer.natives;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;

public class FSNativeLibraryLoader {

  public static String libraryDir = "";

  public static void init(Context context) {
    if (context == null) {
      Log.d("FSNativeLibraryLoader", "FSNativeLibraryLoader.init null == context");
    }
    context.getApplicationContext();
    // Stores the directory of the app's installed native libraries.
    libraryDir = context.getApplicationInfo().nativeLibraryDir;
  }

  /**
   * System.loadLibrary maps a name like tnplayer_arm to libtnplayer_arm.so. Any Throwable,
   * including UnsatisfiedLinkError, is caught, and the method returns false.
   */
  public static boolean loadLibrary(String libName) {
    Log.i("FSNativeLibraryLoader", "CPU_ABI=" + Build.CPU_ABI + " CPU_ABI2=" + Build.CPU_ABI2);
    boolean loaded = false;
    try {
      System.loadLibrary(libName);
      loaded = true;
      Log.i("FSNativeLibraryLoader", "System.loadLibrary ok:lib=" + libName);
    } catch (Throwable e) {
      String so = libraryDir + File.separator + "lib" + libName + ".so";
      File file = new File(so);
      Log.i("FSNativeLibraryLoader", "System.loadLibrary failed:libName=" + libName);
    }
    return loaded;
  }

}
