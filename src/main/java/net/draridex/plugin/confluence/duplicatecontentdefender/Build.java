/*
 * Exposes a license flag, parsed from a constant string, through one static method; the private
 * constructor blocks instantiation.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender;

public final class Build {


    private static final String LICENSE = "true";


    private Build() {

    }

    public static Boolean licenseActive() {
        return Boolean.parseBoolean(LICENSE);
    }

}
