package com.ralvovio;

import com.github.kr328.clash.core.bridge.LogcatInterface;
import com.github.kr328.clash.core.model.LogMessage;

public final class LogcatInterfaceAdapter implements LogcatInterface {

   final MessageChannel subscribeLogcat;

   LogcatInterfaceAdapter(MessageChannel channel) {
      this.subscribeLogcat = channel;
   }

   @Override
   public void received(String jsonString) {
      // Each JSON line is decoded into a LogMessage and offered to the channel. The result of the
      // offer is not checked.
      this.subscribeLogcat.offer(JsonCodec.DEFAULT.decode(LogMessage.Companion.serializer(), jsonString));
   }
}
