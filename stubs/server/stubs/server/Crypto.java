// Stand-in for the app's servers (tests and start only): the inverse of the app's DES transport.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

/** The inverse of the app's com.Tools.Encryption.DES: requests are DES, answers 3DES, both Base64. */
final class Crypto {

    private static final String DES_KEY = "xjjbbs14";
    private static final String DES3_KEY = "cyvimex.xjjbbs.portal.24";

    private Crypto() {
    }

    /** Base64 text from DES.encryptDesNoIps back to the JSON text. */
    static String decryptRequest(String base64) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
        return new String(c.doFinal(Base64.getDecoder().decode(base64.replaceAll("\\s", ""))), StandardCharsets.UTF_8);
    }

    /** JSON text to the Base64 text that DES.decrypt3DesNOIps(body, "") opens. */
    static String encryptAnswer(String json) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                .generateSecret(new DESedeKeySpec(Arrays.copyOf(DES3_KEY.getBytes(StandardCharsets.UTF_8), 24))));
        return Base64.getEncoder().encodeToString(c.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }
}
