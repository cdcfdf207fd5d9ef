/*
 * Opens the signed-in user's own profile from the Me tab, then follows two of its rows into
 * history screens that each hold two list pages. The 飞花银 screen loads transfers and spending from
 * two separate paths. The gift screen loads received gifts and a top-five list of givers. The
 * sizes helper reads how many items each page loaded, and the awaits poll it until both pages
 * match their canned answers. The profile has to finish loading first, because the two rows are
 * tapped only after its user info arrives.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.history.FhyHistoryActivity;
import com.md.fhl.activity.history.GiftHistoryActivity;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.fragment.MyFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Me → my profile: its 飞花银 row opens the 飞花银 history (transfers and spending, two pages), its
 * gift row the user's own gifts (received gifts and the top givers).
 */
@RunWith(RobolectricTestRunner.class)
public class FhyAndGiftHistoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the item counts of the first two BaseListFragment instances, in the order the
     * fragment manager lists them, and a page not yet attached stays 0. For the 飞花银 screen the
     * checks expect {1, 2}: one transfer, then two spendings.
     */
    private static int[] sizes(FragmentActivity activity) {
        int[] sizes = new int[2];
        int i = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The i < 2 bound keeps any further list fragment from writing past the two-slot
            // array.
            if (f instanceof BaseListFragment && i < 2) {
                sizes[i++] = ((BaseListFragment<?>) f).mList.size();
            }
        }
        return sizes;
    }

    @Test
    public void opensTheFhyAndTheGiftHistory() throws Exception {
        backend = Backend.start(folder.getRoot());
        // The profile answer includes giftTotal, which the gift row is built on, and that row is
        // tapped below.
        backend.put("/fhl/user/getUserDetail", "{\"user\":{\"userId\":1,\"nickName\":\"李白\"},\"detail\":{},\"totalInfo\":{\"giftTotal\":30},\"bank\":{}}");
        backend.put("/fhl/user/getFhyHistory", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":[{\"id\":1,\"des\":\"转赠杜甫\",\"fhy\":\"10\",\"addTime\":\"2024-01-01\"}]}");
        backend.put("/fhl/user/getAllFhyHistory", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":["
                + "{\"id\":2,\"des\":\"购买\",\"fhy\":\"-5\",\"addTime\":\"2024-01-02\"},{\"id\":3,\"des\":\"解锁\",\"fhy\":\"-8\",\"addTime\":\"2024-01-03\"}]}");
        backend.put("/fhl/gift/listGiftHistory", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":["
                + "{\"id\":1,\"giftName\":\"鲜花\",\"count\":3,\"value\":10,\"fromUser\":{\"id\":2,\"nickname\":\"杜甫\"}}]}");
        // Unlike the paged answers, the top-givers answer is a bare JSON array, here with two
        // givers.
        backend.put("/fhl/gift/getTop5", "[{\"id\":2,\"nickname\":\"杜甫\",\"total\":30},{\"id\":3,\"nickname\":\"王维\",\"total\":10}]");

        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        ((MyFragment) main.fragments.get(4)).user_header_iv.performClick();
        UserDetailActivity profile = App.follow(main);
        // Waits for the profile to load, since its rows are only used after the user info arrives.
        assertTrue(Backend.await(() -> profile.userInfo != null));

        profile.item_fhy_tv.performClick();
        FhyHistoryActivity fhy = App.follow(profile);
        // Both pages load independently, so the check waits until the transfer page has 1 item and
        // the spending page has 2.
        assertTrue(Backend.await(() -> sizes(fhy)[0] == 1 && sizes(fhy)[1] == 2));

        profile.item_gift_total_tv.performClick();
        GiftHistoryActivity gifts = App.follow(profile);
        // Opened from the user's own profile, the gift screen is titled 我的礼物 and hides its bottom
        // bar.
        assertEquals("我的礼物", gifts.backTv.getText().toString());
        assertEquals(View.GONE, gifts.findViewById(R.id.bottom_tv).getVisibility());
        assertTrue(Backend.await(() -> sizes(gifts)[0] == 1 && sizes(gifts)[1] == 2));
    }
}
