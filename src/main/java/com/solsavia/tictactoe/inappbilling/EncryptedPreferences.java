/*
 * Wraps a private SharedPreferences file so that preference names and values are both written as
 * ciphertext. The constructor derives the AES key and IV once, and every read or write builds a
 * fresh AES/CBC cipher from them. Reads encrypt the requested name to find the stored entry and
 * then decrypt its value. Writes go through Editor, which encrypts both name and value and stores
 * them as strings.
 */
package com.solsavia.tictactoe.inappbilling;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The owned flags, keyed by SKU, in their own preferences file. Keys and values are stored AES
 * encrypted and Base64 encoded, under a key derived by SHA-256 from the package name and the
 * device's ANDROID_ID, so the file cannot be read or copied to another device as it is.
 */
public class EncryptedPreferences {
    private final SharedPreferences preferences;
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    EncryptedPreferences(Context context) {
        // The file name is the package name plus a suffix, which keeps it apart from the app's
        // default preferences.
        preferences = context.getSharedPreferences(context.getPackageName() + "_purchases", Context.MODE_PRIVATE);
        String seed = context.getPackageName() + ":"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // SHA-256 yields 32 bytes, so the key is 256-bit AES; the IV below is the first 16
            // bytes of a second digest taken over those key bytes, matching the AES block size.
            byte[] keyBytes = digest.digest(seed.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(keyBytes, "AES");
            // A fixed IV keeps the encrypted keys the same on every write, so they can be looked up.
            iv = new IvParameterSpec(Arrays.copyOf(digest.digest(keyBytes), 16));
        } catch (GeneralSecurityException e) {
            // A missing SHA-256 or AES provider stops construction, since the final fields cannot
            // be left unset.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns defValue when the key is not stored or its value cannot be decrypted.
     */
    public boolean getBoolean(String key, boolean defValue) {
        // Looks the entry up by the ciphertext of the name, which matches what Editor.putBoolean
        // stored for the same name.
        String value = preferences.getString(encrypt(key), null);
        if (value == null) {
            return defValue;
        }
        try {
            // Any decrypted text other than "true", ignoring case, parses to false.
            return Boolean.parseBoolean(new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Reached when the stored text is not valid Base64 or fails to decrypt, such as a
            // value written under a different key.
            return defValue;
        }
    }

    public Editor newEditor() {
        return new Editor();
    }

    private String encrypt(String text) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, iv);
        return cipher;
    }

    /**
     * Collects encrypted writes; apply() saves them in the background like SharedPreferences.
     */
    public class Editor {
        /**
         * One preferences editor per Editor, opened when newEditor is called; nothing is saved
         * until apply.
         */
        private final SharedPreferences.Editor editor = preferences.edit();

        public Editor putBoolean(String key, boolean value) {
            editor.putString(encrypt(key), encrypt(String.valueOf(value)));
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }
}
