/*
 * Lists ShiciBase entries from the collect endpoint, with no request parameters and no paging. The
 * response is parsed as a plain List rather than the BaseList wrapper. Tapping an entry opens
 * ShiciDetailActivity with its id, and any exception from that call is printed instead of
 * propagated.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.bean.fhl.ShiciBase;
import com.md.fhl.fragment.BaseListFragment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ShiciListFragment extends BaseListFragment<ShiciBase> {

  public static ShiciListFragment newInstance() {
    ShiciListFragment fragment = new ShiciListFragment();
    return fragment;
  }

  @Override
  public void initView(View view) {
    super.initView(view);
    // The flag is set after the base initView has run, so that setup happens before paging is
    // turned off.
    isNoPage = true;
  }

  @Override
  public ItemListener<ShiciBase> getListener() {
    return new ItemListener<ShiciBase>() {
      @Override
      public void onItemClickListener(ShiciBase take) {
        try {
          // A null item or a failure while starting the activity is caught here and only printed.
          ShiciDetailActivity.startDetail(getActivity(), take.id);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }

      @Override
      public void onItemLongClickListener(ShiciBase take) {
      }
    };
  }

  @Override
  public Type getType() {
    return new TypeToken<List<ShiciBase>>() {
    }.getType();
  }

  @Override
  public HashMap<String, Object> getBodyMap() {
    HashMap<String, Object> params = new HashMap<>();
    return params;
  }

  @Override
  public void getParams(Bundle args) {
  }

  @Override
  public String getUrl() {
    return "/fhl/collect/getCollectGscList";
  }

  @Override
  public BaseRecyclerAdapter getAdapter(List<ShiciBase> srcList) {
    BaseRecyclerAdapter adapter
        = new ShiciRecyclerAdapter(getActivity().getApplicationContext(), srcList);
    return adapter;
  }
}
