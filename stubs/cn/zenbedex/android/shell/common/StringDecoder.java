/* Stand-in for the risk-control SDK shell's string decoder (not served by Maven Central): hidden strings stay hidden. */
package cn.zenbedex.android.shell.common;

public class StringDecoder {

    // Returns its input unchanged: nothing is decoded.
    public static String decode(String text, String key, String salt) {
        return text;
    }
}
