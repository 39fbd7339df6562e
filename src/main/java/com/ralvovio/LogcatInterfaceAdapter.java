/*
 * Decodes each JSON log line from native code into a LogMessage and offers it to the channel that
 * ClashBridge.subscribeLogcat creates and returns to readers; a decode failure throws back into
 * the caller of received.
 */
package com.ralvovio;

import com.github.kr328.clash.core.bridge.LogcatInterface;
import com.github.kr328.clash.core.model.LogMessage;
import kotlinx.coroutines.channels.Channel;
import kotlinx.serialization.json.Json;

public final class LogcatInterfaceAdapter implements LogcatInterface {

   final Channel channel;

   LogcatInterfaceAdapter(Channel channel) {
      this.channel = channel;
   }

   @Override
   public void received(String jsonString) {
      this.channel.offer(Json.Default.decodeFromString(LogMessage.Companion.serializer(), jsonString));
   }
}
