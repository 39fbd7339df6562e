package com.ralvovio;

public abstract class MediaSources {

    public static final MediaSource createMediaSource(RendererContext rendererContext, TrackSelectionInfo trackSelectionInfo, ConfigHolder configHolder, boolean useOptionPath, boolean checkCapability, boolean flag) {
        // Without a registered extension the result is null, whatever the flags.
        ExtensionRegistry.Extension extension = (ExtensionRegistry.Extension) CapabilityLookup.get(rendererContext, ExtensionRegistry.KEY);
        if (extension == null) {
            return null;
        }
        // The option path ignores checkCapability and the extension's capability, and only flag
        // affects it.
        if (useOptionPath) {
            SourceInfo.Entry source = OptionSourceFactory.Companion.create(rendererContext, trackSelectionInfo, configHolder, flag);
            if (source == null) {
                return null;
            }
            return MediaSource.Companion.fromSource(source);
        }
        if (!checkCapability || !extension.hasCapability()) {
            return null;
        }
        return MediaSource.Companion.fromTrack(trackSelectionInfo, extension.getCapability());
    }

    /**
     * Bits 8 and 16 force the first two booleans off, and bit 32 forces the third on, which is
     * passed as flag. Example: flag 24 disables both paths, so the result is null.
     */
    public static MediaSource createMediaSource(RendererContext rendererContext, TrackSelectionInfo trackSelectionInfo, ConfigHolder configHolder, boolean useOptionPath, boolean checkCapability, boolean useAndroidFactory, int flag, Object obj) {
        boolean useOptionPath2 = useOptionPath;
        boolean checkCapability2 = checkCapability;
        boolean useAndroidFactory2 = useAndroidFactory;
        if ((flag & 8) != 0) {
            useOptionPath2 = false;
        }
        if ((flag & 16) != 0) {
            checkCapability2 = false;
        }
        if ((flag & 32) != 0) {
            useAndroidFactory2 = true;
        }
        return createMediaSource(rendererContext, trackSelectionInfo, configHolder, useOptionPath2, checkCapability2, useAndroidFactory2);
    }
}
