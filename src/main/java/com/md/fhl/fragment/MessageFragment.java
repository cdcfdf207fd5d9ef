/*
 * Lists the user's messages page by page and, when an item is tapped, opens a different screen for
 * each message type. The request body carries only the page number, and building the adapter also
 * calls UserManager.clearMsg.
 */
package com.md.fhl.fragment;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.fhl.UserShiciDetailActivity;
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.activity.history.GiftHistoryActivity;
import com.md.fhl.activity.mall.OrderDetailActivity;
import com.md.fhl.activity.message.MessageDetailActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.Message;
import com.md.fhl.bean.fhl.SwczGroup;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.MessageAdapter;
import unnamed.SwczGroupUtils;

public class MessageFragment extends BaseListFragment<Message> {

    /**
     * Created with an empty argument bundle, so getParams has nothing to read.
     */
    public static BaseListFragment newInstance() {

        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<Message> mList) {
        MessageAdapter adapter = new MessageAdapter(getActivity().getApplicationContext(),
                mList);
        UserManager.clearMsg();
        return adapter;
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page", mPage + "");
        return map;
    }


    @Override
    public ItemListener getListener() {
        return new ItemListener<Message>() {
            @Override
            public void onItemClickListener(Message item) {
                // Routing is by msgType, and a type not listed below does nothing on tap.
                if (item == null) return;
                switch (item.msgType) {
                    case 1:
                    case 5:
                    case 6:
                    case 7:
                        // These four types all open the detail screen with only the message id.
                        MessageDetailActivity.start(getActivity(), item.id);
                        break;
                    case 2:
                        // The gift history always belongs to the current user, so a UserVo is
                        // built from UserManager instead of being taken from the message.
                        UserVo vo = new UserVo();
                        vo.id = UserManager.getUserId();
                        vo.avatar = UserManager.getAvatarUrl();
                        vo.nickname = UserManager.getNickName();
                        GiftHistoryActivity.start(getActivity(), vo);
                        break;
                    case 3:
                    case 8:
                        // A message without htmlUrl is ignored; otherwise its content is passed
                        // along with the url.
                        if(item.htmlUrl != null){
                            WebViewActivity2.start(getActivity(), item.content, item.htmlUrl);
                        }
                        break;
                    case 4:
                        // valueId is passed to the order screen as a string.
                        OrderDetailActivity.start(getActivity(), item.valueId + "");
                        break;
                    case 9:
                        // Only group ids below 10 are looked up, and the screen opens only when
                        // SwczGroupUtils returns a group; for example, groupId 12 does nothing.
                        int groupId = item.groupId;
                        if(groupId < 10) {
                            SwczGroup group = SwczGroupUtils.getGroup(groupId);
                            if(group != null) {
                                UserShiciDetailActivity.start(getActivity(), item.zuopinId, group);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onItemLongClickListener(Message item) {

            }
        };
    }

    @Override
    public void getParams(Bundle bundle) {
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<Message>>() {
        }.getType();
    }

    @Override
    public String getUrl() {
        return "/fhl/message/listMsg";
    }


}
