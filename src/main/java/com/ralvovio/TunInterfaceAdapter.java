package com.ralvovio;

import com.github.kr328.clash.core.bridge.TunInterface;
import kotlin.jvm.functions.Function3;

/**
 * Forwards native tun callbacks to Kotlin functions. The startTun field holds the socket-marking
 * function.
 */
public final class TunInterfaceAdapter implements TunInterface {

   final ArgFunction startTun;

   final Function3 querySocketUid;

   TunInterfaceAdapter(ArgFunction startTun, Function3 querySocketUid) {
      this.startTun = startTun;
      this.querySocketUid = querySocketUid;
   }

   @Override
   public void markSocket(int fd) {
      this.startTun.invoke(fd);
   }

   @Override
   public int querySocketUid(int protocol, String source, String target) {
      // Both addresses are parsed before the uid query runs. The callback's result must be a
      // Number.
      return ((Number)this.querySocketUid.invoke(protocol, AddressParser.parse(source), AddressParser.parse(target))).intValue();
   }
}
