/*
 * Stateless text helpers: a colored span builder, regex checks for email and phone formats, blank
 * checks over varargs strings, query-string assembly and numeric version comparison.
 */
package com.drarovan.musicbible.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Returns a copy of text with the given color applied from beginIndex up to endIndex, which
     * must be no greater than text.length().
     */
    public static SpannableString createColorSpan(String text, int beginIndex, int endIndex, int color) {
        SpannableString sp = new SpannableString(text);
        // INCLUSIVE_EXCLUSIVE means text inserted at beginIndex takes the color, while text
        // inserted at endIndex does not.
        sp.setSpan(new ForegroundColorSpan(color), beginIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static boolean isEmail(String email) {
        // Null or empty input is rejected before the pattern is compiled; since matches() is used,
        // the pattern must cover the whole string.
        if (email == null || "".equals(email)) {
            return false;
        }

        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    public static boolean isPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            // Accepts exactly eleven characters: one of the listed 13, 15, 17 or 18 prefixes
            // followed by eight digits.
            String regex = "^((13[0-9])|(15[^4,\\D])|(18[0,1,5-9])|(17[6，7,8]))\\d{8}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(phone);
            return m.matches();
        }
    }

    /**
     * 字符串列表中是否存在任意空字符窜
     */
    public static boolean anyBlank(String... items) {
        boolean ret = false;
        for (String item : items) {
            // Each item must be non-null because trim is called on it; whitespace-only strings
            // count as blank, and an empty argument list returns false.
            if (TextUtils.isEmpty(item.trim())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * 字符串列表中是否存在任意有参数的字符窜
     */
    public static boolean anyNotBlank(String... items) {
        boolean ret = false;
        for (String item : items) {
            // Returns on the first item with non-whitespace content.
            if (!TextUtils.isEmpty(item.trim())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * 合并url和请求参数
     */
    public static String buildUrl(String url, Map<String, String> params) {

        StringBuilder builder = new StringBuilder();
        // An empty map leaves the url unchanged.
        if (params.entrySet().size() != 0) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    builder.append('=');
                    builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    builder.append('&');
                }
                // Each pair ends with '&', so {a=1} yields url?a=1&; pair order follows the map's
                // iteration order, and keys and values are UTF-8 URL-encoded.
                url = url + "?" + builder.toString();
            } catch (UnsupportedEncodingException uee) {
                throw new RuntimeException("Encoding not supported: " + "UTF-8", uee);
            }
        }
        return url;
    }

    /**
     * Compares dotted versions part by part as integers, so "2.10.0" is above "2.5.0"; a missing
     * part counts as 0.
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A non-numeric part throws NumberFormatException; the sign of the first nonzero
            // difference is the result, and "1.2" equals "1.2.0".
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
