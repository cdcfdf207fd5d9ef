package unnamed;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * Receives the native (feed) ads loaded for a list, or that there are none.
 */
public interface NativeAdListener {
    void onADLoaded(List<NativeExpressADView> adList);

    void onNoAD();
}
