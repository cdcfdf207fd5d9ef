/*
 * Shows the goods of one category as a two-column grid inside the shared paged list fragment.
 * newInstance puts the category id into the fragment arguments, and getParams reads it back into
 * categoryId. getBodyMap then sends that id with the current page and a page size of 10 to the
 * filter endpoint. Responses are parsed as BaseList<Goods>. Tapping an item sends a logged-out
 * user to login and otherwise opens the goods detail screen.
 */
package unnamed;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.mall.DetailActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.mall.Goods;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class GoodsListFragment extends BaseListFragment<Goods> {
  public int categoryId = 0;

  /**
   * The id must go through arguments under the key "categoryId", because that is the key getParams
   * reads.
   */
  public static BaseListFragment newInstance(int categoryId) {
    GoodsListFragment fragment = new GoodsListFragment();
    Bundle args = new Bundle();
    args.putInt("categoryId", categoryId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public ItemListener<Goods> getListener() {
    return new ItemListener<Goods>() {
      @Override
      public void onItemClickListener(Goods goods) {
        // Logged-out users go to login instead of the detail screen; nothing reopens the detail
        // screen after login.
        if (UserManager.isNotLogin()) {
          LoginActivity.start(getActivity());
        } else {
          DetailActivity.start(getActivity(), goods.id);
        }
      }

      @Override
      public void onItemLongClickListener(Goods goods) {
      }
    };
  }

  @Override
  public Type getType() {
    return new TypeToken<BaseList<Goods>>() {
    }.getType();
  }

  @Override
  public HashMap<String, Object> getBodyMap() {
    HashMap<String, Object> params = new HashMap<>();
    // Every value is sent as a string; for example, category 7 on page 2 becomes categoryId "7",
    // page "2", limit "10".
    params.put("categoryId", "" + categoryId);
    params.put("page", "" + mPage);
    params.put("limit", "" + 10);
    return params;
  }

  @Override
  public void getParams(Bundle args) {
    if (args == null) {
      return;
    }
    // Missing arguments or a missing key leave or reset the category to 0.
    this.categoryId = args.getInt("categoryId", 0);
  }

  @Override
  public BaseRecyclerAdapter getAdapter(List<Goods> srcList) {
    BaseRecyclerAdapter adapter
        = new GoodsGridAdapter(getActivity().getApplicationContext(), srcList);
    return adapter;
  }

  @Override
  public String getUrl() {
    return "/fhl/goods/listFilter2";
  }

  @Override
  public RecyclerView.LayoutManager getLayoutManager() {
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
    return layoutManager;
  }
}
