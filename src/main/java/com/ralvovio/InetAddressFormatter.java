/*
 * Formats an IP address and port as host:port text, with IPv6 hosts in brackets, e.g.
 * [0:0:0:0:0:0:0:1]:8080. IPv4 uses the address's dotted host form. IPv6 is rendered by a private
 * helper as eight uncompressed hex groups plus any scope ID.
 */
package com.ralvovio;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

public abstract class InetAddressFormatter {
   public static final String formatHostAndPort(InetAddress address, int port) {
      String result;
      if (address instanceof Inet6Address) {
         StringBuilder builder = new StringBuilder();
         builder.append("[");
         builder.append(ipv6ToString((Inet6Address)address));
         builder.append("]:");
         builder.append(port);
         result = builder.toString();
      } else if (address instanceof Inet4Address) {
         StringBuilder builder = new StringBuilder();
         result = address.getHostAddress();
         builder.append(result);
         builder.append(":");
         builder.append(port);
         result = builder.toString();
      } else {
         // Any other InetAddress subclass is rejected with IllegalArgumentException naming its
         // class.
         StringBuilder builder = new StringBuilder();
         builder.append("Unsupported Inet type ");
         builder.append(address.getClass());
         throw new IllegalArgumentException(builder.toString());
      }

      return result;
   }

   private static final String ipv6ToString(Inet6Address inet6Address) {
      byte[] address = inet6Address.getAddress();
      // Capacity 39 fits eight four-digit groups plus seven colons.
      StringBuilder builder = new StringBuilder(39);

      // Eight groups of two bytes each, printed in hex without leading zeros.
      for(int i = 0; i < 8; ++i) {
         int index = i << 1;
         // The masks undo sign extension of the bytes: 0x20 and 0x01 give 0x2001, printed as 2001,
         // and 0x00 and 0x0a give a, since toHexString drops leading zeros.
         builder.append(Integer.toHexString(address[index] << 8 & 0xff00 | address[index + 1] & 255));
         if (i < 7) {
            builder.append(":");
         }
      }

      // A scope ID of zero or less is left out; a positive one follows a %, e.g.
      // fe80:0:0:0:0:0:0:1%3.
      if (inet6Address.getScopeId() > 0) {
         builder.append("%");
         builder.append(inet6Address.getScopeId());
      }

      return builder.toString();
   }
}
