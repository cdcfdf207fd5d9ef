// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): a group read receipt.
package com.hyphenate.chat;

public class EMGroupReadAck {
    public String getMsgId() {
        return null;
    }
}
