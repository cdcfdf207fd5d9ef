/*
 * Base fragment that inflates a layout once, binds its views with ButterKnife, and prepares Glide
 * request options for general images and avatars. It hands control to subclasses through
 * getParams, initView and loadData. onCreateView reads the arguments, builds the loading handler
 * and dialog, and reuses rootView when the view is re-created by detaching it from any old parent.
 * loadData runs later, from onActivityCreated. The loading dialog appears only if it is still
 * wanted two seconds after showLoadingDialog.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;

public abstract class BaseFragment extends Fragment {

    public static final String TAG = "mall.BaseFragment";

    public abstract int getLayoutResID();

    public abstract void initView(View rootView);

    public abstract void getParams(Bundle args);

    public View rootView;

    public static final int MSG_LOADING = 0;

    /**
     * Created at the end of onCreateView; dialog calls made before then throw inside the try
     * blocks, and the exception is swallowed.
     */
    public LoadingDialog dialog;
    // 加载框 处理器
    public LoadingHandler loadingHandler;

    public RequestOptions mRequestOptions ;

    /**
     * Set by disLoadingDialog and cleared by showLoadingDialog, then checked when the delayed
     * message arrives, so a dismiss within the two-second delay keeps the dialog from ever
     * showing.
     */
    public boolean isDismiss = false;

    public void disLoadingDialog() {
        try {
            // The flag is set before the visibility check, so a pending MSG_LOADING is ignored
            // even when the dialog is not yet showing.
            isDismiss = true;
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
    public RequestOptions mAvatarOptions = null;

    public LoadingHandler.PollingCallback mOnHandleMessage = new LoadingHandler.PollingCallback() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOADING:
                    doShowLoadingDialog();
                    break;
            }
        }
    };

    public void doShowLoadingDialog() {
        try {
            if(isDismiss){
                return;
            }
            if(!dialog.isShowing()){
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public void hideSoftInput() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // When no view has focus, getCurrentFocus returns null; the resulting exception is
            // printed instead of propagating.
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BaseFragment() {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 加载数据
        loadData();;
    }

    public abstract void loadData() ;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();
        if (arguments != null) {
            getParams(arguments);
        }
        loadingHandler = new LoadingHandler(mOnHandleMessage);
        mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .fallback(R.drawable.img_placeholder);
        mAvatarOptions = new RequestOptions()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .fallback(R.drawable.avatar);
        // The inflated view is kept across calls, and removing it from its previous parent lets
        // the same view be returned again without the framework rejecting a view that already has
        // a parent.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResID(), container,false);
            ButterKnife.bind(this, rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);
        initView(rootView);
        dialog = new LoadingDialog(getContext(), false);
        return rootView;
    }

    public void dispatchTouchEvent(MotionEvent event) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showLoadingDialog() {
            isDismiss = false;
            // Delays the dialog by 2000 ms, so quick operations that call disLoadingDialog in time
            // never show it.
            loadingHandler.sendEmptyMessageDelayed(MSG_LOADING, 2000L);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
