package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.bean.fhl.SwczGroup;
import com.md.fhl.bean.fhl.ZuoPin;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The groups of the writing section (诗文创作: 五言, 七言, 词 …). They come from the backend once
 * (MainActivity asks 5 s after start) and are kept for the session; the writing, works and
 * message screens read them from here.
 */
public class SwczGroupLoader {

    public static final String TAG = "SwczGroupLoader";
    public static final String URL = "/fhl/write/getGroups";

    public interface GroupListCallback {
        void onGroupsLoaded(List<ZuoPin> list);
    }

    public interface Callback {
        void onLoaded(List<ZuoPin> list);
    }

    public static final List<SwczGroup> groups = new ArrayList<>();
    public static boolean loaded = false;

    public static boolean isLoaded() {
        return loaded;
    }

    public static void load() {
        load(null);
    }

    public static void loadGroups(final Callback callback) {
        load(callback == null ? null : new GroupListCallback() {
            @Override
            public void onGroupsLoaded(List<ZuoPin> list) {
                callback.onLoaded(list);
            }
        });
    }

    /**
     * Once loaded, the callback gets the kept groups at once; else they are asked for. A failure
     * hands the callback an empty list.
     */
    public static void load(final GroupListCallback callback) {
        if (loaded) {
            if (callback != null) {
                callback.onGroupsLoaded(ZuoPin.getList(getGroups()));
            }
            return;
        }
        ApiClient.post(URL, new HashMap<String, Object>(), new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    Type type = new TypeToken<List<SwczGroup>>() {
                    }.getType();
                    List<SwczGroup> list = new Gson().fromJson(data, type);
                    if (list != null) {
                        synchronized (groups) {
                            groups.clear();
                            groups.addAll(list);
                        }
                        loaded = true;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onSuccess", e);
                }
                if (callback != null) {
                    callback.onGroupsLoaded(ZuoPin.getList(getGroups()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG, "onFailure " + code + " " + msg);
                if (callback != null) {
                    callback.onGroupsLoaded(new ArrayList<ZuoPin>());
                }
            }
        });
    }

    public static List<SwczGroup> getGroups() {
        synchronized (groups) {
            return new ArrayList<>(groups);
        }
    }

    /**
     * The position of the group named so, or 0 (the first) when none has that name.
     */
    public static int indexOf(List<SwczGroup> list, String name) {
        if (list != null && name != null) {
            for (int i = 0; i < list.size(); i++) {
                if (name.equals(list.get(i).name)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static SwczGroup findGroupById(int id) {
        for (SwczGroup group : getGroups()) {
            if (group.id == id) {
                return group;
            }
        }
        return null;
    }

    public static SwczGroup loadGroup(int id) {
        return findGroupById(id);
    }
}
