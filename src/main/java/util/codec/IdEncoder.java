package util.codec;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * ID生成器.
 * <p>生成64进制的有序ID, 长度随时间自动扩张, 避免了固定长度的ID空间溢出问题</p>
 * <p>线程不安全!该对象没有被设计为在线程间共享</p>
 */
public final class IdEncoder {

	// 替换标准base64编码中的不友好字符（+/），保持有序性。
	private static char[] digits = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz".toCharArray();
	
	/**
	 * The alphabet has 64 characters, so base is 64.
	 */
	private static int base = digits.length;
	
	private static String lastStamp;
	
	private static int sequence = 0;
	
	// 64进制字符索引
	private static Map<Character, Integer> charIndex = new HashMap<Character, Integer>(base);
	static {
		// Reverse lookup from character to digit value, used by decode.
		for(int i=0; i<base; i++){
			charIndex.put(digits[i], i);
		}
	}
	
	// Constructor
	private IdEncoder() {
		super();
	}
	
	/**
	 * N进制值编码.
	 * @param num 非负数值
	 * @return 编码后的字符串
	 */
	public static String encode(long num) {
		StringBuilder sb = new StringBuilder();
		do {
			// Digits are prepended, most significant first; encode(0) gives "-" because the
			// do-while runs once. Negative input yields a negative index and throws.
			int i = (int) (num % base);
			sb.insert(0, digits[i]);
			num = num / base;
		} while (num > 0);
		return sb.toString();
	}

	/**
	 * N进制值解码.
	 * @param input 编码后的字符串
	 * @return 解码后的数值
	 */
	public static long decode(String input) {
		char[] chars = input.toCharArray();
		long value = 0;
		for (char ch : chars) {
			// A character outside the alphabet gives a null lookup and a NullPointerException on
			// unboxing. Input over 10 digits overflows long.
			value = value * base + charIndex.get(ch);
		}

		return value;
	}

	/**
	 * 生成N进制时间戳作为ID.
	 * <p>重复ID使用"."添加(变长)序列, 不会因ID重复而再等待</p>
	 * <p>该ID的有序是基于GMT时间戳和字符串比较, 如果2个ID做有序比较, 与其对应的数字有序性不一定相同</p>
	 * <p>但是如果对这2个ID生成的时间戳做值比较, 它们的先后顺序则一定和字符串的大小顺序一致(不考虑并发重复时生成的ID)</p>
	 * @return 新的ID
	 */
	public static String nextId() {
		String stamp = encode(new Date().getTime());
		// Shared static state with no locking; only one thread may call this.
		if (stamp.equals(lastStamp)) {
			// Within the same millisecond the second call returns the bare stamp again? No: the
			// first call returns the stamp, later calls append ".0", ".1" and so on.
			return stamp + "." + encode(sequence++);
		} else {
			// A new millisecond restarts the suffix sequence.
			sequence = 0;
			lastStamp = stamp;
		}

		return stamp;
	}

}
