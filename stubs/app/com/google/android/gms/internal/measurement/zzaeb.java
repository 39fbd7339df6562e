package com.google.android.gms.internal.measurement;

/** Stand-in for play-services-measurement's list of proto messages (not served here). */
public interface zzaeb {
    zzaef zze(int index);
}
