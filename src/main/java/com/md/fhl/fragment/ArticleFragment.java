/*
 * Shows a paged list of articles fetched from the article list endpoint and filtered by flag.
 * newInstance stores flag and title in the arguments, and getParams reads them back. Tapping an
 * article opens its HTML page in WebViewActivity2, with this fragment's title as the screen title,
 * plus the article's own title and first image.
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

public class ArticleFragment extends BaseListFragment<Article> {
    public int flag = 0;
    public String title = "";

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Both flag and page are sent as strings.
        map.put("flag", flag + "");
        map.put("page", mPage + "");
        return map;
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<Article>>() {
        }.getType();
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<Article> list) {
        return new ArticleAdapter(getActivity().getApplicationContext(), list);
    }

    @Override
    public String getUrl() {
        return "/fhl/article/getArticleList";
    }

    @Override
    public void getParams(Bundle args) {
        if (args != null) {
            // A missing flag falls back to 0.
            flag = args.getInt("flag", 0);
            // An absent title key replaces the "" default with null.
            title = args.getString("title");
        }
    }

    public static BaseListFragment newInstance(int flag, String title) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ItemListener getListener() {
        return new ItemListener<Article>() {
            @Override
            public void onItemClickListener(Article article) {
                if (article != null) {
                    String firstImage = null;
                    // Only the first image URL is passed; an empty or null list passes null.
                    if (article.imgUrl != null && article.imgUrl.size() > 0) firstImage = article.imgUrl.get(0);
                    WebViewActivity2.startWithArticle(getActivity(), getArticleTitle(ArticleFragment.this), article.title, firstImage, article.htmlUrl);
                }
            }

            @Override
            public void onItemLongClickListener(Article item) {

            }
        };
    }

    /**
     * This static accessor returns the given fragment's title, the one passed to newInstance.
     */
    public static String getArticleTitle(ArticleFragment articleFragment) {
        return articleFragment.title;
    }
}
