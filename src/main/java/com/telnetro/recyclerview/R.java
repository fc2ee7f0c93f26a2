package com.telnetro.recyclerview;

/** @noinspection ALL*/
public final class R {
    private R(){}
    public static final class id {
        private id() {}
        public static final int simpleAnimation = 2131362767;
        public static final int tv = 2131362852;
    }
    public static final class layout {
        private layout() {}
        public static final int default_multi_adapter_loading_horizontal = 2131558436;
        /** @noinspection unused*/
        public static final int default_multi_adapter_loading_vertical = 2131558437;

    }
    /** @noinspection unused*/
    public static final class string {
        private string() {}
        public static final int app_name = 2131755094;
    }
}
