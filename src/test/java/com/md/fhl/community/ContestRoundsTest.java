/*
 * Exercises the contest rounds other than plain questions, all reached from the contest list in
 * the home tile's third screen. setUp registers two contests, opens the list tab and waits until
 * both rows exist; each test then clicks a row, follows the started activity, and checks both the
 * screen and the encrypted requests the round posts. The contest activity and its list are shared
 * across tests and rebuilt per test.
 */
package com.md.fhl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.md.fhl.activity.ss.AnswerRankActivity;
import com.md.fhl.activity.ss.GuessDmActivity;
import com.md.fhl.activity.ss.ShiciDahuiActivity;
import com.md.fhl.activity.ss.SsFhlActivity;
import com.md.fhl.activity.tiku.TikuActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.ShiLianFragment;
import com.md.fhl.fragment.SsListFragment;
import com.md.fhl.fragment.ss.DengmiFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.tools.ClickTools;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.views.popu.PopuRenjiView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.R;

/** The poetry contest's other rounds: the trial tab, the riddle round, the fhl round and a contest's ranking. */
@RunWith(RobolectricTestRunner.class)
public class ContestRoundsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;
    /**
     * Set by setUp and reused by every test as the starting point for App.follow.
     */
    private ShiciDahuiActivity contest;
    /**
     * Row 0 is the riddle contest (ssType 1, id 1); row 1 is the fhl contest (ssType 2, id 2).
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        // Clicks within the debounce window of the last one are ignored, so the shared timestamp
        // is reset before any test clicks.
        ClickTools.lastClickTime = 0;
        backend.put("/ss/getSsList", "[{\"id\":1,\"ssType\":1,\"name\":\"灯谜赛\",\"ssTime\":\"8月\"},"
                + "{\"id\":2,\"ssType\":2,\"name\":\"飞花令赛\",\"ssTime\":\"9月\"}]");
        backend.put("/ss/onAnswerOneEnd", "\"\"");
        contest = Home.smallTile(3);
        // Page 1 holds the contest list; page 0 is the trial tab used at the end.
        contest.mViewPager.setCurrentItem(1);
        list = ((SsListFragment) contest.fragments.get(1)).normal_listview;
        // performItemClick needs laid-out child views, so the test waits for both rows rather than
        // only for the adapter data.
        assertTrue(Backend.await(() -> list.getChildCount() == 2));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theRiddleRoundJudgesAGuess() throws Exception {
        // Two riddles with totalCount 2; the first shows 床 and hides 光 of its line, and each
        // riddle's answer is its shiju.
        backend.put("/ss/getSsTi", "{\"totalCount\":2,\"dCount\":0,\"rCount\":0,\"list\":["
                + "{\"id\":51,\"shiju\":\"床前明月光\",\"list\":[{\"text\":\"床\",\"show\":true},{\"text\":\"光\",\"show\":false}]},"
                + "{\"id\":52,\"shiju\":\"低头思故乡\",\"list\":[{\"text\":\"乡\",\"show\":true}]}]}");
        list.performItemClick(list.getChildAt(0), 0, 0);
        GuessDmActivity round = App.follow(contest);
        assertTrue(Backend.await(() -> round.fragments.size() == 2));
        // The index label starts at 1 for the pager's item 0.
        assertEquals("灯迷：1", round.ti_index_tv.getText().toString());

        DengmiFragment first = round.fragments.get(0);
        first.input_shiju_et.setText("床前明月光");
        first.guadeng_btn.performClick();
        // Typing the exact shiju counts as right and moves the pager from item 0 to 1.
        assertEquals("对1题", round.right_count_tv.getText().toString());
        assertEquals(1, round.view_pager.getCurrentItem());

        DengmiFragment second = round.fragments.get(1);
        // Any text other than the second riddle's shiju is judged wrong.
        second.input_shiju_et.setText("举头望明月");
        second.guadeng_btn.performClick();
        assertEquals("错1题", round.wrong_count_tv.getText().toString());
        // Answering the last riddle, even wrongly, opens the finish dialog.
        assertTrue(round.finishDialog.isShowing());
        // One onAnswerOneEnd is posted per answer, right or wrong, so two answers make two
        // requests.
        assertTrue(Backend.await(() -> backend.requests().stream().filter(r -> r.path.equals("/ss/onAnswerOneEnd")).count() == 2));
        // Request bodies go out AES-encrypted; decrypting the last one shows the second answer was
        // reported with isRight false.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/ss/onAnswerOneEnd").body).contains("\"isRight\":false"));
    }

    @Test
    public void theFhlRoundTakesItsLpAndPostsTheEnd() throws Exception {
        // The round's character comes back as a bare JSON string and becomes the top bar's title.
        backend.put("/ss/getFhlLp", "\"月\"");
        backend.put("/ss/onFhlEnd", "\"\"");
        list.performItemClick(list.getChildAt(1), 1, 1);
        SsFhlActivity round = App.follow(contest);
        assertTrue(Backend.await(() -> "月".equals(((TextView) round.findViewById(R.id.topbar_title)).getText().toString())));

        round.findViewById(R.id.end_btn).performClick();
        assertTrue(Backend.await(() -> backend.lastRequest("/ss/onFhlEnd") != null));
        String sent = AESCryptor.decrypt(backend.lastRequest("/ss/onFhlEnd").body);
        // ssId 2 is the id of the clicked fhl contest, and lp echoes the character the round was
        // given.
        assertTrue(sent, sent.contains("\"ssId\":2") && sent.contains("\"lp\":\"月\""));
    }

    @Test
    public void theFhlRoundsResultCountsEveryLineThePlayerGave() throws Exception {
        backend.put("/ss/getFhlLp", "\"月\"");
        backend.put("/ss/onFhlEnd", "\"\"");
        // A null answer from the line lookup means neither line is known, yet both still count
        // below.
        backend.put("/fhl/game/getFhlByShiJu", "null");   // lines the library does not know
        list.performItemClick(list.getChildAt(1), 1, 1);
        SsFhlActivity round = App.follow(contest);
        assertTrue(Backend.await(() -> "月".equals(((TextView) round.findViewById(R.id.topbar_title)).getText().toString())));
        ListView lines = round.findViewById(R.id.list_view);
        for (String line : new String[]{"月落乌啼霜满天", "海上生明月"}) {
            ((EditText) round.findViewById(R.id.input_editText)).setText(line);
            round.findViewById(R.id.send_btn).performClick();
        }
        // Headers and footers are subtracted so only the player's lines are counted: 2 sent, 2
        // listed.
        assertTrue(Backend.await(() -> lines.getCount() - lines.getHeaderViewsCount() - lines.getFooterViewsCount() == 2));

        round.findViewById(R.id.end_btn).performClick();
        // Ending the round opens its result as the latest popup window, a PopuRenjiView.
        PopuRenjiView result = (PopuRenjiView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Two lines sent give two rounds, and both unknown lines land in the "other" count.
        assertEquals("以「月」为令，共二回合", result.renji_result_huihe_tv.getText().toString());
        assertEquals("其他二句", result.renji_pk_result_right_view.renren_result_qt_tv.getText().toString());
    }

    @Test
    public void aContestsRankingAndTheTrialTab() throws Exception {
        // One rank entry for the user with id 5, holding 9 right of 10 in 95000 of useTime.
        backend.put("/ss/rank/getSsRank", "[{\"id\":1,\"userId\":5,\"no\":1,\"totalCount\":10,\"rightCount\":9,\"useTime\":95000,\"fhy\":20,"
                + "\"userVo\":{\"id\":5,\"nickname\":\"杜甫\"}}]");
        // The row's ss_huifu view opens the ranking instead of the contest itself, for row 0's
        // contest.
        list.getChildAt(0).findViewById(R.id.ss_huifu).performClick();
        AnswerRankActivity rank = App.follow(contest);
        assertEquals(1, rank.ssId);
        assertTrue(Backend.await(() -> rank.rankFragment.mList.size() == 1));
        assertEquals(9, rank.rankFragment.mList.get(0).rightCount.intValue());
        // The ranking request carries the id of the contest whose row was tapped.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/ss/rank/getSsRank").body).contains("\"ssId\":1"));

        // the trial tab: its second row opens the question bank
        contest.mViewPager.setCurrentItem(0);
        ListView trials = ((ShiLianFragment) contest.fragments.get(0)).normal_listview;
        // ListView positions include header views, so child 1 of the trial list is clicked at
        // position 1 plus the header count.
        trials.performItemClick(trials.getChildAt(1), 1 + trials.getHeaderViewsCount(), 0);
        TikuActivity tiku = App.follow(contest);
        assertEquals(TikuActivity.class, tiku.getClass());
    }
}
