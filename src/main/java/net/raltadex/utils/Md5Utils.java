/*
 * Builds a token: seven random lowercase letters from SecureRandom, whose char codes are added to
 * the current millis; the MD5 of that sum comes first, then the letters and the original
 * timestamp.
 */
package net.raltadex.utils;

import java.security.SecureRandom;

public class Md5Utils {
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * 实现MD5散列
     */
    public static String md5Encrypt() {
        long timeSum = System.currentTimeMillis();
        long timestamp = timeSum;
        char[] randomChars = new char[7];   //随机字母
        String randomString = "";
        String alphabet = "abcdefghijklmnopqrstuvwxyz"; // 26个字母
        for (int i = 0; i < randomChars.length; i++) {
            randomChars[i] = alphabet.charAt(RANDOM.nextInt(26));
            randomString += randomChars[i];
            // Each letter adds its character code, e.g. 'a' adds 97 to the sum.
            timeSum += randomChars[i];
        }
        String md5 = EncryptUtils.encryptMD5(String.valueOf(timeSum));
        return md5 + randomString + timestamp;
    }
}
