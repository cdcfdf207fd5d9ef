/*
 * Exposes one emoji group entity through DATA, which is filled by createData once when the class
 * is initialized and then returned unchanged by every getData call.
 */
package com.md.fhl.hx.bean;

import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

public class EmojiconExampleGroupData {

	public static final EaseEmojiconGroupEntity DATA = createData();

	public EmojiconExampleGroupData() {
	}

	public static EaseEmojiconGroupEntity getData() {
		return DATA;
	}

	public static EaseEmojiconGroupEntity createData(){
		EaseEmojiconGroupEntity emojiconGroupEntity = null;
		return emojiconGroupEntity;
	}
}
