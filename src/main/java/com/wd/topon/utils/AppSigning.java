/*
 * Hashes this app's first signing certificate with the named digest and formats it as hex pairs
 * joined by colons; a failed package lookup or an unknown algorithm yields null.
 */
package com.wd.topon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Fingerprints of this app's signing certificate, as colon-separated upper-case hex.
 */
public class AppSigning {

    public static String getSha1(Context context) {
        return fingerprint(context, "SHA1");
    }

    public static String getSHA256(Context context) {
        return fingerprint(context, "SHA256");
    }

    /**
     * @return the fingerprint, or null when the package has no signature
     */
    private static String fingerprint(Context context, String algorithm) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            // Only the first certificate counts; a SHA1 digest has 20 bytes, giving 59 characters,
            // and a SHA256 one has 32 bytes, giving 95.
            byte[] digest = MessageDigest.getInstance(algorithm).digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Adds the colon before every byte but the first, so no separator trails.
                if (hex.length() > 0) {
                    hex.append(':');
                }
                // Java formats a Byte as unsigned, so -1 gives FF rather than a longer negative
                // form.
                hex.append(String.format(Locale.US, "%02X", b));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
