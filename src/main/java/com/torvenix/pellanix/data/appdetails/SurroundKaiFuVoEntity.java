/*
 * Pairs a kaiFuContent string with a list of KaifusEntity and is held by
 * PeripheralInformationEntity as surroundKaiFuVo. It is Serializable, and its setter keeps the
 * caller's list reference without copying.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;
import java.util.List;

public class SurroundKaiFuVoEntity implements Serializable {

    private String kaiFuContent;
    private List<KaifusEntity> kaiFuList;

    public String getKaiFuContent() {
        return kaiFuContent;
    }

    public void setKaiFuContent(String kaiFuContent) {
        this.kaiFuContent = kaiFuContent;
    }

    public List<KaifusEntity> getKaiFuList() {
        return kaiFuList;
    }

    public void setKaiFuList(List<KaifusEntity> kaiFuList) {
        this.kaiFuList = kaiFuList;
    }
}
