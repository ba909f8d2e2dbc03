// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.confluence.plugin.descriptor.web;

/**
 * The context of a web fragment; the plug-in's conditions read nothing from it.
 */
public class WebInterfaceContext {
}
