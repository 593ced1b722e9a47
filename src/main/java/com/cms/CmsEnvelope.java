/*
 * Builds and reads single-recipient enveloped messages. encrypt names the recipient by the
 * certificate's issuer name and serial number, wraps a content key with the certificate's public
 * key, encrypts the content with that key and encodes the whole structure. decrypt, parseEnvelope
 * and getEnvelopeInfo read the same layout back. Only decrypt needs the key store given to the
 * constructor; the static methods need none. Every reader rejects any envelope version other than
 * 0 and looks only at the first recipient entry.
 */
package com.cms;

import com.b.b.a.f;
import com.b.b.a.h;
import com.b.b.a.j;
import com.b.b.a.l;
import com.b.b.a.q;
import com.b.b.a.y;
import com.b.b.a.z;
import com.b.b.ba;
import com.b.b.bf;
import com.b.b.bi;
import com.b.b.bk;
import com.b.b.e_2;
import com.b.b.j.bj;
import com.b.b.j.bl;
import com.b.d.g_2;
import com.b.d.n;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;

public class CmsEnvelope {
	/**
	 * Used only by decrypt; it stays null after the no-argument constructor, and decrypt then
	 * fails with CmsException.
	 */
	private com.b.c.b_2 store;

	public CmsEnvelope(com.b.c.b_2 store) {
		this.store = store;
	}

	public CmsEnvelope() {
	}

	/**
	 * Throws IllegalArgumentException when the tokenizer reports nothing or its first value has no
	 * '='. Otherwise the result wraps the whole input string, so this step checks only the shape
	 * of the name.
	 */
	public static bj toDirectoryName(String dn) {

		bl tokenizer = new bl(dn);
		if (!tokenizer.a()) {
			throw new IllegalArgumentException("badly formated directory string");
		}
		String nm = tokenizer.b();
		int index = nm.indexOf('=');
		if (index == -1) {
			throw new IllegalArgumentException("badly formated directory string");
		}
		// the result of this prefix check is not used
		nm.substring(0, index).equalsIgnoreCase("CN");
		bj result = new bj(true, dn);
		return result;
	}

	/**
	 * Both arguments must be non-null. The recipient's public key wraps the key returned by
	 * g_2.a(null), and that same key encrypts the content. An exception while wrapping the key is
	 * rethrown as CmsException.
	 */
	public static byte[] encrypt(X509Certificate cer, byte[] content)
			throws CmsException {
		if ((cer == null) || (content == null)) {
			throw new IllegalArgumentException();
		}
		// cert serialnumber
		l as = new l(
				toDirectoryName(cer.getIssuerDN().getName()), cer.getSerialNumber());

		// content encrypt key
		byte[] contentKey = g_2.a(null);

		// encrypted key by receipt cert
		byte[] encryptedKey;
		try {
			encryptedKey = n.a(cer.getPublicKey(),
					contentKey);
		} catch (Exception e) {
			throw new CmsException(e);
		}

		// keyTransInfo for envelopdata
		q keyTransInfo = new q(
				new y(as),
				new com.b.b.j.b_2(com.b.b.a.c_2.b_),
				new bf(encryptedKey));
		// recipientinfos
		com.b.b.c_2 recipientInfos = new com.b.b.c_2();
		recipientInfos.a(new z(keyTransInfo));

		// Field b of this result goes into the content algorithm parameters and field a becomes
		// the encrypted bytes; getEnvelopeInfo later reads those parameters back as the iv.
		g_2.a_2 encryptedContentInfo = null;
		try {
			encryptedContentInfo = g_2.a(contentKey,
					content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		h encContentInfo = new h(
				com.b.b.a.c_2.A,
				new com.b.b.j.b_2(com.b.b.a.c_2.L, new bf(
						encryptedContentInfo.b)), new bf(encryptedContentInfo.a));

		j envelopedData = new j(
				null, new bk(
						recipientInfos), encContentInfo, null);

		f contentInfo = new f(
				com.b.b.a.c_2.C, envelopedData);
		return contentInfo.b();
	}

	/**
	 * Same layout as encrypt, but the caller supplies both keys and nothing is generated or
	 * wrapped here. For decrypt to recover the content, encryptedKey must be contentKey wrapped
	 * for cer. Neither key is null-checked.
	 */
	public static byte[] encryptWithKeys(X509Certificate cer, byte[] content,
			byte[] encryptedKey, byte[] contentKey) throws CmsException {
		if ((cer == null) || (content == null)) {
			throw new IllegalArgumentException();
		}
		// cert serialnumber
		l as = new l(
				toDirectoryName(cer.getIssuerDN().getName()), cer.getSerialNumber());

		// keyTransInfo for envelopdata
		q keyTransInfo = new q(
				new y(as),
				new com.b.b.j.b_2(com.b.b.a.c_2.b_),
				new bf(encryptedKey));
		// recipientinfos
		com.b.b.c_2 recipientInfos = new com.b.b.c_2();
		recipientInfos.a(new z(keyTransInfo));

		g_2.a_2 encryptedContentInfo = null;
		try {
			encryptedContentInfo = g_2.a(contentKey,
					content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		h encContentInfo = new h(
				com.b.b.a.c_2.A,
				new com.b.b.j.b_2(com.b.b.a.c_2.L, new bf(
						encryptedContentInfo.b)), new bf(encryptedContentInfo.a));

		j envelopedData = new j(
				null, new bk(
						recipientInfos), encContentInfo, null);

		f contentInfo = new f(
				com.b.b.a.c_2.C, envelopedData);
		return contentInfo.b();
	}

	/**
	 * Reverses encrypt. It checks the outer type and version 0, unwraps the first recipient's key
	 * with the store's key and then decrypts the content. Every parse or crypto failure becomes a
	 * CmsException, and only the first recipient is tried.
	 */
	public byte[] decrypt(byte[] content) throws CmsException {
		if (content == null) {
			throw new IllegalArgumentException();
		}
		if (store == null) {
			throw new CmsException("not find decrypt store");
		}

		f contentInfo = null;
		try {
			// parse contentInfo
			e_2 parser = new e_2(content);
			contentInfo = f.a(parser.b());
		} catch (Exception e) {
			throw new CmsException(e);
		}
		// Rejects any outer type other than the one encrypt writes.
		if (!contentInfo.e().equals(com.b.b.a.c_2.C)) {
			throw new CmsException("illegal content type "
					+ contentInfo.e().e());
		}

		// parse envedata of contentInfo
		j envelopedData = j.a(contentInfo.f());
		if (envelopedData == null) {
			throw new CmsException("parse envelopedData error");
		}
		if (envelopedData.e().e().intValue() != 0)
			throw new CmsException("unsupported envelopedData version "
					+ envelopedData.e().e().intValue());

		// parse keyTransInfo
		q keyTransInfo = q.a(envelopedData
				.g().a(0));
		// Accepts only the key algorithm that encrypt writes.
		if(!keyTransInfo.g().d_().equals(com.b.b.a.c_2.b_)) {
			throw new CmsException("unsupported encrypt key alg "+ keyTransInfo.g().d_());
		}
		byte[] encryptedKey = keyTransInfo.h().g();

		// decrypt key
		byte[] contentKey;
		try {
			contentKey = n.a(store.d(),
					encryptedKey);
		} catch (Exception e) {
			throw new CmsException(e);
		}

		// parse and decrypt encryptedContentInfo
		h encryptedContentInfo = envelopedData
				.h();
		// The content algorithm must also match the one encrypt writes before any decryption is
		// attempted.
		if(!encryptedContentInfo.f().d_().equals(com.b.b.a.c_2.L)) {
			throw new CmsException("unsupported encrypt content alg "+ encryptedContentInfo.f().d_());
		}
		try {
			byte[] result = g_2.b(contentKey,
					encryptedContentInfo.g().g());
			return result;
		} catch (Exception e) {
			throw new CmsException(e);
		}
	}

	/**
	 * One-off processor, equivalent to new CmsEnvelope(store).decrypt(content).
	 */
	public static byte[] decryptWith(com.b.c.b_2 store, byte[] content) throws CmsException {
		CmsEnvelope processor = new CmsEnvelope(store);
		return processor.decrypt(content);
	}

	/**
	 * Returns the directory-name part of the first recipient's identifier; getSerialNumber reads
	 * the serial from the same parsed identifier.
	 */
	public static bj getRecipient(byte[] envelopedMessage) throws CmsException {
		l serialNumber = parseEnvelope(envelopedMessage);
		return serialNumber.e();
	}

	public static BigInteger getSerialNumber(byte[] envelopedMessage) throws CmsException {
		l serialNumber = parseEnvelope(envelopedMessage);
		return serialNumber.f().f();
	}

	/**
	 * Shared by getRecipient and getSerialNumber. It runs the same outer type and version checks
	 * as decrypt but needs no key store and checks no algorithms.
	 */
	protected static l parseEnvelope(byte[] content) throws CmsException {
		if (content == null) {
			throw new IllegalArgumentException();
		}

		f contentInfo = null;
		try {
			// parse contentInfo
			e_2 parser = new e_2(content);
			contentInfo = f.a(parser.b());
		} catch (Exception e) {
			throw new CmsException(e);
		}
		if (!contentInfo.e().equals(com.b.b.a.c_2.C)) {
			throw new CmsException("illegal content type "
					+ contentInfo.e().e());
		}

		// parse envelopedata of contentInfo
		j envelopedData = j.a(contentInfo.f());
		if (envelopedData == null) {
			throw new CmsException("parse envelopedData error");
		}
		if (envelopedData.e().e().intValue() != 0)
			throw new CmsException("unsupported envelopedData version "
					+ envelopedData.e().e().intValue());
		
		// parse keyTransInfo
		q keyTransInfo = q.a(envelopedData
				.g().a(0));

		// parse rid
		l serialNumber;
		try {
			// The identifier is encoded and parsed again, so any parse failure here surfaces as
			// CmsException.
			e_2 parser = new e_2(keyTransInfo
					.f().b());
			serialNumber = l.a(parser.b());
		} catch (Exception e) {
			throw new CmsException(e);
		}
	
		return serialNumber;
	}
	
	/**
	 * The string's bytes pass through com.b.i.a.a_2.b before being read as certificates; bad input
	 * ends as IllegalArgumentException from parseDerCertificates.
	 */
	public static X509Certificate[] parseCertificates(String inCerts){
		return parseDerCertificates(com.b.i.a.a_2.b(inCerts.getBytes()));
	}
	
	/**
	 * Returns every certificate the X.509 factory reads from the bytes, in the collection's order.
	 * Any failure becomes IllegalArgumentException carrying the cause's text.
	 */
	public static X509Certificate[] parseDerCertificates(byte[] derCerts){
		try {
			CertificateFactory cf;
			cf = CertificateFactory.getInstance("X.509");
			Collection<? extends Certificate> certlist = cf.generateCertificates(
					new ByteArrayInputStream(derCerts));
			X509Certificate[] x509Certs = new X509Certificate[certlist.size()];
			certlist.toArray(x509Certs);
			return x509Certs;
		} catch (Exception e) {
			throw new IllegalArgumentException("parse der cert  - " + e);
		}
	}

	/**
	 * Extracts an envelope's raw parts without decrypting them: the recipient serial as hex, the
	 * wrapped key, the iv and the encrypted bytes. It applies the same type, version and algorithm
	 * checks as decrypt. EnvelopeInfo is an inner class, so this needs an instance.
	 */
	public EnvelopeInfo getEnvelopeInfo(byte[] content) throws CmsException{
		EnvelopeInfo info = new EnvelopeInfo();
		if(content == null){
			throw new IllegalArgumentException();
		}

		f contentInfo = null;
		try {
			// parse contentInfo
			e_2 parser = new e_2(content);
			contentInfo = f.a(parser.b());
		} catch (Exception e) {
			throw new CmsException(e);
		}
		if (!contentInfo.e().equals(com.b.b.a.c_2.C)) {
			throw new CmsException("illegal content type "
					+ contentInfo.e().e());
		}

		// parse envedata of contentInfo
		j envelopedData = j.a(contentInfo.f());
		if (envelopedData == null) {
			throw new CmsException("parse envelopedData error");
		}
		if (envelopedData.e().e().intValue() != 0)
			throw new CmsException("unsupported envelopedData version "
					+ envelopedData.e().e().intValue());
		// parse rid
		ba serialNumber = (ba) ((bi) ((bi) envelopedData.g().a(0).c()).a(1)).a(1);
		byte[] serialBytes = serialNumber.f().toByteArray();
		info.recipientSerial = toHex(serialBytes);
		// parse keyTransInfo
		q keyTransInfo = q.a(envelopedData
				.g().a(0));
		if(!keyTransInfo.g().d_().equals(com.b.b.a.c_2.b_)) {
			throw new CmsException("unsupported encrypt key alg "+ keyTransInfo.g().d_());
		}
		info.encryptedKey = keyTransInfo.h().g();

		// parse encryptedContentInfo
		h encryptedContentInfo = envelopedData
				.h();
		if(!encryptedContentInfo.f().d_().equals(com.b.b.a.c_2.L)) {
			throw new CmsException("unsupported encrypt content alg "+ encryptedContentInfo.f().d_());
		}
		// This is the parameter that encrypt filled from its result's b field.
		byte[] iv = ((bf) encryptedContentInfo.f().h()).g();
		info.encryptedContent = encryptedContentInfo.g().g();
		info.iv = iv;
		return info;

	}
	
	/**
	 * Gives two upper-case hex digits per byte, so {0x0A, 0xFF} becomes "0AFF"; an empty array
	 * gives an empty string.
	 */
	public String toHex(byte[] bytes){
		String result = "";
		for(int i=0; i < bytes.length; i++){
			// Masking with 0xff stops sign extension, so byte -1 gives "ff" rather than
			// "ffffffff". A single digit such as "a" is padded to "0a" before upper-casing.
			String tmp = Integer.toHexString(bytes[i] & 0xff);
			if(tmp.length() == 1){
				tmp = '0' + tmp;
			}
			result += tmp.toUpperCase();
		}
		return result;
	}
	
    /**
     * Passes key, kek and iv to g_2.a and rethrows any failure as CmsException.
     */
    public static byte[] wrapKey(byte[] key, byte[] kek, byte[] iv) throws CmsException {
        try{
        	return g_2.a(key, kek, iv);
        } catch (Exception e){
        	throw new CmsException(e);
        }
    }
    
    /**
     * Runs content through a cipher built with a false flag and the given key, then combines the
     * output's leading bytes with mask by XOR at matching indexes.
     */
    public static byte[] encryptWithMask(byte[] key, byte[] content, byte[] mask)
    	    throws Exception {
	    	if ((key == null) || (content == null)) {
	    		throw new IllegalArgumentException();
	    	}
	    	com.b.d.f.c_2 cipher = new com.b.d.f.c_2(
	    			new com.b.d.e.a_2(
	    		    new com.b.d.c.b_2()));

	        cipher.a(false,
	        				new com.b.d.g.h(key));
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			
			// Sized for the whole input so that both the update and final writes fit. Reusing out
			// for the final step is harmless because the update bytes were already copied into
			// bOut.
			byte[] out = new byte[cipher.b(content.length)];
			
			int len = cipher.a(content, 0, content.length, out, 0);
			
			if (len > 0) {
				bOut.write(out, 0, len);
			}
	
			len = cipher.a(out, 0);
			
			if (len > 0) {
				bOut.write(out, 0, len);
			}
			byte[] encArray = bOut.toByteArray();
			byte[] xorArray = new byte[8];
			for(int i=0; i< mask.length; i++){
				xorArray[i] = (byte)(mask[i] ^ encArray[i]);
			}
			// Writes the combined bytes back over the first eight output bytes.
			System.arraycopy(xorArray, 0, encArray, 0, xorArray.length);
			return encArray;

    }
	/**
	 * Holder filled only by getEnvelopeInfo; every field stays null until then.
	 */
	public class EnvelopeInfo{
		public byte[] encryptedKey = null;
		public String recipientSerial = null;
		public byte[] encryptedContent = null;
		public byte[] iv = null;
	}
}
