/*
 * Preference keys of the pad and the name of the result's path extra.
 */
package com.quaralia.epointhandwrite.util;

public class SignPad {
    public static final String SIGN_ORITATION = "sign_oritation";
    public static final String SIGN_WHITEBOARD_FIRST = "sign_whiteboard_first";
    public static final String SIGN_FILE_PATH = "sign_file_path";
    public static final String PATH = "path";
}
