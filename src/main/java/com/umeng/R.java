package com.umeng;

public final class R {
			
    
    private R() {}

    public static final class drawable {
    	public static final int umeng_socialize_back_icon = 0x7f0801fe;
    	public static final int umeng_socialize_btn_bg = 0x7f0801ff;
    	public static final int umeng_socialize_copy = 0x7f080200;
    	public static final int umeng_socialize_copyurl = 0x7f080201;
    	public static final int umeng_socialize_delete = 0x7f080202;
    	public static final int umeng_socialize_edit_bg = 0x7f080203;	 	
    	public static final int umeng_socialize_menu_default = 0x7f080205;
    	public static final int umeng_socialize_more = 0x7f080206;
    	public static final int umeng_socialize_share_music = 0x7f080209;
    	public static final int umeng_socialize_share_video = 0x7f08020a;
    	public static final int umeng_socialize_share_web = 0x7f08020b;
    			    	    			    			
        private drawable() {}
    }


    public static final class layout {
        public static final int socialize_share_menu_item = 0x7f0c0137;
        public static final int umeng_socialize_oauth_dialog = 0x7f0c0148;
        public static final int umeng_socialize_share = 0x7f0c0149;
        
        private layout() {}
    }

    public static final class id {
    	public static final int progress_bar_parent = 0x7f09029a;  
        public static final int root = 0x7f0902c8;    
        public static final int socialize_image_view = 0x7f090318;
        public static final int socialize_text_view = 0x7f090319;   
    	public static final int umeng_back = 0x7f09044d;
    	public static final int umeng_del = 0x7f09044e;       		        		    		
    	public static final int umeng_image_edge = 0x7f09044f;
    	public static final int umeng_share_btn = 0x7f090450;    
    	public static final int umeng_share_icon = 0x7f090451;
        public static final int umeng_socialize_follow = 0x7f090452;
        public static final int umeng_socialize_follow_check = 0x7f090453;
        public static final int umeng_socialize_share_bottom_area = 0x7f090454;
        public static final int umeng_socialize_share_edittext = 0x7f090455;
        public static final int umeng_socialize_share_titlebar = 0x7f090456;
        public static final int umeng_socialize_share_word_num = 0x7f090457;
        public static final int umeng_socialize_titlebar = 0x7f090458;    	
    	public static final int umeng_title = 0x7f090459;
    	public static final int umeng_web_title = 0x7f09045a;
    	public static final int webView = 0x7f09047b;
    			    	    			    			    
        private id() {}
    }

    public static final class string {
    	public static final int app_name = 0x7f0f001d;
    	public static final int umeng_socialize_sharetodouban = 0x7f0f0143;
    	public static final int umeng_socialize_sharetolinkin = 0x7f0f0144;
    	public static final int umeng_socialize_sharetorenren = 0x7f0f0145;
    	public static final int umeng_socialize_sharetosina = 0x7f0f0146;
    	public static final int umeng_socialize_sharetotencent = 0x7f0f0147;
    	public static final int umeng_socialize_sharetotwitter = 0x7f0f0148;
    				    			    			
        private string() {}
    }

    
    public static final class style {
    	public static final int Theme_UMDefault = 0x7f1001ee;  	    	
        public static final int umeng_socialize_popup_dialog = 0x7f10031b;  	    	    	    		 
 
        private style() {}
    }
}
