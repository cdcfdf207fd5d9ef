/*
 * Covers the lucky wheel and its history, then the card screens from the me tab: the user's own
 * cards, the shop, a card's detail, and both ways of buying. Every test signs in during setUp,
 * after clearing the static user, so each screen opens as a signed-in user. Wheel replies are set
 * with putReply to control error_code and the encrypted data, and the main looper is advanced 31
 * seconds after a spin so the outcome shows. Buying with money reaches the prepay step, where
 * WeChat pay cannot start, so the card screen stays open; buying with silver is confirmed through
 * a dialog first.
 */
package com.md.fhl.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.md.fhl.R;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.start.TabsTest;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The lucky wheel and its history, and the cards: the user's own, the shop, buying (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class TurnAndCardsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        UserManager.mUserInfo = null;
        // Sign-in happens here because every test in this class opens screens meant for a
        // signed-in user.
        TabsTest.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.mUserInfo = null;
    }

    private static Activity meTab() throws Exception {
        Activity main = App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        return main;
    }

    @Test
    public void theWheelSpinsToTheBackendsPrizeAndItsHistoryLists() throws Exception {
        Activity main = meTab();
        // The vip_turn_tv control on the me tab opens VipTurnActivity.
        main.findViewById(R.id.vip_turn_tv).performClick();
        VipTurnActivity wheel = App.follow(main);

        backend.putReply("/fhl/turn/turning", "{\"error_code\":1,\"error_msg\":\"今日次数已用完\"}");
        wheel.turn_start_img.performClick();
        // The start image is disabled at once on the click, before any reply, so a second spin
        // cannot be requested in the meantime.
        assertFalse("no second turn while one is asked", wheel.turn_start_img.isEnabled());
        assertTrue(Backend.await(() -> "今日次数已用完".equals(ShadowToast.getTextOfLatestToast())));
        // An error reply shows its message and enables the start image again.
        assertTrue(wheel.turn_start_img.isEnabled());

        backend.putReply("/fhl/turn/turning", "{\"error_code\":0,\"error_msg\":\"\",\"data\":\"" + BackendStandIn.encrypt("{\"type\":1,\"msg\":\"获得飞花银10两\"}") + "\"}");
        wheel.turn_start_img.performClick();
        // wheel.result is set from the success reply's data, so waiting on it shows the reply has
        // been read.
        assertTrue(Backend.await(() -> wheel.result != null));
        // The prize toast and the re-enabled button are checked only after 31 seconds of
        // main-looper time, so the spin's delayed steps have run.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("获得飞花银10两", ShadowToast.getTextOfLatestToast());
        assertTrue(wheel.turn_start_img.isEnabled());

        // an answer without a prize still spins, and the wheel can be turned again after it
        backend.putReply("/fhl/turn/turning", "{\"error_code\":0,\"error_msg\":\"\"}");
        wheel.turn_start_img.performClick();
        // result still holds the previous prize here, so waiting for null shows that a reply
        // without data clears it.
        assertTrue(Backend.await(() -> wheel.result == null));
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(wheel.turn_start_img.isEnabled());

        backend.put("/fhl/turn/getTurnHistory", "{\"page\":1,\"pages\":1,\"list\":[{\"id\":1,\"addTime\":\"2024-05-01\",\"turnResult\":\"飞花卡一张\"}]}");
        wheel.turn_history_img.performClick();
        TurnHistoryActivity history = App.follow(wheel);
        // Each history row shows both the turnResult text and the addTime.
        assertTrue(Backend.await(() -> TabsTest.shows(history.getWindow().getDecorView(), "飞花卡一张")));
        assertTrue(TabsTest.shows(history.getWindow().getDecorView(), "2024-05-01"));
    }

    @Test
    public void noCardsYetThenTheShopAndBuyingAnswersUnpaid() throws Exception {
        // An empty list of the user's own cards is what makes no_card_layout visible.
        backend.put("/fhl/card/getMyCards", "[]");
        backend.put("/fhl/card/getCards", "[{\"id\":4,\"name\":\"青铜卡\",\"desUrl\":\"http://127.0.0.1/c4.html\",\"period\":30,\"level\":1,\"outputMax\":300,\"isOnSale\":true}]");
        backend.put("/fhl/card/buyCard", "{\"orderId\":\"C9\"}");
        backend.put("/fhl/pay/wxPrepay", "{\"appid\":\"wx1\",\"prepayid\":\"pp\"}");
        Activity main = meTab();
        // Cell 3 of the mall grid opens the user's own cards.
        TabsTest.tapGrid((GridView) main.findViewById(R.id.mall_gridview_my), 3);
        MyCardHistoryActivity mine = App.follow(main);
        assertTrue(Backend.await(() -> mine.no_card_layout.getVisibility() == View.VISIBLE));

        mine.buy_btn.performClick();
        FhlCardActivity shop = App.follow(mine);
        assertTrue(Backend.await(() -> shop.vip_listview.getAdapter().getCount() == 1));
        assertEquals("青铜卡", ((android.widget.TextView) shop.vip_listview.getAdapter().getView(0, null, shop.vip_listview).findViewById(R.id.card_name)).getText().toString());
        // A click at position 0 opens the detail with that row's id 4 and its desUrl.
        shop.vip_listview.performItemClick(null, 0, 0);
        FhlCardDetailActivity card = App.follow(shop);
        assertEquals(4, card.cardId);
        assertEquals("http://127.0.0.1/c4.html", card.url);

        card.buy_money_tv.performClick();
        // Buying with money sends buyCard with buyType 1, then the prepay reply leads to a toast
        // that payment could not start.
        assertTrue(Backend.await(() -> "微信支付未能发起".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/card/buyCard").body).contains("\"buyType\":1"));
        assertFalse("unpaid: the card screen stays", card.isFinishing());

        // With silver: asked first, then bought with buy type 2.
        card.buy_value_tv.performClick();
        // The silver purchase asks for confirmation in gradeDialog before any request is sent.
        assertTrue(card.gradeDialog.isShowing());
        card.gradeDialog.findViewById(R.id.grade_confirm_tv).performClick();
        assertTrue(Backend.await(() -> AESCryptor.decrypt(backend.lastRequest("/fhl/card/buyCard").body).contains("\"buyType\":2")));
    }

    @Test
    public void aCardNoLongerOnSaleIsNotOffered() throws Exception {
        backend.put("/fhl/card/getMyCards", "[{\"id\":1,\"cardId\":5,\"cardLevel\":1,\"endTime\":\"2025-01-01\",\"fhlCard\":{\"id\":5,\"level\":1,\"name\":\"旧卡\",\"isOnSale\":false}}]");
        Activity main = meTab();
        TabsTest.tapGrid((GridView) main.findViewById(R.id.mall_gridview_my), 3);
        MyCardHistoryActivity mine = App.follow(main);
        // The user's own card sits in the same list view, filled from getMyCards.
        assertTrue(Backend.await(() -> mine.vip_listview.getAdapter().getCount() == 1));
        mine.vip_listview.performItemClick(null, 0, 0);
        // A card whose fhlCard is not on sale is refused with a toast instead of opening the shop
        // detail.
        assertEquals("此卡为非卖品！", ShadowToast.getTextOfLatestToast());
    }
}
