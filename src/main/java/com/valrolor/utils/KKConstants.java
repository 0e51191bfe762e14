/*
 * Holds request and result codes for activity results and the string keys under which screens pass
 * values to each other. It also holds a table from insurance type code to display name. Every
 * member is static, and the map is filled by the static block when the class is first loaded.
 */
package com.valrolor.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 常量
 */

public class KKConstants {
	
	/**
	 * The request and result codes here are all distinct: 0x020 is 32, and the others are 16, 64
	 * (0x010 shifted left by 2), 5, 97, 96, 48 and 80.
	 */
	public final static int KK_ACCOUNT_BALANCE_REFRESH_CODE = 0x020;
	public final static String KK_ACCOUNT_BALANCE_ID_KEY = "KK_ACCOUNT_BALANCE_ID_KEY";
	
	//个人中心刷新用户信息
	public final static int KK_USER_INFO_REFRESH_CODE = 0x010;
	public final static String KK_USER_NICK_NAME_KEY = "KK_USER_NICK_NAME_KEY";
	//跳转到选择车型界面code
	public final static int KK_CAR_MODEL_SELECTDE_CODE = 0x010 << 2;
	public final static String KK_CAR_BRAND_NAME_KEY = "KK_CAR_BRAND_NAME_KEY";
	public final static String KK_CAR_BRAND_ID_KEY = "KK_CAR_BRAND_ID_KEY";
	public final static String KK_CAR_SERIES_NAME_KEY = "KK_CAR_SERIES_NAME_KEY";
	public final static String KK_CAR_SERIES_ID_KEY = "KK_CAR_SERIES_ID_KEY";
	public final static String KK_CAR_MODEL_NAME_KEY = "KK_CAR_MODEL_NAME_KEY";
	public final static String KK_CAR_MODEL_ID_KEY = "KK_CAR_MODEL_ID_KEY";
	//跳转到车型列表
	public final static String KK_CAR_BRAND_LIST_KEY = "KK_CAR_BRAND_LIST_KEY";
	
	public final static String KK_ORDER_APP_ID_KEY = "KK_ORDER_APP_ID_KEY";
	
	//WEBVIEW url 标题key
	public final static String WEBVIEW_URL_KEY= "url";
	/**
	 * The webview keys are the plain strings "url" and "title", not the self-named pattern of the
	 * other keys, so senders and receivers must use these exact names.
	 */
	public final static String WEBVIEW_TITLE_KEY= "title";
	
	//登录退出结果码
	public final static int KK_LOGOUT_RESULT_CODE = 0x0005;
	
	//先登录、跳转到原界面标志
	public final static int KK_LOGIN_REQUEST_CODE = 0x0061;
	public final static int KK_LOGIN_RESULT_CODE = 0x0060;
	
	//跳转到银行卡列表
	public final static int KK_ACCOUNT_BIND_BANK_CODE = 0x0030;
	public final static String KK_ACCOUNT_BANK_CARD_KEY = "KK_ACCOUNT_BANK_CARD_KEY";
	
	//跳转到我的车辆
	public final static int KK_CAR_SELECTDE_CODE = 0x0050;
	
	//传递分享数据
	public final static String KK_INCOME_SHARE_DATA_KEY = "KK_INCOME_SHARE_DATA_KEY";
	public final static String KK_INCOME_TRIP_ID_KEY = "KK_INCOME_TRIP_ID_KEY";
	
	
	//险种字典
	public final static Map<String, String> insureTypeDicts = new HashMap<String, String>();
	static {
		// Keys are six-digit strings compared as text, so looking up "30018" without the leading
		// zero finds nothing and get returns null.
		insureTypeDicts.put("030018", "第三者责任险");
		insureTypeDicts.put("030101", "司机险");
		insureTypeDicts.put("030102", "乘客险");
		insureTypeDicts.put("030100", "盗抢险");
		insureTypeDicts.put("030006", "车损险");
		insureTypeDicts.put("030110", "玻璃险");
		insureTypeDicts.put("030108", "划痕险");
		insureTypeDicts.put("030113", "涉水险");
		insureTypeDicts.put("030111", "自燃险");
		insureTypeDicts.put("030129", "车灯倒车镜险");
		insureTypeDicts.put("030194", "基本险不计免赔");
		insureTypeDicts.put("030195", "附加险不计免赔");
	}
}
