/*
 * Wraps a small BaseRecyclerAdapter subclass in a HeaderAdapter with one header view and lays out
 * a real RecyclerView by hand to check positions. The header takes adapter position 0, so each row
 * shows one position later. A row inserted and notified on the inner adapter must reach the list.
 * A tap on a row must report the inner row position rather than the list's.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Rows show their items under the headers, and a tap on a row reports the row's position. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

  static class Holder extends RecyclerView.ViewHolder {
    Holder(View view) {
      super(view);
    }
  }

  /**
   * Three strings shown with the platform's single-TextView row layout, which is why setView can
   * cast itemView to TextView.
   */
  static class Rows extends BaseRecyclerAdapter<String, Holder> {
    Rows() {
      super(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList("床前", "明月", "光")));
    }

    @Override
    public int getLayout() {
      return android.R.layout.simple_list_item_1;
    }

    @Override
    public Holder getViewHolder(View view) {
      return new Holder(view);
    }

    @Override
    public void setView(String item, Holder holder, int position) {
      ((TextView) holder.itemView).setText(item);
    }
  }

  @Test
  public void headerComesFirstAndTapsReportTheRowsPosition() {
    Application app = RuntimeEnvironment.getApplication();
    Rows rows = new Rows();
    final int[] tapped = {-1};
    rows.setOnItemClickListener(position -> tapped[0] = position);
    HeaderAdapter adapter = new HeaderAdapter(rows);
    View header = new View(app);
    adapter.addHeader(header);
    // One header plus three rows gives 4.
    assertEquals(4, adapter.getItemCount());

    RecyclerView list = new RecyclerView(app);
    list.setLayoutManager(new LinearLayoutManager(app));
    list.setAdapter(adapter);
    // Exact 400x2000 measure and layout make the list create child views for every position, so
    // getChildAt can reach each one.
    list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 400, 2000);

    assertSame(header, list.getChildAt(0));
    // Child 2 is the second row, 明月, because child 0 is the header.
    assertEquals("明月", ((TextView) list.getChildAt(2)).getText().toString());
    rows.mList.add(0, "静夜思");
    // Only the inner adapter is notified; the outer count must become 5 and the new row must show
    // right after the header.
    rows.notifyItemInserted(0);
    list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 400, 2000);
    assertEquals(5, adapter.getItemCount());
    assertEquals("静夜思", ((TextView) list.getChildAt(1)).getText().toString());
    // Child 3 minus the one header is row 2; after the insert the rows are 静夜思, 床前, 明月, so the
    // listener must receive 2.
    list.getChildAt(3).performClick();
    assertEquals(2, tapped[0]);
  }
}
