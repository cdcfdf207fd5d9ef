package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.syq.activity.PublishSyqActivity;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.UserManager;
import com.mm.share.ShareActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing, from the start: me tab → invite friends → share; WeChat goes to the opensdk (which finds
 * no WeChat here), the friends' circle opens the app's publish screen through Init's share callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/user/getUserInfo", "{\"userId\":9,\"token\":\"tok\",\"nickName\":\"李白\",\"inviteCode\":\"FHL09\"}");
        UserManager.mUserInfo = new Gson().fromJson("{\"userId\":9,\"token\":\"tok\",\"inviteCode\":\"FHL09\"}", UserInfo.class);
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.mUserInfo = null;
    }

    /** The share sheet of the invite screen, reached as a user reaches it. */
    private ShareActivity shareSheet() throws Exception {
        // A first start: the user agrees to the privacy terms, which starts the share SDKs (Init).
        Activity splash = App.launch();
        View consent = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        consent.findViewById(R.id.prvacy_checkbox).performClick();
        consent.findViewById(R.id.prvacy_agree_btn).performClick();
        Activity main = App.follow(splash);
        App.tap(main.findViewById(R.id.nav_my_tv));
        GridView others = main.findViewById(R.id.qt_gridview_my);
        others.performItemClick(others.getChildAt(2), 2, 2);   // 邀请好友
        Activity invite = App.follow(main);
        assertEquals("FHL09", ((TextView) invite.findViewById(R.id.invite_code_tv)).getText().toString());
        invite.findViewById(R.id.invite_share_img).performClick();
        return App.follow(invite);
    }

    @Test
    public void weChatShareAsksTheOpenSdk() throws Exception {
        ShareActivity sheet = shareSheet();
        sheet.shareLayout.weixin_tv.performClick();
        // The opensdk finds no WeChat on this device, and the sheet says so.
        assertEquals("该设备没有安装微信哟！", ShadowToast.getTextOfLatestToast());
        assertTrue(WeChatHelper.mInstance != null);
    }

    @Test
    public void friendsCircleShareOpensThePublishScreenWithThePicture() throws Exception {
        ShareActivity sheet = shareSheet();
        sheet.shareLayout.shiyouquan_tv.performClick();
        PublishSyqActivity publish = App.follow(sheet);
        // The publish screen's picture grid holds the shared picture, saved as a file.
        List<String> images = publish.imageGrid.getImagePaths();
        assertEquals(1, images.size());
        assertTrue(new File(images.get(0)).length() > 0);
    }
}
