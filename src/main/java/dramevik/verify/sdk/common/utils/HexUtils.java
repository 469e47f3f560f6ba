/*
 * Converts between byte arrays and hexadecimal text. The two encoders give different output:
 * byteArrayToHexString writes uppercase pairs, each followed by a space, while encodeHexString
 * builds on byteToHex and writes lowercase pairs with no separator. Decoding runs decodeHexString
 * to hexToByte to toDigit, and an odd length or any non-hex character ends in a VSDKException.
 */
package dramevik.verify.sdk.common.utils;

import dramevik.verify.sdk.common.exception.VSDKException;

public class HexUtils {
    public static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    public static String byteArrayToHexString(byte[] bytes, int offset, int length) {
        // Three chars per byte, two digits plus a space, so {0x0A, 0xFF} gives "0A FF " with the
        // trailing space kept.
        char[] hexChars = new char[(length * 3)];

        for (int j = 0; j < length; ++j) {
            // Masking with 0xff maps negative bytes to 0..255, so both indexes into hexArray stay
            // in range.
            int value = bytes[offset + j] & 0xff;

            hexChars[3 * j] = hexArray[value >>> 4];
            hexChars[3 * j + 1] = hexArray[value & 0x0F];
            hexChars[3 * j + 2] = ' ';
        }
        return new String(hexChars);

    }

    public static String byteToHex(byte b) {

        char[] hexChars = new char[2];
        // Character.forDigit yields lowercase letters, so byte 0xAB gives "ab".
        hexChars[0] = Character.forDigit((b >> 4) & 0x0F, 16);
        hexChars[1] = Character.forDigit((b & 0x0F), 16);

        return new String(hexChars);
    }

    public static byte[] decodeHexString(String hexString) throws VSDKException {

        if (hexString.length() % 2 != 0) {
            throw new VSDKException("Invalid hexadecimal String supplied.");
        }

        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i += 2) {
            bytes[i / 2] = hexToByte(hexString.substring(i, i + 2));
        }
        return bytes;

    }

    public static String encodeHexString(byte[] byteArray) {

        StringBuilder hexStringBuffer = new StringBuilder();
        if ((byteArray != null) && (byteArray.length > 0)) {
            for (byte b : byteArray) {
                hexStringBuffer.append(byteToHex(b));
            }
        }
        return hexStringBuffer.toString();
    }

    public static byte hexToByte(String hexString) throws VSDKException {
        final int firstDigit = toDigit(hexString.charAt(0));
        final int secondDigit = toDigit(hexString.charAt(1));
        // For example "7F" gives 7<<4 + 15 = 127, and "FF" gives 255, which the cast wraps to -1.
        return (byte) ((firstDigit << 4) + secondDigit);
    }

    public static int toDigit(char hexChar) throws VSDKException {
        int digit = Character.digit(hexChar, 16);
        if (digit == -1) {
            throw new VSDKException("Invalid Hexadecimal Character: " + hexChar);
        }
        return digit;
    }
}
