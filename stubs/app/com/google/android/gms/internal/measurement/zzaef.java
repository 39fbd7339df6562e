package com.google.android.gms.internal.measurement;

/** Stand-in for play-services-measurement's proto message type (not served here). */
public interface zzaef {
}
