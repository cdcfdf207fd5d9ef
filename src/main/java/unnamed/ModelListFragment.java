/*
 * Shows a two-column grid of FmModelVo templates loaded from /model/zuopin/getModels, either the
 * user's own or not, as set by isUserModel. newInstance packs the flag and three strings into the
 * arguments, and getParams reads them back. The overridden list hooks supply the request URL,
 * body, result type and adapter. A tap requires login, highlights the item and opens
 * ModelEditActivity with the stored strings. A long press on one of the user's own templates
 * offers deletion, which posts to /model/zuopin/delModel and removes the item locally on success.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.model.ModelEditActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.model.FmModelVo;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ModelListFragment extends BaseListFragment<FmModelVo> {
    public DemoAdapter adapter;
    public String imageUrl;
    public boolean isUserModel = false;
    public ModelSelectListener selectListener;
    public FmModelVo selectedModel;
    /**
     * Given to DemoAdapter as its click callback. It forwards the item and the isUserModel flag to
     * selectListener, and does nothing while no listener has been set.
     */
    public DemoAdapter.OnItemClickListener itemClickListener = new DemoAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(FmModelVo fmModelVo) {
            if (ModelListFragment.this.selectListener != null) {
                ModelListFragment.this.selectListener.onSelected(fmModelVo, ModelListFragment.this.isUserModel);
            }
        }
    };
    public String originalText;
    public String title;

    public interface ModelSelectListener {
        void onSelected(FmModelVo fmModelVo, boolean z);
    }

    @Override
    public Type getType() {
        // The anonymous TypeToken subclass keeps the generic List<FmModelVo> type at runtime, so
        // Gson can parse the response into a typed list despite erasure.
        return new TypeToken<List<FmModelVo>>() {
        }.getType();
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("isUserModel", this.isUserModel);
        return hashMap;
    }

    @Override
    public String getUrl() {
        return "/model/zuopin/getModels";
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<FmModelVo> list) {
        // The adapter field is only assigned here. updateSelection and the item listener
        // dereference it without a check, so they rely on getAdapter having run first.
        // setSelectedId guards against null instead.
        this.adapter = new DemoAdapter(getActivity().getApplicationContext(), list, this.itemClickListener);
        return this.adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public BaseListFragment.ItemListener getListener() {
        return new BaseListFragment.ItemListener<FmModelVo>() {
            @Override
            public void onItemClickListener(FmModelVo fmModelVo) {
                if (fmModelVo != null) {
                    // When no user is logged in, the tap only opens the login screen and returns,
                    // so selection and editor launch are skipped.
                    if (UserManager.isNotLogin()) {
                        LoginActivity.start(ModelListFragment.this.getActivity());
                        return;
                    }
                    ModelListFragment.this.selectedModel = fmModelVo;
                    ModelListFragment.this.adapter.updateSelection(fmModelVo.id);
                    ModelEditActivity.launch(ModelListFragment.this.getActivity(), 1, ModelListFragment.this.isUserModel, fmModelVo, ModelListFragment.this.title, ModelListFragment.this.originalText, ModelListFragment.this.imageUrl);
                }
            }

            @Override
            public void onItemLongClickListener(FmModelVo fmModelVo) {
                // Only the user's own templates get the delete menu; long presses on other lists
                // are ignored.
                if (ModelListFragment.this.isUserModel) {
                    ModelListFragment.this.showItemMenu(fmModelVo);
                }
            }
        };
    }

    @Override
    public void getParams(Bundle bundle) {
        // isNoPage is set both here and in initView before super.initView, so it is true whichever
        // of the two the base class reaches first.
        this.isNoPage = true;
        if (bundle != null) {
            this.isUserModel = bundle.getBoolean("isUserModel", false);
            this.title = bundle.getString("timu");
            this.originalText = bundle.getString("yuanwen");
            this.imageUrl = bundle.getString("imgUrl");
        }
    }

    public static ModelListFragment newInstance(boolean z, String str, String str2, String str3) {
        ModelListFragment modelListFragment = new ModelListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUserModel", z);
        bundle.putString("timu", str);
        bundle.putString("yuanwen", str2);
        // A null image URL is simply not stored. getParams then reads the missing key back as
        // null, the same as an explicit null.
        if (str3 != null) {
            bundle.putString("imgUrl", str3);
        }
        modelListFragment.setArguments(bundle);
        return modelListFragment;
    }

    @Override
    public void initView(View view) {
        this.isNoPage = true;
        super.initView(view);
    }

    public final void deleteModel(final FmModelVo fmModelVo) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", fmModelVo.id);

        // The item passed in is captured by the callback, so the same object is removed from mList
        // when the server reports success.
        ApiClient.post("/model/zuopin/delModel", hashMap, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String str) {
                try {
                    // remove matches by equals, then the whole list is redrawn. If the fragment
                    // has lost its activity, getActivity returns null and the toast throws. The
                    // catch keeps that from escaping the callback after the item is already
                    // removed.
                    ModelListFragment.this.mList.remove(fmModelVo);
                    ModelListFragment.this.adapter.notifyDataSetChanged();
                    ToastUtils.showShort(ModelListFragment.this.getActivity(), ModelListFragment.this.getActivity().getString(R.string.del_comment_success));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String str) {
                // On failure the list is left unchanged and the server's message text is shown as
                // a toast.
                ToastUtils.showShort(ModelListFragment.this.getActivity(), str);
            }
        });
    }

    public void updateSelection(long j) {
        this.adapter.updateSelection(j);
    }

    public final void showItemMenu(final FmModelVo fmModelVo) {
        try {
            // The menu has a single entry, so the click handler ignores the index and always
            // deletes.
            String[] strArr = new String[]{getActivity().getString(R.string.dialog_item_delete)};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(R.drawable.ic_launcher).setItems(strArr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ModelListFragment.this.deleteModel(fmModelVo);
                }
            }).setCancelable(true);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the template with this id as the chosen one (0 marks none); ModelSelectActivity calls
     * it with the editor's result.
     */
    public void setSelectedId(long selectedId) {
        if (adapter != null) {
            adapter.updateSelection(selectedId);
        }
    }

    public void setSelectListener(ModelSelectListener modelSelectListener) {
        this.selectListener = modelSelectListener;
    }
}
