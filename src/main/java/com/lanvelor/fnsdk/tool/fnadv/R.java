package com.lanvelor.fnsdk.tool.fnadv;

public final class R {

	private R() {
	}

	public static final class layout {
		public static final int fnsdk_demo_activity_main = 2131296256;

		private layout() {
		}
	}

	public static final class id {
		public static final int fn_btn_had_loaded_video = 2131165209;
		public static final int fn_btn_show_banner_ad = 2131165210;
		public static final int fn_btn_show_interstitial_ad = 2131165211;
		public static final int fn_btn_show_native_ad = 2131165212;
		public static final int fn_btn_show_splash_ad = 2131165213;
		public static final int fn_btn_show_video_ad = 2131165214;

		private id() {
		}
	}

	public static final class drawable {
		public static final int fnsdk_demo_app_icon = 2131099648;

		private drawable() {
		}
	}
}
