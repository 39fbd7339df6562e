package com.ralvovio;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The system's VPN device under Robolectric, which has none: establish opens a file as the TUN,
 * and the allowed-app check asks the PackageManager, which throws for an app not installed.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    /** The builder that established the last TUN. */
    static VpnService.Builder established;

    @RealObject
    private VpnService.Builder builder;

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // Kept so a test can read the configuration the service built, once the service has run.
        established = builder;
        // A new temporary file each time gives the service a descriptor it can read and write.
        return ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE);
    }

    @Implementation
    protected void verifyApp(String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException for any package the PackageManager does not know, so only
        // installed apps pass.
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
    }
}
