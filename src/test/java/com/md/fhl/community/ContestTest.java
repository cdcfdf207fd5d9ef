package com.md.fhl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.md.fhl.activity.ss.QuestActivity;
import com.md.fhl.activity.ss.ShiciDahuiActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.SsListFragment;
import com.md.fhl.fragment.TikuFragment;
import com.md.fhl.testing.App;
import com.md.fhl.tools.ClickTools;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The poetry contest: the contest page opens the questions; a right answer moves on, a wrong one is counted. */
@RunWith(RobolectricTestRunner.class)
public class ContestTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void answersAreJudgedAndCounted() throws Exception {
        // A single contest of ssType 0, which opens the question screen rather than another round.
        backend.put("/ss/getSsList", "[{\"id\":1,\"ssType\":0,\"name\":\"诗词答题\"}]");
        // Three questions with answers 1, 2 and 1; tapping option A is right for the first and
        // wrong for the second, which is what the counts below expect.
        backend.put("/ss/getSsTi", "{\"totalCount\":3,\"dCount\":0,\"rCount\":0,\"list\":["
                + "{\"id\":31,\"question\":\"床前明月光的下一句\",\"optionA\":\"疑是地上霜\",\"optionB\":\"低头思故乡\",\"answer\":1},"
                + "{\"id\":32,\"question\":\"举头望明月的下一句\",\"optionA\":\"疑是地上霜\",\"optionB\":\"低头思故乡\",\"answer\":2},"
                + "{\"id\":33,\"question\":\"春眠不觉晓的下一句\",\"optionA\":\"处处闻啼鸟\",\"optionB\":\"花落知多少\",\"answer\":1}]}");
        // Every answer is reported here, so it needs a reply before any tap.
        backend.put("/ss/onAnswerOneEnd", "\"\"");
        ShiciDahuiActivity contest = Home.smallTile(3);
        assertEquals("赛事", contest.topbar_nav2_tv.getText().toString());
        contest.mViewPager.setCurrentItem(1);
        ListView list = ((SsListFragment) contest.fragments.get(1)).normal_listview;
        // Both the adapter and the laid-out rows are awaited, since the item click reads child 0.
        assertTrue(Backend.await(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0));
        list.performItemClick(list.getChildAt(0), 0, 0);

        QuestActivity quest = App.follow(contest);
        // One fragment per question is built once the questions arrive, three here.
        assertTrue(Backend.await(() -> quest.fragments.size() == 3));
        assertEquals("第1题", quest.ti_index_tv.getText().toString());

        TikuFragment first = quest.fragments.get(0);
        assertEquals("床前明月光的下一句", first.ti_name_tv.getText().toString());
        App.tap(first.option_a_layout);
        assertEquals("对1题", quest.right_count_tv.getText().toString());
        // A right answer moves the pager from item 0 to 1 and the label to question 2.
        assertEquals(1, quest.view_pager.getCurrentItem());
        assertEquals("第2题", quest.ti_index_tv.getText().toString());

        ClickTools.lastClickTime = 0; // a second press within 2 s counts as the same one
        App.tap(quest.fragments.get(1).option_a_layout);
        assertEquals("错1题", quest.wrong_count_tv.getText().toString());
        // A wrong answer is counted and still moves on, to item 2.
        assertEquals(2, quest.view_pager.getCurrentItem());
        // Each answer sends its own report, so two taps make two onAnswerOneEnd requests.
        assertTrue(Backend.await(() -> backend.requests().stream().filter(r -> r.path.equals("/ss/onAnswerOneEnd")).count() == 2));
    }
}
