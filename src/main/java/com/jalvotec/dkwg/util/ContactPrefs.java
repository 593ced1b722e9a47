/*
 * Stores the contact details from an InitEntity.Contact in the "Contact_Us" preferences under the
 * five key constants, and reads any one of them back by key. saveContact writes all five in one
 * commit, with reportMail stored under MAIL_KEY.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvotec.dkwg.init.InitEntity;

public class ContactPrefs {
	
	public static final String QQ_KEY = "qq";
	public static final String PHONE_KEY = "phone";
	public static final String REPORT_PHONE_KEY = "report_phone";
	public static final String MAIL_KEY = "mail";
	public static final String REPORT_FLOW_IMAGE_KEY = "report_flow_image";
	
	private static final String PREFS_NAME = "Contact_Us";
	
	public static void saveContact(Context context, InitEntity.Contact contact){
		
		// A null contact leaves the earlier saved values in place.
		if ( contact != null ) {
			
			SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(QQ_KEY, contact.qq);
			editor.putString(PHONE_KEY, contact.phone);
			editor.putString(REPORT_PHONE_KEY, contact.reportPhone);
			editor.putString(MAIL_KEY, contact.reportMail);
			editor.putString(REPORT_FLOW_IMAGE_KEY, contact.reportFlowImage);
			
			editor.commit();
		}
	}

	public static String getContactValue(Context context, String key){
		
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		// A key that was never saved reads as an empty string rather than null, so callers should
		// test for emptiness.
		String value = preferences.getString(key, "");
		
		return value;
	}
}
