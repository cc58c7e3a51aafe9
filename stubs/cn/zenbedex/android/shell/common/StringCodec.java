/* Stand-in for the risk-control SDK shell's string codec (not served by Maven Central): the same as StringDecoder. */
package cn.zenbedex.android.shell.common;

public class StringCodec extends StringDecoder {
}
