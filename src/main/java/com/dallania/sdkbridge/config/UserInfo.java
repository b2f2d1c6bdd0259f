/*
 * A holder of public fields with no methods. Every value, levels included, is a String, and a
 * field absent from the JSON stays null.
 */
package com.dallania.sdkbridge.config;

/**
 * The player's role and server as Unity sends them in JSON; the field names are the JSON keys.
 */
public class UserInfo {
    public String RoleId;
    public String RoleName;
    public String RoleLevel;
    public String ServerId;
    public String ServerName;
    public String UserName;
}
