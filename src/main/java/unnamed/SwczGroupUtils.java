package unnamed;

import com.md.fhl.bean.fhl.SwczGroup;

/**
 * Looks a writing group up by id among those that SwczGroupLoader holds.
 */
public class SwczGroupUtils {

    public static SwczGroup getGroup(int id) {
        return SwczGroupLoader.findGroupById(id);
    }
}
