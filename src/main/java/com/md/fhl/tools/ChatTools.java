/*
 * Static helpers that build and send Hyphenate EMClient messages, plus joining a chat room and
 * checking membership. CMD messages carry an action in an EMCmdMessageBody and extra data as
 * string attributes such as "json", "dui_shi", "userId" or "msg_type_lp". The builders return a
 * message for the caller to send, while the send methods pass it to chatManager().sendMessage
 * themselves. The MessageParams path instead sends a text message carrying a type key/value pair
 * and a payload key/value pair. initRoom registers one shared room listener that only logs,
 * guarded by the static isSetListener flag.
 */
package com.md.fhl.tools;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.md.fhl.utils.UserManager;

import java.util.HashMap;
import java.util.List;

import unnamed.LogUtil;

public class ChatTools {

    public static final String TAG = "ChatTools";

    //ChatType  ChatRoom  Chat  GroupChat

    public static EMMessage getCMDMessage(String action, String toChatUsername,
                                          String json) {
        // Builds a chat-room CMD message without sending it: action becomes the command body,
        // toChatUsername the recipient, and json goes into the "json" attribute; getChatCMDMessage
        // below does the same for one-to-one Chat.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody(action);
        message.setTo(toChatUsername);
        message.addBody(cmdMessageBody);
        message.setAttribute("json", json);
        return message;
    }

    public static EMMessage getChatCMDMessage(String action, String toChatUsername, String json) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.setChatType(EMMessage.ChatType.Chat);
        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody(action);
        message.setTo(toChatUsername);
        message.addBody(cmdMessageBody);
        message.setAttribute("json", json);
        return message;
    }



    /**
     * Differs from the builders above in three ways: the caller chooses the chat type, the payload
     * sits under "dui_shi" instead of "json", and callBack is attached as the status callback.
     * sendFhlShiju and sendRoomShiju call it with Chat and ChatRoom.
     */
    public static EMMessage getShijuCMDMessage(String action, String toChatUsername, String json, EMMessage.ChatType chatType, EMCallBack callBack) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.setChatType(chatType);
        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody(action);
        message.setTo(toChatUsername);
        message.addBody(cmdMessageBody);
        message.setAttribute("dui_shi", json);
        message.setMessageStatusCallback(callBack);
        return message;
    }

    /**
     * One instance is shared by every room joined through initRoom; most callbacks only log, while
     * the removed-from-room, white list and all-muted callbacks do nothing.
     */
    public static EMChatRoomChangeListener mEMChatRoomChangeListener
                                = new EMChatRoomChangeListener() {
        @Override
        public void onChatRoomDestroyed(String roomId, String roomName) {
            LogUtil.log(TAG, "onChatRoomDestroyed roomId-->" + roomId
                    + " roomName-->" + roomName);
        }

        @Override
        public void onMemberJoined(String roomId, String participant) {
            LogUtil.log(TAG, "onMemberJoined participant-->" + participant
                    + " roomId-->" + roomId);
        }

        @Override
        public void onMemberExited(String roomId, String roomName, String participant) {
            LogUtil.log(TAG, "onMemberExited admin-->" + roomId
                    + " roomName-->" + roomName
                    + " participant-->" + participant);
        }

        @Override
        public void onRemovedFromChatRoom(int reason, String roomId, String roomName, String participant) {

        }

        @Override
        public void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {
            LogUtil.log(TAG, "onMuteListAdded expireTime-->" + expireTime
                    + " chatRoomId-->" + chatRoomId);
        }

        @Override
        public void onMuteListRemoved(String chatRoomId, List<String> mutes) {
            LogUtil.log(TAG, "newOwner chatRoomId-->" + chatRoomId);
        }

        public void onWhiteListAdded(String chatRoomId, List<String> whitelist) {

        }

        public void onWhiteListRemoved(String chatRoomId, List<String> whitelist) {

        }

        public void onAllMemberMuteStateChanged(String chatRoomId, boolean isAllMuted) {

        }

        @Override
        public void onAdminAdded(String chatRoomId, String admin) {
            LogUtil.log(TAG, "onAdminAdded admin-->" + admin
                    + " chatRoomId-->" + chatRoomId);
        }

        @Override
        public void onAdminRemoved(String chatRoomId, String admin) {
            LogUtil.log(TAG, "onAdminRemoved admin-->" + admin
                    + " chatRoomId-->" + chatRoomId);
        }

        @Override
        public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {
            LogUtil.log(TAG, "onOwnerChanged chatRoomId-->" + chatRoomId
                    + " newOwner-->" + newOwner);
        }

        @Override
        public void onAnnouncementChanged(String chatRoomId, String announcement) {
            LogUtil.log(TAG, "onAnnouncementChanged chatRoomId-->" + chatRoomId
                    + " announcement-->" + announcement);
        }
    };
    /**
     * Set on the first initRoom call, so the shared listener is added once for the process however
     * many rooms are joined.
     */
    public static boolean isSetListener = false;

    /**
     * The join result comes back through the callback: success logs the room name and the error
     * callback does nothing. The listener step below runs whether or not the join succeeds.
     */
    public static void initRoom(String roomId) {

        EMClient.getInstance().chatroomManager().joinChatRoom( roomId,
                new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                LogUtil.log(TAG, "roomName-->" + value.getName());
            }

            @Override
            public void onError(int error, String errorMsg) {

            }
        });
        // Without this check each later join would register the same listener again, and every
        // room event would be logged more than once.
        if (!isSetListener) {
            isSetListener = true;
            EMClient.getInstance().chatroomManager().addChatRoomChangeListener
                    (mEMChatRoomChangeListener);
        }

    }

    /**
     * 判断是否在此房间内
     * @param roomId  房间ID 不为空
     * @return
     */
    public static boolean isInRoom(String roomId) {
        // This fetches from the server and returns the result directly, so the call waits on the
        // network. True means the fetched member list contains the current user, and the names are
        // only logged. A null room, an empty list or any exception gives false.
        try {
            EMChatRoom chatRoom = EMClient.getInstance().
                    chatroomManager().fetchChatRoomFromServer(roomId);
            if (chatRoom == null) {
                return false;
            }
            List<String> memberList = chatRoom.getMemberList();
            if (memberList == null || memberList.size() == 0) {
                return false;
            }
            for (int i = 0; i < memberList.size(); i++) {
                LogUtil.log(TAG, "name-->" + memberList.get(i));
            }
            return memberList.contains(EMClient.getInstance().getCurrentUser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    //监听
    public static HashMap<String, IChatToolsListener> hashMap
                                    = new HashMap<String, IChatToolsListener>();

    public interface IChatToolsListener {

    }

    /**
     * IChatToolsListener declares no methods; listeners are kept in hashMap by key, so a second
     * put with the same key replaces the first, and removing an absent key does nothing.
     */
    public static void setListener(String key, IChatToolsListener listener) {
        hashMap.put(key, listener);
    }

    public static void removeListener(String key) {
        hashMap.remove(key);
    }
    /**
     * Sends at once without a status callback; the overloads below differ only in chat type,
     * whether "json" is set and whether a callback is attached.
     */
    public static void sendCMDMessage(String action, String toChatUsername,
                                      String json, ChatType chatType) {
        //透传消息
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(chatType);
        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody(action);
        cmdMsg.setTo(toChatUsername);
        cmdMsg.addBody(cmdMessageBody);
        cmdMsg.setAttribute("json", json);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * Carries only the action, with no attributes.
     */
    public static void sendCMDMessage(String action, String toChatUsername, ChatType chatType) {
        //透传消息
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(chatType);
        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody(action);
        cmdMsg.setTo(toChatUsername);
        cmdMsg.addBody(cmdMessageBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * Always a ChatRoom message; callBack is set before sending so its onSuccess or onError
     * reports this particular send.
     */
    public static void sendCMDMessageBack(String action, String toChatUsername,
                                          String json, EMCallBack callBack) {
        //透传消息
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(ChatType.ChatRoom);  // 设置消息类型 透传 群聊 注意 解析消息类型
        cmdMsg.setMessageStatusCallback(callBack);
        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody(action);
        cmdMsg.setTo(toChatUsername);
        cmdMsg.addBody(cmdMessageBody);
        cmdMsg.setAttribute("json", json);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * Matches the four-argument overload called with ChatType.ChatRoom: json attached, no
     * callback.
     */
    public static void sendCMDMessage(String action, String toChatUsername,
                                      String json) {
        //透传消息
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(ChatType.ChatRoom);  // 设置消息类型 透传 群聊 注意 解析消息类型
        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody(action);
        cmdMsg.setTo(toChatUsername);
        cmdMsg.addBody(cmdMessageBody);
        cmdMsg.setAttribute("json", json);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);

    }


    /**
     * A one-to-one Chat CMD that identifies the sender with UserManager's id and nickname
     * attributes instead of a json payload; sendReadyMessage further down does the same for a
     * room.
     */
    public static void sendChatReadyMessage(String action, String toChatUsername) {
        //透传消息
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(ChatType.Chat);  // 设置消息类型 透传 单聊 注意 解析消息类型
        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody(action);
        cmdMsg.setTo(toChatUsername);
        cmdMsg.addBody(cmdMessageBody);
        cmdMsg.setAttribute("userId", UserManager.getUserId());
        cmdMsg.setAttribute("nickname", UserManager.getNickName());
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * The action is fixed to "SEND_TO_LP", and the payload goes under "msg_type_lp" next to the
     * given userId; the one-argument overload sends the fixed "GIVE_ME_LP" action with no
     * attributes.
     */
    public static void sendCmdLpMsg(String userId, String lpMsg, String toChatUsername) {
        //透传消息
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(ChatType.ChatRoom);  // 设置消息类型 透传 群聊 注意 解析消息类型
        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody("SEND_TO_LP");
        cmdMsg.setTo(toChatUsername);
        cmdMsg.addBody(cmdMessageBody);
        cmdMsg.setAttribute("msg_type_lp", lpMsg);
        cmdMsg.setAttribute("userId", userId);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg); // 发送命令消息

    }

    public static void sendCmdLpMsg(String toChatUsername) {
        //透传消息
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(ChatType.ChatRoom);  // 设置消息类型 透传 群聊 注意 解析消息类型
        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody("GIVE_ME_LP");
        cmdMsg.setTo(toChatUsername);
        cmdMsg.addBody(cmdMessageBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg); // 发送命令消息

    }

    /**
     * Uses the "dui_shi" action and attribute through getShijuCMDMessage as a one-to-one Chat;
     * sendRoomShiju differs only by ChatType.ChatRoom.
     */
    public static void sendFhlShiju(String toChatUsername, String msgValue, EMCallBack callBack) {
        EMMessage cmdMessage = getShijuCMDMessage(
                "dui_shi", toChatUsername,
                msgValue, ChatType.Chat, callBack);
        EMClient.getInstance().chatManager().sendMessage(cmdMessage); // 发送命令消息
    }

    public static void sendRoomShiju(String toChatUsername, String msgValue,EMCallBack callBack) {
        EMMessage cmdMessage = getShijuCMDMessage(
                "dui_shi", toChatUsername,
                msgValue, ChatType.ChatRoom, callBack);
        EMClient.getInstance().chatManager().sendMessage(cmdMessage); // 发送命令消息
    }

    /**
     * Unlike the shiju senders, this goes through sendMessage, so it becomes a text message whose
     * "msg_type" attribute is "dui_shi" and whose "dui_shi" attribute holds msgValue, with the
     * chat type from the caller.
     */
    public static void sendFhlMsg(String toChatUsername, String msgValue, ChatType chatType, EMCallBack callBack) {
        MessageParams messageParams = new MessageParams();
        messageParams.chatType = chatType;
        messageParams.typeKey = "msg_type";
        messageParams.typeValue = "dui_shi";
        messageParams.toChatUsername = toChatUsername;
        messageParams.msgKey = "dui_shi";
        messageParams.msgValue = msgValue;
        sendMessage(messageParams,callBack);
    }

    /**
     * Room variant with a caller-chosen type value and payload key; "msg_type" is always the type
     * key.
     */
    public static void sendRoomMsg(String toChatUsername, String typeValue, String msgKey, String msgValue,
                                   EMCallBack callBack) {
        MessageParams messageParams = new MessageParams();
        messageParams.chatType = ChatType.ChatRoom;
        messageParams.typeKey = "msg_type";
        messageParams.typeValue = typeValue;
        messageParams.toChatUsername = toChatUsername;
        messageParams.msgKey = msgKey;
        messageParams.msgValue = msgValue;
        sendMessage(messageParams,callBack);
    }


    /**
     * Fills the same fields as sendFhlMsg, with chatType fixed to ChatRoom.
     */
    public static void sendSfyMsg(String toChatUsername, String msgValue, EMCallBack callBack) {
        MessageParams messageParams = new MessageParams();
        messageParams.chatType = ChatType.ChatRoom;
        messageParams.typeKey = "msg_type";
        messageParams.typeValue = "dui_shi";
        messageParams.toChatUsername = toChatUsername;
        messageParams.msgKey = "dui_shi";
        messageParams.msgValue = msgValue;
        sendMessage(messageParams,callBack);
    }

    /**
     * Same fields as sendSfyMsg, but it uses the one-argument sendMessage, which attaches its own
     * logging callback instead of the caller's.
     */
    public static void sendShiciMsg(String toChatUsername, String msgValue) {
        MessageParams messageParams = new MessageParams();
        messageParams.chatType = ChatType.ChatRoom;
        messageParams.typeKey = "msg_type";
        messageParams.typeValue = "dui_shi";
        messageParams.toChatUsername = toChatUsername;
        messageParams.msgKey = "dui_shi";
        messageParams.msgValue = msgValue;
        sendMessage(messageParams);
    }

    //lp_msg
    public static void sendLpMsg(String toChatUsername, String msgValue) {
        // Type value "msg_type_lp" with payload key "lp"; the "msg_type" attribute is what
        // separates these from "dui_shi" and "send_msg" messages.
        MessageParams messageParams = new MessageParams();
        messageParams.chatType = ChatType.ChatRoom;
        messageParams.typeKey = "msg_type";
        messageParams.typeValue = "msg_type_lp";
        messageParams.toChatUsername = toChatUsername;
        messageParams.msgKey = "lp";
        messageParams.msgValue = msgValue;
        sendMessage(messageParams);
    }

    /**
     * Type value and payload key are both "send_msg".
     */
    public static void sendNormalMsg(String toChatUsername, String msgValue) {
        MessageParams messageParams = new MessageParams();
        messageParams.chatType = ChatType.ChatRoom;
        messageParams.typeKey = "msg_type";
        messageParams.typeValue = "send_msg";
        messageParams.toChatUsername = toChatUsername;
        messageParams.msgKey = "send_msg";
        messageParams.msgValue = msgValue;
        sendMessage(messageParams);
    }



    /**
     * Read by sendCmdMessage and both sendMessage overloads: typeKey/typeValue and msgKey/msgValue
     * become two string attributes on the outgoing message.
     */
    public static class MessageParams {
        public String toChatUsername;
        public ChatType chatType;
        public String typeKey;
        public String typeValue;
        public String msgKey;
        public String msgValue;
    }


    /**
     * Room counterpart of sendChatReadyMessage, with the same userId and nickname attributes.
     */
    public static void sendReadyMessage(String action, String toChatUsername) {
        //透传消息
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(ChatType.ChatRoom);  // 设置消息类型 透传 群聊 注意 解析消息类型
        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody(action);
        cmdMsg.setTo(toChatUsername);
        cmdMsg.addBody(cmdMessageBody);
        cmdMsg.setAttribute("userId", UserManager.getUserId());
        cmdMsg.setAttribute("nickname", UserManager.getNickName());
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * Same steps as the three-argument sendCMDMessage with ChatType.ChatRoom: action only, no
     * attributes, no callback.
     */
    public static void sendCMDMessage2(String action, String toChatUsername) {
        //透传消息
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(ChatType.ChatRoom);  // 设置消息类型 透传 群聊 注意 解析消息类型
        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody(action);
        cmdMsg.setTo(toChatUsername);
        cmdMsg.addBody(cmdMessageBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * CMD form of the MessageParams path: typeValue is both the command action and the value under
     * typeKey, and msgValue is stored under msgKey. For example, typeKey "msg_type", typeValue
     * "dui_shi" and msgKey "dui_shi" give action "dui_shi" with attributes msg_type=dui_shi and
     * dui_shi=msgValue.
     */
    public static void sendCmdMessage(MessageParams mParams, EMCallBack callBack) {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setTo(mParams.toChatUsername);
        cmdMsg.setChatType(mParams.chatType);
        cmdMsg.addBody(new EMCmdMessageBody(mParams.typeValue));
        cmdMsg.setAttribute(mParams.typeKey, mParams.typeValue);  //msg_type  action
        cmdMsg.setAttribute(mParams.msgKey, mParams.msgValue);
        LogUtil.log("SfyActivity", "time--111--------->"+ cmdMsg.getMsgTime());
        cmdMsg.setMessageStatusCallback(callBack);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);  // 发送消息
    }

    public static void sendMessage(MessageParams mParams,EMCallBack callBack) {
        // The body text is always the fixed string "duishi", so the content travels only in the
        // two attributes set next.
        EMMessage textMessage = EMMessage.createTxtSendMessage("duishi", mParams.toChatUsername);
        textMessage.setChatType(mParams.chatType);
        textMessage.setAttribute(mParams.typeKey, mParams.typeValue);
        textMessage.setAttribute(mParams.msgKey, mParams.msgValue);

        // Logs the message time before the send is queued.
        LogUtil.log("SfyActivity","time--111--------->"+ textMessage.getMsgTime());
        textMessage.setMessageStatusCallback(callBack);
        EMClient.getInstance().chatManager().sendMessage(textMessage);
    }

    /**
     * Same as the overload above, except the status callback is a local one that only logs
     * success, errors and progress, so the caller gets no result back.
     */
    public static void sendMessage(MessageParams mParams) {
        EMMessage textMessage = EMMessage.createTxtSendMessage("duishi", mParams.toChatUsername);
        textMessage.setChatType(mParams.chatType);
        textMessage.setAttribute(mParams.typeKey, mParams.typeValue);
        textMessage.setAttribute(mParams.msgKey, mParams.msgValue);

        LogUtil.log("SfyActivity","time--111--------->"+ textMessage.getMsgTime());
        textMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.log("SfyActivity","onSuccess--222--------->"+ textMessage.getMsgTime());
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.log("SfyActivity","onError--222--------->"+ s);
            }

            @Override
            public void onProgress(int i, String s) {
                LogUtil.log("SfyActivity","onProgress--222-----i---->"+ i);
            }
        });
        EMClient.getInstance().chatManager().sendMessage(textMessage);
    }

}
