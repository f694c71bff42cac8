/*
 * Keeps an auth token in SharedPreferences, encrypted with AES-GCM under a key that lives in the
 * Android Keystore. Storing encrypts with a fresh IV and writes the cipher text and the IV
 * together. Reading fetches both and decrypts, returning null if either is missing. Clearing
 * removes both. Every call fetches the key through getSecretKey, which creates it under a fixed
 * alias the first time.
 */
package talrivan.btonephone.com.network

import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

import java.security.KeyStore

class AuthTokenStore {
    companion object {
        private val KEY_ALIAS = "pref_key"
        private val PREF_TOKEN = "auth_enc_token"
        private val PREF_IV = "auth_enc_iv"
        private val ANDROID_KEY_STORE = "AndroidKeyStore"
        private val AES_GCM = "AES/GCM/NoPadding"
    }

    fun clearAuthToken(sharedPreferences: SharedPreferences) {
        // Both entries are removed in one synchronous commit, so an IV is never left without its
        // cipher text.
        sharedPreferences.edit().remove(PREF_TOKEN).remove(PREF_IV).commit()
    }

    fun getAuthToken(sharedPreferences: SharedPreferences): String? {
        // The key is fetched before the prefs are checked, so a read with nothing stored still
        // creates the key if it is absent.
        getSecretKey().let { secretKey ->
            val iv = sharedPreferences.getString(PREF_IV, null) ?: return null
            val token = sharedPreferences.getString(PREF_TOKEN, null) ?: return null
            return decrypt(token, secretKey, iv)
        }
    }

    fun storeAuthToken(token: String, sharedPreferences: SharedPreferences) {
        getSecretKey().let { secretKey ->
            encrypt(token, secretKey).let {
                // The cipher text and the IV go into one commit because decrypt needs the exact IV
                // that encrypt produced.
                sharedPreferences.edit().putString(PREF_TOKEN, it.cipherText).putString(PREF_IV, it.iv).commit()
            }
        }
    }

    /**
     * Base64-encoded IV and cipher text of an encrypted value
     */
    private data class EncryptionResult(val iv: String, val cipherText: String)

    private fun base64encode(input: ByteArray): String =
        Base64.encodeToString(input, Base64.DEFAULT)

    private fun base64decode(input: String): ByteArray =
        Base64.decode(input, Base64.DEFAULT)

    private fun encrypt(textToEncrypt: String, key: SecretKey): EncryptionResult {
        val cipher: Cipher = Cipher.getInstance(AES_GCM)

        // When initializing the cipher, only pass in the key. A randomly initialized IV will
        // be generated automatically.
        cipher.init(Cipher.ENCRYPT_MODE, key)

        val cipherText = cipher.doFinal(textToEncrypt.toByteArray(Charsets.UTF_8))

        /**
         * The IV is the one the cipher generated during init. It is read back here so it can be
         * stored beside the cipher text.
         */
        val iv = cipher.parameters.getParameterSpec(GCMParameterSpec::class.java).iv
        return EncryptionResult(base64encode(iv), base64encode(cipherText))
    }

    private fun decrypt(cipherText: String, key: SecretKey, iv: String): String {

        // Using GCM with a 128 bit tag length
        val spec = GCMParameterSpec(128, base64decode(iv))

        // Must specify the tag before calling doFinal
        val cipher = Cipher.getInstance(AES_GCM)
        cipher.init(Cipher.DECRYPT_MODE, key, spec)

        // doFinal checks the GCM tag and throws if the cipher text, IV or key do not match what
        // encrypt used.
        val result = cipher.doFinal(base64decode(cipherText))

        return String(result)
    }

    /**
     * The key material is generated inside the keystore and can be used only to encrypt and
     * decrypt with GCM and no padding, which is why the cipher is AES/GCM/NoPadding.
     */
    private fun generateKey(alias: String): SecretKey {
        val keyGenParams = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .build()

        val keyGenerator: KeyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
        keyGenerator.init(keyGenParams)

        return keyGenerator.generateKey()
    }

    private fun getSecretKey(): SecretKey {

        // Before the keystore can be accessed, it must be loaded.
        val androidKeyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
        androidKeyStore.load(null)

        // Returns the existing key when the alias is present. Otherwise it generates one, and the
        // keystore keeps it under the alias for later calls.
        return if (androidKeyStore.containsAlias(KEY_ALIAS)) {
            (androidKeyStore.getEntry(KEY_ALIAS, null) as KeyStore.SecretKeyEntry).secretKey
        } else {
            generateKey(KEY_ALIAS)
        }
    }
}
