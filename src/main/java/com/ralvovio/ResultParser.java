/*
 * Declares a parser that turns byte or stream input, together with a FullKey, into a ParseResult.
 * ParseResult has a private constructor, and Success is its only subclass here; getValueOrNull
 * gives the parsed value for a Success and null for any other result.
 */
package com.ralvovio;

import kotlin.jvm.internal.DefaultConstructorMarker;

public interface ResultParser extends BaseParser {
   ParseResult parseBytes(ByteSource source, FullKey fullKey);

   ParseResult parseStream(StreamSource source, FullKey fullKey);

   public abstract static class ParseResult {

      public final ParsedValue getValueOrNull() {
         return this instanceof Success ? ((Success) this).getValue() : null;
      }

      private ParseResult() {
      }

      public ParseResult(DefaultConstructorMarker marker) {
         this();
      }

      public static final class Success extends ParseResult {
         private final ParsedValue value;
         private final byte[] data;

         public Success(ParsedValue value, byte[] data) {
            super(null);
            this.value = value;
            this.data = data;
         }

         /**
          * Default-argument bridge: when bit 2 of mask is set, for example mask 2 (2 & 2 = 2),
          * data is replaced by null before the main constructor runs.
          */
         public Success(ParsedValue value, byte[] data, int mask, DefaultConstructorMarker marker) {
            this(value, (mask & 2) != 0 ? null : data);
         }

         public final ParsedValue getValue() {
            return this.value;
         }
      }
   }
}
