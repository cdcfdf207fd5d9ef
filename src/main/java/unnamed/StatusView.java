/*
 * Wraps a content view in a FrameLayout that also holds a centered spinner and a centered message.
 * showLoading, showError and showEmpty all pass through show, which hides the content and turns on
 * the spinner, the message or both. hide reverses this and clears the message's click handler. The
 * error click is routed through a field, so a retry listener can be set at any time.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading, error and empty states of a page's content view. The content is put into a frame
 * in its own place; the state shows over it, the content hidden meanwhile. A tap on the error text
 * goes to the error listener (a retry).
 */
public class StatusView {

  public static final String ERROR_TEXT = "加载失败，点击重试";

  private final View content;
  private final FrameLayout frame;
  private final ProgressBar progress;
  private final TextView message;
  private View.OnClickListener errorListener;

  public StatusView(Context context, View content) {
    this.content = content;
    frame = new FrameLayout(context);
    // With a parent, the frame takes the content's exact index and layout params, so the page
    // layout stays the same. Without one, the frame is left unattached.
    ViewGroup parent = (ViewGroup) content.getParent();
    if (parent != null) {
      int index = parent.indexOfChild(content);
      ViewGroup.LayoutParams lp = content.getLayoutParams();
      parent.removeView(content);
      parent.addView(frame, index, lp);
    }
    // The content is added first, so the spinner and message, added after it, draw above it.
    frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    progress = new ProgressBar(context);
    frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    message = new TextView(context);
    message.setGravity(Gravity.CENTER);
    frame.addView(message, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    // A new instance starts with the content visible and no state shown.
    hide();
  }

  public void showLoading() {
    show(true, null, null);
  }

  public void showError() {
    // The wrapper reads errorListener at tap time, so setErrorClickListener may be called before
    // or after showError.
    show(false, ERROR_TEXT, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (errorListener != null) {
          errorListener.onClick(v);
        }
      }
    });
  }

  public void showEmpty(String text) {
    show(false, text, null);
  }

  public void hide() {
    progress.setVisibility(View.GONE);
    message.setVisibility(View.GONE);
    message.setOnClickListener(null);
    content.setVisibility(View.VISIBLE);
  }

  public void setErrorClickListener(View.OnClickListener listener) {
    this.errorListener = listener;
  }

  public TextView getMessageView() {
    return message;
  }

  private void show(boolean loading, String text, View.OnClickListener click) {
    // INVISIBLE rather than GONE keeps the content laid out in its place while a state covers it.
    content.setVisibility(View.INVISIBLE);
    progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    // A null text hides the message, which is how showLoading shows only the spinner.
    message.setVisibility(text != null ? View.VISIBLE : View.GONE);
    message.setText(text);
    message.setOnClickListener(click);
    // The message is clickable only when a handler is given, so the empty text does not react to
    // taps.
    message.setClickable(click != null);
  }
}
