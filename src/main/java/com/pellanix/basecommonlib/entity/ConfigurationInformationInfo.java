package com.pellanix.basecommonlib.entity;

/**
 * Third-party login configuration: the OAuth scope and state to send with the request.
 */
public class ConfigurationInformationInfo {

    /**
     * Both values are sent with the login request as they are, and neither has a setter.
     */
    private String scope;
    private String state;

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }
}
