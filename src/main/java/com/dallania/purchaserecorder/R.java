package com.dallania.purchaserecorder;

public final class R {
    private R() {}

    public static final class dimen {
        private dimen() {}
        
        public static final int activity_vertical_margin = 0x7f050049;
        public static final int activity_horizontal_margin = 0x7f050048;
    }

    public static final class id {
        private id() {}
        public static final int lsRecords;

        public static final int title = 0x7f070075;
        public static final int txItemName = 0x7f07007c;
        public static final int txTime = 0x7f07007f;
        
        public static final int txDate;
        public static final int txName;
        public static final int txPackage;
        static {
        	lsRecords = 0x7f07003d;
        	txDate = 0x7f07007b;
            txName = 0x7f07007d;
            txPackage = 0x7f07007e;
        }
    }

    public static final class layout {
        private layout() {};
        public static final int purchase_record_item;
        public static final int purchase_record_main;
        static {
        	purchase_record_item = 0x7f09002d;
        	purchase_record_main = 0x7f09002e;
        }
        
    }

    public static final class string {
        private string() {};
        public static final int app_name = 0x7f0b001f;
        public static final int recorder_label = 0x7f0b0056;

    }
}
