/*
 * Builds and reads the credentials used by the mobile web services, and turns service results into
 * JSON text. A short key carrying a sendikaKodu is made by shifting each character over a
 * 36-symbol alphabet by a repeating keyword, and decryptKey undoes the shift. A token packs user,
 * device and subeler data with an HMAC-SHA256 of those fields, then encrypts it with AES under a
 * key derived by PBKDF2 from a per-device secret; decryptToken reverses this and checks the HMAC.
 * setSubeler fills a token's subeler list and MerkezKullanici flag from the database, and the
 * lookups by token first load the stored KullaniciCihazForm to get that secret.
 */
package tr.com.rentenix.sndk.ws.mobile.impl;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.MobileUserContext;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimParameterForm;
import tr.com.rentenix.sndk.mobil.kullaniciCihaz.KullaniciCihazForm;
import tr.com.rentenix.startup.constant.Constant;
import tr.com.rentenix.startup.kullanici.KullaniciForm;
import tr.com.rentenix.startup.login.LoginService;

public class WebServiceUtil {
    
    /**
     * Number of random digits appended to the padded code; together with SENDIKA_KODU_LEN it gives
     * the 12-character length that decryptKey requires.
     */
    private static final int RANDOM_VAL_LEN = 9;
    
    private static final int SENDIKA_KODU_LEN = 3;
    
    private static final String KEYWORD = "CHANGEME";
    
    private static final String SALT = "CHANGE_ME_SALT";
    
    /**
     * A character's position here is its numeric value for the shift: A=0 through Z=25, then
     * '0'=26 through '9'=35.
     */
    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    
    protected static final SecureRandom random = new SecureRandom();
    
    /**
     * Pads the code with leading zeros to three characters ("7" becomes "007"), appends the first
     * 9 decimal digits of a random 130-bit number, then shifts each character forward by the index
     * of the keyword character at the same position, cycling the keyword. leftPad never truncates,
     * so only a code of at most three characters yields a key that decryptKey accepts.
     */
    public static String encryptKey(String sendikaKodu) {
        if (AgemUtils.isEmpty(sendikaKodu)) {
            throw new IllegalArgumentException();
        }
        
        /*
         *  Prepare original text
         */
        final String plainText = StringUtils.leftPad(sendikaKodu, SENDIKA_KODU_LEN, '0') + 
                new BigInteger(130, random).toString().substring(0, RANDOM_VAL_LEN); 
        
        String cipherText = "";
        final int charCount = ALPHANUMERIC.length();
        
        for (int i = 0; i < plainText.length(); i++) {
            // Example: a keyword character at index 2 over plain '5' (31) gives 33, which is '7';
            // over '9' (35) it gives 37 % 36 = 1, which is 'B'.
            int keyValue = (ALPHANUMERIC.indexOf(KEYWORD.charAt(i % KEYWORD.length()))
                    + ALPHANUMERIC.indexOf(plainText.charAt(i))) % charCount;
            cipherText += ALPHANUMERIC.charAt(keyValue);
        }

        return cipherText;
    }
    
    /**
     * Rejects any text that is not exactly 12 characters long, then subtracts the same keyword
     * shift position by position.
     */
    public static String decryptKey(String cipherText) {
        if (AgemUtils.isEmpty(cipherText) || cipherText.length() != SENDIKA_KODU_LEN + RANDOM_VAL_LEN) {
            throw new IllegalArgumentException();
        }
        
        String plainText = "";
        final int charCount = ALPHANUMERIC.length();
        
        for (int i = 0; i < cipherText.length(); i++) {
            int keyValue = (ALPHANUMERIC.indexOf(cipherText.charAt(i))
                    - ALPHANUMERIC.indexOf(KEYWORD.charAt(i % KEYWORD.length()))) % charCount;
            // Java's % keeps the dividend's sign, so 'A' (0) minus a shift of 2 gives -2, which is
            // lifted to 34, which is '8'.
            if (keyValue < 0)
                keyValue += charCount;
            plainText += ALPHANUMERIC.charAt(keyValue);
        }
            
        return plainText;
    }
    
    /**
     * Returns the first three characters with their padding zeros kept, e.g. "007".
     */
    public static String getSendikaKoduFromKey(String key) {
        String plainText = decryptKey(key);
        return plainText.substring(0, SENDIKA_KODU_LEN);
    }
    
    /**
     * Fields are joined in a fixed order that decryptToken reads back by index 0 to 8, so neither
     * side can be reordered alone. The leading random UUID makes each token differ even for
     * identical data and is left out of the MAC. The MAC input joins username, key, deviceId and
     * date without separators and the last three fields with "|", matching the string decryptToken
     * rebuilds. No field may contain "|", and subeler are joined with "#".
     */
    public static String encryptToken(TokenForm form) throws Exception {
        final String kullaniciId = form.getKullaniciId().toString();
        final String subeler = StringUtils.join(form.getSubeler(), "#");
        final String merkezKullanici = String.valueOf(form.getMerkezKullanici());
        final String plainText = UUID.randomUUID().toString().toUpperCase()
                + "|" + form.getUsername()
                + "|" + form.getKey()
                + "|" + form.getDeviceId()
                + "|" + form.getDate()
                + "|" + kullaniciId
                + "|" + subeler
                + "|" + merkezKullanici
                + "|" + getMAC(form.getSecretKey(), form.getUsername() + form.getKey() + form.getDeviceId() + form.getDate()
                        + "|" + kullaniciId + "|" + subeler + "|" + merkezKullanici);
        
        // PBKDF2 with HMAC-SHA1, 500 iterations and a 128-bit output gives the AES key;
        // decryptToken must use the same parameters to read the token.
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        SecretKey tmp = factory.generateSecret(new PBEKeySpec(form.getSecretKey().toCharArray(), SALT.getBytes(), 500, 128));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(tmp.getEncoded(), "AES"));
        byte[] cipherText = aes.doFinal(plainText.getBytes("UTF-8"));
        
        return Base64.encodeBase64String(cipherText);
    }
    
    /**
     * HMAC-SHA256 keyed with secretKey's bytes in the platform default charset, over the UTF-8
     * bytes of data, returned as Base64.
     */
    private static String getMAC(String secretKey, String data) throws Exception {
        Mac sha256 = Mac.getInstance("HmacSHA256");
        sha256.init(new SecretKeySpec(secretKey.getBytes(), "HmacSHA256"));
        byte[] hmac = sha256.doFinal(data.getBytes("UTF-8"));
        
        return Base64.encodeBase64String(hmac);
    }
    
    /**
     * A wrong secret or an altered token makes doFinal or the integrity check throw, so no form is
     * returned in either case.
     */
    public static TokenForm decryptToken(String token, String secretKey) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        SecretKey tmp = factory.generateSecret(new PBEKeySpec(secretKey.toCharArray(), SALT.getBytes(), 500, 128));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(tmp.getEncoded(), "AES"));
        
        byte[] cipherText = Base64.decodeBase64(token);
        String plainText = new String(aes.doFinal(cipherText), "UTF-8");
        // split takes a regular expression, so the pipe is escaped; a "|" inside any field would
        // shift every later index.
        String[] tokens = plainText.split("\\|");
        
        // The HMAC is verified before any field is parsed; a mismatch throws AsyaWsException.
        checkIntegrity(secretKey, tokens[1] + tokens[2] + tokens[3] + tokens[4]
                + "|" + tokens[5] + "|" + tokens[6] + "|" + tokens[7], tokens[8]);

        TokenForm form = new TokenForm();
        form.setUsername(tokens[1]);
        form.setKey(tokens[2]);
        form.setDeviceId(tokens[3]);
        form.setDate(tokens[4]);
        // tokens[5] must be numeric, or new Long throws NumberFormatException.
        form.setKullaniciId(new Long(tokens[5]));
        form.setSubeler(getSubelerAsCollection(tokens[6]));
        form.setMerkezKullanici(tokens[7]);
        
        return form;
    }
    
    /**
     * Reverses the "#" join of encryptToken, e.g. "3#15" becomes [3, 15].
     */
    private static ArrayList<Long> getSubelerAsCollection(String subelerToken) {
        String[] subelerArr = subelerToken.split("#");
        ArrayList<Long> subeler = new ArrayList<Long>();
        for (String sube : subelerArr) {
            subeler.add(new Long(sube));
        }
        
        return subeler;
    }
    
    private static void checkIntegrity(String secretKey, String data, String oldMac) throws Exception {
        String newMac = getMAC(secretKey, data);
        // Compares the UTF-8 bytes of the stored and recomputed Base64 strings; both length and
        // every byte must match.
        if (!MessageDigest.isEqual(oldMac.getBytes("UTF-8"), newMac.getBytes("UTF-8"))) {
            throw new AsyaWsException("Oturum geçersiz");
        }
    }
    
    protected static TokenForm setSubeler(TokenForm token) {
        // search Şube
        LoginService.UstSubeCursor cursor = new LoginService.UstSubeCursor();
        // Loads the org units linked to the user's kullaniciId through s_kisi and s_org_kisi; the
        // cursor collects the rows.
        BDBase.queryForList(
                new Object[] { token.getKullaniciId() },
                new String[] { "orgBirimId", "orgBirimTurId", "ustOrgBirimId" },
                "select b.org_birim_id, b.org_birim_tur_id, b.ust_org_birim_id from s_kisi k  inner join s_org_kisi o on (k.kisi_id = o.kisi_id)  inner join s_org_birim b on (b.org_birim_id = o.org_birim_id)  where k.kullanici_id = ? ",
                OrgBirimForm.class, cursor, null);
        Collection<OrgBirimForm> list = cursor.getSubeler();
    
        // With no linked unit, every unit listed with the "sube" type parameter and ordered by
        // TANIM is used, O_MERKEZ_SUBE is put first when set, and MerkezKullanici becomes "E"; the
        // other branch leaves that flag unchanged.
        if (list == null || list.size() == 0) {
            OrgBirimParameterForm sube = new OrgBirimParameterForm();
            sube.setOrgBirimTurIdParam("sube");
            list = (Collection<OrgBirimForm>) BDParameterizedList.getInstance().list(sube, "order by B.TANIM");
            if (Constant.O_MERKEZ_SUBE != null) {
                ((List) list).add(0, Constant.O_MERKEZ_SUBE);
            }
            
            token.setMerkezKullanici("E");
        } else {
            //end date check
            Collection<OrgBirimForm> checkSubeler = new ArrayList<OrgBirimForm>();
            for (OrgBirimForm f : list) {
                // Skips units with a non-empty end date for which compareDate of today against
                // that date is positive; units with no end date are always kept.
                if (!AgemUtils.isEmpty(f.getBitisTarihi())
                        && AgemUtils.compareDate(AgemUtils.getDate(), f.getBitisTarihi()) > 0) {
                    continue;
                }
                checkSubeler.add(f);
            }
            list = checkSubeler;
        }
        
        // Only the ids are stored; encryptToken reads these and the flag, so setSubeler must run
        // before it for them to be sealed into the token.
        ArrayList<Long> subeler = new ArrayList<Long>();
        for (OrgBirimForm f : list) {
            subeler.add(f.getOrgBirimId());
        }
        token.setSubeler(subeler);
        
        return token;
    }
    
    /**
     * Finds the KullaniciCihazForm stored for this token to get its secret; any exception inside
     * the try, including a failed decryption or HMAC check, is printed and yields false.
     */
    public static boolean isMerkezKullanici(String token) {
        KullaniciCihazForm kcf = new KullaniciCihazForm();
        kcf.setToken(token);
        kcf = BDSelect.getInstance().select(kcf);
        
        TokenForm tf = null;
        try {
            tf = WebServiceUtil.decryptToken(token, kcf.getSecretKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (tf != null && "E".equalsIgnoreCase(tf.getMerkezKullanici())) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Returns the subeler sealed into the token when it was issued, not a fresh database read, and
     * null when decryption fails.
     */
    public static ArrayList<Long> getSubeler(String token) {
        KullaniciCihazForm kcf = new KullaniciCihazForm();
        kcf.setToken(token);
        kcf = BDSelect.getInstance().select(kcf);
        
        TokenForm tf = null;
        try {
            tf = WebServiceUtil.decryptToken(token, kcf.getSecretKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (tf != null) {
            return tf.getSubeler();
        }
        
        return null;
    }
    
    /**
     * Only the user name and id are filled in, both taken from the token.
     */
    public static KullaniciForm getKullanici(String token) {
        KullaniciCihazForm kcf = new KullaniciCihazForm();
        kcf.setToken(token);
        kcf = BDSelect.getInstance().select(kcf);
        
        TokenForm tf = null;
        try {
            tf = WebServiceUtil.decryptToken(token, kcf.getSecretKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (tf != null) {
            KullaniciForm kf = new KullaniciForm();
            kf.setKullaniciAdi(tf.getUsername());
            kf.setKullaniciId(tf.getKullaniciId());
            return kf;
        }
        
        return null;
    }
    
    public static String resultObjToJson(Object obj, String[] properties, String[] requestAttributes) {
        StringBuilder out = new StringBuilder();
        if (obj != null) {
            out.append("{ \"results\":[");
            
            // converts the result value into a json string.
            Collection<?> col = null;
            AgemForm form = null;
            // Collection is tested before PagedList; any other type, such as a string or number,
            // gives an empty results array.
            if (obj instanceof Collection<?>) {
                col = (Collection<?>) obj;
            } else if (obj instanceof PagedList<?>) {
                    col = ((PagedList<?>) obj).getList();
            } else if (obj instanceof AgemForm) {
                form = (AgemForm) obj;
            }
            
            if (col != null) {
                // Commas go only between items, so two items a and b give { "results":[a,b] }.
                for (Iterator<?> it = col.iterator(); it.hasNext();) {
                    out.append(AgemUtils.jsObject(it.next(), properties));
                    if (it.hasNext())
                        out.append(",");
                }
            } else if (form != null) {
                out.append(AgemUtils.jsObject(form, properties));
            }
            
            out.append("]");
            
            // adds fullListSize and pageNumber to output if result is a PagedList
            if (obj instanceof PagedList) {
                // For example a second page of 120 rows adds , "fullListSize": 120, "pageNumber":
                // 2 after the array.
                out.append(", \"fullListSize\": ").append(((PagedList<?>) obj).getFullListSize());
                out.append(", \"pageNumber\": ").append(((PagedList<?>) obj).getPageNumber());
            }
            
            // if it is needed, add other parameters with result
            if (requestAttributes != null) {
                for (String requestAttribute : requestAttributes) {
                    out.append(", \"").append(requestAttribute).append("\": ");
                    // Each attribute is read from MobileUserContext and serialized recursively
                    // with no property list, so it gets its own results wrapper; a missing
                    // attribute gives { "results":[] }.
                    out.append(WebServiceUtil.resultObjToJson(MobileUserContext.getContext().get(requestAttribute), null, null));
                }
            }
            
            out.append(" }");
        } else {
            out.append("{ \"results\":[] }");
        }
    
        return out.toString();
    }
}
