/*
 * A riddle page for one DengmiVo: the riddle's text pieces show in a ten-column grid, hints reveal
 * hidden pieces, and the typed line is checked against the answer. newInstance stores the riddle
 * and its position in the arguments, getParams reads them back, and initView fills the grid from
 * vo.list. The result goes to the OnCheckListener set by setListener, with position passed through
 * so the host can tell which page answered.
 */
package com.md.fhl.fragment.ss;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.bean.action.DengMiText;
import com.md.fhl.bean.action.DengmiVo;
import com.md.fhl.utils.StringTools;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

import unnamed.BaseFragment;
import unnamed.TextGridAdapter;
import unnamed.ToastUtils;

public class DengmiFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.input_shiju_et)
    public EditText input_shiju_et;
    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;
    @BindView(R.id.guadeng_btn)
    public TextView guadeng_btn;
    @BindView(R.id.tishi_btn)
    public TextView tishi_btn;

    public TextGridAdapter adapter;
    public DengmiVo vo;
    /**
     * Holds the same DengMiText objects as vo.list, so setting show here changes the riddle's own
     * entries.
     */
    public List<DengMiText> texts = new ArrayList<>();
    public OnCheckListener listener;
    public int position = 0;
    /**
     * Counts hint taps and is never reset, so the limit holds for the life of the fragment.
     */
    public int tipCount = 0;

    public static DengmiFragment newInstance(DengmiVo model, int position) {
        DengmiFragment fragment = new DengmiFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnCheckListener {
        void onCheckResult(DengmiVo vo, boolean isPass, int position);
    }

    @Override
    public void getParams(Bundle bundle) {
        vo = (DengmiVo) bundle.getSerializable("model");
        position = bundle.getInt("position");
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_deng_mi;
    }

    public final void initRv() {
        if (vo != null && vo.list != null)
            texts.addAll(vo.list);
        adapter = new TextGridAdapter(getActivity(), texts);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 10);
        recycler_view.setLayoutManager(gridLayoutManager);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initView(View rootView) {
        initRv();

        guadeng_btn.setOnClickListener(this);
        tishi_btn.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guadeng_btn:
            // No field in this fragment is bound to write_right_tv, but a click from a view with
            // that id still goes to submitAnswer.
            case R.id.write_right_tv:
                submitAnswer();
                break;
            case R.id.tishi_btn:
                revealNextText();
                break;
            default:
                break;
        }
    }

    public final void revealNextText() {
        tipCount++;
        // Only the first two taps can reveal anything; the third and every later tap just shows
        // the toast.
        if (tipCount > 2) {
            ToastUtils.showShort(getActivity(), "这还不会？您，您，您，您，要不去搜索一下");
            return;
        }
        int count = 0;
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).show)
                count++;
        }
        // Reveals the first hidden piece only while fewer than half of the pieces (rounded down)
        // are shown. With 7 pieces and 1 shown the limit is 7/2 = 3, so two taps bring the count
        // to 3. With a single piece the limit is 0 and nothing is ever revealed.
        if (count < (texts.size() / 2)) {
            for (int i = 0; i < texts.size(); i++) {
                DengMiText dengMiText = texts.get(i);
                if (!dengMiText.show) {
                    dengMiText.show = true;
                    break;
                }
            }
        } else {
            ToastUtils.showShort(getActivity(), "这还不会？您，您，您，您，要不去搜索一下");
        }
        adapter.notifyDataSetChanged();
    }

    public final void submitAnswer() {
        hideSoftInput();
        String shiju = input_shiju_et.getText().toString();
        if (shiju == null || shiju.trim().equals("")) {
            ToastUtils.showShort(getActivity(), "请输入诗句");
            return;
        }

        // The check repeats after StringTools.format, so input that becomes blank once formatted
        // is also rejected.
        shiju = StringTools.format(shiju);
        if (shiju.trim().equals("")) {
            ToastUtils.showShort(getActivity(), "请输入诗句");
            return;
        }

        // Exact match against the formatted input; the stored answer itself is compared as it is,
        // without formatting.
        boolean isPass = vo.shiju.equals(shiju);
        if (listener != null)
            listener.onCheckResult(vo, isPass, position);
    }

    public void setListener(OnCheckListener listener) {
        this.listener = listener;
    }
}
