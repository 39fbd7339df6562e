/*
 * Decrypts the bytes of a wrapped DataSource with AES in CBC mode, using a key and IV fixed at
 * construction. open builds and initialises a decrypting cipher, wraps the upstream in a
 * DataSourceInputStream and a CipherInputStream, then opens the upstream for the given DataSpec.
 * read pulls plaintext through that cipher stream, so it needs open to have run first. close
 * clears the stream and closes the upstream; URI, headers and transfer listeners go straight to
 * the upstream.
 */
package com.ralvovio;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AesCipherDataSource implements DataSource {
  /**
   * Set by open and cleared by close; whether it is null tells whether the source is open.
   */
  private CipherInputStream cipherInputStream;
  private final byte[] key;
  private final byte[] iv;
  private final DataSource upstream;

  public AesCipherDataSource(DataSource upstream, byte[] key, byte[] iv) {
    this.upstream = upstream;
    this.key = key;
    this.iv = iv;
  }

  @Override
  public final int read(byte[] buffer, int offset, int readLength) throws IOException {
    // Fails at once if read is called before open or after close.
    Assertions.checkNotNull(this.cipherInputStream);
    int bytesRead = this.cipherInputStream.read(buffer, offset, readLength);
    // The cipher stream reports end of data with a negative count, which is normalised to -1.
    return bytesRead < 0 ? -1 : bytesRead;
  }

  @Override
  public final void addTransferListener(TransferListener transferListener) {
    Assertions.checkNotNull(transferListener);
    this.upstream.addTransferListener(transferListener);
  }

  /**
   * Protected, so a subclass can override it to return another Cipher; the default asks for
   * AES/CBC with PKCS7 padding.
   */
  protected Cipher createCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
    return Cipher.getInstance("AES/CBC/PKCS7Padding");
  }

  @Override
  public final long open(DataSpec dataSpec) throws IOException {
    Cipher cipher;
    try {
      cipher = this.createCipher();
    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
      // Missing algorithm or padding support is rethrown as an unchecked exception, not an
      // IOException.
      throw new RuntimeException(e);
    }

    SecretKeySpec keySpec = new SecretKeySpec(this.key, "AES");
    IvParameterSpec ivSpec = new IvParameterSpec(this.iv);

    try {
      // A key of unsupported length or an IV that is not one 16-byte block is rejected here and
      // rethrown unchecked.
      cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
    } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
      throw new RuntimeException(e);
    }

    DataSourceInputStream inputStream = new DataSourceInputStream(this.upstream, dataSpec);
    this.cipherInputStream = new CipherInputStream(inputStream, cipher);
    // The cipher stream is stored before the upstream opens, so if opening throws, close still
    // sees it set and closes the upstream.
    inputStream.open();
    // -1 reports the length as unknown, since padding removal makes the decrypted size differ from
    // the upstream size.
    return -1L;
  }

  @Override
  public final Map getResponseHeaders() {
    return this.upstream.getResponseHeaders();
  }

  @Override
  public final Uri getUri() {
    return this.upstream.getUri();
  }

  @Override
  public void close() throws IOException {
    // The null check makes a second close, or a close without open, do nothing.
    if (this.cipherInputStream != null) {
      this.cipherInputStream = null;
      this.upstream.close();
    }
  }
}
