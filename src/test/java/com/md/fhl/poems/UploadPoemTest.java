/*
 * Exercises the poem upload form reached from the Me tab's grid. The backend answers the upload
 * with an empty JSON string. The test first submits whitespace and checks that a toast is shown
 * and no request is logged, then submits a line of verse, waits for the input to clear and
 * decrypts the logged body to find the text.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.UploadShiciActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.MyFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Me → 上传诗词: an empty text is refused without a request; a poem is posted and the input cleared. */
@RunWith(RobolectricTestRunner.class)
public class UploadPoemTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void uploadsATypedPoem() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/shici/uploadShici", "\"\"");

        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        // Tapping nav_my_tv shows the Me tab, and its fragment is then taken as entry 4 of
        // main.fragments.
        MyFragment me = (MyFragment) main.fragments.get(4);
        // performItemClick is given a null view; position and id 5 select the sixth grid item,
        // 上传诗词.
        me.shici_gridview_my.performItemClick(null, 5, 5);
        UploadShiciActivity upload = App.follow(main);

        // Two spaces must count as empty, so the form's check has to ignore surrounding
        // whitespace.
        upload.shiciInput.setText("  ");
        upload.submitButton.performClick();
        assertEquals(upload.getString(R.string.currently_isempty_shici), ShadowToast.getTextOfLatestToast());
        // No request is logged for the path, so the refusal happened before anything was sent.
        assertNull(backend.lastRequest("/fhl/shici/uploadShici"));

        upload.shiciInput.setText("床前明月光");
        upload.submitButton.performClick();
        // The input clearing is the visible sign that the upload was answered.
        assertTrue(Backend.await(() -> upload.shiciInput.getText().length() == 0));
        // Request bodies are encrypted, so they are decrypted with AESCryptor before the JSON
        // fragment is matched.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/shici/uploadShici").body).contains("\"shici\":\"床前明月光\""));
        assertEquals(upload.getString(R.string.shici_upload_complete), ShadowToast.getTextOfLatestToast());
    }
}
