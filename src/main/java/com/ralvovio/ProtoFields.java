package com.ralvovio;

import com.google.android.gms.internal.measurement.zzaeb;
import com.google.android.gms.internal.measurement.zzaef;

/**
 * Utility methods for manipulating proto fields.
 */
public abstract class ProtoFields {

  /** Get an element of a list containing proto messages. */
  public static zzaef getElement(zzaeb list, int index) {
    // Passes the index straight to the list without checking it here.
    return list.zze(index);
  }
}
