package com.zalbeNor.Wallpaper.Allah_o_Akbar;

public final class R {
    public static final class array {
        public static final int animation=0x7f050002;
        public static final int animationval=0x7f050003;
        public static final int color=0x7f050000;
        public static final int colorvalues=0x7f050001;
        public static final int framerate=0x7f050004;
        public static final int frameratevalues=0x7f050005;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int icon_about=0x7f020001;
        public static final int more_apps=0x7f020002;
        public static final int share_icon=0x7f020003;
    }
    public static final class id {
        public static final int about=0x7f070000;
        public static final int adView=0x7f070003;
        public static final int moreapps=0x7f070001;
        public static final int shareapp=0x7f070002;
    }
    public static final class layout {
        public static final int optionmenu=0x7f030000;
        public static final int tablayout=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int appsetting=0x7f060001;
    }
    public static final class xml {
        public static final int animation=0x7f040000;
        public static final int animation_settings=0x7f040001;
    }
}
