package com.sydavik.uplus;

/** Runs the extension module registered for a type (PluginRegistry). */
public class PluginLauncher {

    /**
     * Throws NullPointerException if no handler is registered for type. A null target suits a
     * static handler method.
     */
    public Object invoke(int type, int action, Object[] args) throws Exception {
        return PluginRegistry.getHandler(type).invoke(PluginRegistry.getTarget(type), action, args);
    }
}
