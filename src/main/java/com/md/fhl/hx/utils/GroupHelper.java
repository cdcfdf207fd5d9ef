package com.md.fhl.hx.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.tools.HxTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.BackgroundTask;
import unnamed.BackgroundTaskRunner;

/**
 * Caches admins, muted members and blacklisted members for one group id.
 */
public class GroupHelper {
    public static final String TAG = "GroupTools";
    public EMGroup group;
    public List<UserVo> adminList = new ArrayList<>();
    public List<UserVo> ownerListTemp = new ArrayList<>();
    /**
     * The mute and black lists are filled in the background, so they are synchronized and the
     * lookups lock on them.
     */
    public List<String> muteList = Collections.synchronizedList(new ArrayList<>());
    public List<String> blackList = Collections.synchronizedList(new ArrayList<>());
    public String groupId;

    public GroupHelper(String groupId) {
        this.groupId = groupId;
    }

    /**
     * On a match this also adds the admin to ownerListTemp, which is how known admins carry over
     * without being fetched again.
     */
    private boolean isExistAdmin(long id) {
        for (UserVo admin : adminList) {
            if (admin.id == id) {
                ownerListTemp.add(admin);
                return true;
            }
        }
        return false;
    }

    private void loadAdmin(OnGetGroupInfoListener listener, List<Long> ids) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        ApiClient.post("/fhl/user/getUserInfos", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // On failure adminList ends up holding only the admins already known from
                // ownerListTemp.
                if (listener != null) {
                    adminList.clear();
                    adminList.addAll(ownerListTemp);
                    listener.onGetAdmin(adminList);
                }
            }

            @Override
            public void onSuccess(String data) {
                Type type = new TypeToken<List<UserVo>>() {
                }.getType();
                List<UserVo> vos = new Gson().fromJson(data, type);
                // If parsing yields null the listener is not called and adminList keeps its
                // previous contents.
                if (vos == null) return;
                ownerListTemp.addAll(vos);
                adminList.clear();
                adminList.addAll(ownerListTemp);
                if (listener != null) {
                    listener.onGetAdmin(adminList);
                }
            }
        });
    }

    private void loadUserInfo(OnGetGroupInfoListener listener, List<Long> ids) {
        // A null or empty id list skips the request and publishes ownerListTemp directly.
        if (ids != null && ids.size() > 0) {
            loadAdmin(listener, ids);
        } else {
            adminList.clear();
            adminList.addAll(ownerListTemp);
            if (listener != null) {
                listener.onGetAdmin(adminList);
            }
        }
    }

    public List<UserVo> getAdminList() {
        return adminList;
    }

    public List<String> getBlackList() {
        return blackList;
    }

    /**
     * All three visibility getters return eight slots in the same order, so an index means the
     * same item in each.
     */
    public boolean[] getBlackListVisibilities() {
        return new boolean[]{
                false,
                false,
                false,
                false,
                false,
                true,
                false,
                false
        };
    }

    public EMGroup getGroup() {
        return group;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<String> getMuteList() {
        return muteList;
    }

    public boolean[] getMuteListVisibilities() {
        // Slot 1 is true only for the group owner. This calls group.getOwner(), so group must be
        // set first.
        return new boolean[]{
                false,
                isCurrentOwner(group),
                false,
                true,
                true,
                false,
                false,
                true
        };
    }

    public boolean[] getNormalVisibilities() {
        return new boolean[]{
                false,
                isCurrentOwner(group),
                false,
                true,
                true,
                false,
                true,
                false
        };
    }

    public boolean isAdmin(String huanxinName) {
        synchronized (adminList) {
            for (UserVo admin : adminList) {
                if (huanxinName.equals(HxTools.id2huanxinName(admin.id))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs group to be set by loadInfoFromHx or setGroup before it is called.
     */
    public boolean isCanAddMember() {
        return group.isMemberAllowToInvite() || isAdmin(EMClient.getInstance().getCurrentUser()) ||
                isCurrentOwner(group);
    }

    //当前用户是否为管理员
    public boolean isCurrentAdmin(EMGroup group) {
        synchronized (adminList) {
            String name = EMClient.getInstance().getCurrentUser();
            for (UserVo admin : adminList) {
                if (name.equals(HxTools.id2huanxinName(admin.id))) {
                    return true;
                }
            }
        }
        return false;
    }

    //当前用户是否为群主
    public boolean isCurrentOwner(EMGroup group) {
        String name = group.getOwner();
        // A null or empty owner never counts as the current user.
        if (name == null || name.isEmpty()) return false;
        return name.equals(EMClient.getInstance().getCurrentUser());
    }

    public boolean isInBlackList(String name) {
        synchronized (blackList) {
            if (name != null && !name.isEmpty()) {
                for (String blackName : blackList) {
                    if (name.equals(blackName))
                        return true;
                }
            }
        }
        return false;
    }

    public boolean isInMuteList(String name) {
        synchronized (muteList) {
            if (name != null && !name.isEmpty()) {
                for (String muteName : muteList) {
                    if (name.equals(muteName))
                        return true;
                }
            }
        }
        return false;
    }

    //从环信服务器获取
    public void loadInfoFromHx(OnGetGroupInfoListener listener) {
        BackgroundTaskRunner.execute(new BackgroundTask() {
            // This local list shadows the field and holds chat user names, not UserVo entries.
            List<String> adminList = Collections.synchronizedList(new ArrayList<String>());
            List<Long> adminIds = new ArrayList<>();
            // hasMore is never changed here, so onGetHxGroup always receives false.
            boolean hasMore = false;

            @Override
            public Object doInBackground() {
                try {
                    group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    adminList.clear();
                    List<String> strings = group.getAdminList();
                    adminList.addAll(strings);
                    //加载禁言列表
                    //设置每次加载的数据量
                    final int pageSize = 200;
                    // If the group fetch throws, the mute and black lists keep their previous
                    // contents. A later failure leaves them cleared or partly filled.
                    muteList.clear();
                    Map<String, Long> map = EMClient.getInstance().groupManager()
                            .fetchGroupMuteList(group.getGroupId(), 0, pageSize);
                    muteList.addAll(map.keySet());

                    //加载黑名单
                    List<String> members = null;
                    blackList.clear();
                    members = EMClient.getInstance().groupManager()
                            .fetchGroupBlackList(group.getGroupId(), 0, pageSize);
                    blackList.addAll(members);
                } catch (final Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after a failure. It rebuilds ownerListTemp from admins already
                    // known and queues only the unknown ids for lookup.
                    ownerListTemp.clear();
                    for (String hxName : adminList) {
                        long id = HxTools.huanxinName2id(hxName);
                        if (!isExistAdmin(id)) adminIds.add(id);
                    }
                }
                return hasMore;
            }

            @Override
            public void onResultUI(Object result) {
                // onGetAdmin may arrive after onGetHxGroup when ids still have to be fetched.
                loadUserInfo(listener, adminIds);
                if (listener != null) {
                    listener.onGetHxGroup(hasMore);
                }
            }
        });
    }

    public void setAdminList(List<UserVo> adminList) {
        this.adminList = adminList;
    }

    public void setBlackList(List<String> blackList) {
        this.blackList = blackList;
    }

    public void setGroup(EMGroup group) {
        this.group = group;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMuteList(List<String> muteList) {
        this.muteList = muteList;
    }

    public interface OnGetGroupInfoListener {
        void onGetMembers(List<UserVo> members);

        void onGetHxGroup(boolean hasMore);

        void onGetAdmin(List<UserVo> admins);
    }
}
