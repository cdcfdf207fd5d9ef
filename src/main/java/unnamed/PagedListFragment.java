package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.md.fhl.views.LoadingLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * A page that loads one list from the backend when its view is made: {@link #initViews()} finds
 * the views and sets {@link #loadingLayout} over them, then {@link #getBodyMap()} is posted to
 * {@link #getUrl()}, the answer is read as {@link #getType()} and handed to
 * {@link #onRequestSuccess(List)}. While it loads the loading layout shows; a failure shows the
 * backend's message there.
 */
public abstract class PagedListFragment<T> extends Fragment {

    public LoadingLayout loadingLayout;

    public abstract String getUrl();

    public abstract void initViews();

    public abstract HashMap<String, Object> getBodyMap();

    public abstract Type getType();

    public abstract void onRequestSuccess(List<T> list);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadData();
    }

    public void loadData() {
        if (loadingLayout != null) {
            loadingLayout.showLoading();
        }
        ApiClient.post(getUrl(), getBodyMap(), new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                if (loadingLayout != null) {
                    loadingLayout.hide();
                }
                List<T> list = null;
                try {
                    list = new Gson().fromJson(body, getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    if (loadingLayout != null) {
                        loadingLayout.showError(e.getMessage());
                    }
                    return;
                }
                onRequestSuccess(list);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (loadingLayout != null) {
                    loadingLayout.showError(msg);
                }
            }
        });
    }
}
