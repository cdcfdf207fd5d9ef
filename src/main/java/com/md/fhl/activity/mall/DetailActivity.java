/*
 * Shows one goods item fetched from the server and lets the user pick a product variant, set a
 * quantity, and add it to the cart or buy it at once. onCreate reads goodsId from the intent,
 * attaches listeners, then calls loadData. Its callback hands the parsed Detail to showDetail,
 * which fills the banner, prices, name and freight text, builds one selectable button per product,
 * renders the HTML description and lists comments. The selected variant is held in product, with
 * its highlighted button in selectedSpecView. updatePrice, the counter listener, buyNow and
 * addToCart all read that shared state. Tapping the banner opens its images full size.
 */
package com.md.fhl.activity.mall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.fhl.BigImgActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.mall.Brand;
import com.md.fhl.bean.mall.Comment;
import com.md.fhl.bean.mall.CommentDetail;
import com.md.fhl.bean.mall.Detail;
import com.md.fhl.bean.mall.GoodsDetail;
import com.md.fhl.bean.mall.OrderParam;
import com.md.fhl.bean.mall.Product;
import com.md.fhl.bean.mall.Specification;
import com.md.fhl.init.Init;
import com.md.fhl.utils.ScreenTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.utils.WinToast;
import com.md.fhl.utils.order.CartHelper;
import com.md.fhl.views.AddDecView;
import com.md.fhl.views.BannerView;
import com.md.fhl.views.HtmlView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;

/**
 * 商品详情。
 */
public class DetailActivity extends AbsBaseActivity implements View.OnClickListener {

    public TextView goods_name_tv;
    public HtmlView detail_webview;
    public LinearLayout detail_guige_layout;
    public LinearLayout comment_list_ll;
    public BannerView fragment_mall_bv;

    public AddDecView add_dec_view;
    public TextView detail_kuaidi_tv,detail_comment_tv, detail_fhy_tv, detail_price_tv;
    public TextView detail_price_old_tv;
    public TextView add_cart_tv;
    public TextView buy_tv;
    public TextView footerbar_detail_collect_tv;
    public TextView footerbar_detail_server_tv;
    public TextView footerbar_detail_brand_tv;

    /**
     * Id of the goods to show. It stays 0 when the intent carries no goodsId extra, and it is sent
     * as the id query value and as goodsId in cart requests.
     */
    public int goodsId = 0;
    /**
     * Last detail received from the server. It is null until loadData succeeds, which is what
     * dispatchTouchEvent, openBrand and renderSpecifications check for.
     */
    public Detail detail;
    public GoodsDetail goodsDetail;
    /**
     * The single spec button currently highlighted. It is set together with product, so whenever
     * product is non-null this is non-null too.
     */
    public TextView selectedSpecView = null;
    /**
     * Chosen variant whose price and id drive pricing and cart requests. It stays null until a
     * spec button is selected, and buyNow and addToCart do nothing while it is null.
     */
    public Product product;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
     */
    public static void start(Context context, int goodsId) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger lifting inside the banner opens the viewer. The event is passed on to
        // super in every case, so it is not consumed here.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (ScreenTools.inRangeOfView(fragment_mall_bv, ev)) {
                // The banner's current position is passed as the image viewer's start position,
                // together with the whole gallery list.
                int selectedPos = fragment_mall_bv.getSelectedItemPosition();
                if (detail != null) {
                    GoodsDetail goodsDetail = detail.info;
                    if (goodsDetail != null) {
                        List<String> gallery = goodsDetail.gallery;
                        if (gallery != null) {
                            BigImgActivity.start3(this, gallery, selectedPos);
                        }
                    }
                }
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    public final void updatePrice() {
        // Precondition: product is non-null. Unit price times quantity, e.g. a price of 12.5 and a
        // count of 3 give 37.5, shown as ￥37.5.
        float totalPrice = product.price * add_dec_view.getCount();
        detail_price_tv.setText("￥" + totalPrice);
    }

    /**
     * Opens the brand page only once detail and its brand are both loaded. Its footer button is
     * set to GONE in bindListeners.
     */
    public final void openBrand() {
        if(detail != null){
            Brand brand = detail.brand;
            if(brand != null){
                BrandActivity.start(this,brand);
            }
        }
    }



    @Override
    public int getLayoutResID() {
        return R.layout.act_goods_detail;
    }

    @Override
    public int getTitleName() {
        return R.string.title_goods_detail;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_back_tv2;
    }

    public final void getIntentParams() {
        Intent intent = getIntent();
        // A missing extra yields 0, and that id is still requested from the server.
        goodsId = intent.getIntExtra("goodsId", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: goodsId must be read before loadData builds the request.
        getIntentParams();
        bindListeners();
        loadData();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindListeners() {
        buy_tv.setOnClickListener(this);
        add_cart_tv.setOnClickListener(this);

        footerbar_detail_collect_tv.setOnClickListener(this);
        footerbar_detail_server_tv.setOnClickListener(this);
        footerbar_detail_brand_tv.setOnClickListener(this);
        // The brand entry starts hidden, and nothing in this class makes it visible again.
        footerbar_detail_brand_tv.setVisibility(View.GONE);

        // Same calculation as updatePrice, but using the new count passed in. It is skipped while
        // no variant is selected, so changing the quantity before the data loads leaves the price
        // text unchanged.
        add_dec_view.setOnCountChangListener(count -> {
            if(product != null) {
                float totalPrice = product.price * count;
                detail_price_tv.setText("￥" + totalPrice);
            }
        });
    }

    /**
     * Precondition: detail.info is non-null, since its fields are read directly. The price text is
     * first set to retailPrice; renderSpecifications then replaces it with the first product's
     * price times the current count when that product has spec values.
     */
    public final void showDetail(Detail detail) {
        GoodsDetail item = detail.info;
        this.detail = detail;
        this.goodsDetail = item;

        //下面部分是商品信息
        fragment_mall_bv.setStringList(item.gallery);
        detail_price_tv.setText("￥" + item.retailPrice);
        detail_price_old_tv.setText("￥" + item.counterPrice);
        // The deduction line appears only for a positive amount; zero or a negative amount hides
        // it.
        if(item.fhyMaxDeduct > 0){
            detail_fhy_tv.setText("飞花银抵扣：" + item.fhyMaxDeduct + "元");
        }else{
            detail_fhy_tv.setVisibility(View.GONE);
        }
        goods_name_tv.setText(item.name);
        detail_kuaidi_tv.setText("" + detail.freightIntro);

        renderSpecifications();//规格型号
        detail_webview.setHtml(item.detail);//商品详情
        showComments(detail.comment);//评论

    }

    /**
     * Rebuilds the variant buttons from detail.productList. It returns early, leaving any old
     * buttons in place, when either the product list or the specification list is null or empty.
     */
    public final void renderSpecifications() {
        if(detail == null){
            return;
        }
        List<Product> products = detail.productList;
        List<Specification> specifications = detail.specificationList;

        if(products == null || products.isEmpty()){
            return;
        }
        if(specifications == null || specifications.isEmpty()){
            return;
        }
        // Cleared only after both lists pass their checks, so missing lists keep the previous
        // buttons.
        detail_guige_layout.removeAllViews();


        // Index i is passed along so the product at position 0 becomes the default selection.
        for(int i = 0;i<products.size();i++){

            Product temp = products.get(i);
            View view = createSpecView(temp,i,specifications);
            if(view != null) {
                detail_guige_layout.addView(view);
            }
        }
    }

    public final void loadData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // goodsId is sent as a string query value.
        params.put("id", "" + goodsId);
        ApiClient.requestGet("/fhl/goods/detail", false, params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(final String data) {
                Detail data1;
                Type type1 = new TypeToken<Detail>(){}.getType();
                Gson mGson = new Gson();
                data1 = mGson.fromJson(data, type1);
                // Gson returns null for empty input. In that case nothing is rendered and the
                // screen keeps its layout defaults.
                if(data1 == null){
                    return;
                }
                showDetail(data1);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Log.d("mall.DetailActivity","msg-->"+msg);
            }
        });
    }

    public final View createSpecView(Product product,int i,List<Specification>specs){

        if(product == null){
            return null;
        }
        List<String> specifications = product.specifications;
        if(specifications == null || specifications.size() == 0){
            return null;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.spec_item,null,false);
        TextView spec_tv = view.findViewById(R.id.spec_tv);

        StringBuilder sb = new StringBuilder();
        // Joins the product's values with plus signs, e.g. Red and XL become Red+XL; a single
        // value gets no separator.
        for(int j = 0;j<product.specifications.size();j++){
            sb.append(product.specifications.get(j));
            if(j<product.specifications.size()-1){
                sb.append("+");
            }
            Log.d("mall.DetailActivity","i="+j);
        }
        // The first product is the default: it is made current, highlighted and priced during
        // rendering. If product 0 has no spec values the method returns earlier, so nothing is
        // preselected and product stays null until a tap.
        if(i == 0){
            this.product = product;
            selectSpec(spec_tv);
            updatePrice();
            Log.d("mall.DetailActivity","----------------"+product.price+"  index="+i);
        }

        spec_tv.setText(sb.toString());
        // The product is stored on the button's tag, so the click handler reads back exactly the
        // variant this button was built for.
        spec_tv.setTag(product);
        // A tap makes this button's product current, reprices it with the present quantity, then
        // moves the highlight here.
        spec_tv.setOnClickListener(v -> {
            try {
                DetailActivity.this.product = (Product) spec_tv.getTag();
                updatePrice();
            } catch (Exception e) {
                e.printStackTrace();
            }
            selectSpec(spec_tv);
        });

        return view;
    }

    /**
     * Keeps exactly one highlighted button: the previous one gets its normal background and text
     * color back before the new one is marked and remembered.
     */
    public final void selectSpec(TextView textView) {
        if (selectedSpecView != null) {
            selectedSpecView.setBackgroundResource(R.drawable.aler_bottom_btn_bg_normal);
            selectedSpecView.setTextColor(getResources().getColor(R.color.n_333));
        }
        textView.setBackgroundResource(R.drawable.aler_bottom_btn_bg_selected);
        textView.setTextColor(getResources().getColor(R.color.n_clicked));

        selectedSpecView = textView;
    }

    public final void showComments(Comment commentDataMode) {
        // The tip is a format string whose placeholder takes the count as text.
        String commentTip = getResources().getString(R.string.goods_detail_comment_tip);

        if (commentDataMode == null) {
            detail_comment_tv.setText(String.format(commentTip, "0"));
            return;
        }
        List<CommentDetail> details = commentDataMode.data;
        if(details == null || details.isEmpty()){
            detail_comment_tv.setText(String.format(commentTip, "0"));
            return;
        }
        // The header shows the server's count, which can differ from the number of rows below,
        // since only the entries in data become rows.
        detail_comment_tv.setText(String.format(commentTip, "" + commentDataMode.count));

        // Old rows are removed first, so a second call does not duplicate them.
        comment_list_ll.removeAllViews();
        for (int i = 0; i < commentDataMode.data.size(); i++) {
            View commentItemView = createCommentView(commentDataMode.data.get(i));
            if (commentItemView != null) {
                comment_list_ll.addView(commentItemView);
            }
        }
    }



    public final View createCommentView(CommentDetail commentItem) {
        if(commentItem == null){
            return null;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.comment_item,null,false);
        ImageView userpic = view.findViewById(R.id.userpic);
        TextView user_name = view.findViewById(R.id.user_name);
        TextView comment_info = view.findViewById(R.id.comment_info);
        user_name.setText(commentItem.nickname);
        comment_info.setText(commentItem.content);
        // Avatars load through Glide with mAvatarOptions applied, into each row's image view.
        Glide.with(this).load(commentItem.avatar).apply(mAvatarOptions).into(userpic);
        return view;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Add-to-cart passes false, so a successful add shows a toast instead of opening the
            // cart.
            case R.id.add_cart_tv://加入购物车
                addToCart(false);
                break;
            case R.id.buy_tv://立即购买

                buyNow();
                break;
            case R.id.footerbar_detail_collect_tv://收藏
                collect();
                break;
            case R.id.footerbar_detail_server_tv://客服
                server();
                break;
            case R.id.footerbar_detail_brand_tv://品牌 商铺
                openBrand();
                break;
            default:
                break;
        }
    }

    /**
     * Adds the current variant and quantity through the fast-add endpoint, then moves to order
     * commit with the returned cart id. A user who is not logged in is sent to login; with no
     * selected variant nothing happens.
     */
    public final void buyNow(){
        if(UserManager.isNotLogin()){
            LoginActivity.start(this);
            return;
        }
        if(product == null){
            return;
        }
        HashMap<String,Object> params = new HashMap<>();
        params.put("goodsId", "" + goodsId);
        params.put("productId", "" + product.id);
        params.put("number", "" + add_dec_view.getCount());
        ApiClient.post("/fhl/cart/fastadd", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String cartId) {
                OrderParam param = new OrderParam();//请求参数
                param.cartId = cartId;
                param.count = add_dec_view.getCount();
                param.price = product.price;
                // selectedSpecView is non-null here, because product is only ever set alongside a
                // call to selectSpec.
                param.guige = selectedSpecView.getText().toString();
                param.name = goodsDetail.name;
                param.goodsId = goodsId;
                param.productId = product.id;
                param.picUrl = goodsDetail.picUrl;
                CartHelper.commitOrder(DetailActivity.this,param.cartId);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Log.d("mall.DetailActivity","msg-->"+msg);
                // Login is checked again on failure: a logged-out user goes to login, and anyone
                // else sees the server's message.
                if(UserManager.isNotLogin()){
                    LoginActivity.start(DetailActivity.this);
                    return;
                }
                WinToast.showToast(DetailActivity.this,msg);
            }
        });
    }

    public final void collect(){//收藏

    }

    public final void server(){//客服

    }
    /**
     * Same login and variant checks as buyNow, but posts to the regular cart endpoint. On success,
     * jumpToCart chooses between opening the cart and showing a toast.
     */
    public final void addToCart(boolean jumpToCart) {
        if(UserManager.isNotLogin()){
            LoginActivity.start(this);
            return;
        }
        if(product == null){
            return;
        }
        HashMap<String,Object> params = new HashMap<>();
        params.put("goodsId", "" + goodsId);
        params.put("productId", "" + product.id);
        params.put("number", "" + add_dec_view.getCount());
        ApiClient.post("/fhl/cart/add", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (jumpToCart) {//如果true，立即跳转到购物车
                    CartActivity.start(DetailActivity.this);
                } else {
                    // The success toast is shown through Init.mContext rather than through this
                    // activity.
                    WinToast.showSuccessToast(Init.mContext, getResources().getString(R.string.added_to_cart));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Log.d("mall.DetailActivity","msg-->"+msg);
                if(UserManager.isNotLogin()){
                    LoginActivity.start(DetailActivity.this);
                    return;
                }
                WinToast.showToast(DetailActivity.this,msg);
            }
        });
    }
}
