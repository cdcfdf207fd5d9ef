/*
 * Lets the user pick contacts for a group and returns their chat user names to the caller. The
 * group id and the current member list come from the intent and are passed to a GroupPickFragment
 * as arguments. Tapping right_normal_tv calls save(), which reads the fragment's selection,
 * converts each contact id with HxTools.id2huanxinName and returns the names as the "newmembers"
 * String[] with RESULT_OK before finishing.
 */
package com.md.fhl.hx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.hx.bean.Contact;
import com.md.fhl.hx.fragment.GroupPickFragment;
import com.md.fhl.tools.HxTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群成员的选择
 */
public class GroupPickActivity extends AbsBaseActivity implements View.OnClickListener{
    public String groupId;
    public ArrayList<String> members;
    public GroupPickFragment mContactFragment;


    public TextView right_normal_tv;

    private void getIntentParams(){
        Intent intent = getIntent();
        this.groupId=intent.getStringExtra("groupId");
        this.members=intent.getStringArrayListExtra("members");
    }

    private void initView(){
        right_normal_tv.setOnClickListener(this);
    }

    /**
     * Adds no extras, so groupId and members are null for screens opened this way; the new-task
     * flag lets a non-activity context start it.
     */
    public static void start(Context context){
        Intent intent=new Intent(context, GroupPickActivity.class);
        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        switch (id){
            case R.id.right_normal_tv:
                save();
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntentParams();

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up in normal_container instead of a second copy being added.
        if (savedInstanceState != null) {
            mContactFragment = (GroupPickFragment) getSupportFragmentManager().findFragmentById(R.id.normal_container);
        }
        if (mContactFragment == null) {
        mContactFragment=new GroupPickFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId",groupId);
        //成员的传递
        if (members!=null){
            bundle.putStringArrayList("members",members);
        }

        mContactFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.normal_container,mContactFragment)
                .show(mContactFragment)
                .commit();
        }

        initView();
    }

    public void save() {
        //结果，列表，环信名字
        HashMap<Long, Contact> ids = mContactFragment.getSelectedUser();
        // With a null or empty selection no result is set, so the caller gets the default
        // RESULT_CANCELED, and the screen still finishes.
        if (ids != null && !ids.isEmpty()) {
            //新成员的环信名字
            List<String> newlist = new ArrayList<>();
            for (Contact obj : ids.values()) {
                // Each selected contact's id becomes one name, in the iteration order of the map's
                // values, e.g. three picked contacts give a three-element array.
                String hxNAme= HxTools.id2huanxinName(obj.id);
                newlist.add(hxNAme);
            }
            //给调用者传回去
            setResult(RESULT_OK, new Intent().putExtra("newmembers",
                    newlist.toArray(new String[newlist.size()])));
        }
        finish();
    }

    @Override
    public int getTitleName() {
        return R.string.picker_choice_user;
    }

    @Override
    public int getBackTvId() {
        return R.id.title_back_tv;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.normal_container;
    }
}
