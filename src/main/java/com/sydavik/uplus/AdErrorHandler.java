/*
 * Holds one ad error as a type, code and message. resolveError fills these fields and replaces the
 * message according to the code. dispatchError then reports an event for the first configured slot
 * and calls onError through the base listener type. If that call throws, it retries by casting to
 * each concrete listener type. resolveError has to run first, because its fields are what the
 * dispatch methods pass on.
 */
package com.sydavik.uplus;

import android.content.Context;

import com.sydavik.uinternal.core.UBaseListener;
import com.sydavik.uinternal.core.banner.BannerAdListener;
import com.sydavik.uinternal.core.interstitial.InterstitialAdListener;
import com.sydavik.uinternal.core.nativ.NativeAdListener;
import com.sydavik.uinternal.core.nativ.NativeExpressAdListener;
import com.sydavik.uinternal.core.rewardvideo.RewardVideoAdListener;
import com.sydavik.uinternal.core.splash.SplashAdListener;

import java.util.List;

public class AdErrorHandler
{
    /**
     * Codes that resolveError maps to one fixed message; the array is set per instance in the
     * constructor.
     */
    public int[] knownErrorCodes;
    public int adType;
    public int errorCode;
    public String errorMessage;

    public AdErrorHandler()
    {
        this.knownErrorCodes = new int[]{5009, 5013, 102006, 109506, 109507, 109511, 112001, 40020, 330003, 320003, 310003};
    }

    /**
     * Checks the concrete listener types in order and calls only the first match; a listener
     * matching none of them receives nothing.
     */
    public final void notifyListener(UBaseListener baseListener)
    {
        if (baseListener instanceof SplashAdListener)
        {
            ((SplashAdListener)baseListener).onError(this.adType, this.errorCode, this.errorMessage);
        }
        else if (baseListener instanceof BannerAdListener)
        {
            ((BannerAdListener)baseListener).onError(this.adType, this.errorCode, this.errorMessage);
        }
        else if (baseListener instanceof InterstitialAdListener)
        {
            ((InterstitialAdListener)baseListener).onError(this.adType, this.errorCode, this.errorMessage);
        }
        else if (baseListener instanceof NativeExpressAdListener)
        {
            ((NativeExpressAdListener)baseListener).onError(this.adType, this.errorCode, this.errorMessage);
        }
        else if (baseListener instanceof NativeAdListener)
        {
            ((NativeAdListener)baseListener).onError(this.adType, this.errorCode, this.errorMessage);
        }
        else if (baseListener instanceof RewardVideoAdListener)
        {
            ((RewardVideoAdListener)baseListener).onError(this.adType, this.errorCode, this.errorMessage);
        }
    }

    /**
     * Returns false only when both the base-type call and the typed fallback throw. A missing or
     * empty placements list skips only the event report (id 12), because that step is caught on
     * its own.
     */
    public boolean dispatchError(Context context, UBaseListener baseListener, List<List<AdSlotConfig>> placements)
    {
        boolean handled = true;
        try
        {
            try
            {
                AdSlotConfig placement = placements.get(0).get(0);
                AdConfigLoader.reportEvent(context, 12, placement);
            }
            catch (Exception ex) { }

            if (baseListener instanceof UBaseListener)
            {
                baseListener.onError(this.adType, this.errorCode, this.errorMessage);
            }
        }
        catch (Throwable t1)
        {
            try
            {
                this.notifyListener(baseListener);
            }
            catch (Throwable t2)
            {
                handled = false;
            }

        }

        return handled;
    }

    /**
     * The message is chosen by code: 0 gets a generic text, codes in knownErrorCodes get one fixed
     * text, -8 gets its own text, and anything else gets a default. For example, 40020 is in the
     * list and takes the fixed text, while 7 takes the default.
     */
    public void resolveError(int adType, int errorCode, String errorMessage)
    {
        this.adType = adType;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;

        try
        {
            if (this.errorCode == 0)
            {
                this.errorMessage = "\u5176\u4ed6\u9519\u8bef";
            }
            else if (!containsInt(this.knownErrorCodes, this.errorCode))
            {
                if (this.errorCode == -8 || this.errorCode == 5013)
                {
                    this.errorMessage = "\u8bf7\u6c42\u8fc7\u4e8e\u9891\u7e41\uff0c\u8bf7\u591a\u7b49\u4f1a\u518d\u8bd5";
                }
                else
                {
                    this.errorMessage = "\u8bf7\u7a0d\u540e\u518d\u8bd5";
                }
            }
            else
            {
                this.errorMessage = "\u8bf7\u660e\u5929\u518d\u8bf7\u6c42\u5e7f\u544a";
            }
        }
        catch (Exception ex) { }

        try
        {
            // AdUtils.buildListenerError may override both code and message; a null result keeps
            // the values chosen above.
            Object[] values = AdUtils.buildListenerError(this.adType, this.errorCode, this.errorMessage);
            if (values == null)
                return;

            this.errorCode = (Integer)values[0];
            this.errorMessage = (String)values[1];
        }
        catch (Exception e)
        {

        }
    }

    private static boolean containsInt(int[] arr, int value)
    {
        // A null or empty array counts as not containing the value.
        if (arr == null || arr.length <= 0)
            return false;

        for (int n : arr)
        {
            if (n == value)
                return true;
        }

        return false;
    }
}
