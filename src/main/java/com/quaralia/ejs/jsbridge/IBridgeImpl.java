/*
 * Marks a class whose public static methods the JS bridge may call.
 */
package com.quaralia.ejs.jsbridge;

public interface IBridgeImpl {
}
