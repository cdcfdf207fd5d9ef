/*
 * One test builds a confirm dialog on a Robolectric activity, clicks its positive and then its
 * negative button, and captures the code each click passes to DialogClickListener. The dialog is
 * shown again before the second click, so the negative button is clicked while the dialog is
 * showing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A confirmation's buttons reach the listener under the name the caller overrides, with -5 for "确定". */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

  @Test
  public void confirmButtonReportsMinusFiveAndCancelAnotherCode() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The which argument picks the slot: the positive button writes slot 0, any other button
    // writes slot 1.
    final int[] codes = {0, 0};
    AlertDialog dialog = DialogUtil.createConfirmDialog(activity, "删除提示", "确认删除吗", "确定", "",
        "取消", new DialogUtil.DialogClickListener() {
          @Override
          public void onButtonClick(DialogInterface d, int which, int code) {
            codes[which == DialogInterface.BUTTON_POSITIVE ? 0 : 1] = code;
          }
        });
    // createConfirmDialog returns the dialog unshown, so the caller must call show.
    assertFalse(dialog.isShowing());
    dialog.show();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    dialog.show();
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(-5, codes[0]);
    assertEquals(DialogUtil.CODE_NEGATIVE, codes[1]);
  }
}
