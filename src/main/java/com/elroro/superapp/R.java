package com.elroro.superapp;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int colorAccent=0x7f060000;
        public static final int colorPrimary=0x7f060001;
        public static final int colorPrimaryDark=0x7f060002;
        public static final int colorWhite=0x7f060003;
        public static final int colorYellow=0x7f060004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int play_selector=0x7f020001;
        public static final int progressbar_circle=0x7f020002;
        public static final int seekbar_style=0x7f020003;
        public static final int thumb_image=0x7f020004;
        public static final int unity_static_splash=0x7f020005;
    }
    public static final class id {
        public static final int activity_fund=0x7f0a0008;
        public static final int activity_main=0x7f0a0001;
        public static final int activity_pay__result=0x7f0a0022;
        public static final int activity_video=0x7f0a000b;
        public static final int btn=0x7f0a0000;
        public static final int cancelbutton=0x7f0a0025;
        public static final int imageView=0x7f0a0002;
        public static final int img0=0x7f0a0016;
        public static final int img1=0x7f0a001e;
        public static final int img2=0x7f0a001f;
        public static final int img3=0x7f0a0020;
        public static final int img4=0x7f0a001c;
        public static final int img5=0x7f0a0021;
        public static final int linear=0x7f0a001a;
        public static final int nextRelativeLayout=0x7f0a0018;
        public static final int nexttxt=0x7f0a0019;
        public static final int outbutton=0x7f0a0026;
        public static final int play_back=0x7f0a000e;
        public static final int play_bar=0x7f0a000d;
        public static final int play_bottom=0x7f0a001d;
        public static final int play_controller=0x7f0a0012;
        public static final int play_current_time=0x7f0a0013;
        public static final int play_linear=0x7f0a0010;
        public static final int play_play=0x7f0a0011;
        public static final int play_progress=0x7f0a0014;
        public static final int play_relative=0x7f0a001b;
        public static final int play_title=0x7f0a000f;
        public static final int play_total_time=0x7f0a0015;
        public static final int play_video=0x7f0a000c;
        public static final int refound=0x7f0a0023;
        public static final int textView=0x7f0a0024;
        public static final int textView2=0x7f0a0009;
        public static final int textView5=0x7f0a0004;
        public static final int textView6=0x7f0a0006;
        public static final int textView7=0x7f0a0005;
        public static final int textView8=0x7f0a0003;
        public static final int textView9=0x7f0a0007;
        public static final int txt=0x7f0a0017;
        public static final int videoView=0x7f0a000a;
    }
    public static final class layout {
        public static final int aa=0x7f040000;
        public static final int activity_alipay=0x7f040001;
        public static final int activity_fund=0x7f040002;
        public static final int activity_main=0x7f040003;
        public static final int activity_main0=0x7f040004;
        public static final int activity_main1=0x7f040005;
        public static final int activity_main2=0x7f040006;
        public static final int activity_main3=0x7f040007;
        public static final int activity_main4=0x7f040008;
        public static final int activity_no_ui_player=0x7f040009;
        public static final int activity_pay__result=0x7f04000a;
        public static final int activity_second=0x7f04000b;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
    }
    public static final class style {
        public static final int AppTheme=0x7f090000;
        public static final int UnityThemeSelector=0x7f090002;
        public static final int mProgress_circle=0x7f090001;
    }
    public static final class anim {
        public static final int anim_bottom_down=0x7f050000;
        public static final int anim_bottom_down1=0x7f050001;
        public static final int anim_bottom_up=0x7f050002;
        public static final int anim_bottom_up1=0x7f050003;
        public static final int load=0x7f050004;
    }
    public static final class mipmap {
        public static final int bac=0x7f030000;
        public static final int back_icon=0x7f030001;
        public static final int back_pic=0x7f030002;
        public static final int bg=0x7f030003;
        public static final int button=0x7f030004;
        public static final int button_02=0x7f030005;
        public static final int button_fild_01=0x7f030006;
        public static final int button_fild_02=0x7f030007;
        public static final int button_fild_03=0x7f030008;
        public static final int button_fild_04=0x7f030009;
        public static final int ic_launcher=0x7f03000a;
        public static final int ic_launcher_round=0x7f03000b;
        public static final int icon=0x7f03000c;
        public static final int load=0x7f03000d;
        public static final int log=0x7f03000e;
        public static final int number_1=0x7f03000f;
        public static final int number_2=0x7f030010;
        public static final int number_3=0x7f030011;
        public static final int pause_button_for_tv=0x7f030012;
        public static final int play_button=0x7f030013;
        public static final int play_button_for_tv=0x7f030014;
        public static final int ptjz=0x7f030015;
        public static final int scan_button_for_tv=0x7f030016;
        public static final int scan_button_for_tv_choose=0x7f030017;
        public static final int sys=0x7f030018;
        public static final int thumb_max=0x7f030019;
        public static final int thumb_min=0x7f03001a;
        public static final int video_lan_pause=0x7f03001b;
        public static final int video_lan_play=0x7f03001c;
        public static final int wait321=0x7f03001d;
        public static final int zfb=0x7f03001e;
    }
}
