/*
 * Holds a clear and an encrypted byte array, created only through the nested Builder, and
 * compares, hashes and prints by array contents rather than by identity. The builder's setters
 * store the arrays as passed and build() hands them to the private constructor, so an unset blob
 * stays null.
 */
package com.ralvovio;

import java.util.Arrays;

final class ExperimentIds extends com.google.android.datatransport.cct.internal.ExperimentIds
{
  private final byte[] clearBlob;
  private final byte[] encryptedBlob;

  @Override
  public byte[] getClearBlob() {
    return this.clearBlob;
  }

  @Override
  public byte[] getEncryptedBlob() {
    return this.encryptedBlob;
  }

  @Override
  public boolean equals(Object o)
  {
    boolean z = true;
    if (o == this) {
      z = true;
    } else if (o instanceof com.google.android.datatransport.cct.internal.ExperimentIds) {
      com.google.android.datatransport.cct.internal.ExperimentIds ids = (com.google.android.datatransport.cct.internal.ExperimentIds)o;
      // Reads fields directly when the other object is an ExperimentIds and uses the getters
      // otherwise, so any com.google.android.datatransport.cct.internal.ExperimentIds with equal contents compares equal.
      if (!Arrays.equals(this.clearBlob, ids instanceof ExperimentIds ? ((ExperimentIds)ids).clearBlob : ids.getClearBlob()) || !Arrays.equals(this.encryptedBlob, ids instanceof ExperimentIds ? ((ExperimentIds)ids).encryptedBlob : ids.getEncryptedBlob())) {
        // Arrays.equals treats two nulls as equal, so a pair of unset blobs still matches.
        z = false;
      }
    } else {
      z = false;
    }
    return z;
  }

  @Override
  public int hashCode()
  {
    // Hashes the fields in the same order equals compares them; Arrays.hashCode gives 0 for null,
    // so two null blobs hash to (0 ^ 1000003) * 1000003.
    return (Arrays.hashCode(this.encryptedBlob) ^ ((Arrays.hashCode(this.clearBlob) ^ 1000003) * 1000003));
  }

  @Override
  public String toString()
  {
    String arrays = Arrays.toString(this.clearBlob);
    String arrays2 = Arrays.toString(this.encryptedBlob);
    // Pre-sizes the builder to 66 characters plus both rendered arrays, which covers the 41
    // characters of fixed text; Arrays.toString renders a null blob as "null".
    StringBuilder sb = new StringBuilder(66 + String.valueOf(arrays).length() + String.valueOf(arrays2).length());

    sb.append("ExperimentIds{clearBlob=");
    sb.append(arrays);
    sb.append(", encryptedBlob=");
    sb.append(arrays2);
    sb.append("}");
    return sb.toString();
  }

  private ExperimentIds(byte[] clearBlob, byte[] encryptedBlob)
  {
    this.clearBlob = clearBlob;
    this.encryptedBlob = encryptedBlob;
  }

  static final class Builder extends com.google.android.datatransport.cct.internal.ExperimentIds.Builder
  {
    private byte[] clearBlob;
    private byte[] encryptedBlob;

    @Override
    public com.google.android.datatransport.cct.internal.ExperimentIds build()
    {
      // Has no null check, so build() succeeds even if a setter was never called.
      return new ExperimentIds(this.clearBlob, this.encryptedBlob);
    }

    @Override
    public com.google.android.datatransport.cct.internal.ExperimentIds.Builder setClearBlob(byte[] blob)
    {
      this.clearBlob = blob;
      return this;
    }

    @Override
    public com.google.android.datatransport.cct.internal.ExperimentIds.Builder setEncryptedBlob(byte[] blob)
    {
      this.encryptedBlob = blob;
      return this;
    }
  }
}
