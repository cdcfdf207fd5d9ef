// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): a message body.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
