/*
 * Native markSocket hands the fd, boxed, to the given function. querySocketUid parses both address
 * strings with AddressParser, calls the three-argument function and unboxes the result to int; a
 * result that is not a Number throws ClassCastException.
 */
package com.ralvovio;

import com.github.kr328.clash.core.bridge.TunInterface;
import kotlin.jvm.functions.Function3;

/**
 * Forwards native tun callbacks to Kotlin functions.
 */
public final class TunInterfaceAdapter implements TunInterface {

   final ArgFunction markSocket;

   final Function3 querySocketUid;

   TunInterfaceAdapter(ArgFunction markSocket, Function3 querySocketUid) {
      this.markSocket = markSocket;
      this.querySocketUid = querySocketUid;
   }

   @Override
   public void markSocket(int fd) {
      this.markSocket.invoke(fd);
   }

   @Override
   public int querySocketUid(int protocol, String source, String target) {
      return ((Number)this.querySocketUid.invoke(protocol, AddressParser.parse(source), AddressParser.parse(target))).intValue();
   }
}
