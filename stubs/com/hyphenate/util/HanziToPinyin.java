// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): Chinese characters
// to pinyin, done by ICU's Han-Latin transliterator.
package com.hyphenate.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

public class HanziToPinyin {
    private static HanziToPinyin instance;
    private Transliterator transliterator;

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;
        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) instance = new HanziToPinyin();
        return instance;
    }

    private HanziToPinyin() {
        try {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (Throwable e) {
            transliterator = null;
        }
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null) return tokens;
        for (int i = 0; i < input.length(); i++) {
            String s = input.substring(i, i + 1);
            char c = s.charAt(0);
            // Each character gets its own token here, whereas the SDK's version joins a run of
            // Latin characters into one token.
            if (c < 256) {
                tokens.add(new Token(Token.LATIN, s, s));
            } else {
                String t = transliterator == null ? s : transliterator.transliterate(s).trim();
                tokens.add(new Token(t.equals(s) ? Token.UNKNOWN : Token.PINYIN, s, t));
            }
        }
        return tokens;
    }
}
