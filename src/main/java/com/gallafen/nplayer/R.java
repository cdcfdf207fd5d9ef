package com.gallafen.nplayer;

public final class R {
    public static final class color {
        public static final int answer_text_color = 2131099679;
        public static final int black = 2131099691;
        public static final int gray_text = 2131099780;
        public static final int green_text = 2131099781;
        public static final int normal_text_color = 2131099864;
        public static final int scrollbar_thumb_vertical_color = 2131099911;
        public static final int textcolor_item_black = 2131099938;
        public static final int title_nomal = 2131099941;
        public static final int title_select = 2131099942;
        public static final int transparent = 2131099949;
        public static final int white = 2131099959;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165263;
        public static final int activity_vertical_margin = 2131165264;
        public static final int player_height = 2131165550;
    }
    public static final class drawable {
        public static final int ic_launcher = 2131231190;
        public static final int transparent = 2131231379;
    }
    public static final class string {
        public static final int action_settings = 2131755161;
        public static final int app_name = 2131755235;
        public static final int hello_world = 2131755601;
    }
}
