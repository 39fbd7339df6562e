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
   * Caches the first result, including the empty string, so a failed lookup is never retried.
   */
  private static String cachedSha1;

  private static String computeDigest(Context paramContext, String paramString)
  {
    try
    {
      Signature[] arrayOfSignature = getSignatures(paramContext, paramContext.getPackageName());
      // Only the first signer's certificate is hashed. A null signature array throws here and
      // yields "".
      return digestSignature(arrayOfSignature[0], paramString);
    }
    catch (NullPointerException localNullPointerException)
    {
      localNullPointerException.printStackTrace();
      return "";
    }
  }

  public static String getSha1(Context paramContext)
  {
    String str = cachedSha1;
    if (str == null)
      str = computeDigest(paramContext, "SHA1");
    cachedSha1 = str;
    return cachedSha1;
  }

  private static String digestSignature(Signature paramSignature, String paramString)
  {
    byte[] arrayOfByte1 = paramSignature.toByteArray();
    // Returned unchanged when the named digest algorithm is unavailable.
    String str = "error!";
    try
    {
      MessageDigest localMessageDigest = MessageDigest.getInstance(paramString);
      if (localMessageDigest != null)
      {
        byte[] arrayOfByte2 = localMessageDigest.digest(arrayOfByte1);
        StringBuilder localStringBuilder = new StringBuilder();
        int i = arrayOfByte2.length;
        for (int j = 0; j < i; j++)
        {
          byte b = arrayOfByte2[j];
          // OR-ing in 0x100 forces three hex digits, and the substring keeps the last two, so 0x0A
          // becomes "10a" and then "0a".
          localStringBuilder.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
        }
        str = localStringBuilder.toString();
      }
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
    }
    return str;
  }

  private static Signature[] getSignatures(Context paramContext, String paramString)
  {
    try
    {
      // 64 is PackageManager.GET_SIGNATURES, which fills in the signatures field.
      PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramString, 64);
      return localPackageInfo.signatures;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
    }
    return null;
  }
}
