/*
 * Lets the user enter a delivery address and save it to the server. Tapping the area field toggles
 * an AddressSelectorDialog. The dialog's listener stores the picked province, city, county and
 * street names in fields and writes them into the area field, one per line. submit checks the four
 * inputs in order and calls saveAddress, which posts them with the stored region names. On success
 * the returned address is parsed, stored through Local, and the screen closes. initViews
 * dereferences the view fields that CreateAddrActivity_ViewBinding assigns, so those fields must
 * be bound before onCreate runs it.
 */
package com.md.fhl.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.mall.AddrItem;
import com.md.fhl.localDb.Local;
import com.md.fhl.utils.Md5StringUtil;
import com.md.fhl.utils.WinToast;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.AddressSelectorDialog;
import unnamed.ApiClient;

public class CreateAddrActivity extends AbsBaseActivity implements View.OnClickListener{

    /**
     * Region names from the last dialog selection. Each one is overwritten only by a non-null
     * level, so a value from an earlier pick can remain.
     */
    public String province;
    public String city;
    public String county;
    public String street;

    public EditText create_addr_detail_et;
    public EditText create_addr_area_et;
    public EditText create_addr_tel_et;
    public EditText create_addr_shr_et;
    public FrameLayout addr_select_layout;
    public TextView create_addr_save_tv;
    public AddressSelectorDialog addressDialog = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateAddrActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutResID() {
        return R.layout.create_addr_act;
    }

    @Override
    public int getTitleName() {
        return R.string.create_addr_title;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_back_tv2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
    public void initViews() {
        this.create_addr_save_tv.setOnClickListener(this);
        this.create_addr_area_et.setOnClickListener(this);

        // One dialog instance is kept for the life of the screen, so isShowing in
        // toggleAddressDialog always refers to this same dialog.
        addressDialog = new AddressSelectorDialog(this);

        addressDialog.setOnAddressSelectedListener(addressSelectedListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.create_addr_save_tv) {
            submit();
        }else if (id == R.id.create_addr_area_et) {
            toggleAddressDialog();
        }
    }

    /**
     * Checks recipient, phone, area and detail in that order, trimming each. The first empty one
     * shows its own prompt and stops the save. The area check reads the text field, not the stored
     * region names.
     */
    public final void submit() {
        String name = create_addr_shr_et.getText().toString().trim();
        if (Md5StringUtil.isEmpty(name)) {
            WinToast.showToast(this, R.string.create_addr_input_tip2);
            return;
        }
        String tel = create_addr_tel_et.getText().toString().trim();
        if (Md5StringUtil.isEmpty(tel)) {
            WinToast.showToast(this, R.string.create_addr_input_tip3);
            return;
        }
        String area = create_addr_area_et.getText().toString().trim();
        if (Md5StringUtil.isEmpty(area)) {
            WinToast.showToast(this, R.string.create_addr_input_tip);
            return;
        }
        String detail = create_addr_detail_et.getText().toString().trim();
        if (Md5StringUtil.isEmpty(detail)) {
            WinToast.showToast(this, R.string.create_addr_input_tip1);
            return;
        }
        saveAddress(name, tel, detail);
    }

    /**
     * Tapping the area field while the dialog is open closes it; otherwise it opens it.
     */
    public final void toggleAddressDialog(){
        if(addressDialog.isShowing()){
            addressDialog.dismiss();
        }else{
            addressDialog.show();
        }
    }

    /**
     * Region values come straight from the fields, so they are null if nothing was picked yet.
     * isDefault is always sent as "true".
     */
    public final void saveAddress(String name, String tel, String detail){
        HashMap params = new HashMap<String,Object>();
        params.put("name", name);//收货人名称
        params.put("tel", tel);//手机号
        params.put("province", province);
        params.put("city",city);
        params.put("county",county);
        params.put("addressDetail", detail);
        params.put("isDefault", "true");
        ApiClient.post("/fhl/address/save",params,saveCallback);

    }

    /**
     * Gson returns null for an empty body, in which case nothing is stored locally, but the screen
     * still closes on every success.
     */
    public ApiClient.ResponseCallback saveCallback = new ApiClient.ResponseCallback() {
        @Override
        public void onSuccess(String data) {
            AddrItem data1;
            Type type1 = new TypeToken<AddrItem>(){}.getType();
            Gson mGson = new Gson();
            data1 = mGson.fromJson(data, type1);
            if(data1 != null){
                Local.getInstance().saveAddr(data1);
            }
            finish();

        }

        @Override
        public void onFailure(int errorCode, String msg) {
        }
    };

    public OnAddressSelectedListener addressSelectedListener = new OnAddressSelectedListener() {
        @Override
        public void onAddressSelected(Province province, City city, County county, Street street) {
            if(province != null) CreateAddrActivity.this.province = province.name;
            if(city != null) CreateAddrActivity.this.city = city.name;
            if(county != null) CreateAddrActivity.this.county = county.name;
            if(street != null) CreateAddrActivity.this.street = street.name;

            // Null levels are skipped and the rest are joined by line breaks. For example,
            // province A, city B, county C and no street give A, B and C on three lines.
            String cityselected = (province == null ? "" : province.name)
                    + (city == null ? "" : "\n" + city.name)
                    + (county == null ? "" : "\n" + county.name)
                    + (street == null ? "" : "\n" + street.name);

        create_addr_area_et.setText(cityselected);
        // The dialog closes after every selection, so the next tap on the area field reopens it.
        addressDialog.dismiss();
        }
    };
}
