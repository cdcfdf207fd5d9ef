/*
 * Turns permission results into callbacks. Each name is removed from pendingPermissions as its
 * result arrives. Callbacks are posted to looper, which is the main looper by default, so they run
 * after the synchronized method returns. A grant posts onAllGranted only once the set is empty. A
 * denial posts onPermissionDenied at once, and the other pending names stay pending.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

/**
 * 权限请求器.
 */
public abstract class PermissionRequester {

  public static final String TAG = "yp";

  /**
   * Callers must fill this with the requested names before results arrive, because handleResult
   * only removes from it.
   */
  public final Set<String> pendingPermissions = new HashSet<String>(1);

  /**
   * Replace this to have the callbacks posted on a different thread's looper.
   */
  public Looper looper = Looper.getMainLooper();

  public PermissionRequester() {
  }

  @CallSuper
  public final synchronized boolean onPermissionResult(@NonNull String variable, int result) {
    // Any code other than PERMISSION_GRANTED counts as a denial.
    if (result == PackageManager.PERMISSION_GRANTED) {
      return handleResult(variable, PermissionState.GRANTED);
    }
    return handleResult(variable, PermissionState.DENIED);
  }

  /**
   * Returning true, the default, treats an unknown permission as granted. Overriding it to return
   * false turns that case into a denial.
   */
  public synchronized boolean onPermissionNotFound(String permission) {
    Log.d(TAG, "Permission not found: " + permission);
    return true;
  }

  @CallSuper
  public final synchronized boolean handleResult(@NonNull String variable, PermissionState result) {
    pendingPermissions.remove(variable);
    if (result == PermissionState.GRANTED) {
      if (pendingPermissions.isEmpty()) {
        new Handler(looper).post(new Runnable() {
          @Override
          public void run() {
            onAllGranted();
          }
        });
        return true;
      }
    } else if (result == PermissionState.DENIED) {
      new Handler(looper).post(new Runnable() {
        @Override
        public void run() {
          onPermissionDenied(variable);
        }
      });
      return true;
    } else if (result == PermissionState.NOT_FOUND) {
      if (!onPermissionNotFound(variable)) {
        new Handler(looper).post(new Runnable() {
          @Override
          public void run() {
            onPermissionDenied(variable);
          }
        });
        return true;
      } else if (pendingPermissions.isEmpty()) {
        new Handler(looper).post(new Runnable() {
          @Override
          public void run() {
            onAllGranted();
          }
        });
        return true;
      }
    }
    return false;
  }

  public abstract void onAllGranted();

  public abstract void onPermissionDenied(String permission);
}
