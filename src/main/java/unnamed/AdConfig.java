/*
 * Holds ad settings in public static fields that any code can change. Also builds ad-load
 * parameters carrying a code, and maps type numbers to ad type values.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.qq.e.comm.constants.LoadAdParams;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {

    public static boolean enabled = false;
    public static int mode = 0;
    public static int defaultMode = 1;
    public static int lastResult = -1;

    public static boolean isEnabled() {
        return enabled;
    }

    public static int getLastResult(){
        return lastResult;
    }

    @NonNull
    public static LoadAdParams getLoadAdParams(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("custom_key", code);
        LoadAdParams adParams = new LoadAdParams();
        adParams.setDevExtra(map);
        return adParams;
    }

    /**
     * Types 1 and 3 give 0, while 0, 2 and every other value, negatives included, give 1. For
     * example, getAdType(3) returns 0 and getAdType(5) returns 1.
     */
    public static int getAdType(int type) {
        switch (type) {
            case 0:
                return 1;
            case 1:
            case 3:
                return 0;
            case 2:
                return 1;
            default:
                return 1;
        }
    }

    public static boolean selectSecond(boolean x, boolean y, boolean enable){
        return y;
    }
}
