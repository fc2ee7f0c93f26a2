package cn.torvavel.news.listen;

public final class R {

    private R() {
    }

    public static final class bool {
        private bool() {
        }

        public static final int show_next_btn = 0x7f050048;
    }

    public static final class color {
        private color() {
        }

        public static final int cardBodyColor = 0x7f060036;
        public static final int cardShadowColor_1 = 0x7f060037;
        public static final int cardShadowColor_2 = 0x7f060038;
        public static final int cardShadowColor_3 = 0x7f060039;
        public static final int cardShadowColor_4 = 0x7f06003a;
        public static final int cardShadowColor_5 = 0x7f06003b;
        public static final int cardShadowColor_6 = 0x7f06003c;
        public static final int cardShadowColor_7 = 0x7f06003d;
        public static final int cardShadowColor_8 = 0x7f06003e;
        public static final int module_foreground_notification_logoBg = 0x7f0600b6;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int cardPadding = 0x7f070052;
        public static final int cardRadius = 0x7f070053;
        public static final int float_view_marginBottom = 0x7f070095;
        public static final int float_view_width = 0x7f070096;
        public static final int float_view_width_no_next = 0x7f070097;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int layer_list_shadow_rectangle = 0x7f0800b2;
        public static final int module_foreground_notification_logo = 0x7f0800dc;
        public static final int module_media_side_float_background = 0x7f0800dd;
        public static final int module_media_side_float_next = 0x7f0800de;
        public static final int module_media_side_float_play = 0x7f0800df;

    }

    public static final class id {
        private id() {
        }

        public static final int content_layout = 0x7f0a00af;
        public static final int float_view = 0x7f0a0138;
        public static final int iv_close = 0x7f0a01da;
        public static final int iv_icon = 0x7f0a01e0;
        public static final int iv_logo = 0x7f0a01e4;
        public static final int iv_next = 0x7f0a01e6;
        public static final int iv_play = 0x7f0a01ea;
        public static final int module_media_side_float_layout = 0x7f0a0268;
        public static final int next_divider = 0x7f0a028e;
        public static final int tv_title = 0x7f0a0483;
    }

    public static final class layout {
        private layout() {
        }

        public static final int module_media_notification_remote_layout = 0x7f0d0099;
        public static final int module_media_side_float_layout = 0x7f0d009a;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int app_logo = 0x7f0e001f;
        public static final int ic_launcher = 0x7f0e0071;
        public static final int module_media_side_float_close = 0x7f0e00b1;
        public static final int module_media_side_float_icon = 0x7f0e00b2;
        public static final int module_media_side_float_icon_buffer = 0x7f0e00b3;
        public static final int module_media_side_float_next_disable_icon = 0x7f0e00b4;
        public static final int module_media_side_float_next_icon = 0x7f0e00b5;
        public static final int module_media_side_float_pause_icon = 0x7f0e00b6;
        public static final int module_media_side_float_play_icon = 0x7f0e00b7;
    }

    public static final class string {
        private string() {
        }

        public static final int app_from_title_default = 0x7f100055;
        public static final int main_activity_path = 0x7f100114;
        public static final int share_default_summary = 0x7f1001e7;
    }
}
