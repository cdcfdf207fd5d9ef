// Stand-in for the Hyphenate chat SDK's push part (push services can't be had here): push kinds.
package com.hyphenate.push;

public enum EMPushType { FCM, MIPUSH, HMSPUSH, MEIZUPUSH, OPPOPUSH, VIVOPUSH, NORMAL }
