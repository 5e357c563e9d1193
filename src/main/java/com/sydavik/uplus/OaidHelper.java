/*
 * Reads the device OAID through an optional identifier SDK that is reached only by reflection, so
 * this code runs whether or not that SDK is present. initOaidSdk calls JLibrary.InitEntry and then
 * MdidSdkHelper.InitSdk, passing a dynamic proxy of the SDK's listener interface whose handler is
 * a new OaidHelper. When the SDK calls back, invoke takes the supplier from the second argument,
 * calls getOAID on it and stores any non-empty result with SdkConfig.setOaid. Each step tries
 * several package names and silently stops when none of them load.
 */
package com.sydavik.uplus;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidHelper implements InvocationHandler
{
    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
    {
        Object idSupplier;
        try
        {
            idSupplier = args[1];
        }
        catch (Exception e)
        {
            return null;
        }

        // the IdSupplier interface lives in different packages depending on the SDK version
        Class idSupplierClass = null;

        // The three names are tried in order, and the first class that loads is used.
        try
        {
            idSupplierClass = Class.forName("com.bun.supplier.IdSupplier");
        }
        catch (Exception e) { }

        if (idSupplierClass == null)
        {
            try
            {
                idSupplierClass = Class.forName("com.bun.miitmdid.supplier.IdSupplier");
            }
            catch (Exception e) { }
        }

        if (idSupplierClass == null)
        {
            try
            {
                idSupplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
            }
            catch (Exception e) { }
        }

        if (idSupplier != null && idSupplierClass != null)
        {
            try
            {
                Method getOaidMethod = idSupplierClass.getDeclaredMethod("getOAID");
                getOaidMethod.setAccessible(true);
                String oaid = (String) getOaidMethod.invoke(idSupplier);
                // Null and empty strings are not stored.
                if (!TextUtils.isEmpty(oaid))
                {
                    SdkConfig.setOaid(oaid, false);
                }
            }
            catch (Exception e) { }
        }

        return null;
    }

    /**
     * Returns the first listener interface that loads from three package names, or null when none
     * of them exists.
     */
    public static Class getIIdentifierListenerClass()
    {
        try
        {
            Class cls = Class.forName("com.bun.supplier.IIdentifierListener");
            if (cls != null)
            {
                return cls;
            }
        }
        catch (Exception e) { }

        try
        {
            Class cls = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            if (cls != null)
            {
                return cls;
            }
        }
        catch (Exception e) { }

        try
        {
            return Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
        }
        catch (Exception e) { }

        return null;
    }

    public static void initOaidSdk(Context context)
    {
        try
        {
            Class jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            if (jLibraryClass != null)
            {
                // InitEntry failures are swallowed, so the InitSdk step is still attempted.
                Method initEntryMethod = jLibraryClass.getDeclaredMethod("InitEntry", Context.class);
                initEntryMethod.invoke(null, context.getApplicationContext());
            }
        }
        catch (Exception e) { }

        try
        {
            Class listenerClass = getIIdentifierListenerClass();
            if (listenerClass != null)
            {
                Class mdidHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                if (mdidHelperClass != null)
                {
                    Method initSdkMethod = mdidHelperClass.getDeclaredMethod(
                        "InitSdk",
                        Context.class,
                        Boolean.TYPE,
                        listenerClass
                    );
                    Class dynamicListenerClass = getIIdentifierListenerClass();
                    Object listener = null;
                    if (dynamicListenerClass != null)
                    {
                        OaidHelper listenerImpl = new OaidHelper();
                        // The proxy implements the SDK's listener interface at run time and routes
                        // its callback to invoke above.
                        listener = Proxy.newProxyInstance(
                            dynamicListenerClass.getClassLoader(),
                            new Class[] { dynamicListenerClass },
                            listenerImpl
                        );
                    }
                    // The listener argument is null only when the interface lookup failed.
                    initSdkMethod.invoke(null, context.getApplicationContext(), true, listener);
                }
            }
        }
        catch (Exception e) { }
    }
}
