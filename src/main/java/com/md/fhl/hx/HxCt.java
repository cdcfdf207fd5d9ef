/*
 * Translates between the app's integer group-style codes 1 to 4 and the chat SDK's EMGroupStyle
 * values, in both directions. It also holds the preference keys that HxInit reads to decide
 * whether message notifications, sounds and vibration are allowed. The two getGroupType overloads
 * are inverses for codes 1 to 4, so a style stored or sent as an int comes back as the same style.
 */
package com.md.fhl.hx;

import com.hyphenate.chat.EMGroupManager;

public class HxCt {

    /**
     * Preference keys that HxInit reads, each with a default of true, so a missing entry means the
     * feature is on.
     */
    public static final String HX_SOUND_SET = "HX_SOUND_SET";
    public static final String HX_VIBRATE_SET = "HX_VIBRATE_SET";
    public static final String HX_NOTIFY_SET = "HX_NOTIFY_SET";

    public static final int EMGroupStylePrivateOnlyOwnerInvite = 1;
    public static final int EMGroupStylePrivateMemberCanInvite = 2;
    public static final int EMGroupStylePublicJoinNeedApproval = 3;
    public static final int EMGroupStylePublicOpenJoin = 4;

    /**
     * Returns null for any code outside 1 to 4, such as 0 or 5, because no case matches; callers
     * must handle null.
     */
    public static EMGroupManager.EMGroupStyle getGroupType(int type) {
        EMGroupManager.EMGroupStyle style = null;
        switch (type) {
            case EMGroupStylePrivateOnlyOwnerInvite:
                style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
                break;
            case EMGroupStylePrivateMemberCanInvite:
                style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
                break;
            case EMGroupStylePublicJoinNeedApproval:
                style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
                break;
            case EMGroupStylePublicOpenJoin:
                style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
                break;
        }

        return style;
    }

    /**
     * Matches by reference, and a null or unmatched style yields 0, which no style constant uses.
     * Example: EMGroupStylePublicOpenJoin gives 4, and getGroupType(4) returns that same style.
     */
    public static int getGroupType( EMGroupManager.EMGroupStyle style) {
        int type = 0;
        if (style == EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite) {
            type = EMGroupStylePrivateOnlyOwnerInvite;
        } else if (style == EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite) {
            type = EMGroupStylePrivateMemberCanInvite;
        } else if (style == EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval) {
            type = EMGroupStylePublicJoinNeedApproval;
        } else if (style == EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin) {
            type = EMGroupStylePublicOpenJoin;
        }

        return type;
    }
}
