/*
 * Gathers the socket event names and the callback interfaces of a packet-based socket client. The
 * listener handles text, binary, connect and acknowledgment events, and the emitter sends a Packet
 * along with a reply listener.
 */
package com.ralvovio;

import io.socket.parser.Packet;

public interface SocketEventTypes {
    public static final String[] EVENT_NAMES = {"CONNECT", "DISCONNECT", "EVENT", "ACK", "ERROR", "BINARY_EVENT", "BINARY_ACK"};

    public interface SocketListener {
        void onMessage(String payload);
        void onBinary(byte[] payload);
        void onConnect();
        void setAckListener(AckCallback callback);

        public interface AckCallback {
            void onAck(Packet event);
        }
    }

    public interface Emitter {
        public interface EmitterListener {
            void call(Object[] args);
        }
        void emit(Packet event, EmitterListener listener);
    }
}
