/*
 * A process-wide singleton holding two string-keyed maps, one of ResultStore.Result callbacks and
 * one of AuthListener entries, each accessor guarded by the instance lock. Null or empty ids are
 * ignored throughout: gets return null, and puts and removes do nothing. Puts also skip null
 * values. The Context argument is never stored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    public static CacheManager instance;

    public Map<String, ResultStore.Result> callbacks = new HashMap<>();
    public Map<String, AuthListener> entries = new HashMap<>();
    
    public CacheManager(Context context) {
    }
    
    /**
     * The instance is created lazily under the class lock; later calls return the same object, and
     * their context argument has no effect.
     */
    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }
    
    public synchronized ResultStore.Result getCallback(String entryId) {
        if (TextUtils.isEmpty(entryId)) {
            return null;
        }
        // An id that is not in the map also yields null, the same as an empty id.
        if (callbacks.containsKey(entryId)) {
            return callbacks.get(entryId);
        }
        
        return null;
    }
    
    public synchronized void removeEntry(String entryId) {
        if (TextUtils.isEmpty(entryId)) {
            return;
        }
        entries.remove(entryId);
    }
    
    public synchronized void removeCallback(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        callbacks.remove(taskId);
    }
    
    public synchronized AuthListener getEntry(String entryId) {
        if (TextUtils.isEmpty(entryId)) {
            return null;
        }
        if (entries.containsKey(entryId)) {
            return entries.get(entryId);
        }
        return null;
    }
    
    public synchronized void putEntry(String entryId, AuthListener entry) {
        if (TextUtils.isEmpty(entryId) || entry == null) {
            return;
        }
        entries.put(entryId, entry);
    }
    
    public synchronized void putCallback(String taskId, ResultStore.Result callback) {
        if (TextUtils.isEmpty(taskId) || callback == null) {
            return;
        }
        callbacks.put(taskId, callback);
    }
    
    /**
     * This method is not synchronized and reads no shared state; it returns the current wall-clock
     * milliseconds as a decimal string.
     */
    public String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
