package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * A load through Glide: the placeholder shows at once, then the picture from the
 * url, or the error image when the url has none. Pictures come from a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideLoadTest {

  /** A 2x1 PNG. */
  private static final String PNG =
      "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAAD0lEQVR4nGP4z8DA8J8BAAf/Af8Bf4mnAAAAAElFTkSuQmCC";

  private HttpServer server;
  private String base;

  @Before
  public void startServer() throws Exception {
    final byte[] png = Base64.decode(PNG, Base64.DEFAULT);
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      boolean found = exchange.getRequestURI().getPath().equals("/pic.png");
      exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
      if (found) {
        try (OutputStream out = exchange.getResponseBody()) {
          out.write(png);
        }
      }
      exchange.close();
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  @Test
  public void placeholderThenPictureOrErrorImage() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    RequestOptions options = new RequestOptions().placeholder(R.drawable.avatar)
        .error(R.drawable.img_placeholder);

    ImageView good = sized(new ImageView(activity));
    Glide.with(activity).load(base + "/pic.png").apply(options).into(good);
    assertEquals(GradientDrawable.OVAL, ((GradientDrawable) good.getDrawable()).getShape());

    ImageView bad = sized(new ImageView(activity));
    RequestBuilder<Drawable> request = Glide.with(activity).load(base + "/none.png");
    request.apply(options);
    request.into(bad);

    for (int i = 0; i < 250 && (shape(bad) != GradientDrawable.RECTANGLE
        || !(good.getDrawable() instanceof BitmapDrawable)); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
    assertTrue(String.valueOf(good.getDrawable()), good.getDrawable() instanceof BitmapDrawable);
    assertEquals(GradientDrawable.RECTANGLE, shape(bad));
  }

  /** Glide waits for a view's size; a fixed size lets it start at once. */
  private static ImageView sized(ImageView view) {
    view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
    return view;
  }

  private static int shape(ImageView view) {
    Drawable d = view.getDrawable();
    return d instanceof GradientDrawable ? ((GradientDrawable) d).getShape() : -1;
  }
}
