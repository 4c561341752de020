/*
 * Handles real-name identity checks against the backend. fetchCertification asks whether the user
 * already has a certified ID and routes the answer to onCertified or onNotCertified. submitIdCard
 * posts a name and ID number as JSON. isValidIdCard checks an ID number's format and check digit
 * locally. Both network paths pass an ID number to FcmPrefs.saveIdCard and end with the callback's
 * onFinished, and every callback call is null-guarded.
 */
package com.pelnefen.game.fcm.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.fcm.FcmPrefs;
import com.pelnefen.game.fcm.FcmRequests;
import com.pelnefen.game.fcm.FcmUtils;
import com.pelnefen.game.fcm.IDCardBean;
import com.pelnefen.game.fcm.a.IdCardCallback;
import com.pelnefen.game.fcm.model.Certification;
import com.pelnefen.game.fcm.model.IdCard;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend interactions for identity card operations
 */
public class IdCardPresenter {

    /**
     * Bound to the main Looper, so anything posted through it runs on the UI thread whichever
     * thread builds the presenter.
     */
    public Handler mainHandler;

    public IdCardPresenter() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void fetchCertification(final Context context, final String idCard, final IdCardCallback callback) {
        FcmRequests.getCertification(context, new HttpCallbackDecode(context, null, Certification.class) {

            @Override
            public void onDataSuccess(Object data) {
                // A null body casts to null, and handleCertification then reports it as not
                // certified.
                Certification ci = (Certification) data;
                handleCertification(ci);
            }

            public void handleCertification(Certification cif) {
                if (cif != null) {
                    // Passes the caller's idCard and the server's cif.idcard to FcmPrefs before
                    // any callback runs.
                    FcmPrefs.saveIdCard(idCard, cif.idcard);
                }

                if (cif != null) {
                    // Only is_have_idcard == 1 counts as certified; any other value goes to
                    // onNotCertified with the same object.
                    if (cif.is_have_idcard == 1) {
                        if (callback != null) {
                            callback.onCertified(cif);
                        }
                    } else {
                        if (callback != null) {
                            callback.onNotCertified(cif);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onNotCertified(cif);
                    }
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (callback != null) {
                    // A failed request is reported the same way as a null body, so callers cannot
                    // tell a network error from an uncertified user.
                    callback.onNotCertified(null);
                }
            }

            @Override
            public void onFinish() {
                // Base finish handling runs before the callback's onFinished.
                super.onFinish();
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    public void submitIdCard(final Context context, String realName, final String idCard, final IdCardCallback cb) {
        postIdCard(context, realName, idCard, cb);
    }

    private void postIdCard(final Context context, String realname, final String idCard, final IdCardCallback callback) {
        IDCardBean idcardBean;
        String userToken = LoginManager.getUserToken(context);
        // A missing user token is sent as an empty string, the channel ID goes through
        // FcmUtils.parseInt, and the mobile comes from LoginManager.
        idcardBean = new IDCardBean(realname, idCard, (userToken == null ? "" : userToken),
                FcmUtils.parseInt(BaseAppUtil.getChannelID(context)), LoginManager.getMobile(context));

        Gson gson = new Gson();
        String jsonStr = gson.toJson(idcardBean);
        HttpParamsBuild build = new HttpParamsBuild(jsonStr);
        HttpCallbackDecode<IdCard> callbackDecode = new HttpCallbackDecode(context, null, IdCard.class) {

            @Override
            public void onDataSuccess(Object data) {
                IdCard idCardResult = (IdCard) data;
                handleIdCard(idCardResult);
            }

            public void handleIdCard(IdCard card) {

                // Passes the stored mobile and the submitted idCard, not anything from the
                // response, to FcmPrefs before the callback sees the result.
                FcmPrefs.saveIdCard(LoginManager.getMobile(context), idCard);

                if (callback != null) {
                    callback.onIdCardSubmitted(card);
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (callback != null) {
                    // Error number and message go to the callback unchanged.
                    callback.onIdCardFailed(errorNo, strMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.onFinished();
                }
            }
        };
        callbackDecode.setShowTs(true);

        RxVolley.post(SdkApi.getFangChengMiIdCard(), build.getHttpParams(), callbackDecode);
    }

    /**
     * 校验18身份证 根据公安部ISO7064:1983 18号校验规则 在正则基础上再校验最后一位maca值
     */
    public boolean isValidIdCard(String idcard) {
        // Null or empty input fails before the regex runs.
        if (TextUtils.isEmpty(idcard)) {
            return false;
        }
        // The first alternative takes 18 characters: a non-zero digit, five digits, a year
        // starting 18, 19 or 20, month 01 to 12, a day from the listed patterns, three digits and
        // a final digit or X/x. The second takes the 15-digit form with a two-digit year and no
        // check character.
        String regEx = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)" +
                // 15位身份证
                "|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(idcard);
        boolean isMacth = m.matches();
        // Only 18-character matches get the check-digit test; a 15-digit match returns true from
        // isMacth at the end.
        if (isMacth && idcard.length() == 18) {
            try {
                char[] chars = idcard.toCharArray();
                // Each of the first 17 digits is multiplied by its weight and summed, and sum % 11
                // indexes validateCode for the expected last character. For example,
                // 11010120000101001 sums to 45, 45 % 11 = 1, so the 18th character must be 0.
                List<Integer> preValue = Arrays.asList(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2);
                List<String> validateCode = Arrays.asList("1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2");
                int sumValue = 0;
                for (int i = 0; i < preValue.size(); i++) {
                    int value = Integer.parseInt(String.valueOf(chars[i]));
                    sumValue += value * preValue.get(i);
                }
                char lastChar = chars[17];
                int moda = sumValue % 11;
                String lastCode = validateCode.get(moda).toUpperCase();
                // Upper-casing both sides lets a lowercase x match an expected X.
                if (lastCode.equalsIgnoreCase(String.valueOf(lastChar).toUpperCase())) {
                    return true;
                } else {
                    Log.i("IdCardPresenter", "身份证最后一位:" + String.valueOf(lastChar).toUpperCase() + "错误,正确的应该是:" + lastCode.toUpperCase());
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while computing the checksum makes the ID invalid.
                return false;
            }
        }
        return isMacth;
    }

    public boolean checkIdCard(String idCard) {
        return isValidIdCard(idCard);
    }
}
