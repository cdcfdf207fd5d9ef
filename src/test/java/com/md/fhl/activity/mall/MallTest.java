/*
 * Runs the signed-in mall under Robolectric: browsing a category into a goods detail and the cart,
 * a banner swiped versus tapped, and cart checkout through order submission to a payment that
 * cannot start. It also covers creating an address with its area dialog and opening an order. Each
 * test sets the local backend's reply for each path, acts on the real activities, and waits for
 * asynchronous loads with Backend.await. It then checks both what the screens show and what was
 * sent. Request bodies are read back through sent(), which decrypts them with the same AESCryptor
 * the app uses to encrypt them.
 */
package com.md.fhl.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.start.TabsTest;
import com.md.fhl.testing.App;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.BannerView;
import com.md.fhl.views.SwipeRecyclerView;
import com.md.fhl.views.ViewFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The mall, signed in: browse, cart and checkout (paying answers unpaid), addresses, orders. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /**
     * A new folder for each test, handed to Backend.start as its root and deleted by the rule
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        // The static user is cleared before signing in so that a login left by an earlier test
        // cannot carry over.
        UserManager.mUserInfo = null;
        TabsTest.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.mUserInfo = null;
    }

    /**
     * Opens the main activity and taps the bottom tab whose view id is ID, then returns the main
     * activity with that tab showing.
     */
    private Activity tab(int id) throws Exception {
        Activity main = App.main();
        App.tap(main.findViewById(id));
        return main;
    }

    /** What the app sent to PATH, decrypted as the app encrypts it. */
    private String sent(String path) {
        // lastRequest gives the latest request to PATH; its body is encrypted, so it is decrypted
        // before the text checks.
        return AESCryptor.decrypt(backend.lastRequest(path).body);
    }

    private static boolean shows(Activity screen, String text) {
        // Searches the whole window of SCREEN, through TabsTest.shows, for TEXT.
        return TabsTest.shows(screen.getWindow().getDecorView(), text);
    }

    /**
     * A depth-first search that returns the first ListView at or under ROOT, visiting children in
     * order, or null when there is none; it is used to reach the list inside the address dialog.
     */
    private static ListView listIn(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void browseCategoryGoodsAndDetail() throws Exception {
        // One category, id 3, whose row opens TypeGoodsActivity.
        backend.put("/fhl/malltype/listType", "{\"list\":[{\"categoryId\":3,\"categoryName\":\"文房\"}]}");
        backend.put("/fhl/goods/listFilter2", "{\"page\":1,\"pages\":1,\"list\":[{\"id\":11,\"name\":\"狼毫笔\",\"retailPrice\":\"25\"}]}");
        // The detail has one product, id 21, with one specification; adding to the cart must send
        // that product id.
        backend.put("/fhl/goods/detail", "{\"info\":{\"id\":\"11\",\"name\":\"狼毫笔\",\"retailPrice\":\"25\",\"counterPrice\":\"30\",\"gallery\":[],\"detail\":\"<p>笔</p>\"},"
                + "\"freightIntro\":\"包邮\",\"productList\":[{\"id\":21,\"goodsId\":11,\"price\":25,\"specifications\":[\"小楷\"]}],"
                + "\"specificationList\":[{\"name\":\"规格\"}]}");
        backend.put("/fhl/cart/add", "1");
        Activity main = tab(R.id.nav_mall_tv);
        RecyclerView types = main.findViewById(R.id.mall_recycler_view);
        // Waits for both the adapter count and a laid-out child, since the click below needs an
        // actual row view.
        assertTrue(Backend.await(() -> types.getAdapter().getItemCount() == 1 && types.getChildCount() == 1));
        types.getChildAt(0).performClick();

        TypeGoodsActivity goods = App.follow(main);
        assertEquals(3, goods.categoryId);
        assertTrue(Backend.await(() -> shows(goods, "狼毫笔")));
        // The category id is inside the encrypted body, so the decrypted text is searched for it.
        assertTrue(sent("/fhl/goods/listFilter2").contains("3"));
        RecyclerView rows = ((SwipeRecyclerView) goods.findViewById(R.id.recycler_view)).getRecyclerView();
        rows.getChildAt(0).performClick();

        DetailActivity detail = App.follow(goods);
        assertEquals(11, detail.goodsId);
        assertTrue(Backend.await(() -> shows(detail, "小楷")));
        assertTrue(shows(detail, "狼毫笔"));
        // The retail price 25 is shown with one decimal place, as 25.0.
        assertTrue(shows(detail, "￥25.0"));
        detail.findViewById(R.id.add_cart_tv).performClick();
        assertTrue(Backend.await(() -> backend.lastRequest("/fhl/cart/add") != null));
        assertTrue(sent("/fhl/cart/add").contains("21"));
    }

    private static void touch(View view, int action, float x) {
        // Builds a single-pointer event at (X, 20) with down and event times of 0 and dispatches
        // it straight to VIEW; obtain takes the event from a pool, and recycle returns it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 20, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aSwipedBannerOpensNothingAndATappedOneOpensGoodsWithoutProductsSafely() throws Exception {
        // Two ads point at goods 12 and 13; only the detail reply for 13 is set, and its
        // productList is empty.
        backend.put("/fhl/home/listMallAd", "[{\"id\":1,\"contentId\":12},{\"id\":2,\"contentId\":13}]");
        backend.put("/fhl/goods/detail", "{\"info\":{\"id\":\"13\",\"name\":\"徽墨\",\"retailPrice\":\"80\",\"gallery\":[]},\"productList\":[]}");
        Activity main = tab(R.id.nav_mall_tv);
        ViewFlow flow = ((BannerView) main.findViewById(R.id.fragment_mall_bv)).mViewFlow;
        assertTrue(Backend.await(() -> flow.getChildCount() == 1));
        // Drops the activities started while the tab came up, so that the null check below sees
        // only what the swipe might start.
        Shadows.shadowOf(main).clearNextStartedActivities();
        // Dragging leftwards from x 300 through 100 to 20 must advance the flow to position 1 and
        // start no activity.
        touch(flow, MotionEvent.ACTION_DOWN, 300);
        touch(flow, MotionEvent.ACTION_MOVE, 100);
        touch(flow, MotionEvent.ACTION_UP, 20);
        assertEquals(1, flow.getSelectedItemPosition());
        assertNull("a swipe is no tap", Shadows.shadowOf(main).getNextStartedActivity());

        // After the swipe, the image at child 0 opens goods 13, the content id of the second ad.
        App.tap(flow.getChildAt(0).findViewById(R.id.image));
        DetailActivity detail = App.follow(main);
        assertEquals(13, detail.goodsId);
        assertTrue(Backend.await(() -> shows(detail, "徽墨")));
        // no product to choose: the buttons ask nothing and the screen stays
        detail.findViewById(R.id.add_cart_tv).performClick();
        detail.findViewById(R.id.buy_tv).performClick();
        // With no product to choose, neither the cart add request nor the fast buy request is
        // made.
        assertNull(backend.lastRequest("/fhl/cart/add"));
        assertNull(backend.lastRequest("/fhl/cart/fastadd"));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void cartCheckoutAnswersUnpaid() throws Exception {
        // One cart line of 2 at 25, so the checked amount is 50, shown as 50.0.
        backend.put("/fhl/cart/index", "{\"cartList\":[{\"id\":5,\"goodsId\":\"11\",\"goodsName\":\"狼毫笔\",\"productId\":21,\"price\":25,\"number\":2,\"checked\":true}],"
                + "\"cartTotal\":{\"checkedGoodsAmount\":50}}");
        backend.put("/fhl/cart/submitCart", "{\"cartId\":\"0\",\"checkedGoodsList\":[{\"goodsName\":\"狼毫笔\",\"price\":\"25\",\"number\":\"2\"}],"
                + "\"goodsTotalPrice\":\"50\",\"actualPrice\":50,\"isNeedAddr\":true,\"walletMoney\":0}");
        // One default address, id 4, which the order submission must carry.
        backend.put("/fhl/address/list", "[{\"id\":4,\"name\":\"杜甫\",\"tel\":\"13900000000\",\"province\":\"四川省\",\"city\":\"成都市\",\"county\":\"青羊区\",\"addressDetail\":\"草堂\",\"isDefault\":true}]");
        backend.put("/fhl/order/submit", "{\"orderId\":\"O77\"}");
        // A prepay reply is set, yet the WeChat payment does not start under the test; the toast
        // below marks that, and the checkout stays open.
        backend.put("/fhl/pay/wxPrepay", "{\"appid\":\"wx1\",\"prepayid\":\"pp\"}");
        Activity main = tab(R.id.nav_mall_tv);
        main.findViewById(R.id.mall_cart_iv).performClick();

        CartActivity cart = App.follow(main);
        assertTrue(Backend.await(() -> shows(cart, "狼毫笔")));
        assertTrue(shows(cart, "￥50.0"));
        // The permission request that the start made is not what this test follows.
        while (Shadows.shadowOf(cart).getNextStartedActivity() != null) {
        }
        cart.findViewById(R.id.order_commit_tv).performClick();
        // The order screen starts only after the submitCart reply arrives, hence the wait before
        // following it.
        assertTrue(Backend.await(() -> Shadows.shadowOf(cart).peekNextStartedActivity() != null));
        CartOrderPreActivity order = App.follow(cart);
        assertTrue(Backend.await(() -> shows(order, "杜甫")));
        assertTrue(shows(order, "狼毫笔"));
        order.findViewById(R.id.order_commit_tv).performClick();
        assertTrue(Backend.await(() -> "微信支付未能发起".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(sent("/fhl/order/submit").contains("4"));
        assertNotNull(backend.lastRequest("/fhl/pay/wxPrepay"));
        assertFalse("unpaid: the checkout stays open", order.isFinishing());
    }

    @Test
    public void addressesCreateOneAndOrdersOpenTheirDetail() throws Exception {
        // No saved addresses yet; the save reply returns the new address as id 8.
        backend.put("/fhl/address/list", "[]");
        backend.put("/fhl/address/save", "{\"id\":8,\"name\":\"杜甫\",\"tel\":\"13900000000\",\"province\":\"北京市\"}");
        backend.put("/fhl/order/list", "{\"page\":1,\"pages\":1,\"total\":1,\"list\":[{\"id\":77,\"orderSn\":\"SN77\",\"orderStatusText\":\"未付款\",\"actualPrice\":50,\"goodsList\":[]}]}");
        Activity main = tab(R.id.nav_my_tv);
        // Entry 1 of the my tab's mall grid opens the address list, and entry 0 later opens the
        // orders.
        TabsTest.tapGrid(main.findViewById(R.id.mall_gridview_my), 1);
        AddrActivity addresses = App.follow(main);
        addresses.findViewById(R.id.addr_add_tv).performClick();

        CreateAddrActivity create = App.follow(addresses);
        create.findViewById(R.id.create_addr_save_tv).performClick();
        // A save with an empty form gives one tip, and a save with only the name and phone filled
        // gives another.
        assertEquals(create.getString(R.string.create_addr_input_tip2), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.create_addr_shr_et)).setText("杜甫");
        ((EditText) create.findViewById(R.id.create_addr_tel_et)).setText("13900000000");
        create.findViewById(R.id.create_addr_save_tv).performClick();
        assertEquals(create.getString(R.string.create_addr_input_tip), ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.create_addr_area_et).performClick();
        // The area field opens a dialog holding a list; three clicks at position 0 pick the first
        // entry at each of three levels, which the field joins with newlines.
        ListView levels = listIn(create.addressDialog.getWindow().getDecorView());
        for (int i = 0; i < 3; i++) {
            levels.performItemClick(null, 0, 0);
        }
        assertEquals("北京市\n北京市\n东城区", ((EditText) create.findViewById(R.id.create_addr_area_et)).getText().toString());
        ((EditText) create.findViewById(R.id.create_addr_detail_et)).setText("长安街1号");
        create.findViewById(R.id.create_addr_save_tv).performClick();
        // The screen finishes once the save reply arrives; the sent body must then hold the picked
        // county and the street detail.
        assertTrue(Backend.await(create::isFinishing));
        String sent = sent("/fhl/address/save");
        assertTrue(sent, sent.contains("东城区") && sent.contains("长安街1号"));

        TabsTest.tapGrid(main.findViewById(R.id.mall_gridview_my), 0);
        OrderActivity orders = App.follow(main);
        assertTrue(Backend.await(() -> shows(orders, "未付款")));
        RecyclerView rows = orders.findViewById(R.id.order_recycler_view);
        // The rows are measured and laid out inside the wait with a 1080 by 1920 box, because the
        // list has a child to click only after a layout.
        assertTrue(Backend.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildAt(0) != null;
        }));
        rows.getChildAt(0).performClick();
        // Only the started intent is checked, by class name, and the order detail screen itself is
        // not built.
        Intent detail = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
