/*
 * Supplies the base list fragment with everything it needs for the in-app message list: the
 * endpoint, a request body holding the current page, the Gson reply type and a MessageAdapter.
 * Tapping a message opens a screen chosen by its msgType.
 */
package unnamed;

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
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 站内消息列表
 */
public class MessageListFragment extends BaseListFragment<Message> {

    /**
     * The arguments bundle stays empty, and getParams ignores it.
     */
    public static BaseListFragment newInstance() {
        Bundle args = new Bundle();
        BaseListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<Message> data) {
        BaseRecyclerAdapter adapter = new MessageAdapter(getActivity().getApplicationContext(), data);
        // UserManager.clearMsg runs each time the base class asks for an adapter, so the clearing
        // is tied to building this list.
        UserManager.clearMsg();
        return adapter;
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> bodyMap = new HashMap<>();
        // The page is sent as a string, so page 2 becomes "2".
        bodyMap.put("page", "" + mPage);
        return bodyMap;
    }

    @Override
    public String getUrl() {
        return "/fhl/message/listMsg";
    }

    @Override
    public ItemListener getListener() {
        return new ItemListener<Message>() {
            @Override
            public void onItemClickListener(Message t) {
                if(t==null){
                    return;
                }
                // Types 1, 5, 6 and 7 open the message detail. Type 2 opens gift history, 3 and 8
                // open htmlUrl with the content text, and 4 opens the order whose id is valueId.
                // Type 9 opens a work inside its group, and any other type does nothing.
                switch (t.msgType){
                    case 1:
                    case 5:
                    case 6:
                    case 7:
                        MessageDetailActivity.start(getActivity(), t.id);
                        break;
                    case 2:
                         // The gift history is built for the signed-in user from UserManager, not
                         // from data in the message.
                         UserVo vo = new UserVo();
                         vo.id = UserManager.getUserId();
                         vo.avatar = UserManager.getAvatarUrl();
                         vo.nickname = UserManager.getNickName();
                         GiftHistoryActivity.start(getActivity(), vo);

                        break;
                    case 3:
                    case 8:
                        // Without an htmlUrl the tap is ignored.
                        if (t.htmlUrl != null) {
                            WebViewActivity2.start(getActivity(), t.content, t.htmlUrl);
                        }
                        break;
                    case 4:
                        OrderDetailActivity.start(getActivity(), "" + t.valueId);
                        break;
                    case 9:
                        int groupId = t.groupId;
                        // Only group ids below 10 are looked up, and a null group from the loader
                        // also skips the launch. For example, groupId 12 does nothing.
                        if(groupId<10){
                            SwczGroup group = SwczGroupLoader.loadGroup(groupId);
                            if(group!=null ){
                                UserShiciDetailActivity.start(MessageListFragment.this.getActivity(), t.zuopinId, group);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onItemLongClickListener(Message t) {

            }
        };
    }

    @Override
    public void getParams(Bundle bundle) {

    }

    @Override
    public Type getType() {
        // The anonymous TypeToken subclass keeps the full generic type BaseList<Message> readable
        // at runtime, which a plain class literal would lose.
        return new TypeToken<BaseList<Message>>() {
        }.getType();
    }
}
