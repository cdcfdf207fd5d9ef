package unnamed;

import android.content.Context;

import com.md.fhl.bean.fhl.UserShi;

import java.util.List;

/**
 * The rows of a group's works (UserShiFragment, UserShiciFragment): the same rows as
 * UserShiAdapter.
 */
public class ShiAdapter extends UserShiAdapter {

    public ShiAdapter(Context context, List<UserShi> list) {
        super(context, list);
    }
}
