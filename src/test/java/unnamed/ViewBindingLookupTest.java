package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.Utils;

/** The view lookup of the _ViewBinding classes: found, missing (required or not), wrong type. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingLookupTest {

  @Test
  public void findsRequiredAndOptionalViews() {
    FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
    TextView title = new TextView(root.getContext());
    title.setId(com.md.fhl.R.id.title_bar_title);
    root.addView(title);

    assertSame(title, Utils.findRequiredViewAsType(root, com.md.fhl.R.id.title_bar_title,
        "field 'title'", TextView.class));
    assertNull(Utils.findOptionalViewAsType(root, com.md.fhl.R.id.title_bar_left, "field 'left'",
        TextView.class));
    try {
      Utils.findRequiredView(root, com.md.fhl.R.id.title_bar_left, "field 'left'");
      fail("a missing required view must fail");
    } catch (IllegalStateException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("field 'left'"));
    }
    try {
      Utils.findRequiredViewAsType(root, com.md.fhl.R.id.title_bar_title, "field 'title'", ImageView.class);
      fail("a view of another type must fail");
    } catch (IllegalStateException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("field 'title'"));
    }
  }
}
