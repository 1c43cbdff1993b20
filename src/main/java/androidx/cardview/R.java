package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int cardBackgroundColor = 2130903248;
        public static final int cardCornerRadius = 2130903249;
        public static final int cardElevation = 2130903250;
        public static final int cardMaxElevation = 2130903252;
        public static final int cardPreventCornerOverlap = 2130903253;
        public static final int cardUseCompatPadding = 2130903254;
        public static final int cardViewStyle = 2130903255;
        public static final int contentPadding = 2130903394;
        public static final int contentPaddingBottom = 2130903395;
        public static final int contentPaddingLeft = 2130903397;
        public static final int contentPaddingRight = 2130903398;
        public static final int contentPaddingTop = 2130903400;
    }


    public static final class color {
        private color() {
        }

        public static final int cardview_dark_background = 2131034221;
        public static final int cardview_light_background = 2131034222;
        public static final int cardview_shadow_end_color = 2131034223;
        public static final int cardview_shadow_start_color = 2131034224;
    }


    public static final class dimen {
        private dimen() {
        }

        public static final int cardview_compat_inset_shadow = 2131099791;
        public static final int cardview_default_elevation = 2131099792;
        public static final int cardview_default_radius = 2131099793;
    }


    public static final class style {
        private style() {
        }

        public static final int Base_CardView = 2131820569;
        public static final int CardView = 2131820831;
        public static final int CardView_Dark = 2131820832;
        public static final int CardView_Light = 2131820833;
    }


    public static final class styleable {
        private styleable() {
        }

        public static final int[] CardView = {16843071, 16843072, 2130903248, 2130903249, 2130903250, 2130903252, 2130903253, 2130903254, 2130903394, 2130903395, 2130903397, 2130903398, 2130903400};
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
    }
}
