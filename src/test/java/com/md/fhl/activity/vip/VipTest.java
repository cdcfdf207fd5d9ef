/*
 * Opens the VIP screen from the me tab for a user whose fetched VIP level is 1, and follows one
 * level through to a purchase. The getVip reply holds levels 1, 2 and 0, and only the first two
 * are listed, so the list starts at the user's own level. Buying from the detail sends buyVip and
 * then wxPrepay; because payment never starts, the stored level is still 1 at the end.
 */
package com.md.fhl.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.md.fhl.R;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.start.TabsTest;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The VIP screen from the me tab: the levels from the user's own up; buying one stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        UserManager.mUserInfo = null;
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.mUserInfo = null;
    }

    @Test
    public void vipScreenShowsTheLevelsAndBuyingAnswersUnpaid() throws Exception {
        backend.put("/fhl/user/getUserInfo", "{\"userId\":7,\"nickName\":\"李白\",\"token\":\"tok-7\",\"vip\":{\"vipLevel\":1,\"vipName\":\"白银会员\"}}");
        backend.put("/fhl/vip/getVip", "[{\"id\":1,\"name\":\"白银\",\"level\":1,\"desUrl\":\"http://127.0.0.1/v1.html\",\"isOnSale\":true},"
                + "{\"id\":2,\"name\":\"黄金\",\"level\":2,\"desUrl\":\"http://127.0.0.1/v2.html\",\"isOnSale\":true},"
                + "{\"id\":9,\"name\":\"普通\",\"level\":0,\"desUrl\":\"http://127.0.0.1/v0.html\",\"isOnSale\":true}]");
        backend.put("/fhl/title/checkUserTask", "{}");   // answered, so no failure toast comes after the payment's
        backend.put("/fhl/vip/buyVip", "{\"orderId\":\"V1001\"}");
        backend.put("/fhl/pay/wxPrepay", "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}");
        TabsTest.signIn();
        Activity main = App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        // The me tab fetches getUserInfo on opening; the test waits until the reply's vipLevel 1
        // is stored in UserManager.
        assertTrue(Backend.await(() -> backend.lastRequest("/fhl/user/getUserInfo") != null && UserManager.getVipLevel() == 1));

        main.findViewById(R.id.my_vip_tv).performClick();
        VipActivity vip = App.follow(main);
        // The user's level reaches VipActivity as the vipLevel extra.
        assertEquals(1, vip.getIntent().getIntExtra("vipLevel", -1));
        ListView levels = vip.findViewById(R.id.vip_listview);
        // Of the three levels, the one at level 0 is left out, leaving two rows with level 2 at
        // index 1.
        assertTrue(Backend.await(() -> levels.getAdapter().getCount() == 2));
        assertEquals("黄金", vip.vipList.get(1).name);

        // Position 1 is the level-2 entry, so the detail receives vipId 2.
        levels.performItemClick(null, 1, 1);
        VipDetailActivity detail = App.follow(vip);
        assertEquals(2, detail.vipId);
        detail.findViewById(R.id.buy_money_tv).performClick();
        assertTrue(Backend.await(() -> "微信支付未能发起".equals(ShadowToast.getTextOfLatestToast())));
        // Both the purchase and the prepay request must have been sent before the failed payment
        // toast.
        BackendStandIn.Request buy = backend.lastRequest("/fhl/vip/buyVip");
        assertNotNull(buy);
        assertNotNull(backend.lastRequest("/fhl/pay/wxPrepay"));
        assertEquals("unpaid: the level stays", 1, UserManager.getVipLevel());
    }
}
