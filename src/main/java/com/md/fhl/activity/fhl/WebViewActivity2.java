/*
 * Shows a web page whose address and labels arrive as Intent extras, with a share button that
 * appears only for articles. onCreate runs three steps in order: it reads the extras into the
 * public fields, binds the views and decides whether the share button is shown, then loads the
 * URL. When the button is tapped, the four fields are copied into a ShareBean and handed to
 * ShareSheetHelper. The two static starters write the same extra keys that loadIntentExtras reads.
 * start omits "article_title", so pages opened that way never show sharing.
 */
package com.md.fhl.activity.fhl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.views.WebViewEx;

import unnamed.ShareBean;
import unnamed.ShareSheetHelper;

public class WebViewActivity2 extends AbsBaseActivity {
    public WebViewEx webView;
    public View shareView;
    public String url="";
    public String title="";
    public String articleTitle="";
    public String imgUrl=null;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_webview;
    }

    @Override
    public int getTitleName() {
        return R.string.app_name;
    }


    @Override
    public int getBackTvId() {
        return R.id.back_tv_id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first: initViews decides share visibility from articleTitle, and
        // setupView loads url.
        loadIntentExtras();
        initViews();
        setupView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void setupView() {
        //加载网页
        webView.loadUrl(url);
    }

    public final void initViews() {
        shareView=findViewById(R.id.share_img_id);
        webView = (WebViewEx) findViewById(R.id.webview_id);

        // A null or empty article title hides the button; start() never sets this extra, so
        // getStringExtra yields null there.
        if (articleTitle!=null&&!articleTitle.equals("")){
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fields are read when the button is tapped, not when the listener is
                    // created.
                    ShareBean bean=new ShareBean();
                    bean.title=title;
                    bean.articleTitle=articleTitle;
                    bean.url=url;
                    bean.imgUrl=imgUrl;
                    ShareSheetHelper.share(WebViewActivity2.this,bean);
                }
            });
        }else {
            shareView.setVisibility(View.GONE);
        }

    }

    public final void loadIntentExtras() {
        try {
            Intent intent = getIntent();
            title = intent.getStringExtra("title");
            articleTitle=intent.getStringExtra("article_title");
            url = intent.getStringExtra("url");
            imgUrl=intent.getStringExtra("imgUrl");

            // The page title becomes the back label text. An exception anywhere in this block is
            // printed, and fields not yet assigned keep their defaults.
            backTv.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void start(Context context, String title,String url) {
        Intent intent = new Intent(context, WebViewActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("title",title);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity Context, such as an application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithArticle(Context context,String title,String articleTitle,String imgUrl, String url) {
        Intent intent = new Intent(context, WebViewActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("title",title);
        intent.putExtra("imgUrl",imgUrl);
        intent.putExtra("article_title",articleTitle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
