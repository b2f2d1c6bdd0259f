/*
 * Process-wide static holder for one JSON array, initially null, and six string fields named for
 * dialog texts and buttons, each initially empty.
 */
package com.dallania.privacy;

import org.json.JSONArray;

public class DialogInfo {
	public static JSONArray privacyJson;
	public static String dialogTitle ="";
	public static String dialogDesc ="";
	public static String agreeButton = "";
	public static String disagreeButton = "";
	public static String exitButton = "";
	public static String cancelButton = "";
}
