package com.belsalix.xsdk;

/**
 * No plug-in of this kind in this flavour; the type is kept for AgentManger and the wrappers.
 */
public interface InterfaceCrash {
}
