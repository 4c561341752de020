package com.pelnefen.game.fcm.a;

import com.pelnefen.game.fcm.model.Certification;
import com.pelnefen.game.fcm.model.IdCard;

/**
 * Results of the real-name check and of an ID submission, delivered through IdCardPresenter.
 */
public interface IdCardCallback {
    void onCertified(Certification certification);

    /**
     * This gets the same Certification answer as onCertified, for the case where no ID is on file.
     */
    void onNotCertified(Certification certification);

    void onIdCardSubmitted(IdCard idCard);

    void onIdCardFailed(String code, String msg);

    void onFinished();
}
