package unnamed;

import com.qq.e.comm.constants.LoadAdParams;

/**
 * AdConfig under the name that the ad screens use, with its two helpers in the form they call:
 * createLoadParams is getLoadAdParams, resolveFlag is selectSecond.
 */
public class AdHelper extends AdConfig {

    public static LoadAdParams createLoadParams(String code) {
        return getLoadAdParams(code);
    }

    public static boolean resolveFlag(boolean x, boolean y, boolean enable) {
        return selectSecond(x, y, enable);
    }
}
