/*
 * Reads SIM and network details from the telephony service and checks runtime permissions. An
 * instance fetches TelephonyManager once in its constructor, and its getters query it directly.
 * getProvidersName also stores the last operator code it read in a field. The identifier getters
 * may need the phone-state permission, which selfPermissionGranted can check first.
 */
package com.valvavio.itaoke.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;

public class PhoneInfoUtils {

	private  static String TAG = "PhoneInfoUtils";
	private TelephonyManager telephonyManager;
	private Context context;
	private String NetworkOperator;
	
	public PhoneInfoUtils(Context context){
		this.context = context;
		telephonyManager =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**获取手机串号ICCID**/
	public String getIccid() {
		return telephonyManager.getSimSerialNumber();
	}

	/**获取到手机的自身号码**/
	public String getNativePhoneNumber() {
		return telephonyManager.getLine1Number();
	}

	/**获取手机服务商信息**/
	public String getProvidersName() {
		String ProvidersName = "N/A";
		NetworkOperator = telephonyManager.getNetworkOperator();
		// Compares the operator code against four codes, two of which map to the same name. Any
		// other code, including an empty one, leaves N/A.
		if(NetworkOperator.equals("46000") || NetworkOperator.equals("46002")) {
			
			ProvidersName = "中国移动"; 
		}else if(NetworkOperator.equals("46001")) {
			
			ProvidersName = "中国联通"; 
		}else if(NetworkOperator.equals("46003")) {
			
			ProvidersName = "中国电信"; 
		}
		
		return ProvidersName;
	}

	/**获取手机信息**/
	public String getPhoneInfo() {
		// Fetches its own TelephonyManager instead of using the field. Each appended part starts
		// with a newline, so the result also begins with one.
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer sb = new StringBuffer();
		sb.append("\nNetworkOperator = " + tm.getNetworkOperator());
		sb.append("\nNetworkOperatorName = " + tm.getNetworkOperatorName());
		sb.append("\nSimCountryIso = " + tm.getSimCountryIso());
		sb.append("\nSimOperator = " + tm.getSimOperator());
		sb.append("\nSimOperatorName = " + tm.getSimOperatorName());
		sb.append("\nSimSerialNumber = " + tm.getSimSerialNumber());
		sb.append("\nSubscriberId(IMSI) = " + tm.getSubscriberId());
		return sb.toString();
	}

	/**
	 * 检测权限是否被授予
	 *
	 * @param permission
	 *            权限
	 * @return {@code true} 成功
	 */
	public static boolean selfPermissionGranted(String permission, Context mContext) {
		boolean result = false;
		// On API 23 and up the Context is asked directly; older versions go through the support
		// library's PermissionChecker.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int check = mContext.checkSelfPermission(permission);
			if (check == PackageManager.PERMISSION_GRANTED) {
				result = true;
			}
		} else if (PermissionChecker.checkSelfPermission(mContext, permission)
				== PermissionChecker.PERMISSION_GRANTED) {
			result = true;
		}
		return result;
	}

}
