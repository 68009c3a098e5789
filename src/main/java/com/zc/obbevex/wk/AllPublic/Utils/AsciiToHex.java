package com.zc.obbevex.wk.AllPublic.Utils;

public class AsciiToHex {

    /**
     * Each character as two hex digits: "1.j" gives "312e6a"
     */
    public String convertStringToHex(String str) {
        StringBuilder hex = new StringBuilder();
        for (char c : str.toCharArray()) {
            hex.append(String.format("%02x", (int) c));
        }
        return hex.toString();
    }
}
