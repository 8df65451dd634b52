// Stand-in for the Zoho Desk ASAP portal configuration: the registry does not serve it, and a
// help-desk service is not rebuilt.
package com.zoho.desk.asap.common;

public class ZDPortalConfiguration {

    private static int themeResource;

    public static void setThemeResource(int themeResource) {
        ZDPortalConfiguration.themeResource = themeResource;
    }
}
