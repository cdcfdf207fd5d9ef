/*
 * Shows a paged list of articles filtered by a flag and opens a tapped article in a web view.
 * newInstanceWithFlag stores the flag in the arguments Bundle, and getParams copies it back into
 * the field that getBodyMap sends.
 */
package com.md.fhl.fragment;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.bean.Article;
import com.md.fhl.bean.BaseList;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.ArticleAdapter;
import unnamed.BaseRecyclerAdapter;

public class WebListFragment extends BaseListFragment<Article>{

    public int flag = 0;

    /**
     * The "flag" key written here is the same key getParams reads, so the value survives fragment
     * recreation through its arguments.
     */
    public static BaseListFragment newInstanceWithFlag(int flag){
        WebListFragment fragment = new WebListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void getParams(Bundle arguments) {
        if (arguments != null){
            flag = arguments.getInt("flag", 0);
        }
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<Article>>() {}.getType();
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<Article> mList) {
        return new ArticleAdapter(getActivity().getApplicationContext(), mList);
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Both values are sent as strings, so flag 3 and page 1 become "3" and "1".
        map.put("flag", ""+flag);
        map.put("page", ""+mPage);
        return map;
    }

    @Override
    public String getUrl() {
        return "/fhl/article/getArticleList";
    }

    @Override
    public OnItemListener getListener() {
        return new OnItemListener<Article>() {
            @Override
            public void onItemClickListener(Article article) {
                // A null item is ignored; otherwise the article's title and htmlUrl are passed to
                // the web view screen.
                if (article != null){
                    WebViewActivity2.start(getActivity(), article.title, article.htmlUrl);
                }
            }

            @Override
            public void onItemLongClickListener(Article article) {

            }
        };
    }
}
