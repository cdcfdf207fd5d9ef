/*
 * Hosts a one-page ViewPager that shows a DocListFragment built from the flag and title given to
 * start. flag picks the title resource (0 gives title_zxhd, any other value gives my_act) and is
 * passed to the fragment together with the title text. That title text also replaces the back text
 * view's label once the pager is set up. onCreate reads the extras and sets isSetWindowChild
 * before calling super.onCreate, so both are already in place for whatever the base class does
 * there.
 */
package com.md.fhl.activity.fhl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;

import java.util.ArrayList;

import unnamed.DocListFragment;
import unnamed.FragmentListAdapter;

public class ArticleActivity extends AbsBaseActivity {

    public int flag = 0;
    public String title = "";


    public static void start(Context context, int flag, String title) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void getIntentParams() {
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", 0);
        title = intent.getStringExtra("title");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        isSetWindowChild=true;
        // getTitleName depends on flag, so reading the extras first lets any use of it during
        // super.onCreate see the passed value.
        getIntentParams();
        super.onCreate(savedInstanceState);
        initViewpager();
        backTv.setText(title);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_article;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    public int getTitleName() {
        if (flag == 0) {
            return R.string.title_zxhd;
        } else {
            return R.string.my_act;
        }
    }

    public ViewPager view_pager;

    /// <summary>
    /// 初始化viewpager
    /// </summary>
    public final void initViewpager() {
        ArrayList<Fragment> fms = new ArrayList<>();
        fms.add(DocListFragment.newInstance(flag, title));
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fms);
        view_pager.setAdapter(adapter);
        // The offscreen limit equals the page count (1 here), so every page stays attached.
        view_pager.setOffscreenPageLimit(adapter.getCount());
    }

}
