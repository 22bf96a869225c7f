// Stand-in for the iFlytek MSC dialog's Traditional Chinese string table (read by the bundled LocaleStrings).
package com.iflytek.i18n;

class TraditionalChineseStrings {
	static String[] labels = { "確定", "取消", "重試", "說完了" };
	static String[] texts = { "請說話", "正在錄音", "正在識別", "識別完成" };
	static String[] errors = { "", "網路連線錯誤", "網路連線逾時", "伺服器傳回錯誤", "參數錯誤", "應用未登入",
			"沒有偵測到說話", "說話時間太長", "錄音裝置不可用", "錄音失敗", "沒有識別結果", "語法錯誤", "文字太長",
			"文字為空", "音訊播放失敗", "合成失敗", "發音人不可用", "操作已取消", "資源不足", "識別器正忙" };
	static String[] messages = { "", "未知錯誤", "請檢查網路設定", "請稍後重試" };
}
