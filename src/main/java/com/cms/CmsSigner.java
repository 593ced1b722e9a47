/*
 * Creates and checks signed messages. sign and signDetached both sign the source through the
 * store, embed the store's certificate and identify the signer by issuer and serial; sign also
 * embeds the source, while signDetached leaves the content empty. The static verify,
 * getCertificates and getContent parse such messages. verify checks the first signer's signature
 * against the first embedded certificate's public key.
 */
package com.cms;

import com.b.b.a.ab;
import com.b.b.a.ad;
import com.b.b.a.ae;
import com.b.b.a.f;
import com.b.b.a.l;
import com.b.b.bf;
import com.b.b.bk;
import com.b.b.e_2;
import com.b.b.j_2;
import com.b.c.d_2;
import com.b.d.p;

import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class CmsSigner {
  /**
   * Supplies the key algorithm name, the certificate and the signature value for both signing
   * methods.
   */
  private com.b.c.b_2 store;
  

	public CmsSigner ( com.b.c.b_2 store ) {
    this.store = store;
  }
  

  /**
   * Throws CmsException when the store or its certificate is missing, when the key algorithm is
   * neither RSA nor DSA, or when signing throws.
   */
  public byte[] sign(byte[] source) throws CmsException {
    if ((source == null)) {
  			throw new IllegalArgumentException();
  		}
    if ((store == null) || (store.c() == null))
      throw new CmsException("Not find signer store");

    // digest alg
    com.b.b.c_2 digestAlgs = new com.b.b.c_2();
    digestAlgs.a(new com.b.b.j.b_2("1.3.14.3.2.26"));
    
    // encapsulated content
    f encapContent = new f(com.b.b.a.c_2.A,
				      new bf(source));
    
		// sign
    // sigature alg
    String keyAlg = this.store.a();
    // The signature algorithm identifier is chosen from the key algorithm name, and the comparison
    // is exact and case-sensitive.
    String sigAlg = null;
    if(keyAlg.equals("RSA")){
      sigAlg = "1.2.840.113549.1.1.1";
    } else if(keyAlg.equals("DSA")){
      sigAlg = "1.2.840.10040.4.1";
    } else{
      throw new CmsException("Unknown Key Algorithm "+ keyAlg);
    }
    
    // cert
    com.b.b.c_2 certs = new com.b.b.c_2();
    // If the certificate cannot be encoded or parsed, the certificate set stays empty and signing
    // carries on; verify then fails on such a message.
    try {
    	certs.a(new e_2(this.store.c().getEncoded()).b());
    }catch (IOException e) {
		} catch (CertificateEncodingException e) {
		}

    byte[] signatureValue;
    try {
      signatureValue = this.store.c(source);
    } catch (Exception e) {
      throw new CmsException(e);
    }

    // verify never reads this identifier; it takes the key from the first embedded certificate
    // instead.
    ad rid = new ad(new l(com.b.c.e_2.a(this.store.c()
				.getIssuerDN()), this.store.c().getSerialNumber()));
    
    ae signerInfo = new ae(rid,
		new com.b.b.j.b_2("1.3.14.3.2.26"),
		null, new com.b.b.j.b_2(sigAlg), 
		new bf(signatureValue), null );
    
    com.b.b.c_2 signerInfos = new com.b.b.c_2();
    signerInfos.a(signerInfo);
    
    ab signedData = new ab(
 				new bk(digestAlgs), encapContent,
 				new bk(certs),
 				null, new bk(signerInfos));
    
    f contentInfo = new f(com.b.b.a.c_2.B, signedData);
    
    return contentInfo.b();
  }

	/**
	 * One-off processor, equivalent to new CmsSigner(store).sign(source).
	 */
	public static byte[] signWith(com.b.c.b_2 store, byte[] source) throws CmsException {
	    CmsSigner processor = new CmsSigner(store);
	    return processor.sign(source);
	}
  

	/**
	 * Same as sign except that the content slot holds null, so a verifier must supply the original
	 * data separately.
	 */
	public byte[] signDetached(byte[] source) throws CmsException {
		if ((source == null)) {
  			throw new IllegalArgumentException();
  		}
    if ((store == null) || (store.c() == null))
      throw new CmsException("Not find signer store");

    // digest alg
    com.b.b.c_2 digestAlgs = new com.b.b.c_2();
    digestAlgs.a(new com.b.b.j.b_2("1.3.14.3.2.26"));
 
    // encapsulated content, left empty
    f encapContent =
      new f(com.b.b.a.c_2.A,
				      null);
    
   
		// sign
    // sigature alg
    String keyAlg = this.store.a();
    String sigAlg = null;
    if(keyAlg.equals("RSA")){
      sigAlg = "1.2.840.113549.1.1.1";
    } else if(keyAlg.equals("DSA")){
      sigAlg = "1.2.840.10040.4.1";
    } else{
      throw new CmsException("Unknown Key Algorithm "+ keyAlg);
    }
    
    // cert
    com.b.b.c_2 certs = new com.b.b.c_2();
    try {
    	certs.a(new e_2(this.store.c().getEncoded()).b());
    }catch (IOException e) {
		} catch (CertificateEncodingException e) {
		}
    byte[] signatureValue;
    try {
      signatureValue = this.store.c(source);
    } catch (Exception e) {
      throw new CmsException(e);
    }

    ad rid = new ad(new l(com.b.c.e_2.a(this.store.c()
				.getIssuerDN()), this.store.c().getSerialNumber()));
    
    ae signerInfo = new ae(rid, 
    		new com.b.b.j.b_2("1.3.14.3.2.26"),
    		null, new com.b.b.j.b_2(sigAlg), 
    		new bf(signatureValue), null );
    
    com.b.b.c_2 signerInfos = new com.b.b.c_2();
    signerInfos.a(signerInfo);
    
    ab signedData = new ab(
    		new bk(digestAlgs), encapContent,
    		new bk(certs), null, new bk(signerInfos));
    
    f contentInfo = new f(com.b.b.a.c_2.B, signedData);
    
    return contentInfo.b();
  }
  
  
	/**
	 * One-off processor, equivalent to new CmsSigner(store).signDetached(source).
	 */
	public static byte[] signDetachedWith(com.b.c.b_2 store, byte[] source) throws CmsException {
	    CmsSigner processor = new CmsSigner(store);
	    return processor.signDetached(source);
	}
  

  /**
   * sourse is the signed message and content the original data. When both are present they must
   * match byte for byte, or false is returned before the signature is checked. A message without
   * embedded content requires content.
   */
  public static boolean verify(byte[] sourse, byte[] content) throws CmsException {
    if ((sourse == null)) {
  			throw new IllegalArgumentException();
  		}
    
    f contentInfo = null;
    try {
      // parse contentInfo
      e_2 parser = new e_2(sourse);
			contentInfo = f.a(parser.b());
    } catch (Exception e) {
      throw new CmsException(e);
    }
    if(!contentInfo.e().equals(com.b.b.a.c_2.B)) {
      throw new CmsException("illegal content type "+contentInfo.e().e());
    }
    
    ab signedData = ab.a(contentInfo.f());
    if(signedData == null){
       throw new CmsException("parse signeddata error");
     }

    //parse encapsulated content and compare
    f encapsulatedContentInfo = signedData.g();
    if(!encapsulatedContentInfo.e().equals(com.b.b.a.c_2.A)) {
      throw new CmsException("illegal encapture content type "+encapsulatedContentInfo.e().e());
    }
    j_2 encapsulatedContent = j_2.a(encapsulatedContentInfo.f());
    // After the branches below, data holds the bytes the signature is checked over: the supplied
    // content for a detached message, otherwise the embedded bytes.
    byte[] data = content;
    if( encapsulatedContent == null){
      if(content == null) throw new IllegalArgumentException("no oridata");
    } else {
      if(content != null){
        byte [] encapsulatedContentByte = encapsulatedContent.g();
        // A length mismatch, such as 5 embedded bytes against 6 supplied, returns false without
        // comparing any bytes.
        if(encapsulatedContentByte.length != content.length){
          return false;
        }
        for (int i = 0; i < encapsulatedContentByte.length; i++)
            if (encapsulatedContentByte[i] != content[i]) {
               return false;
            }
        data = encapsulatedContentByte;
      } else {
      	data = encapsulatedContent.g();
      }
    }
   
    // parse signerinfo and compare
    ae signerInfoAsn1 = ae
				.a(signedData.j().a(0));
    
    // The verifying key comes only from an embedded certificate, so a message with none is
    // rejected.
    if(signedData.h() == null || signedData.h().f()<=0 )
      throw new CmsException("not find sign cert");
    X509Certificate[] cert0 = d_2.b(signedData.h().a(0).c().b());
    byte sig[] = signerInfoAsn1.i().g();
    PublicKey keystore = cert0[0].getPublicKey();
    try{
      return p.d(data, sig, keystore);
    }catch(Exception e){
      throw new CmsException(e);
    }	
  }


  /**
   * Decodes certificates from the first entry of the certificate set. Unlike verify, it checks
   * neither the outer type nor whether that set exists.
   */
  public static X509Certificate[] getCertificates(byte[] sourse) throws CmsException {
    if ((sourse == null)) {
  			throw new IllegalArgumentException();
  		}
    
    f contentInfo = null;
    try {
      // parse contentInfo
      e_2 parser = new e_2(sourse);
			contentInfo = f.a(parser.b());
    } catch (Exception e) {
      throw new CmsException(e);
    }
    
    ab signedData = ab.a(contentInfo.f());
    if(signedData == null){
       throw new CmsException("parse signeddata error");
     }
    return d_2.b(signedData.h().a(0).c().b());
  }

  /**
   * Returns the embedded bytes; the outer type is not checked here.
   */
  public static byte[] getContent(byte[] sourse) throws CmsException {
    if ((sourse == null)) {
  			throw new IllegalArgumentException();
  		}
    
    f contentInfo = null;
    try {
      // parse contentInfo
      e_2 parser = new e_2(sourse);
			contentInfo = f.a(parser.b());
    } catch (Exception e) {
      throw new CmsException(e);
    }
   
    ab signedData = ab.a(contentInfo.f());
    if(signedData == null){
       throw new CmsException("parse signeddata error");
     }
    //parse encapsulated content
    f encapsulatedContentInfo = signedData.g();
    if(!encapsulatedContentInfo.e().equals(com.b.b.a.c_2.A)) {
      throw new CmsException("illegal encapture content type "+encapsulatedContentInfo.e().e());
    }
    j_2 encapsulatedContent = j_2
				.a(encapsulatedContentInfo.f());
    return encapsulatedContent.g();
  }  
}
