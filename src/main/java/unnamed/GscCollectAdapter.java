package unnamed;

import android.content.Context;

import com.md.fhl.bean.fhl.ShiciBase;

import java.util.List;

/**
 * The rows of the collected poems page (GscCollectFragment): poem rows as ShiciRecyclerAdapter
 * draws them.
 */
public class GscCollectAdapter extends ShiciRecyclerAdapter {

    public GscCollectAdapter(Context context, List<ShiciBase> list) {
        super(context, list);
    }
}
