package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torvenix.resource.Provider;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 digests, request signs and the public parameters every request carries.
 */
public class MD5Util {

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String MD5(String text) {
        if (text == null) {
            // Null hashes like "", so null and empty text give the same digest.
            text = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashing UTF-8 bytes makes non-ASCII text give the same digest whatever the device's
            // default charset.
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are always present on Android, so this only turns the checked
            // exceptions into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String text) {
        return MD5(text);
    }

    /** "k1=v1&k2=v2" of the parameters sorted by key, leaving out empty values and "sign". */
    static String sortedQuery(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by String order, which is case-sensitive with upper case first. For
        // example, {b=2, a=1, sign=x, c=""} gives "a=1&b=2".
        for (Map.Entry<String, ?> e : new TreeMap<>(params).entrySet()) {
            // Values are appended as String.valueOf gives them, without URL encoding.
            if ("sign".equals(e.getKey()) || e.getValue() == null || TextUtils.isEmpty(String.valueOf(e.getValue()))) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** Sign of the parameters with the app secret: md5(sorted query + "&key=" + ACCESS_SECRET). */
    public static String getSign(Map<String, ?> params) {
        // For example, {a=1} signs as MD5("a=1&key=" + the ACCESS_SECRET property).
        return MD5(sortedQuery(params) + "&key=" + Provider.getProperty("ACCESS_SECRET"));
    }

    /** Sign handed to H5 pages: the same rule as {@link #getSign}. */
    public static String getSrcSign(HashMap<String, String> params) {
        return getSign(params);
    }

    public static int getVersionCode(Context context) {
        return CheckVersionUtil.getVersionCode(context);
    }

    /** Parameters of a request made before login: platform, terminal, version, channel. */
    public static Map<String, Object> getPublicNewParams(Context context) {
        Map<String, Object> map = new HashMap<>();
        // These two stay Integer here; getNewParameter turns them into "1" and "4".
        map.put("platformId", 1);
        map.put("productId", 4);
        map.put("platformSource", "2");
        map.put("terminal", "android");
        // The version code is sent as text, so a missing package info gives "0".
        map.put("versionNumber", String.valueOf(CheckVersionUtil.getVersionCode(context)));
        map.put("channelNumber", CheckVersionUtil.getChannel(context));
        // Channel and statistics number are "" when the manifest lacks them. sortedQuery then
        // leaves them out of the sign.
        map.put("statisticsNo", CheckVersionUtil.getTjId(context));
        map.put("packageName", context.getPackageName());
        return map;
    }

    /** {@link #getPublicNewParams} plus the logged-in user's id and token. */
    public static Map<String, Object> getPublicParams(Context context) {
        Map<String, Object> map = getPublicNewParams(context);
        SystemUserCache user = SystemUserCache.getSystemUserCache();
        map.put("userId", user.id);
        // A null token becomes "", so the map never holds a null token and the sign skips it.
        map.put("token", user.token == null ? "" : user.token);
        return map;
    }

    /** The public parameters as strings, for the given user. */
    public static Map<String, String> getNewParameter(Context context, SystemUserCache user) {
        Map<String, String> map = new HashMap<>();
        // Every value becomes text through String.valueOf; for example, platformId 1 becomes "1".
        for (Map.Entry<String, Object> e : getPublicNewParams(context).entrySet()) {
            map.put(e.getKey(), String.valueOf(e.getValue()));
        }
        // userId and token come from the user passed in, not from the cached user that
        // getPublicParams reads.
        map.put("userId", String.valueOf(user.id));
        map.put("token", user.token == null ? "" : user.token);
        return map;
    }
}
