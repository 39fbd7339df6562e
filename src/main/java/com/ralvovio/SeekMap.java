/*
 * Describes where playback may seek within media: a duration in microseconds, whether seeking is
 * possible, and the SeekPoints for a requested time. SeekPoints holds one or two non-null points
 * and compares them by value, and ConstantSeekMap is the unseekable case that answers every time
 * with the same fixed points.
 */
package com.ralvovio;

import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Assertions;

public interface SeekMap {
    long getDurationUs();

    boolean isSeekable();

    SeekPoints getSeekPoints(long timeUs);

    public static final class SeekPoints {
        public final SeekPoint first;
        public final SeekPoint second;

        /**
         * The single-point form uses the same point as both first and second.
         */
        public SeekPoints(SeekPoint seekPoint) {
            this(seekPoint, seekPoint);
        }

        public SeekPoints(SeekPoint seekPoint, SeekPoint seekPoint2) {
            this.first = Assertions.checkNotNull(seekPoint);
            this.second = Assertions.checkNotNull(seekPoint2);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj == null || SeekPoints.class != obj.getClass())) {
                SeekPoints seekPoints = (SeekPoints) obj;
                return this.first.equals(seekPoints.first) && this.second.equals(seekPoints.second);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.first.hashCode() * 31 + this.second.hashCode();
        }

        @Override
        public String toString() {
            String str = String.valueOf(this.first);
            // Equal points print once: a point P alone gives [P], while distinct points P and Q
            // give [P, Q].
            String str2 = this.first.equals(this.second) ? "" : ", ".concat(String.valueOf(this.second));
            // The capacity is the first part plus two brackets plus the optional suffix; it only
            // presizes the builder.
            StringBuilder sb = new StringBuilder(str.length() + 2 + String.valueOf(str2).length());
            sb.append("[");
            sb.append(str);
            sb.append(str2);
            sb.append("]");
            return sb.toString();
        }
    }

    public static class ConstantSeekMap implements SeekMap {
        private final long durationUs;
        private final SeekPoints seekPoints;

        public ConstantSeekMap(long durationUs) {
            this(durationUs, 0);
        }

        public ConstantSeekMap(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            // A zero start reuses SeekPoint.START; otherwise the single point pairs time 0 with
            // startPosition, so 4096 gives a point at time 0 and byte position 4096.
            this.seekPoints = new SeekPoints(startPosition == 0 ? SeekPoint.START : new SeekPoint(0, startPosition));
        }

        @Override
        public long getDurationUs() {
            return this.durationUs;
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        /**
         * timeUs is ignored because this map is not seekable.
         */
        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            return this.seekPoints;
        }
    }
}
