package com.pelnefen.game.base.be.bean.adview;

import com.pelnefen.game.base.be.bean.mgc.VideoBean;

import java.util.List;
import java.util.Map;

/**
 * One ad of the adview answer, in its short field names: at = ad type, act = action, ati/ast/ate
 * = title/subtitle/text, api = pictures, dl/al = click URLs, es/ec = expose/click trackers,
 * surl/furl/iurl/ourl = download start/finish, install, open trackers, dai/dan/das/dpn = the app.
 */
public class Ad {
    public String adi;
    public int at;
    public int act;
    public String ati;
    public String ast;
    public String ate;
    public String adIcon;
    public String adLogo;
    public String aic;
    public String abi;
    public List<String> api;
    public String xs;
    public String posId;
    public String dl;
    public String al;
    public String fallback;
    public String dai;
    public String dan;
    /**
     * das is a long, unlike the other app fields, which are strings.
     */
    public long das;
    public String dpn;
    public Map<String, List<String>> es;
    public List<String> ec;
    public List<String> surl;
    public List<String> furl;
    public List<String> iurl;
    public List<String> ourl;
    /**
     * Uses the same VideoBean class as MgcAdBean, so it can be assigned across without conversion.
     */
    public VideoBean video;
}
