/*
 * Stateless static helpers for an Android app: regex checks for mobile and landline numbers,
 * emails and 18-digit ID numbers; string replacement, splitting and comma joining; URL and Base64
 * coding; MD5 hex digests; HTML tag stripping; number formatting; Chinese hour and zodiac names;
 * and device identifiers read from system services. The only shared state is the read-only
 * province map filled in the static block, which the ID check consults. Many helpers return false,
 * null or an empty string instead of throwing when input cannot be parsed.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.jalvotec.dkwg.entity.Stock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class CommonUtil {
    // 地域编码和省名称的映射
	private static final Map<String, String> provinceNames = new HashMap<String, String>();
	static {
		// Keys are the two-digit prefix of an ID number. hasValidProvinceCode only tests that a
		// key is present, and no code in this class reads the values.
		provinceNames.put("11", "北京");
		provinceNames.put("12", "天津");
		provinceNames.put("13", "河北");
		provinceNames.put("14", "山西");
		provinceNames.put("15", "内蒙古");
		provinceNames.put("21", "辽宁");
		provinceNames.put("22", "吉林");
		provinceNames.put("23", "黑龙江");
		provinceNames.put("31", "上海");
		provinceNames.put("32", "江苏");
		provinceNames.put("33", "浙江");
		provinceNames.put("34", "安徽");
		provinceNames.put("35", "福建");
		provinceNames.put("36", "江西");
		provinceNames.put("37", "山东");
		provinceNames.put("41", "河南");
		provinceNames.put("42", "湖北");
		provinceNames.put("43", "湖南");
		provinceNames.put("44", "广东");
		provinceNames.put("45", "广西");
		provinceNames.put("46", "海南");
		provinceNames.put("50", "重庆");
		provinceNames.put("51", "四川");
		provinceNames.put("52", "贵州");
		provinceNames.put("53", "云南");
		provinceNames.put("54", "西藏");
		provinceNames.put("61", "陕西");
		provinceNames.put("62", "甘肃");
		provinceNames.put("63", "青海");
		provinceNames.put("64", "宁夏");
		provinceNames.put("65", "新疆");
		provinceNames.put("71", "台湾");
		provinceNames.put("81", "香港");
		provinceNames.put("82", "澳门");
		provinceNames.put("91", "国外");
	}
	
	/**
	 * 判断是否为有效的手机号
	 * @param str
	 * @return
	 */
	public static boolean isPhoneNumber(String str) {
		try {
			// An optional prefix 0, 86 or 17951, then a three-digit prefix from the listed ranges
			// and eight more digits. A bare number is therefore 11 digits, and "8613812345678"
			// matches with "86" taken as the prefix. A null str makes matcher throw, which the
			// catch turns into false.
			String regex = "^(0|86|17951)?(13[0-9]|14[0-9]|15[012356789]|16[6]|17[01345678]|18[0-9]|19[89])[0-9]{8}$";    
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(str);
			return m.matches();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 判断是否是正确的身份证号码
	 * @param idCard
	 * @return
	 */
	public static boolean isIdCardNumber(String idCard) {
		if(TextUtils.isEmpty(idCard))
			return false;
		// 只支持18位的身份证(含x的,本质也是18位)
		if (idCard.length() != 18) {
			return false;
		}
		// The order matters: the format check guarantees that characters 6 to 13 are eight digits
		// before the date parse, and the checksum runs only on strings that already passed the
		// other tests.
		if (!matchesIdCardFormat(idCard)) { // 正则表达式不匹配
			return false;
		} else if (!hasValidProvinceCode(idCard)) // 不包含指定的省份代码
			return false;
		else if (!hasValidBirthDate(idCard)) // 不包含合法日期
			return false;
		else if (!hasValidIdChecksum(idCard)) // 不包含合法的校验位
			return false;
		return true;
	}

	private static boolean matchesIdCardFormat(String idCard) {
		// Six area digits, a year starting 18, 19 or 20, month 01-12, day 01-31, three sequence
		// digits and a final digit or x/X. A day such as 0231 passes here and is left to
		// hasValidBirthDate.
		String pattern = "\\d{6}(18|19|20)\\d{2}(0[1-9]|1[012])(0[1-9]|[12]\\d|3[01])\\d{3}(\\d|[xX])";
		return Pattern.compile(pattern).matcher(idCard).matches();
	}

	private static boolean hasValidProvinceCode(String idCard) {
		String provCode = idCard.substring(0, 2);
		return provinceNames.get(provCode) != null;
	}

	private static boolean hasValidBirthDate(String idCard) {
		String date = idCard.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		try {
			// Non-lenient parsing rejects calendar-impossible dates the regex allows. For example,
			// 20000229 parses but 19000229 and 20230230 throw and give false.
			format.setLenient(false);
			format.parse(date);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static boolean hasValidIdChecksum(String idCard) {
		try {
			// Each of the first 17 digits is multiplied by the weight at the same position, and
			// the sum modulo 11 selects the expected check character.
			String[] indxs = { "7", "9", "10", "5", "8", "4", "2", "1", "6", "3", "7", "9", "10", "5", "8", "4", "2" }; // 加权因子
			String[] checkCodes = { "1", "0", "10", "9", "8", "7", "6", "5", "4", "3", "2" };
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				int n = Integer.parseInt(idCard.substring(i, i + 1)) * Integer.parseInt(indxs[i]); // 第ai位数字乘以的加权因子
				sum += n;
			}
			// For example, a weighted sum of 167 gives 167 % 11 = 2, so the last character must be
			// X or x. A sum of 160 gives 6, so it must be the digit "6" from checkCodes[6].
			int checkIdx = sum % 11;
			String checkNum = idCard.substring(17, 18);
			if (checkIdx == 2) { // 最后一位为校验位,, 第18位校验码：sum%11=2则为X
				if ("X".equalsIgnoreCase(checkNum)) {
					return true;
				} else {
					return false;
				}
			} else {
				// Both sides are compared as ints. An X here when checkIdx is not 2 makes parseInt
				// throw, and the catch returns false.
				if (Integer.parseInt(checkNum) == Integer.parseInt(checkCodes[checkIdx])) {
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 判断是否有效的英文和数字的组合，且长度在6-16之间
	 * @param textVaule
	 * @return
	 */
	public static boolean isAlphanumericLength(String textVaule) {
		if(textVaule==null)return false;
		boolean isAlphanumeric;  
		// matches() needs the whole string to fit, so "abc123" passes while "abc_123" or a
		// 17-character string fails.
		Pattern pa = Pattern.compile("[a-zA-Z0-9]{6,16}");  
		Matcher m = pa.matcher(textVaule); 
		isAlphanumeric = m.matches();  
	     
		return isAlphanumeric;  
	}
	
	/**
	 * 判断是否为有效的固定电话号码(全国统一拨打固定电话)
	 * @param str
	 * @return
	 */
	public static boolean isLandlinePhone(String str) {
		try {
			// 标准固定电话
			String regex = "^[0][1-9]{2,3}-[0-9]{5,10}$";
			// 支持另一类固定电话
			String regex1 = "^[1-9]{1}[0-9]{5,8}$";
			Pattern p = Pattern.compile(regex);
			Pattern p1 = Pattern.compile(regex1);
			// Longer input must be the area-code form, such as "0755-1234567". Input of 9 or fewer
			// characters must be 6 to 9 digits without a leading zero, such as "12345678". Null
			// throws inside the try and yields false.
			if (str.length() > 9) {
				Matcher m = p.matcher(str);
				return m.matches();
			} else {
				Matcher m = p1.matcher(str);
				return m.matches();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 通过android设备的时间、纳秒、随机数产生uuid
	 * @return
	 */
	public static String generateUuid(){
		// Builds 16 bytes from four 4-byte values: seconds since the epoch, the low 32 bits of
		// nanoTime and two random ints. Base64 without wrapping turns them into 24 characters
		// ending in "==".
		int timeStamp = (int) (System.currentTimeMillis()/1000);  
		int nanoTime = (int) System.nanoTime();  
		int threadId = new Random().nextInt();
		int jvmId =  new Random().nextInt();

        final byte[] inetAddressBytes = intToBytes(timeStamp);  
        final byte[] timeStampBytes = intToBytes(nanoTime);  
        final byte[] memAddressBytes = intToBytes(threadId);  
        final byte[] jvmIdentifier = intToBytes(jvmId);  
          
        byte[] uuidBytes = new byte[16];
        System.arraycopy(inetAddressBytes, 0, uuidBytes, 0, 4);  
        System.arraycopy(timeStampBytes, 0, uuidBytes, 4, 4);  
        System.arraycopy(memAddressBytes, 0, uuidBytes, 8, 4);  
        System.arraycopy(jvmIdentifier, 0, uuidBytes, 12, 4);

        return Base64.encodeToString(uuidBytes,Base64.NO_WRAP); 
	}
	
	/**
	 * 获得格式化后的内容
	 * @param context
	 * @param resId
	 * @param args
	 * @return
	 */
	public static String getFormattedString(Context context,int resId,Object... args){
		// The resource string is used as a String.format pattern, so its placeholders must match
		// args in count and type.
		String string = context.getString(resId);
		return String.format(string, args);
	}
	
	/**
	 * Big-endian, most significant byte first. For example, 258 becomes {0, 0, 1, 2}. The byte
	 * cast keeps the low 8 bits, so negative values come out as their two's-complement bytes.
	 */
	public static byte[] intToBytes(int value) {  
		byte[] src = new byte[4];  
		src[3] = (byte) (value % 256);  
		src[2] = (byte) ((value >> 8) % 256);  
		src[1] = (byte) ((value >> 8 >> 8) % 256);  
		src[0] = (byte) ((value >> 8 >> 8 >> 8) % 256);  
		return src;  
	}  
		
	/**
	 * 判断是否是邮箱
	 * @param str
	 * @return
	 */
	public static boolean isEmail(String str) {
		try {
			String str_pattern = "^([-_]?[a-zA-Z0-9])*@([-_]?[a-zA-Z0-9])+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
			Pattern p = Pattern.compile(str_pattern);
			Matcher m = p.matcher(str);
			return m.matches();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 判断字符串是否为空，或者是null，或空字符
	 * 
	 * @param text
	 *            字符串
	 * @return true 如果字符串为空或null，false 字符串不为null
	 */
	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() == 0;
	}
	
	/**
	 * 替换字符串全文
	 * 
	 * @param text
	 *            原字符串
	 * @param searchString
	 *            被查找的字符串
	 * @param replacementString
	 *            用于替换的字符串
	 * @return 完成替换后的字符串
	 */
	public static String replaceAllText(String text, String searchString,
			String replacementString) {
		int begin = 0;
		StringBuffer result = new StringBuffer();
		for (;;) {
			// Each round finds the first match in the remaining text, copies the prefix and the
			// replacement, and continues after the match, so inserted text is never rescanned. For
			// example, replacing "a" with "aa" in "aba" gives "aabaa".
			begin = text.indexOf(searchString);
			if (begin >= 0) {
				result.append(text.substring(0, begin));
				result.append(replacementString);
				text = text.substring(begin + searchString.length());
			} else {
				break;
			}
		}
		result.append(text);
		return result.toString();
	}

	/**
	 * 对字符串进行GBK编码
	 * 
	 * @param text
	 *            原字符串
	 * @return 已编码的字符串
	 */
	public static String urlEncodeGbk(String text) {
		return urlEncode(text, "GBK");
	}

	/**
	 * 对字符串进行GBK解码
	 * 
	 * @param text
	 *            原字符串
	 * @return 已解码的字符串
	 */
	public static String urlDecodeGbk(String text) {
		return urlDecode(text, "GBK");
	}

	/**
	 * 对字符串进行URL编码
	 * 
	 * @param text
	 *            原字符串
	 * @param charset
	 *            用于编码的字符集，如："GBK"
	 * @return 已编码的字符串
	 */
	public static String urlEncode(String text, String charset) {
		try {
			if (text != null) {
				// URLEncoder writes spaces as "+" and other non-safe bytes in the given charset as
				// %XX. An unsupported charset name yields null.
				return URLEncoder.encode(text, charset);
			}
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * 对字符串进行URL解码
	 * 
	 * @param text
	 *            原字符串
	 * @param charset
	 *            用于解码的字符集，如："GBK"
	 * @return 已解码的字符串
	 */
	public static String urlDecode(String text, String charset) {
		try {
			if (text != null) {
				return URLDecoder.decode(text, charset);
			}
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
	
	/**
	 * 采用MD5算法计算一段文本的摘要
	 * 
	 * @param text
	 *            明码
	 * @return String MD5摘要码
	 */
	public static String md5(String text) {
		StringBuffer string = new StringBuffer("");
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset. Each signed byte is shifted into 0-255
			// and values below 16 get a leading 0, so the result is 32 lowercase hex characters,
			// or "" if MD5 is unavailable.
			md5.update(text.getBytes());
			byte[] a = md5.digest();
			int i;
			for (byte b : a) {
				i = b;
				if (i < 0) {
					i += 256;
				}
				if (i < 16)
					string.append("0");
				string.append(Integer.toHexString(i));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return string.toString();
	}
	
	/**
	 * 获取url的host部分
	 * 
	 * @param url
	 *            网站
	 * @return
	 */
	public static String getHost(String url) {
		URI sURI = null;
		try {
			// A malformed URL leaves sURI null and the method returns null. getHost can also be
			// null for a URI without an authority, such as a relative path.
			sURI = new URI(url);
		} catch (URISyntaxException e) {
		}
		if (sURI != null) {
			return sURI.getHost();
		}
		return null;
	}
	
	/**
	 * 读取输入流中的数据
	 * @param in
	 * @return
	 */
	public static String readStream(InputStream in){
		// The reader uses the default charset. readLine drops line terminators and a "\n" is
		// appended after each line, so non-empty output always ends in a newline. The caller's
		// stream is closed in finally, even after a read error.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder builder = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				builder.append(line).append("\n");
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}finally{
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return builder.toString();
	}
	
	/**
	 * 获取星座
	 * @param birthday
	 * @return
	 */
	public static String getZodiacSign(String birthday) {
		String zodiacSign = "";
		// A lenient yyyy-MM-dd parse; getMonth is zero-based, hence the +1. For example,
		// "1990-03-21" gives month 3 and day 21 > 20, so the second sign of case 3 is chosen. An
		// unparseable birthday returns "".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = sdf.parse(birthday); //根据用户生日计算星座
			int month = date.getMonth() + 1;
			int day = date.getDate();
			switch (month) {
			case 1: zodiacSign = day <= 19 ? "魔蝎座" : "水瓶座"; break;
			case 2: zodiacSign = day <= 18 ? "水瓶座" : "双鱼座"; break;
			case 3: zodiacSign = day <= 20 ? "双鱼座" : "白羊座"; break;
			case 4: zodiacSign = day <= 19 ? "白羊座" : "金牛座"; break;
			case 5: zodiacSign = day <= 20 ? "金牛座" : "双子座"; break;
			case 6: zodiacSign = day <= 21 ? "双子座" : "巨蟹座"; break;
			case 7: zodiacSign = day <= 22 ? "巨蟹座" : "狮子座"; break;
			case 8: zodiacSign = day <= 22 ? "狮子座" : "处女座"; break;
			case 9: zodiacSign = day <= 22 ? "处女座" : "天秤座"; break;
			case 10: zodiacSign = day <= 23 ? "天秤座" : "天蝎座"; break;
			case 11: zodiacSign = day <= 22 ? "天蝎座" : "射手座"; break;
			case 12: zodiacSign = day <= 21 ? "射手座" : "魔蝎座"; break;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return zodiacSign;
	}
	
	/**
	 * 获取设备的mac地址，如果mac地址为null，则获取android id
	 * @param context
	 * @return
	 */
	public static String getMacOrAndroidId(Context context){
		String macOrAndroidId = "";
		try {
			// Sources are tried in order: the Wi-Fi MAC, then ANDROID_ID, then ro.serialno read
			// through reflection with "unknown" as default. Any exception along the way returns ""
			// instead of moving to the next source.
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macOrAndroidId = wifiInfo.getMacAddress(); // 获得本机MAC的 方法 ：
			//Adding an Android ID to your device list
			if (null == macOrAndroidId) {
				macOrAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			//Adding an Build ID to your device list
			if (null == macOrAndroidId) {
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class, String.class);
				macOrAndroidId = (String) (get.invoke(c, "ro.serialno", "unknown"));
			}
		} catch (Exception e) {
			return "";
		}
		return macOrAndroidId;
	}
	
	/**
	 * 获取设备的mac地址
	 * @param context
	 * @return
	 */
	public static String getMacAddress(Context context){
		String macAddress = "";
		try {
			// Any failure, such as a missing Wi-Fi service, leaves the initial "" in place.
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress(); // 获得本机MAC的 方法
		} catch (Exception e) {
		}
		return macAddress;
	}
	
	/**
	 * 将大数字转成成"x万"、"x亿"的形式
	 * @param number
	 * @return
	 */
	public static String formatLargeNumber(long number){
		// Integer division picks the unit and the float quotient gives the digits. For example,
		// 123456 gives 0 hundred-millions but 12 ten-thousands, and 12.3456 rounds to 12.3, giving
		// "12.3万". Values below 10000, including negatives, come back as plain digits.
		double dYi = (float)number/100000000;
		double dTen = (float)number/10000;
		String result = number+"";
		if((number/100000000)>0){
			result = roundToDecimals(dYi, 1)+"亿";
		}else if((number/10000)>0){
			result = roundToDecimals(dTen, 1)+"万";
		}
		return result;
	}
	
	/**
	 * 格式化数字，获取指定精度的数
	 * @param d
	 * @param precision
	 * @return
	 */
	public static double roundToDecimals(double d, int precision) {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("####.");
		for (int i = 0; i < precision; i++) {
			strBuilder.append("0");
		}
		// The pattern is "####." followed by precision zeros, e.g. "####.0" for 1. The result is
		// parsed back with Double.valueOf, so the format always uses a dot as the decimal
		// separator.
		DecimalFormat format = new DecimalFormat(strBuilder.toString(), new DecimalFormatSymbols(Locale.US));
		// DecimalFormat rounds HALF_EVEN by default.
		return Double.valueOf(format.format(d));
	}
	
	/**
	 * 对byte[]进行base64解码
	 * @param data
	 * @return
	 */
	public static byte[] base64Decode(byte[] data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}
	
	/**
	 * 将字节转成base64的字符串
	 * @param data
	 * @return
	 */
	public static String base64Encode(byte[] data) {
		return new String(Base64.encode(data, Base64.NO_WRAP));
	}
	
	/**
	 * 将html富文本中的标签扒掉
	 * 
	 * @param content
	 *            原文
	 * @return 去掉标签后的文字
	 */
	public static String stripHtmlTags(String content) {
		if (content == null) {
			return null;
		}
		// Only p, div and span tags (with attributes), br, o:p and newlines are removed. Other
		// tags and all text stay in place.
		String tmpContent = content;
		// 替换所有p标签
		tmpContent = removeHtmlTag(tmpContent, "p");
		tmpContent = replaceAllText(tmpContent, "</p>", "");

		// 替换所有div标签
		tmpContent = removeHtmlTag(tmpContent, "div");
		tmpContent = replaceAllText(tmpContent, "</div>", "");

		// 替换所有span标签
		tmpContent = removeHtmlTag(tmpContent, "span");
		tmpContent = replaceAllText(tmpContent, "</span>", "");

		tmpContent = replaceAllText(tmpContent, "</br>", "");
		tmpContent = replaceAllText(tmpContent, "<br>", "");
		tmpContent = replaceAllText(tmpContent, "<o:p>", "");
		tmpContent = replaceAllText(tmpContent, "</o:p>", "");
		tmpContent = replaceAllText(tmpContent, "\n", "");
		return tmpContent;
	}

	/**
	 * 只过滤掉指定的标签(清除整个标签)
	 * 
	 * @param content
	 *            待过滤的html代码
	 * @param tag
	 *            需要过滤的标签
	 * @return 移除标签
	 */
	public static String removeHtmlTag(String content, String tag) {
		if (tag == null) {
			return content;
		}
		if (content == null) {
			return null;
		}
		// The tag is inserted into the regex unescaped, and [^>]* lets the match carry attributes.
		// The matcher keeps scanning the original string while content is rewritten. Each replace
		// removes every identical copy of the tag at once, so a repeated match just finds nothing
		// left to replace.
		String regxpForTag = "<" + tag + "[^>]*>";
		Pattern patternForTag = Pattern.compile(regxpForTag);
		Matcher matcherForTag = patternForTag.matcher(content);
		boolean result = matcherForTag.find();
		while (result) {
			content = content.replace(matcherForTag.group(), "");
			result = matcherForTag.find();
		}
		content = replaceAllText(content, "</" + tag + ">", "");
		return content;
	}

	/**
	 * 连接向量中的stockCode，stockCode之间用,隔开，如 2016,603016
	 * 
	 * @param stocks
	 *            Stock向量
	 * @return 连接好的字符串
	 */
	public static String joinStockCodes(List<Stock> stocks) {
		/** 输入为空时返回null */
		if (stocks == null || stocks.size() == 0) {
			return null;
		}
		StringBuilder stockCodeBuilder = new StringBuilder();
		/** 将stockCode逐一连接起来 */
		for (Stock stock : stocks) {
			// Null elements are skipped without leaving an empty slot, so [a, null, b] yields
			// "a,b".
			if (stock != null) {
				stockCodeBuilder.append(stock.getCode());
				stockCodeBuilder.append(",");
			}
		}
		String stockCodeStr = stockCodeBuilder.toString();
		/** 去除最后一个逗号 */
		stockCodeStr = stockCodeStr.substring(0, stockCodeStr.length() - 1);
		return stockCodeStr;
	}
	
	/**
	 * List<String>转成String[]
	 * @param list
	 * @return
	 */
	public static String[] toStringArray(List<String> list) {
		if (list == null)
			return null;
		String[] res = new String[list.size()];
		for (int i = 0, len = list.size(); i < len; ++i) {
			res[i] = list.get(i);
		}
		return res;
	}
	
	/**
	 * 将某个字符串用","或，分割成相应字符串数组
	 * @param str
	 * @return
	 */
	public static String[] splitCommaSeparated(String str) {
		if(str == null){
			return new String[0];
		}
		// All ASCII spaces are removed first. The string is then split on ASCII commas, and any
		// piece still holding a full-width comma is split again. For example, "a, b，c" gives ["a",
		// "b", "c"]. split drops trailing empty strings, so "a," gives ["a"]; input without either
		// comma comes back as a one-element array.
		str = str.replace(" ", "");
		if(!(str.contains(",") || str.contains("，"))){
			return new String[]{str};
		}
		String[] split = str.split(",");
		List<String> list = new ArrayList<String>();
		for (String element : split) {
			if(element.contains("，")){
				String[] split2 = element.split("，");
				for (String string : split2) {
					list.add(string.trim());
				}
			}else{
				list.add(element);
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 去除text中指定的标签，返回被移除元素的html
	 * @param text
	 * @param tag
	 * @return
	 */
	public static String removeHtmlElements(String text, String tag) {
		if (text == null || tag == null) {
			return text;
		}

		// Prepending an opening tag makes the leading text part of a matching element. remove()
		// detaches all matches from the parsed document, and html() returns their combined inner
		// HTML.
		Document doc = Jsoup.parse("<" + tag + ">" + text);
		Elements elements = doc.select(tag);
		return elements.remove().html();
	}
	
	/**
	 * 将带toString()方法的List通过","连接成String
	 * @param list
	 * @return
	 */
	public static <T> String joinObjects(List<T> list) {
		/** 输入为空时返回null */
		if (list == null) {
			return null;
		}
		if (list.isEmpty()) {
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder();
		/** 将元素逐一连接起来 */
		for (T t : list) {
			// Each element's toString is followed by a comma that the substring below strips. A
			// null list gives null and an empty one gives "".
			stringBuilder.append(t.toString());
			stringBuilder.append(",");
		}
		String stockCodeStr = stringBuilder.toString();
		/** 去除最后一个逗号 */
		stockCodeStr = stockCodeStr.substring(0, stockCodeStr.length() - 1);
		return stockCodeStr;
	}

	/**
	 * 将trim()之后的String连接起来
	 * @param list
	 * @return
	 */
	public static String joinTrimmedStrings(List<String> list) {
		/** 输入为空时返回null */
		if (list == null) {
			return null;
		}

		if (list.isEmpty()) {
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder();
		/** 将字符串逐一连接起来 */
		for (String str : list) {
			// Each string is trimmed before joining, so ["a ", " b"] gives "a,b".
			stringBuilder.append(str.trim());
			stringBuilder.append(",");
		}
		String stockCodeStr = stringBuilder.toString();
		/** 去除最后一个逗号 */
		stockCodeStr = stockCodeStr.substring(0, stockCodeStr.length() - 1);
		return stockCodeStr;
	}
	
	/**
	 * 格式化小数点2位
	 * @param string
	 * @return
	 */
	public static String formatTwoDecimals(String string){
		if(isNullOrEmpty(string))return "";
		Double d = null;
		try{
			// Empty, null or non-numeric input returns "" instead of throwing.
			d = Double.parseDouble(string);
		}catch(NumberFormatException e){
			return "";
		}
		// "0.00" always shows two decimals, rounding HALF_EVEN with the default locale's
		// separator. For example, "2.3656" becomes "2.37" and "5" becomes "5.00".
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(d);
	}
	
	/**
	 * 获取设备的唯一id，有些android机设备的id是null，此时改用android id
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		String originalDeviceId = null;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		originalDeviceId = tm.getDeviceId();
		// Falls back to ANDROID_ID from the application context when the telephony id is null.
		if(originalDeviceId == null)originalDeviceId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		return originalDeviceId;
	}
	
	public static void main(String[] args) {
		System.out.println(formatTwoDecimals("2.3656"));
	}
	
	/**
	 * 获取中文时辰名称
	 * @param hour
	 * @return
	 */
	public static String getChineseHourName(int hour){
		String chineseHour = "";
		// Each 时辰 spans two hours, and 子时 wraps midnight. Every int falls into one branch, because
		// anything not in 1-22 satisfies the first test, so the result is never "". For example,
		// 25 or -1 gives 子时.
		if(hour>=23||hour<1){
			chineseHour = "子时";
		}else if(hour>=1&&hour<3){
			chineseHour = "丑时";
		}else if(hour>=3&&hour<5){
			chineseHour = "寅时";
		}else if(hour>=5&&hour<7){
			chineseHour = "卯时";
		}else if(hour>=7&&hour<9){
			chineseHour = "辰时";
		}else if(hour>=9&&hour<11){
			chineseHour = "巳时";
		}else if(hour>=11&&hour<13){
			chineseHour = "午时";
		}else if(hour>=13&&hour<15){
			chineseHour = "未时";
		}else if(hour>=15&&hour<17){
			chineseHour = "申时";
		}else if(hour>=17&&hour<19){
			chineseHour = "酉时";
		}else if(hour>=19&&hour<21){
			chineseHour = "戌时";
		}else if(hour>=21&&hour<23){
			chineseHour = "亥时";
		}
		return chineseHour;
	}
	
	/**
	 * 根据某一时辰的位置获得对应的时辰名称
	 * @param index
	 * @return
	 */
	public static String getChineseHourByIndex(int index){
		String chineseHour = "";
		// Indexes 0-11 follow the same order that getChineseHourIndex produces. Any other index
		// returns "".
		switch (index) {
		case 0:chineseHour = "子时";break;
		case 1:chineseHour = "丑时";break;
		case 2:chineseHour = "寅时";break;
		case 3:chineseHour = "卯时";break;
		case 4:chineseHour = "辰时";break;
		case 5:chineseHour = "巳时";break;
		case 6:chineseHour = "午时";break;
		case 7:chineseHour = "未时";break;
		case 8:chineseHour = "申时";break;
		case 9:chineseHour = "酉时";break;
		case 10:chineseHour = "戌时";break;
		case 11:chineseHour = "亥时";break;
		}
		return chineseHour;
	}
	
	/**
	 * 根据某一阳历的时间获取对应农历时辰的index
	 * @param hour
	 * @return
	 */
	public static int getChineseHourIndex(int hour){
		int result = -1;
		// Every hour outside 1-22 maps to 0, so the -1 default is never returned. For example,
		// hour 14 gives 7.
		if(hour>=23||hour<1){
			result = 0;
		}else if(hour>=1&&hour<3){
			result = 1;
		}else if(hour>=3&&hour<5){
			result = 2;
		}else if(hour>=5&&hour<7){
			result = 3;
		}else if(hour>=7&&hour<9){
			result = 4;
		}else if(hour>=9&&hour<11){
			result = 5;
		}else if(hour>=11&&hour<13){
			result = 6;
		}else if(hour>=13&&hour<15){
			result = 7;
		}else if(hour>=15&&hour<17){
			result = 8;
		}else if(hour>=17&&hour<19){
			result = 9;
		}else if(hour>=19&&hour<21){
			result = 10;
		}else if(hour>=21&&hour<23){
			result = 11;
		}
		return result;
	}

	/** The list as JSON, e.g. for comparing it with the cached copy. */
	public static String toJson(List<?> list) {
		return GsonUtil.getGson().toJson(list);
	}
}
