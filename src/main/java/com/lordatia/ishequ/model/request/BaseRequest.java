/*
 * Describes one request. Subclasses supply the URL, the method name and the body text. basePath
 * and baseDomin are read from Config when each instance is created. buildData returns null unless
 * overridden.
 */
package com.lordatia.ishequ.model.request;

import com.lordatia.ishequ.utils.Config;

public abstract class BaseRequest {
    protected String basePath = Config.getInstance().getBasePath();
    protected String baseDomin = Config.getInstance().getBaseDomin();

    public abstract  String buildUrl();

    public abstract String getRequestMethod();

    public abstract  String buildContent();

    public byte[] buildData() {
        return null;
    }
}
