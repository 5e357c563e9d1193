package com.sydavik.uinternal.content;

import androidx.core.content.FileProvider;

/**
 * The SDK's own FileProvider (authority "&lt;package&gt;.AdxFileProvider"), so that downloaded
 * APKs can be handed to the installer without clashing with the app's provider.
 */
public class UFileProvider extends FileProvider {
}
