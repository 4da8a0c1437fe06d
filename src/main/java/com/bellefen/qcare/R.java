package com.bellefen.qcare;

public final class R {
    public static final class anim {
        public static final int la_pageturning_bottom=0x7f040000;
        public static final int la_slide_in_left=0x7f040001;
        public static final int pageturning_bottom=0x7f040002;
        public static final int slide_in_bottom=0x7f040003;
        public static final int slide_in_left=0x7f040004;
        public static final int slide_in_right=0x7f040005;
        public static final int slide_in_top=0x7f040006;
        public static final int slide_out_bottom=0x7f040007;
        public static final int slide_out_left=0x7f040008;
        public static final int slide_out_right=0x7f040009;
        public static final int slide_out_top=0x7f04000a;
    }
    public static final class array {
        public static final int action_items=0x7f060000;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int carecenter_number_size=0x7f070000;
        public static final int carecenter_top_size=0x7f070001;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int ic_app=0x7f020001;
        public static final int ic_call=0x7f020002;
        public static final int ic_center=0x7f020003;
        public static final int ic_email=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int ic_menu_more=0x7f020006;
        public static final int ic_menu_send=0x7f020007;
        public static final int qlogo=0x7f020008;
        public static final int separator=0x7f020009;
        public static final int shape=0x7f02000a;
    }
    public static final class id {
        public static final int careMailButton=0x7f090001;
        public static final int careNumberButton=0x7f090000;
        public static final int cityList=0x7f090003;
        public static final int cityListButton=0x7f090002;
        public static final int city_icon=0x7f090005;
        public static final int city_name=0x7f090006;
        public static final int citylist_head_icon=0x7f090004;
    }
    public static final class layout {
        public static final int carecenter=0x7f030000;
        public static final int citylist=0x7f030001;
        public static final int citylist_head=0x7f030002;
        public static final int citylist_item=0x7f030003;
        public static final int guide=0x7f030004;
    }
    public static final class string {
        public static final int Care_Center=0x7f080004;
        public static final int address=0x7f080009;
        public static final int app_name=0x7f080001;
        public static final int call=0x7f080005;
        public static final int call_number=0x7f080007;
        public static final int call_title=0x7f080006;
        public static final int care_mail=0x7f080003;
        public static final int citys=0x7f08000a;
        public static final int hello=0x7f080000;
        public static final int helpline=0x7f080002;
        public static final int sure=0x7f08000b;
        public static final int via_email=0x7f08000c;
        public static final int via_gmail=0x7f08000d;
        public static final int view_address=0x7f080008;
    }
    public static final class xml {
        public static final int cityinfo=0x7f050000;
    }
}
