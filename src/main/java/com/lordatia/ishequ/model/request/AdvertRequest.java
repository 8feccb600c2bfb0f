/*
 * Builds the lookup URL for a bulletin, selected by bulletinUrl.
 */
package com.lordatia.ishequ.model.request;

import com.lordatia.ishequ.utils.Config;

public class AdvertRequest extends BaseRequest {
    private String bulletinUrl;

    public AdvertRequest(String bulletinUrl) {
        this.bulletinUrl = bulletinUrl;
    }

    @Override
    public String buildUrl() {
        // For example, bulletinUrl "home" gives base +
        // "ocbulletin/findbulletin?bulletinUrl=home&clienttype=android".
        return Config.getInstance().getBaseDomin() + "ocbulletin/findbulletin?" + "bulletinUrl=" + bulletinUrl + "&clienttype=android";
    }

    @Override
    public String getRequestMethod() {
        return null;
    }

    @Override
    public String buildContent() {
        return null;
    }
}
