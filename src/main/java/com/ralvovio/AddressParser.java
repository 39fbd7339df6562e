package com.ralvovio;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

/**
 * Reads the "address:port" texts the core sends ("[v6]:port" for IPv6) as socket addresses. The
 * address is a literal, so no name is looked up.
 */
public final class AddressParser {
    private AddressParser() {
    }

    public static InetSocketAddress parse(String text) {
        // The last colon splits off the port, so the colons inside "[v6]" stay with the address.
        // Text with no colon makes substring throw.
        int colon = text.lastIndexOf(':');
        try {
            return new InetSocketAddress(InetAddress.getByName(text.substring(0, colon).replace("[", "").replace("]", "")),
                    Integer.parseInt(text.substring(colon + 1)));
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(text, e);
        }
    }
}
