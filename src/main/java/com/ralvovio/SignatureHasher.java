/*
 * Computes and caches a lowercase hex SHA1 digest of the app's first signing certificate.
 * getSignatures reads the signatures from the package manager, digestSignature hashes the first
 * one's bytes, and computeDigest joins the two. Failures give strings instead of exceptions: an
 * empty string when signatures are null, and error! when the algorithm is unavailable.
 */
package com.ralvovio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class SignatureHasher
{
  /**
   * Only null triggers a recomputation, so a failure result such as an empty string is cached as
   * well.
   */
  private static String cachedSha1;

  private static String computeDigest(Context context, String algorithm)
  {
    try
    {
      Signature[] signatures = getSignatures(context, context.getPackageName());
      return digestSignature(signatures[0], algorithm);
    }
    catch (NullPointerException e)
    {
      e.printStackTrace();
      return "";
    }
  }

  public static String getSha1(Context context)
  {
    String sha1 = cachedSha1;
    if (sha1 == null)
      sha1 = computeDigest(context, "SHA1");
    // Written back on every call, whether or not the value was just computed.
    cachedSha1 = sha1;
    return cachedSha1;
  }

  private static String digestSignature(Signature signature, String algorithm)
  {
    byte[] certificate = signature.toByteArray();
    String hex = "error!";
    try
    {
      MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
      if (messageDigest != null)
      {
        byte[] digest = messageDigest.digest(certificate);
        StringBuilder sb = new StringBuilder();
        int i = digest.length;
        for (int j = 0; j < i; j++)
        {
          byte b = digest[j];
          // OR-ing with 0x100 forces three hex digits, so the substring keeps two including a
          // leading zero: byte 0x0a gives 10a, then 0a.
          sb.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
        }
        hex = sb.toString();
      }
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
    }
    return hex;
  }

  private static Signature[] getSignatures(Context context, String packageName)
  {
    try
    {
      // GET_SIGNATURES fills in the signatures field.
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      // A null result fails at signatures[0] in computeDigest with a NullPointerException, which
      // is caught there and returned as an empty string.
      return packageInfo.signatures;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
