/*
 * Opens the ranking board from row 0 of the home big grid. It checks that the first ranking type
 * loads with its name in the title. Picking the second type in the drawer then reloads the
 * ranking, with the getFhlRank reply swapped in between. Each load's typeId is read from the
 * decrypted request.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.fhl.FhbActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home big grid → 飞花榜: the ranking types from the backend, the first type's ranking, another type from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class RankingBoardTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheRankingOfEachType() throws Exception {
        backend = Backend.start(folder.getRoot());
        // The types come in order, and the board loads the first one, id 1, on opening.
        backend.put("/fhl/rank/listFhlPhb", "[{\"id\":1,\"name\":\"积分榜\"},{\"id\":2,\"name\":\"胜场榜\"}]");
        // Served for any typeId until it is replaced below.
        backend.put("/fhl/rank/getFhlRank", "[{\"userId\":3,\"nickName\":\"李白\",\"value\":\"99\"},{\"userId\":4,\"nickName\":\"杜甫\",\"value\":\"88\"}]");

        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        Poems.tapRow(main.homeFragment.home_type_big_rv, 0);
        FhbActivity board = App.follow(main);
        assertTrue(Backend.await(() -> board.rankFragment.mList.size() == 2));
        // The title joins the board's own title and the current type's name with a hyphen.
        assertEquals(board.title + "-积分榜", board.backTv.getText().toString());
        assertEquals("李白", board.rankFragment.mList.get(0).nickName);
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/rank/getFhlRank").body).contains("\"typeId\":1"));

        // Swapped before the drawer pick, so the second load returns one row.
        backend.put("/fhl/rank/getFhlRank", "[{\"userId\":4,\"nickName\":\"杜甫\",\"value\":\"12\"}]");
        // No view is passed; position 1 in the drawer is type id 2.
        board.normal_listview.performItemClick(null, 1, 1);
        assertTrue(Backend.await(() -> board.rankFragment.mList.size() == 1));
        assertEquals(board.title + "-胜场榜", board.backTv.getText().toString());
        // typeId is sent as a bare number.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/rank/getFhlRank").body).contains("\"typeId\":2"));
    }
}
